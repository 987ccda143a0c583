/*
 * Holds the views of one amount cell and switches them between a selected look (red text, selected
 * background drawable) and a normal look (grey text, normal background).
 */
package com.galvafen.sdk.pay.view.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;

public class AmountViewHolder {
    public EditText amountInput;
    public TextView amountText;
    public TextView symbolText;
    /**
     * Set by AmountAdapter.getView when the cell is inflated.
     */
    View itemView;
    final AmountAdapter adapter;

    public AmountViewHolder(AmountAdapter adapter) {
        this.adapter=adapter;
    }

    /**
     * Background drawables are looked up by name through the adapter's activity.
     */
    public void setSelectedStyle(boolean selected) {
        if (selected) {
            amountInput.setTextColor(Color.parseColor("#ee3c30"));
            amountText.setTextColor(Color.parseColor("#ee3c30"));
            symbolText.setTextColor(Color.parseColor("#ee3c30"));
            itemView.setBackgroundResource(GalvaFenResourceUtils.getDrawable(adapter.activity, "xyw_amount_text_bg_seleted"));
        } else {
            amountInput.setTextColor(Color.parseColor("#999999"));
            amountText.setTextColor(Color.parseColor("#999999"));
            symbolText.setTextColor(Color.parseColor("#999999"));
            itemView.setBackgroundResource(GalvaFenResourceUtils.getDrawable(adapter.activity, "xyw_amount_text_bg_normal"));
        }
    }
}
