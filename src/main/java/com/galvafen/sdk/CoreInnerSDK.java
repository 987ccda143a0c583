package com.galvafen.sdk;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.common.SdkCallbackDispatcher;
import com.galvafen.sdk.common.utils.AndroidUiExecutorUtils;
import com.galvafen.sdk.model.UserManager;
import com.galvafen.sdk.model.bean.AccessToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SDK 内核：上下文、参数、监听注册表、结果分发与当前登录用户
 */
public class CoreInnerSDK {
    private static CoreInnerSDK instance;

    private Activity context;
    private GalvaFenSDKParams sdkParams = new GalvaFenSDKParams();
    private final Map<Class<?>, List<Object>> listeners = new HashMap<>();
    private volatile AccessToken user;

    private CoreInnerSDK() {
    }

    public static synchronized CoreInnerSDK getInstance() {
        if (instance == null) {
            instance = new CoreInnerSDK();
        }
        return instance;
    }

    void init(Activity context, GalvaFenSDKParams params) {
        this.context = context;
        this.sdkParams = params;
    }

    /**
     * The game activity given to GalvaFenGameSDK.init; null before it.
     */
    public Activity getContext() {
        return context;
    }

    /**
     * Empty parameters (every flag false) before init.
     */
    public GalvaFenSDKParams getSdkParams() {
        return sdkParams;
    }

    public boolean isDebug() {
        return sdkParams.getBoolean("key_isDebugState");
    }

    //region 监听注册表

    /**
     * The live list of listeners registered under the interface, created empty on first use.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> getOrCreateListeners(Class<T> type) {
        List<Object> list = listeners.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(type, list);
        }
        return (List<T>) list;
    }

    /**
     * A listener already registered under the interface is not added twice.
     */
    public <T> void addListener(Class<T> type, T listener) {
        List<T> list = getOrCreateListeners(type);
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    public <T> void removeListener(Class<T> type, Object listener) {
        getOrCreateListeners(type).remove(listener);
    }

    public void addSDKListener(IGalvaFenSDKListener listener) {
        addListener(IGalvaFenSDKListener.class, listener);
    }

    public void addUserListener(IGalvaFenUserListener listener) {
        addListener(IGalvaFenUserListener.class, listener);
    }

    //endregion

    /**
     * Reports an SDK event: first to every IGalvaFenSDKListener, then to the user listeners (the
     * login codes 100003/100004/100005 as onLoginResult, 1000016 as onLogoutResult, -1 as onExit,
     * each with {"status":code,"message":msg}), last to the dispatcher, which answers the game
     * (and on -1 may end the process).
     */
    public void onResult(int code, String msg) {
        for (IGalvaFenSDKListener listener : getOrCreateListeners(IGalvaFenSDKListener.class)) {
            listener.onResult(code, msg);
        }
        JSONObject json = new JSONObject();
        json.put("status", code);
        json.put("message", msg);
        for (IGalvaFenUserListener listener : getOrCreateListeners(IGalvaFenUserListener.class)) {
            switch (code) {
                case 100003:
                case 100004:
                case 100005:
                    listener.onLoginResult(json.toJSONString());
                    break;
                case 1000016:
                    listener.onLogoutResult(json.toJSONString());
                    break;
                case -1:
                    listener.onExit(json.toJSONString());
                    break;
            }
        }
        SdkCallbackDispatcher.getInstance().onSdkEvent(code, msg);
    }

    //region 当前用户

    /**
     * With a user (the token exchange succeeded) the game hears of the login through
     * onLoginResult(1, .., openId, token, false), and the float menu is shown on the main thread
     * when the config enabled it (the 100003 listeners ran before the user was known); null
     * (logout) forgets the user silently.
     */
    public void setUserInfo(AccessToken user) {
        this.user = user;
        if (user != null) {
            IGalvaFenSDKCallBack callBack = SdkCallbackDispatcher.getInstance().getCallBack();
            if (callBack != null) {
                callBack.onLoginResult(1, "login success", user.getOpenId(), user.getToken(), false);
            }
            if (sdkParams.getBoolean("key_isShowFloat")) {
                AndroidUiExecutorUtils.execute(new ShowFloatRunnable());
            }
        }
    }

    /**
     * Null while nobody is logged in.
     */
    public String getSdkUserId() {
        AccessToken current = user;
        return current == null ? null : current.getUserId();
    }

    public String getOpenId() {
        AccessToken current = user;
        return current == null ? null : current.getOpenId();
    }

    /**
     * Asks the server for the logged-in user's age scope (real-name state); the answer reaches
     * the game as onUserAuthResult, or opens the real-name screen when none is set.
     */
    public void getUserAuth() {
        UserManager.getInstance().queryAuthentication();
    }

    //endregion
}
