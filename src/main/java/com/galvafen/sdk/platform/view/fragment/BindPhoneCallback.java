/*
 * Handles the reply to a request that sends a phone verification code. Success hides the loading
 * view and starts the fragment's resend countdown. Failure hides the view and toasts the server
 * message, and the countdown does not start.
 */
package com.galvafen.sdk.platform.view.fragment;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;

class BindPhoneCallback extends SDKCallback {
    final GalvaFenBindPhoneFragment bindPhoneFragment;

    BindPhoneCallback(GalvaFenBindPhoneFragment bindPhoneFragment) {
        this.bindPhoneFragment = bindPhoneFragment;
    }

    @Override
    public void onSuccess(Object data) {
        // The success payload must be a String, or this cast throws.
        handleSendSuccess((String)data);
    }

    public void handleSendSuccess(String data)
    {
            this.bindPhoneFragment.dismissLoading();
            this.bindPhoneFragment.startCountDown();
    }

    @Override
    public void onFail(int code, String message) {
        this.bindPhoneFragment.dismissLoading();
        GalvaFenToast.showToastShort(this.bindPhoneFragment.getActivity(), message);
    }
}
