/*
 * Selects the tapped payment method on the unfixed-amount pay fragment by passing the row position
 * to methodAdapter. Taps on amounts are handled by UnFixedPayItemClickListener instead.
 */
package com.galvafen.sdk.platform.view.fragment;

import android.view.View;
import android.widget.AdapterView;

class UnFixedGamePayItemClickListener implements AdapterView.OnItemClickListener {
    final GalvaFenPayUnFixedFragment payUnFixedFragment;
    UnFixedGamePayItemClickListener(GalvaFenPayUnFixedFragment payUnFixedFragment) {
        this.payUnFixedFragment=payUnFixedFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        payUnFixedFragment.methodAdapter.setItemSelected(true, position);
    }
}
