/*
 * Handles the server reply to the account status query sent by PasswordFindAccountsFragment, and
 * closes the progress dialog first in both outcomes. On success the reply picks the next step: a
 * non-empty "mobile" value sends both the account and the phone on, and anything else sends the
 * account alone.
 */
package com.galvafen.sdk.platform.view.fragment.findpassword;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.internal.pay.PayData;

class AccountStatusCallback extends SDKCallback {
    /**
     * Gives access to the fragment's activity and accountInput fields, which are package-private
     * for this reason.
     */
    final PasswordFindAccountsFragment fragment;

    AccountStatusCallback(PasswordFindAccountsFragment findAccountsFragment) {
        fragment = findAccountsFragment;
    }

    @Override
    public void onSuccess(Object data) {
        handleAccountStatus((String) data);
    }

    /**
     * Expects the reply to be a JSON object string. Example: {"mobile":""} fails the non-empty
     * test and opens job 10 with only the account, while {"mobile":"x"} opens job 4 with both the
     * account and the phone.
     */
    public void handleAccountStatus(String result) {
        fragment.activity.dismissProgressDialog();
        JSONObject jsonObject = JSON.parseObject(result);
        if (jsonObject.containsKey("mobile") &&
                !"".equals(jsonObject.getString("mobile"))) {
            Bundle bundle = new Bundle();
            // The account is read again from the input field, trimmed, when the reply arrives; it
            // is not carried over from the request.
            bundle.putString("Fragment:param:account", fragment.accountInput.getText().toString().trim());
            bundle.putString("Fragment:param:phone", jsonObject.getString("mobile"));
            fragment.activity.showJobFragment(new PayData(4, bundle));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("Fragment:param:account", fragment.accountInput.getText().toString().trim());
            fragment.activity.showJobFragment(new PayData(10, bundle));
        }
    }

    @Override
    public void onFail(int code, String message) {
        // Failure closes the dialog and then shows the server message in a short toast.
        fragment.activity.dismissProgressDialog();
        GalvaFenToast.showToastShort(fragment.getActivity(), message);
    }
}
