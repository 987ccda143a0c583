/*
 * Sends the identity auth fragment's back events through GalvaFenPayActivity.onBackPressed, so
 * they follow the fragmentStack rules.
 */
package com.galvafen.sdk.presentation.view.activity;

class PayBackPressCallback implements com.galvafen.sdk.pay.view.callback.BackPressListener {
    final GalvaFenPayActivity payActivity;

    PayBackPressCallback(GalvaFenPayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onBack() {
        payActivity.onBackPressed();
    }
}
