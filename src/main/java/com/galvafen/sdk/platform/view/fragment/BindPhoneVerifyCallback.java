/*
 * Handles the reply to verifying a phone number for binding. On success a masked form of the
 * number is written into the stored token JSON under auth_phone. The loading dialog then closes
 * and the fragment's callback is told of the success. On failure the message is toasted and the
 * dialog closes, and the callback is not called.
 */
package com.galvafen.sdk.platform.view.fragment;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.ui.view.widget.PhoneUtils;
import com.galvafen.sdk.ui.view.widget.TokenStore;

class BindPhoneVerifyCallback extends SDKCallback {
    final GalvaFenBindPhoneFragment bindPhoneFragment;
    /**
     * The raw number from the fragment, of which only the masked form is stored.
     */
    final String phone;

    BindPhoneVerifyCallback(GalvaFenBindPhoneFragment bindPhoneFragment, String phone) {
        this.bindPhoneFragment = bindPhoneFragment;
        this.phone = phone;
    }

    @Override
    public void onSuccess(Object data) {
        //记录手机号信息
        TokenStore.putJsonValue("auth_phone", PhoneUtils.maskPhone(phone));
        this.bindPhoneFragment.loadingDialog.dismiss();
        this.bindPhoneFragment.callback.onSuccess();
    }

    @Override
    public void onFail(int code, String message) {
        GalvaFenToast.showToastShort(this.bindPhoneFragment.getActivity(), message);
        this.bindPhoneFragment.loadingDialog.dismiss();
    }
  }
