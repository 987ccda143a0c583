/*
 * Single front door the game calls. init stores the activity and the result callback, copies three
 * ids from the platform config into AkSDKConfig, then starts the channel SDK through
 * ProxyPluginSDK. Every later call and lifecycle hook is passed to ProxyPluginSDK, and the role
 * calls first store their role in AkSDKConfig.
 */
package cc.sylerel.openapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cc.raltato.galvafen.ProxyPluginSDK;
import cc.sylerel.framework.AkSDKConfig;
import cc.sylerel.framework.bean.AkPayParam;
import cc.sylerel.framework.bean.AkRoleParam;
import cc.sylerel.framework.util.PlatformConfig;

import org.json.JSONObject;

/**
 * The game's entry. Call init first, on the main thread, from the game's activity; results
 * come back through the ResultCallback: 1/2 init, 3/4 login, 7 logout, 9/10/11/13 pay.
 */
public class AkSDK {
    /**
     * Created on the first getInstance call; the activity and the callback live on this one
     * object.
     */
    private static AkSDK instance;

    private Activity mActivity;
    private ResultCallback mResultCallback;

    public interface ResultCallback {
        void onResult(int code, JSONObject data);
    }

    private AkSDK() {}

    public static AkSDK getInstance() {
        if (instance == null) {
            instance = new AkSDK();
        }
        return instance;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public ResultCallback getResultCallback() {
        return mResultCallback;
    }

    /**
     * The activity has to be stored before the config is read, because PlatformConfig loads from
     * getActivity() and returns only defaults while it is null.
     */
    public void init(Activity activity, ResultCallback callback) {
        mActivity = activity;
        mResultCallback = callback;
        // A key missing from the config gives the default passed here.
        AkSDKConfig.AK_GAMEID = PlatformConfig.getInstance().getData("AK_GAMEID", "");
        AkSDKConfig.AK_PARTNERID = PlatformConfig.getInstance().getData("AK_PARTNERID", "");
        AkSDKConfig.AK_CHANNEL_ID = PlatformConfig.getInstance().getData("AK_CHANNEL_ID", "");
        // Runs after the three ids are set.
        ProxyPluginSDK.getInstance().initChannelSDK();
    }

    public void login() {
        ProxyPluginSDK.getInstance().login();
    }

    public void logout() {
        ProxyPluginSDK.getInstance().logout();
    }

    public void pay(AkPayParam payParam) {
        ProxyPluginSDK.getInstance().localpay(payParam);
    }

    public void createRole(AkRoleParam roleParam) {
        // The proxy call takes no argument, so the role has to be in AkSDKConfig before it runs;
        // the same holds for enterGame and roleUpLevel.
        AkSDKConfig.onCreateRoleInfo = roleParam;
        ProxyPluginSDK.getInstance().createRole();
    }

    public void enterGame(AkRoleParam roleParam) {
        AkSDKConfig.onEnterRoleInfo = roleParam;
        ProxyPluginSDK.getInstance().enterGame();
    }

    public void roleUpLevel(AkRoleParam roleParam) {
        AkSDKConfig.onLevelUpRoleInfo = roleParam;
        ProxyPluginSDK.getInstance().roleUpLevel();
    }

    /**
     * Returns the proxy's answer unchanged.
     */
    public boolean onBackPressed() {
        return ProxyPluginSDK.getInstance().onBackPressed();
    }

    /**
     * The game's activity calls each of these hooks from its own matching callback, as
     * DemoActivity does, and each is passed to the proxy unchanged.
     */
    public void onCreate(Bundle savedInstanceState) {
        ProxyPluginSDK.getInstance().onCreate(savedInstanceState);
    }

    public void onStart() {
        ProxyPluginSDK.getInstance().onStart();
    }

    public void onResume() {
        ProxyPluginSDK.getInstance().onResume();
    }

    public void onPause() {
        ProxyPluginSDK.getInstance().onPause();
    }

    public void onStop() {
        ProxyPluginSDK.getInstance().onStop();
    }

    public void onRestart() {
        ProxyPluginSDK.getInstance().onRestart();
    }

    public void onDestroy() {
        ProxyPluginSDK.getInstance().onDestroy();
    }

    public void onNewIntent(Intent intent) {
        ProxyPluginSDK.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ProxyPluginSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
