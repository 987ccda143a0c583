/*
 * Finishes a login request for GalvaFenMainActivity. It stores the user type, credentials and
 * token, reports the outcome to the SDK result listener, and closes the activity on every path.
 * Guests (type "1") lose the saved username, while other users keep the username and the password
 * given at construction. Failures clear the saved token.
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

class LoginCallback extends SDKCallback {
    final GalvaFenMainActivity activity;
    /**
     * Password the user entered; it is saved only for non-guest logins.
     */
    private String password;

    @Override
    public void onSuccess(Object data) {
        handleLoginResult((JSONObject)data);
    }

    public LoginCallback(GalvaFenMainActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    public void handleLoginResult(JSONObject data) {
        // A null reply counts as a failure with code 100004.
        if (data == null) {
            CoreInnerSDK.getInstance().onResult(100004, "data is null!");
            activity.dismissProgressDialog();
            activity.finish();
        } else {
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
                    TokenStore.putString("galvafen_key_password", password);
                    TokenStore.putString("galvafen_key_username", userName);
                }
                // The whole reply is saved as the token and also passed to the listener with code
                // 100003.
                String result = data.toString();
                TokenStore.saveToken(result);

                GameDataProxy.getInstance().addTag(2050, true);
                CoreInnerSDK.getInstance().onResult(100003, result);

            } catch (JSONException e) {
                LogUtils.e("", e);
                CoreInnerSDK.getInstance().onResult(100004, "login fail!");
            } finally {
                activity.dismissProgressDialog();
                activity.finish();
            }
        }
    }

	@Override
	public void onFail(int code, String msg,String errorData) {

		// An empty string replaces any earlier saved token.
		TokenStore.saveToken("");
		CoreInnerSDK.getInstance().onResult(100004, msg);
		if(code!=HttpUtil.CODE_NETWORK){
			GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(), msg);
		}
		// For this code, errorData is parsed as JSON and its username field is saved.
		if(code==1500100020) {
			String userName = com.alibaba.fastjson.JSON.parseObject(errorData).getString("username");
			TokenStore.putString("galvafen_key_username", userName);
		}

		activity.dismissProgressDialog();
		activity.finish();
	}
}
