/*
 * Handles the reply to the request that binds a new phone number. On success it stores a masked
 * copy of the number and finishes the activity. On failure it shows the server message and keeps
 * the screen open.
 */
package com.galvafen.sdk.platform.view.fragment.changephone;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.ui.view.widget.PhoneUtils;
import com.galvafen.sdk.ui.view.widget.TokenStore;

class BindPhoneCallback extends SDKCallback {

    final ChangePhoneSetNewFragment fragment;

    BindPhoneCallback(ChangePhoneSetNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onSuccess(Object o) {
        // The number is read from the field again when the reply arrives, not captured when the
        // request was sent.
        String phone = fragment.newPhoneEdit.getText().toString().trim();
        String maskedPhone = PhoneUtils.maskPhone(phone);
        TokenStore.putJsonValue("auth_phone", maskedPhone);
        GalvaFenToast.showToastShort(fragment.getActivity(), "修改绑定手机号成功");
        fragment.activity.dismissProgressDialog();
        fragment.activity.finish();
    }

    @Override public void onFail(final int code, final String message) {
        GalvaFenToast.showToastShort(fragment.getActivity(), message);
        fragment.activity.dismissProgressDialog();
    }

}
