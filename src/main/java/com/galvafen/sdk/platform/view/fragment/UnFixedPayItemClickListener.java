/*
 * Selects the tapped amount on the unfixed-amount pay fragment and then refreshes the amount grid
 * so the item states match. It makes the same two calls as PayUnFixedAddListener, but with the
 * tapped position rather than the last one.
 */
package com.galvafen.sdk.platform.view.fragment;

import android.view.View;
import android.widget.AdapterView;

class UnFixedPayItemClickListener implements AdapterView.OnItemClickListener {
    final GalvaFenPayUnFixedFragment payUnFixedFragment;
    UnFixedPayItemClickListener(GalvaFenPayUnFixedFragment payUnFixedFragment) {
        this.payUnFixedFragment=payUnFixedFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.payUnFixedFragment.amountAdapter.selectPosition(position);
        this.payUnFixedFragment.amountGrid.refreshItemStates();
    }
}
