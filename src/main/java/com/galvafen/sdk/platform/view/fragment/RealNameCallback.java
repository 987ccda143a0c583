/*
 * Handles the reply to real-name verification and branches on the fragment's checkRealNameMode and
 * the reply's age_scope. In mode 2 only scope 4 succeeds: it reports 1000054 and closes the host
 * activity, scopes 0 to 3 show a retry toast and keep the activity open, and nothing is stored. In
 * any other mode, scopes 1 to 4 report 1000051 to 1000054 and close the activity, 0 shows a toast,
 * and fcm and id_card are stored whatever the scope. onFinish closes the host's progress dialog.
 */
package com.galvafen.sdk.platform.view.fragment;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.ui.view.widget.TokenStore;

class RealNameCallback extends SDKCallback {
    final GalvaFenRealNameFragment realNameFragment;
    RealNameCallback(GalvaFenRealNameFragment realNameFragment) {
        this.realNameFragment = realNameFragment;
    }

    @Override
    public void onSuccess(Object data) {
        realNameSuccess((JSONObject)data);
    }

    public void realNameSuccess(JSONObject data){
        // A missing age_scope is read as 0.
        int ageScope = data.getIntValue("age_scope");
        // Mode 2 accepts only scope 4, and scopes 1 to 3 are turned away with a request to verify
        // again.
        if (this.realNameFragment.checkRealNameMode == 2){
            switch(ageScope){
                case 0:
                    GalvaFenToast.showToastShort(this.realNameFragment.getActivity(), "认证失败请重新认证");
                    break;
                case 1:
                    GalvaFenToast.showToastShort(this.realNameFragment.getActivity(), "您未成年，请重新认证");
                    break;
                case 2:
                    GalvaFenToast.showToastShort(this.realNameFragment.getActivity(), "您未成年，请重新认证");
                    break;
                case 3:
                    GalvaFenToast.showToastShort(this.realNameFragment.getActivity(), "您未成年，请重新认证");
                    break;
                case 4:
                    CoreInnerSDK.getInstance().onResult(1000054, "user teenagers");
                    this.realNameFragment.hostActivity.finish();
                    break;
            }
        }else{
            switch(ageScope){
                case 0:
                    GalvaFenToast.showToastShort(this.realNameFragment.getActivity(), "认证失败请重新认证");
                    break;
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
            // Scope 0 keeps the screen open for another try, while an unlisted value such as 5
            // closes it without reporting a result.
            if(ageScope != 0){
                this.realNameFragment.hostActivity.finish();
            }
            // These values are stored even when ageScope is 0, and after finish has been called
            // otherwise.
            TokenStore.putJsonValue("fcm", data.getString("fcm"));
            TokenStore.putJsonValue("auth_idcard",data.getString("id_card"));
        }
    }

    @Override
    public void onFail(int code, String message) {
        // The server message is not shown here, only a fixed retry text.
        GalvaFenToast.showToastShort(this.realNameFragment.getActivity(), "认证失败请重新认证");
    }

    @Override
    public void onFinish() {
        this.realNameFragment.hostActivity.dismissProgressDialog();
    }
  }
