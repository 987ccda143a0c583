/*
 * Handles the reply to the request that texts a code to the new number. On success it dismisses
 * the progress dialog and confirms the send. On failure it also calls restart on the fragment's
 * countdown and shows the server message.
 */
package com.galvafen.sdk.platform.view.fragment.changephone;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;

class SendBindCodeCallback extends SDKCallback {

    final ChangePhoneSetNewFragment fragment;

    SendBindCodeCallback(ChangePhoneSetNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onSuccess(Object o) {
        handleSendSuccess((String) o);
    }

    public void handleSendSuccess(String result) {
        fragment.activity.dismissProgressDialog();
        GalvaFenToast.showToastLong(fragment.activity, "验证码发送成功");
    }

    @Override public void onFail(final int code, final String message) {
        fragment.activity.dismissProgressDialog();
        fragment.countdown.restart();
        GalvaFenToast.showToastShort(fragment.getActivity(), message);
    }

}
