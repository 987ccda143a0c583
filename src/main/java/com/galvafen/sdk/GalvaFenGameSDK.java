/*
 * Public entry of the channel SDK. init records the activity, the params and the game's callback
 * in shared singletons, fetches the settings and builds the user component. Login, logout, exit
 * and extra data go to UserManager, and pay goes to SdkUiController. The class also posts the
 * server-list request, builds a client-info JSON text from DeviceUtils, and relays the game
 * activity's lifecycle to every IActivityCallback registered in CoreInnerSDK.
 */
package com.galvafen.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.GalvaFenGameConfig;
import com.galvafen.sdk.common.SdkCallbackDispatcher;
import com.galvafen.sdk.common.bean.UserExtraData;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.internal.SdkUiController;
import com.galvafen.sdk.model.PayParams;
import com.galvafen.sdk.model.UserManager;
import com.galvafen.sdk.utils.http.HttpUtil;
import com.galvafen.sdk.utils.http.param.BLRequestParam;
import com.galvafen.sdk.widget.SDKSettingManager;

/**
 * 渠道 SDK 入口
 */
public class GalvaFenGameSDK {
    /**
     * Created lazily; getInstance is synchronized, so concurrent first calls share one instance.
     */
    private static GalvaFenGameSDK instance;

    private GalvaFenGameSDK() {
    }

    public static synchronized GalvaFenGameSDK getInstance() {
        if (instance == null) {
            instance = new GalvaFenGameSDK();
        }
        return instance;
    }

    /**
     * The result reaches callBack.onInitResult once two init events have come in: the settings
     * request (SdkConfigInitTask) and the user component (SdkUiController) each report 100001,
     * which together give success (1). A user component that fails to build reports 100002
     * instead, which with the settings' 100001 gives failure (0).
     *
     * @param config orientation 2 is landscape, anything else portrait
     */
    public void init(Activity activity, GalvaFenGameConfig config, IGalvaFenSDKCallBack callBack) {
        // Must run first, because every request address, including the settings request started
        // below, is built from the server entry it reads.
        Constant.init(activity);
        GalvaFenSDKParams params = new GalvaFenSDKParams();
        // Stored as a Boolean so getBoolean can read it: orientation 2 gives true, and 1 gives
        // false.
        params.put("key_isLandScape", config.getOrientation() == Configuration.ORIENTATION_LANDSCAPE);
        params.put("key_isDebugState", config.isDebugState());
        params.put("key_isShowFloat", config.isShowFloat());
        // Kept as given; GalvaFenSDKParams.getString reads it back as text.
        params.put("key_appKey", config.getAppKey());
        // The params are stored before the callback and the requests, so isDebug and
        // key_isShowFloat already answer from them.
        CoreInnerSDK.getInstance().init(activity, params);
        // Set before initSetting and initUser, so their init events can reach onInitResult.
        SdkCallbackDispatcher.getInstance().setCallBack(callBack);
        SDKSettingManager.getInstance().initSetting();
        try {
            // Caught so that a failing user component still produces an init result instead of an
            // exception thrown out of init.
            UserManager.getInstance().initUser();
        } catch (Exception e) {
            LogUtils.e("init user component fail", e);
            CoreInnerSDK.getInstance().onResult(100002, "init user component fail");
        }
    }

    public void login() {
        UserManager.getInstance().login();
    }

    public void logout() {
        UserManager.getInstance().logout();
    }

    public void pay(PayParams payParams) {
        SdkUiController.getInstance().pay(payParams);
    }

    public void exit() {
        UserManager.getInstance().exit();
    }

    public void submitExtraData(UserExtraData data) {
        UserManager.getInstance().submitExtraData(data);
    }

    /**
     * Posts uid (SDK user id) and open_id to SERVER_LIST; the answer is
     * onServerListResult(1, message, data as text) or onServerListResult(0, message, "").
     */
    public void requestAvailableServer() {
        // Before login, both getSdkUserId and getOpenId return null.
        BLRequestParam<Object> params = new BLRequestParam<>();
        params.put("uid", CoreInnerSDK.getInstance().getSdkUserId());
        params.put("open_id", CoreInnerSDK.getInstance().getOpenId());
        // ServerListCallback turns the reply into onServerListResult.
        HttpUtil.getInstance().httpPost(Constant.SDK.URL.SERVER_LIST, params, new ServerListCallback());
    }

    /**
     * Device and package facts as a JSON object text.
     */
    public String getClientInfo() {
        // The context is null before init.
        Activity context = CoreInnerSDK.getInstance().getContext();
        JSONObject info = new JSONObject();
        info.put("device_id", DeviceUtils.getUniqueID(context));
        info.put("oaid", DeviceUtils.getOAID(context));
        info.put("android_id", DeviceUtils.getAndroidID(context));
        info.put("model", DeviceUtils.getModel());
        info.put("manufacturer", DeviceUtils.getManufacturer());
        info.put("os_version", DeviceUtils.getOsVersionNumber());
        info.put("package_name", DeviceUtils.App.getPackageName(context));
        info.put("version_code", DeviceUtils.App.getVersionCode(context));
        info.put("version_name", DeviceUtils.App.getVersionName(context));
        info.put("channel_id", DeviceUtils.App.AssetPropConfig.CHANNEL_ID(context));
        info.put("package_id", DeviceUtils.App.AssetPropConfig.PACKAGE_ID(context));
        return info.toJSONString();
    }

    /**
     * The package id of the developer setting galvafen_channel ("channel_package"), 1 without it.
     */
    public int getCurrFlag() {
        return DeviceUtils.App.AssetPropConfig.PACKAGE_ID(CoreInnerSDK.getInstance().getContext());
    }

    //region 生命周期，转发给注册的 IActivityCallback

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Walks the CopyOnWriteArrayList from CoreInnerSDK, so a callback that adds or removes
        // listeners during the call does not disturb the loop; with nothing registered, an empty
        // list is created and nothing runs.
        for (IActivityCallback callback : CoreInnerSDK.getInstance().getOrCreateListeners(IActivityCallback.class)) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onDestroy() {
        // Each hook fans out the same way, and listeners are called in the order they were
        // registered.
        for (IActivityCallback callback : CoreInnerSDK.getInstance().getOrCreateListeners(IActivityCallback.class)) {
            callback.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (IActivityCallback callback : CoreInnerSDK.getInstance().getOrCreateListeners(IActivityCallback.class)) {
            callback.onNewIntent(intent);
        }
    }

    public void onPause() {
        for (IActivityCallback callback : CoreInnerSDK.getInstance().getOrCreateListeners(IActivityCallback.class)) {
            callback.onPause();
        }
    }

    public void onRestart() {
        for (IActivityCallback callback : CoreInnerSDK.getInstance().getOrCreateListeners(IActivityCallback.class)) {
            callback.onRestart();
        }
    }

    public void onResume() {
        for (IActivityCallback callback : CoreInnerSDK.getInstance().getOrCreateListeners(IActivityCallback.class)) {
            callback.onResume();
        }
    }

    public void onStart() {
        for (IActivityCallback callback : CoreInnerSDK.getInstance().getOrCreateListeners(IActivityCallback.class)) {
            callback.onStart();
        }
    }

    public void onStop() {
        for (IActivityCallback callback : CoreInnerSDK.getInstance().getOrCreateListeners(IActivityCallback.class)) {
            callback.onStop();
        }
    }

    //endregion
}
