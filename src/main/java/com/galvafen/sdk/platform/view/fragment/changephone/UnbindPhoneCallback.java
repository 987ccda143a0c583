/*
 * Handles the reply to the unbind request sent from the captcha step. On success it dismisses the
 * progress dialog and asks the activity to show the next job fragment, built from a PayData with a
 * fixed value. On failure it shows the server message and stays on the captcha screen.
 */
package com.galvafen.sdk.platform.view.fragment.changephone;

import android.os.Bundle;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.internal.pay.PayData;

class UnbindPhoneCallback extends SDKCallback {

    final ChangePhoneCaptchaFragment fragment;

    UnbindPhoneCallback(ChangePhoneCaptchaFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onSuccess(Object o) {
        handleUnbindSuccess((String) o);
    }

    public void handleUnbindSuccess(String result) {
        fragment.activity.dismissProgressDialog();
        Bundle bundle = new Bundle();
        bundle.putString("Fragment:param:account", "");
        fragment.activity.showJobFragment(new PayData(14));
    }

    @Override public void onFail(final int code, final String message) {
        fragment.activity.dismissProgressDialog();
        GalvaFenToast.showToastShort(fragment.getActivity(), message);
    }
}
