/*
 * Completes the reset request from PasswordFindSetNewFragment. On success it clears the stored
 * token and the saved login name and password, then returns to the login screen. On failure it
 * shows the server message.
 */
package com.galvafen.sdk.platform.view.fragment.findpassword;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.ui.view.widget.TokenStore;

class ResetPasswordCallback extends SDKCallback {
    final PasswordFindSetNewFragment fragment;

    ResetPasswordCallback(PasswordFindSetNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        handleResetSuccess((String) data);
    }

    public void handleResetSuccess(String result) {

        fragment.activity.dismissProgressDialog();
        GalvaFenToast.showToastLong(fragment.activity, "密码重置成功，请重新登录");
        // These are removed before showLoginFragment runs, so the login screen opens without the
        // old saved credentials.
        TokenStore.clearToken();
        TokenStore.removeString("galvafen_key_username");
        TokenStore.removeString("galvafen_key_password");
        fragment.activity.showLoginFragment();
    }

    @Override
    public void onFail(int code, String message) {
        fragment.activity.dismissProgressDialog();
        GalvaFenToast.showToastShort(fragment.getActivity(), message);
    }
}
