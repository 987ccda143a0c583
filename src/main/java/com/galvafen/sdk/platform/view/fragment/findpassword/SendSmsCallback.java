/*
 * Handles the reply to the SMS request from PasswordFindCaptchaFragment. Both outcomes close the
 * progress dialog; failure also restarts the shared countdown timer and shows the server message.
 */
package com.galvafen.sdk.platform.view.fragment.findpassword;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;

class SendSmsCallback extends SDKCallback {
    final PasswordFindCaptchaFragment fragment;

    SendSmsCallback(PasswordFindCaptchaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        handleSmsSuccess((String) data);
    }

    /**
     * The reply body is not used.
     */
    public void handleSmsSuccess(String result) {
        fragment.activity.dismissProgressDialog();
    }

    @Override
    public void onFail(int code, String message) {
        fragment.activity.dismissProgressDialog();
        fragment.countDownTimer.restart();
        GalvaFenToast.showToastShort(fragment.getActivity(), message);
    }
}
