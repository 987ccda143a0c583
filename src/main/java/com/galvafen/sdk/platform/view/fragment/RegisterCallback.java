/*
 * Handles the reply to the registration request for an SMS code. Success closes the progress
 * dialog. Failure closes it, restarts the fragment's SMS countdown timer and toasts the server
 * message.
 */
package com.galvafen.sdk.platform.view.fragment;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;

class RegisterCallback extends SDKCallback {
    final GalvaFenRegisterFragment registerFragment;

    RegisterCallback(GalvaFenRegisterFragment registerFragment) {
        this.registerFragment = registerFragment;
    }

    @Override
    public void onSuccess(Object data) {
        handleSendSuccess((String)data);
    }

    public void handleSendSuccess(String data) {
        registerFragment.activity.dismissProgressDialog();
    }

    @Override
    public void onFail(int code, String message) {
        registerFragment.activity.dismissProgressDialog();
        registerFragment.smsCountdownTimer.restart();
        GalvaFenToast.showToastShort(registerFragment.getActivity(), message);
    }
  }
