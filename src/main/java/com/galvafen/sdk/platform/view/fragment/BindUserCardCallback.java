/*
 * Handles the reply to submitting identity card details. The reply's age_scope picks the outcome:
 * 0 shows a retry toast and returns early without storing anything, and 1 to 4 report codes
 * 1000051 to 1000054. After that the reply's fcm and id_card values are stored in the token JSON
 * and the fragment's listener, if set, is told of success. A failure shows a toast, hides the
 * dialog and notifies the listener.
 */
package com.galvafen.sdk.platform.view.fragment;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.ui.view.widget.TokenStore;

class BindUserCardCallback extends SDKCallback {
    final GalvaFenBindUserCardFragment bindUserCardFragment;

    BindUserCardCallback(GalvaFenBindUserCardFragment bindUserCardFragment) {
        this.bindUserCardFragment = bindUserCardFragment;
    }

    @Override
    public void onSuccess(Object data) {
        userCardSuccess((JSONObject)data);
    }

    public void userCardSuccess(JSONObject data) {
        this.bindUserCardFragment.loadingDialog.dismiss();
        // getIntValue yields 0 when the key is missing, so such a reply takes the failure path.
        int ageScope = data.getIntValue("age_scope");
        // A value outside 0 to 4 reports nothing but still goes on to storage and the success
        // listener.
        switch(ageScope){
            case 0:
                GalvaFenToast.showToastShort(this.bindUserCardFragment.getActivity(), "认证失败请重新认证");
                return;
            case 1:
                CoreInnerSDK.getInstance().onResult(1000051, "user juvenile");
                break;
            case 2:
                CoreInnerSDK.getInstance().onResult(1000052, "user teenagers");
                break;
            case 3:
                CoreInnerSDK.getInstance().onResult(1000053, "user teenagers");
                break;
            case 4:
                CoreInnerSDK.getInstance().onResult(1000054, "user teenagers");
                break;
        }
        //保存防沉迷信息
        TokenStore.putJsonValue("fcm", data.getString("fcm"));
        //保存身份证信息
        TokenStore.putJsonValue("auth_idcard",data.getString("id_card"));
        if(this.bindUserCardFragment.listener!=null)this.bindUserCardFragment.listener.onSuccess();
    }

    @Override
    public void onFail(int code, String message) {
        GalvaFenToast.showToastShort(bindUserCardFragment.getActivity(), message);
        this.bindUserCardFragment.loadingDialog.hide();
        if (this.bindUserCardFragment.listener != null )this.bindUserCardFragment.listener.onFailure();
    }
  }
