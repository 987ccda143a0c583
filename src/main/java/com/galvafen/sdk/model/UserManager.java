/*
 * Forwards user operations to one IUser component, created by initUser through ComponentFactory.
 * Login, logout, switching, account center, float menu, exit, extra data and real-name calls all
 * pass through it. Each forwarding method does nothing while that component is null, and each
 * support query then returns false. authentication and queryAuthentication also require
 * isSupportMethod to agree. Separately, exchangeToken trades a login sid for user data over a
 * blocking HTTP call, either directly or on the thread pool through fetchInBackground.
 */
package com.galvafen.sdk.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.AuthUser;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.bean.UserExtraData;
import com.galvafen.sdk.common.encryption.Base64;
import com.galvafen.sdk.common.manager.thread.ThreadPoolManager;
import com.galvafen.sdk.common.utils.ApkInstallStateUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.common.utils.GalvaFenNativeUtils;
import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;
import com.galvafen.sdk.model.bean.AccessToken;
import com.galvafen.sdk.model.bean.GalvaFenUserModel;
import com.galvafen.sdk.proxy.GameDataProxy;
import com.galvafen.sdk.utils.ComponentFactory;
import com.galvafen.sdk.utils.http.HttpUtil;
import com.galvafen.sdk.utils.http.param.BLRequestParam;

public class UserManager {
    /**
     * Null until initUser runs; each initUser call replaces it.
     */
    private IUser user;
    private static UserManager instance = null;

    private UserManager() {
    }
    /**
     * Lazy creation with no locking; the first caller creates the instance.
     */
    public static UserManager getInstance() {

        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * 交换sid得到token和用户信息
     */
    AccessToken exchangeToken(final String sid) {
        // Returns null on an empty response, a non-200 status, empty data or any exception, and
        // never throws. The GalvaFenUserModel is returned as an AccessToken, so it must be assignable
        // to that type.
        GalvaFenUserModel token = null;
        try {
            // Tag 2100 is added before every attempt, while tag 2150 is added only after the data
            // parses.
            GameDataProxy.getInstance().addTag(2100,true);
            BLRequestParam params = new BLRequestParam<>();
            params.put("sid", sid);
            params.put("install_status",
                    ApkInstallStateUtils.getInstallStatusByKey("galvafen:apk:server:status", CoreInnerSDK.getInstance().getContext()));
            // The certificate is the sid's bytes encrypted by GalvaFenNativeUtils.encodeByAES and
            // then Base64-encoded. It is sent alongside the plain sid.
            params.put("certificate", Base64.encode(GalvaFenNativeUtils.encodeByAES(sid.getBytes())));
            // httpSynPost blocks the calling thread until the reply arrives; fetchInBackground
            // moves this work onto the pool.
            String result = HttpUtil.getInstance().httpSynPost(Constant.SDK.URL.T_OAUTH_TOKEN, params);
            // An empty reply leaves token null and does not touch the cached entry.
            if (!TextUtils.isEmpty(result)) {
                JSONObject reply = JSONObject.parseObject(result);
                String data = reply.getString("data");
                int status = reply.getIntValue("status");
                String message = reply.getString("message");
                // A non-200 status and an empty data field both count as failure. Either one
                // clears the cached "galvafen_key_token2" entry.
                if (status != 200 || StringUtils.isEmpty(data)) {
                    LogUtils.e("get token fail!code:" + status + ",message:" + message);
                    GalvaFenSharedPUtils.remove(CoreInnerSDK.getInstance().getContext(), "galvafen_key_token2");
                } else {
                    // If data is not valid model JSON, the JSONException handler runs. setUserInfo
                    // and getUserAuth are then skipped and null is returned.
                    token = JSON.parseObject(data, GalvaFenUserModel.class);
                    LogUtils.d("用户信息获取成功");
                    GameDataProxy.getInstance().addTag(2150,true);
                    CoreInnerSDK.getInstance().setUserInfo(token);
                    //登录成功后获取用户实名信息
                    CoreInnerSDK.getInstance().getUserAuth();
                }
            }
        } catch (JSONException e) {
            LogUtils.e("get token result json error!", e);
        } catch (Throwable e) {
            LogUtils.e("get token fail!", e);
        }
        return token;
    }

    /**
     * The bind and query calls check only for a null component, not isSupportMethod.
     * isUserAuthSupported and isQueryUserAuthStatusSupported are separate methods.
     */
    public void bindUserAuth(int type, final AuthUser.IAuthBindListener listener) {
        if (null != user) {
            user.userAuth(type,listener);
        }
    }

    public void queryUserAuth(int type, final AuthUser.IAuthQueryListener listener) {
        if (null != user) {
            user.queryUserAuthStatus(type,listener);
        }
    }

    /**
     * The caller's object is changed in place. Role info goes to RoleInfoManager first, then fixed
     * placeholder values overwrite the party, profession, gender and friend-list fields. The user
     * component receives the modified object. The open ID is set only after that call returns, so
     * it appears in the logged JSON.
     */
    public void submitExtraData(UserExtraData userExtraData) {
        if (null != user) {
            RoleInfoManager.getInstance().setRoleInfo(userExtraData.getServerID(), userExtraData.getServerName(),
                    userExtraData.getRoleID(), userExtraData.getRoleName(), userExtraData.getRoleLevel(),
                    userExtraData.getVip());
            userExtraData.setPartyID("1");
            userExtraData.setPartyName("无");
            userExtraData.setProfessionID("0");
            userExtraData.setProfession("无");
            userExtraData.setGender("无");
            userExtraData.setPartyRoleID("0");
            userExtraData.setPartyRoleName("无");
            userExtraData.setFriendList("无");
            user.submitExtraData(userExtraData);
            userExtraData.setOpenId(CoreInnerSDK.getInstance().getOpenId());
            LogUtils.i("submitExtraData#" + JSON.toJSONString(userExtraData));
        }
    }

    /**
     * Forwarding has no effect until this runs. A non-null component that is not an IUser fails
     * the cast with ClassCastException.
     */
    public void initUser() {
        user = (IUser) ComponentFactory.getInstance().initComponent(ComponentFactory.TYPE_USER);
    }

    /**
     * Exchanges sid on the thread pool and discards the result. Success is visible only
     * through setUserInfo.
     */
    public void fetchInBackground(final String sid) {
        // exchangeToken catches every Throwable and only logs it, so the pool task does not throw
        // and nothing reaches the caller.
        ThreadPoolManager.getInstance().executeRunnable(new Runnable() {

            @Override
            public void run() {
                exchangeToken(sid);
            }
        });
    }

    public void login() {
        if (null != user) {
            user.login();
        }
    }

    public void silenceLogin() {
        if (null != user) {
            user.silenceLogin();
        }
    }

    public void logout() {
        if (null != user) {
            user.logout();
        }
    }

    public void switchLogin() {
        if (null != user) {
            user.switchLogin();
        }
    }

    /**
     * Each support query passes the method name as a string, here "switchLogin", to
     * IUser.isSupportMethod.
     */
    public boolean isSwitchLoginSupported() {
        return user != null && user.isSupportMethod("switchLogin");
    }
    public boolean isShowAccountCenterSupported() {
        return user != null && user.isSupportMethod("showAccountCenter");
    }

    public boolean isLogoutSupported() {
        return user != null && user.isSupportMethod("logout");
    }

    public void showAccountCenter() {
        if (null != user) {
            user.showAccountCenter();
        }
    }

    public void exit() {
        if (null != user) {
            user.exit();
        }
    }

    public void showFloatMenu() {
        if (null != user) {
            user.showFloatMenu();
        }
    }

    public void hideFloatMenu() {
        if (null != user) {
            user.hideFloatMenu();
        }
    }

    public void authentication() {
        // Only authentication and queryAuthentication ask isSupportMethod before forwarding. The
        // other actions rely on the null check alone.
        if (null != user && user.isSupportMethod("authentication")) {
            user.authentication();
        }
    }

    public void queryAuthentication() {
        if (null != user && user.isSupportMethod("queryAuthentication")) {
            user.queryAuthentication();
        }
    }

    public boolean isUserAuthSupported() {
        return user != null && user.isSupportMethod("userAuth");
    }
    public boolean isQueryUserAuthStatusSupported() {
        return user != null && user.isSupportMethod("queryUserAuthStatus");
    }


}
