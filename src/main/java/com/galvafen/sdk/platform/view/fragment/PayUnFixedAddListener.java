/*
 * Runs when the user types a custom amount. It selects the last entry of amountItems in the amount
 * adapter and refreshes the grid so the highlight moves to that slot.
 */
package com.galvafen.sdk.platform.view.fragment;

import com.galvafen.sdk.pay.view.adapter.OnInputAmountListener;

class PayUnFixedAddListener implements OnInputAmountListener{
    final GalvaFenPayUnFixedFragment payUnFixedFragment;
    PayUnFixedAddListener(GalvaFenPayUnFixedFragment payUnFixedFragment) {
        this.payUnFixedFragment=payUnFixedFragment;
    }

    @Override
    public void onInputAmount() {
        // If amountItems is empty, this passes -1 to selectPosition.
        this.payUnFixedFragment.amountAdapter.selectPosition(payUnFixedFragment.amountItems.size() - 1);
        this.payUnFixedFragment.amountGrid.refreshItemStates();
    }
}
