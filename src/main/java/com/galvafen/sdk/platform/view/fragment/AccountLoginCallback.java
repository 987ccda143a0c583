/*
 * Receives the result of an account or guest login and reports it through CoreInnerSDK.onResult. A
 * failure clears the stored token, reports 100004 with the server message, shows a toast unless
 * the failure is a network one, and closes the activity. On success the reply's type field decides
 * the path: "1" marks a guest and removes the stored username, and any other value stores the
 * username and password and marks the user NORMAL. In both cases the whole reply is saved as the
 * token and reported with 100003, and then the dialog and activity close.
 */
package com.galvafen.sdk.platform.view.fragment;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;
import com.galvafen.sdk.model.bean.UserType;
import com.galvafen.sdk.proxy.GameDataProxy;
import com.galvafen.sdk.ui.view.widget.TokenStore;
import com.galvafen.sdk.utils.http.HttpUtil;

class AccountLoginCallback extends SDKCallback {
    final GalvaFenAccountLoginFragment loginFragment;
    /**
     * The password as the user entered it, which a non-guest success stores unchanged.
     */
    final String password;
    AccountLoginCallback(GalvaFenAccountLoginFragment loginFragment, String password) {
        super();
        this.loginFragment = loginFragment;
        this.password = password;
    }

    @Override
    public void onSuccess(Object data) {
        loginSuccess((JSONObject)data);
    }

    @Override
    public void onFail(int code, String message) {
        // Clearing the token first means no token from an earlier session is left after a failed
        // login.
        TokenStore.saveToken("");
        CoreInnerSDK.getInstance().onResult(100004, message);
        if (code != HttpUtil.CODE_NETWORK)
            GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(), message);
        this.loginFragment.mainActivity.dismissProgressDialog();
        this.loginFragment.mainActivity.finish();
    }

    public void loginSuccess(JSONObject data)
    {
        // A null reply is treated like a failure and reports 100004, but it shows no toast and
        // leaves the stored token as it is.
        if (data == null)
        {
            CoreInnerSDK.getInstance().onResult(100004, "data is null!");
            this.loginFragment.mainActivity.dismissProgressDialog();
            this.loginFragment.mainActivity.finish();
        }
        else
        {
            String username = "";
            if (data.containsKey("username"))
                username = data.getString("username");
            String type = "";
            // A missing type stays "", which takes the account-login branch because only "1" means
            // guest.
            if (data.containsKey("type"))
                type = data.getString("type");
            //游客登录
            if ("1".equals(type))
            {
                //保存用户类型
                GalvaFenSharedPUtils.putString(CoreInnerSDK.getInstance().getContext(), "galvafen:user:type:new", UserType.GUEST.name());
                //游客登录移除用户名
                TokenStore.removeString("galvafen_key_username");
                GalvaFenToast.showToastLong(CoreInnerSDK.getInstance().getContext(), GalvaFenResourceUtils.getString(this.loginFragment.mainActivity, "xy_hint_guest"));
            }
            //账号登录
            else {
                //保存用户名/密码
                TokenStore.putString("galvafen_key_password", this.password);
                TokenStore.putString("galvafen_key_username", username);
                //保存用户类型
                GalvaFenSharedPUtils.putString(CoreInnerSDK.getInstance().getContext(), "galvafen:user:type:new", UserType.NORMAL.name());
            }
            //保存Token
            String token=data.toString();
            TokenStore.saveToken(token);
            GameDataProxy.getInstance().addTag(2050, true);
            //返回登陆结果
            CoreInnerSDK.getInstance().onResult(100003, token);
            //关闭统一Dialog
            this.loginFragment.mainActivity.dismissProgressDialog();
            //关闭当前Activity
            this.loginFragment.mainActivity.finish();
        }
    }

}
