/*
 * Starts and tracks phone and ID-card binding for the current SDK user. queryAuthStatus keeps its
 * listener in a package-private field that AuthQueryCallback reads when the server replies.
 * bindAuth checks the stored token first and answers at once if binding is already done; otherwise
 * it opens GalvaFenMainActivity on the matching screen and keeps the listener until
 * notifyBindResult delivers a result. Each listener is a single slot, so a second call before the
 * first completes replaces the earlier listener.
 */
package com.galvafen.sdk.internal.auth;

import android.content.Intent;
import android.os.Bundle;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.AuthUser;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.internal.SdkUiController;
import com.galvafen.sdk.presentation.view.activity.GalvaFenMainActivity;
import com.galvafen.sdk.ui.view.widget.TokenStore;
import com.galvafen.sdk.utils.http.HttpUtil;
import com.galvafen.sdk.utils.http.param.BLRequestParam;

import org.json.JSONObject;

public class AuthManager {

    private static AuthManager instance = new AuthManager();
    private AuthUser.IAuthBindListener bindListener;
    /**
     * Package-private so AuthQueryCallback can answer through it; holds only the listener of the
     * latest query.
     */
    AuthUser.IAuthQueryListener queryListener;

    private AuthManager() {}

    public static AuthManager getInstance() {
        return instance;
    }

    /**
     * authType 1048577 sends type "1" and 1048578 sends "2". Any other value also sends "1", but
     * the callback receives the raw authType and has no case for it, so a successful reply then
     * reaches no listener.
     */
    public void queryAuthStatus(int authType, AuthUser.IAuthQueryListener listener) {

        queryListener = listener;
        BLRequestParam requestParam = new BLRequestParam();
        requestParam.put("uid", CoreInnerSDK.getInstance().getSdkUserId());
        switch (authType) {
            case 1048577:
                requestParam.put("type", "1");
                break;
            case 1048578:
                requestParam.put("type", "2");
                break;
            default:
                requestParam.put("type", "1");
                break;
        }

        HttpUtil.getInstance().httpPost(Constant.SDK.URL.Universal.GET_AUTH_INFO, requestParam,
                new AuthQueryCallback(this, authType));


    }

    public void bindAuth(int authType, AuthUser.IAuthBindListener listener) {

        // Without a stored token the method returns before the listener check, so nothing is
        // called back and a null listener is not rejected.
        if (!TokenStore.hasToken()) {
            return;
        }

        // The listener is stored before the token is read so that notifyBindResult can reach it
        // once the activity finishes.
        if (listener == null) {
            throw new NullPointerException("AuthUser.IAuthBindListener "
                    + " is null");
        } else {
            setBindListener(listener);
        }

        // org.json's optString returns "" for a missing key, so an absent auth_phone or
        // auth_idcard counts as unbound in every check below.
        JSONObject token = TokenStore.loadJson();

        Bundle bundle = new Bundle();
        // The screen value is 2 for phone and 4 for ID card. Type 1 opens 2 and type 2 opens 4
        // unless that item is already bound, in which case onBind(2097155) is called and no
        // activity starts. An unknown type opens the activity without a screen value.
        switch (authType) {
            case 1:
                if (!"".equals(token.optString("auth_phone"))) {
                    // 已绑定，直接回调
                    listener.onBind(2097155);
                    return;
                }
                bundle.putInt("Fragment:param:auth:type", 2);
                break;
            case 2:
                if (!"".equals(token.optString("auth_idcard"))) {
                    // 已绑定，直接回调
                    listener.onBind(2097155);
                    return;
                }
                bundle.putInt("Fragment:param:auth:type", 4);
                break;
            case 3:
                // For type 3 only the missing item is opened: for example, a phone with no ID card
                // gives 4, an ID card with no phone gives 2, and neither gives 6.
                if (!"".equals(token.optString("auth_phone")) && "".equals(token.optString("auth_idcard"))) {
                    bundle.putInt("Fragment:param:auth:type", 4);

                } else if ("".equals(token.optString("auth_phone")) && !"".equals(token.optString("auth_idcard"))) {
                    bundle.putInt("Fragment:param:auth:type", 2);

                } else if ("".equals(token.optString("auth_phone")) && "".equals(token.optString("auth_idcard"))) {
                    bundle.putInt("Fragment:param:auth:type", 6);

                } else {
                    // 都已绑定，直接回调
                    listener.onBind(2097155);
                    return;
                }
                break;
            default:
                break;
        }

        // The activity receives the user id, action 5 and source "cp"; its outcome comes back
        // through notifyBindResult.
        Intent intent = new Intent();
        intent.setClass(CoreInnerSDK.getInstance().getContext(), GalvaFenMainActivity.class);
        bundle.putString("galvafen_key_user_id", CoreInnerSDK.getInstance().getSdkUserId());
        bundle.putInt("action", 5);
        bundle.putString("Fragment:param:source","cp");
        intent.putExtras(bundle);
        SdkUiController.getInstance().startActivity(CoreInnerSDK.getInstance().getContext(), intent);
    }

    /**
     * Does nothing until bindAuth has set a listener. The listener gets this one result and is
     * then dropped.
     */
    public void notifyBindResult(int resultCode) {

        if (bindListener != null) {
            bindListener.onBind(resultCode);
            bindListener = null;
        }
    }

    public void setBindListener(AuthUser.IAuthBindListener bindListener) {
        this.bindListener = bindListener;
    }

    public AuthUser.IAuthBindListener getBindListener() {
        return bindListener;
    }
}
