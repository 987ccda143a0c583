package com.galvafen.sdk.pay.view.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.galvafen.sdk.internal.pay.PayFlags;

/**
 * Watches the free-amount field: the typed yuan become the code of the free-entry item (-1 while
 * empty or not a positive number), and typing selects that item through the adapter's listener.
 */
class AmountTextWatcher implements TextWatcher {
    final AmountAdapter adapter;

    AmountTextWatcher(AmountAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        int amount = -1;
        try {
            amount = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            amount = -1;
        }
        for (PayFlags item : adapter.amounts) {
            if (item.isVisible()) {
                item.setCode(amount > 0 ? amount : -1);
            }
        }
        // An emptied field (also the one refreshItemStates clears) selects nothing.
        if (text.length() > 0 && adapter.listener != null) {
            adapter.listener.onInputAmount();
        }
    }
}
