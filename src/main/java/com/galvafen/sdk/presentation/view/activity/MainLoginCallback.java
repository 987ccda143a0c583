/*
 * Handles a login reply for GalvaFenMainActivity like LoginCallback does, but takes the password
 * from the request parameter map. On success it saves the user type, credentials and token,
 * reports 100003 and closes the activity. On failure the activity stays open and only a toast is
 * shown.
 */
package com.galvafen.sdk.presentation.view.activity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;
import com.galvafen.sdk.model.bean.UserType;
import com.galvafen.sdk.proxy.GameDataProxy;
import com.galvafen.sdk.ui.view.widget.TokenStore;
import com.galvafen.sdk.utils.http.HttpUtil;

import java.util.Map;

class MainLoginCallback extends SDKCallback {
    final GalvaFenMainActivity activity;
    /**
     * Request parameters. For a non-guest reply they must hold a non-null password entry, or
     * toString throws.
     */
    final Map params;

    MainLoginCallback(GalvaFenMainActivity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onSuccess(Object obj) {
        handleLoginResult((JSONObject) obj);
    }

    public void handleLoginResult(JSONObject data) {
        try {
            String userName = data.containsKey("username") ? data.getString("username") : "";
            String userType = data.containsKey("type") ? data.getString("type") : "";
            // 游客和普通用户
            if ("1".equals(userType)) {
                GalvaFenSharedPUtils.putString(activity.getApplicationContext(), "galvafen:user:type:new", UserType.GUEST.name());
                TokenStore.removeString("galvafen_key_username");
                GalvaFenToast.showToastLong(CoreInnerSDK.getInstance().getContext(), GalvaFenResourceUtils.getString(activity, "xy_hint_guest"));
            } else {
                GalvaFenSharedPUtils.putString(activity.getApplicationContext(), "galvafen:user:type:new", UserType.NORMAL.name());
                TokenStore.putString("galvafen_key_username", userName);
                TokenStore.putString("galvafen_key_password", params.get("password").toString());
            }
            String result = data.toString();
            TokenStore.saveToken(result);

            GameDataProxy.getInstance().addTag(2050, true);
            CoreInnerSDK.getInstance().onResult(100003, result);

            // Reached only when nothing above throws. After a JSONException the listener gets
            // 100004 and the activity stays open.
            activity.dismissProgressDialog();
            activity.finish();

        } catch (JSONException e) {
            CoreInnerSDK.getInstance().onResult(100004, "login fail!");
            LogUtils.e("", e);
        }
    }

    @Override
    public void onFail(int code, String msg) {
        activity.dismissProgressDialog();
        if (code != HttpUtil.CODE_NETWORK) {
            GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(), msg);
        }
    }
}
