/*
 * Passes a tap on the pay fragment's payment method list to methodAdapter as a selection of that
 * row position. The tap's view and id are ignored, so only the position decides the selection.
 */
package com.galvafen.sdk.platform.view.fragment;

import android.view.View;
import android.widget.AdapterView;

class PayItemClickListener implements AdapterView.OnItemClickListener
{
    final GalvaFenPayFragment payFragment;
    PayItemClickListener(GalvaFenPayFragment payFragment) {
        this.payFragment=payFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
      this.payFragment.methodAdapter.setItemSelected(true, position);
    }
}
