package com.galvafen.sdk.pay.view.adapter;

/**
 * Callback with no arguments, stored by AmountAdapter.setOnInputAmountListener.
 */
public interface OnInputAmountListener {
    void onInputAmount();
}
