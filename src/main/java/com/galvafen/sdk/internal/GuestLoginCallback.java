/*
 * Turns the HTTP reply to a login request into stored credentials and a result code. On success
 * the whole JSON object is saved as the token and the user type is persisted.
 * CoreInnerSDK.onResult then receives 100003 with the JSON text, and SdkUiController.onResult
 * answers that code by showing the float menu. Null data, a JSON error or an HTTP failure each
 * report 100004 instead.
 */
package com.galvafen.sdk.internal;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;
import com.galvafen.sdk.model.bean.UserType;
import com.galvafen.sdk.ui.view.widget.TokenStore;
import com.galvafen.sdk.proxy.GameDataProxy;
import com.galvafen.sdk.utils.http.HttpUtil;

class GuestLoginCallback extends SDKCallback {
    /**
     * Saved under galvafen_key_password only for a non-guest reply. SdkUiController.guestLogin
     * builds this callback with an empty string.
     */
    private String password;
    final SdkUiController controller;

    public GuestLoginCallback(SdkUiController controller, String password) {
        this.controller = controller;
        this.password = password;
    }

    @Override
    public void onSuccess(Object data) {
        handleLoginResponse((JSONObject) data);
    }

    public void handleLoginResponse(JSONObject data) {
        if (data == null) {
            CoreInnerSDK.getInstance().onResult(100004, "data is null!");
        } else {
            try {
                // Missing keys fall back to "", so a reply without "type" takes the non-guest
                // branch. For example, {"username":"a"} stores type NORMAL, username "a" and the
                // constructor's password.
                String username = data.containsKey("username") ? data.getString("username") : "";
                final String type = data.containsKey("type") ? data.getString("type") : "";
                if ("1".equals(type)) {
                    GalvaFenSharedPUtils.putString(
                            CoreInnerSDK.getInstance().getContext(),
                            "galvafen:user:type:new", UserType.GUEST.name());
                    TokenStore.removeString("galvafen_key_username");
                } else {
                    GalvaFenSharedPUtils.putString(
                            CoreInnerSDK.getInstance().getContext(),
                            "galvafen:user:type:new", UserType.NORMAL.name());
                    TokenStore.putString("galvafen_key_password", password);
                    TokenStore.putString("galvafen_key_username",username);
                }
                String result = data.toString();
                TokenStore.saveToken(result);
                GameDataProxy.getInstance().addTag(2050,true);
                CoreInnerSDK.getInstance().onResult(100003, result);
            } catch (JSONException e) {
                LogUtils.e("", e);
                CoreInnerSDK.getInstance().onResult(100004, "login fail!");
            }
        }
    }

    @Override
    public void onFail(int code, String msg) {
        // A failure overwrites the saved token with "". The toast is skipped for
        // HttpUtil.CODE_NETWORK, so only non-network errors show a message.
        TokenStore.saveToken("");
        CoreInnerSDK.getInstance().onResult(100004, msg);
        if (code != HttpUtil.CODE_NETWORK) {
            GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(), msg);
        }
    }
}
