/*
 * Finishes the code check started by PasswordFindCaptchaFragment.verifyCode, closing the progress
 * dialog first in both outcomes. Success ignores the reply body and opens job 8 with the account
 * from the fragment. Failure shows the server message in a short toast.
 */
package com.galvafen.sdk.platform.view.fragment.findpassword;

import android.os.Bundle;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.internal.pay.PayData;

class CaptchaVerifyCallback extends SDKCallback {
    final PasswordFindCaptchaFragment fragment;

    CaptchaVerifyCallback(PasswordFindCaptchaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        handleVerifySuccess((String) data);
    }

    public void handleVerifySuccess(String result) {
        fragment.activity.dismissProgressDialog();
        Bundle bundle = new Bundle();
        // Only the account is passed on; the phone and the typed code are not put into the bundle.
        bundle.putString("Fragment:param:account", fragment.account);
        fragment.activity.showJobFragment(new PayData(8, bundle));
    }

    @Override
    public void onFail(int code, String message) {
        fragment.activity.dismissProgressDialog();
        GalvaFenToast.showToastShort(fragment.getActivity(), message);
    }
}
