/*
 * Handles the server reply to an account bind request that the bind fragment starts, along with
 * the password the user typed. On failure it closes the progress dialog, logs the code and
 * message, and shows a toast unless the failure is a network one. On success it marks the user as
 * NORMAL and stores the returned username, an MD5 of the password and the whole reply as the
 * token. It then closes the activity.
 */
package com.galvafen.sdk.platform.view.fragment;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.encryption.MD5;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;
import com.galvafen.sdk.model.bean.UserType;
import com.galvafen.sdk.ui.view.widget.TokenStore;
import com.galvafen.sdk.utils.http.HttpUtil;

class AccountBindCallback extends SDKCallback {
    /**
     * Its mainActivity owns the progress dialog and is finished after a successful bind.
     */
    final GalvaFenAccountBindFragment bindFragment;
    final String password;

    AccountBindCallback(GalvaFenAccountBindFragment bindFragment, String password) {
      super();
      this.bindFragment = bindFragment;
      this.password = password;
    }

    @Override
    public void onFail(int code, String message) {
      this.bindFragment.mainActivity.dismissProgressDialog();
      LogUtils.e("register fail!code=" + code + ",message=" + message);
      // A network failure is only logged, and any other code shows the server message as a toast.
      if (code != HttpUtil.CODE_NETWORK)
        GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(), message);
    }

    @Override
    public void onSuccess(Object data) {
      bindSuccess((JSONObject)data);
    }

    public void bindSuccess(JSONObject data){
      try {
        //关闭统一Dialog
        this.bindFragment.mainActivity.dismissProgressDialog();
        // If the reply has no username key, an empty name is stored in its place.
        String username = "";
        if (data.containsKey("username"))
          username = data.getString("username");
        //设置用户类型
        GalvaFenSharedPUtils.putString(this.bindFragment.getContext(), "galvafen:user:type:new",UserType.NORMAL.name());
        //保存用户名
        TokenStore.putString("galvafen_key_username",username);
        //密码md5
        TokenStore.putString("galvafen_key_password",MD5.md5(password));
        //保存token
        TokenStore.saveToken(data.toString());
        GalvaFenToast.showToastLong(bindFragment.mainActivity, "绑定成功!");
        bindFragment.mainActivity.finish();
      } catch (JSONException e) {
        // A JSON error is printed only, and the activity stays open without a toast, though the
        // dialog is already closed.
        e.printStackTrace();
      }
    }

  }
