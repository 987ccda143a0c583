/*
 * Forwards a fragment's back event to GalvaFenMainActivity.onBackPressed, so the fragment's back
 * button follows the activity's own back rules.
 */
package com.galvafen.sdk.presentation.view.activity;

class MainBackPressCallback implements com.galvafen.sdk.pay.view.callback.BackPressListener {
    final GalvaFenMainActivity mainActivity;

    MainBackPressCallback(GalvaFenMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onBack() {
        mainActivity.onBackPressed();
    }
}
