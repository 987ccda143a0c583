/*
 * Drives the SDK's screens and account actions: it starts the main and pay activities, runs guest
 * login and logout, shows the exit dialog and controls the float menu. One lazily created instance
 * holds the landscape and debug flags, the cached exit dialog and the cached pay-channel list.
 * initWithParams reads the flags and registers the instance as an SDK listener; until it runs both
 * flags stay false. After that, login-success code 100003 reaches onResult, which shows the float
 * menu. pay, showFloatMenu and authentication first require a non-null SDK user ID.
 */
package com.galvafen.sdk.internal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.IActivityCallback;
import com.galvafen.sdk.IGalvaFenSDKListener;
import com.galvafen.sdk.GalvaFenSDKParams;
import com.galvafen.sdk.common.AuthUser;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.bean.UserExtraData;
import com.galvafen.sdk.common.utils.DataFormatUtils;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.model.PayParams;
import com.galvafen.sdk.model.bean.VariableSetting;
import com.galvafen.sdk.internal.identity.SdkLauncher;
import com.galvafen.sdk.internal.auth.AuthManager;
import com.galvafen.sdk.internal.auth.AntiAddictionChecker;
import com.galvafen.sdk.internal.pay.PayChannel;
import com.galvafen.sdk.presentation.view.activity.GalvaFenMainActivity;
import com.galvafen.sdk.presentation.view.activity.GalvaFenPayActivity;
import com.galvafen.sdk.ui.view.widget.GameRewardNotice;
import com.galvafen.sdk.ui.view.widget.ExtraDataManager;
import com.galvafen.sdk.ui.view.widget.TokenStore;
import com.galvafen.sdk.ui.view.widget.FloatMenuManager;
import com.galvafen.sdk.proxy.GameDataProxy;
import com.galvafen.sdk.utils.http.HttpUtil;
import com.galvafen.sdk.utils.http.param.BLRequestParam;
import com.galvafen.sdk.widget.SDKSettingManager;

import java.util.ArrayList;

public class SdkUiController implements IGalvaFenSDKListener {
    /**
     * Copied into every intent by startActivity as key_isLandScape.
     */
    private boolean landscape;
    /**
     * Package-visible so ExitDialogRunnable and the exit listeners can build, reuse and dismiss
     * it. It stays null until an exit() call has run on the UI thread.
     */
    Dialog exitDialog;
    private boolean debugState = false;
    /**
     * Filled once by getPayMethods from the variable settings and returned unchanged afterwards.
     */
    private ArrayList<PayChannel> payMethods=new ArrayList<>();
    private static SdkUiController instance = null;

    private SdkUiController() {
    }

    /**
     * No locking is done; the first call creates the instance.
     */
    public static SdkUiController getInstance() {
        if (instance == null) {
            instance = new SdkUiController();
        }
        return instance;
    }


    void initWithParams(GalvaFenSDKParams args) {
        readParams(args);
        initSdk();
    }

    private void readParams(GalvaFenSDKParams args) {
        this.landscape = args.getBoolean("key_isLandScape");
        this.debugState = args.getBoolean("key_isDebugState");
    }

    /**
     * runOnUiThread on the SDK context activity moves the dialog work to the UI thread, so exit()
     * does not need to be called there.
     */
    private void showExitDialog(boolean cancelable) {
        CoreInnerSDK.getInstance().getContext().runOnUiThread(new ExitDialogRunnable(this,cancelable));
    }
    public void dismissExitDialog() {
        if (null != exitDialog && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    /**
     * Initializes SdkLauncher, registers the lifecycle callback and this object as a result
     * listener, adds tag 1150 and then reports 100001 "init success!".
     */
    private void initSdk() {
        SdkLauncher.getInstance().init(CoreInnerSDK.getInstance().getContext());
        CoreInnerSDK.getInstance().addListener(IActivityCallback.class, new FloatActivityCallback(this));
        CoreInnerSDK.getInstance().addSDKListener(this);
        GameDataProxy.getInstance().addTag(1150,true);
        CoreInnerSDK.getInstance().onResult(100001, "init success!");
    }

    public void openMainActivity() {
        Intent intent = new Intent();
        intent.setClass(CoreInnerSDK.getInstance().getContext(), GalvaFenMainActivity.class);
        startActivity(CoreInnerSDK.getInstance().getContext(), intent);
    }

    /**
     * The device is identified by DeviceUtils.getUniqueID, sent as "ssid". GuestLoginCallback
     * handles the reply with an empty password.
     */
    public void guestLogin() {
        BLRequestParam params = new BLRequestParam<>();
        params.put("ssid", DeviceUtils.getUniqueID(CoreInnerSDK.getInstance().getContext()));
        HttpUtil.getInstance().httpPost(Constant.SDK.URL.ACCOUNT_GUEST_LOGIN, params, new GuestLoginCallback(this,""));
    }

    /**
     * The stored token is cleared before 1000016 is reported. A following openAuthentication
     * therefore finds no token and opens the main activity.
     */
    public void onLogout() {
        TokenStore.clearToken();
        CoreInnerSDK.getInstance().onResult(1000016, "logout success!");
    }

    /**
     * Every activity this controller opens passes through here and receives both flags as intent
     * extras.
     */
    public void startActivity(Context context, Intent intent) {
        intent.putExtra("key_isLandScape", this.landscape);
        intent.putExtra("key_isDebugState", this.debugState);
        context.startActivity(intent);
    }

    /**
     * Returns silently when no SDK user ID is set. The amount is the int from PayParams.getPrice,
     * the currency is always "CNY", and the pay-channel list is attached as a Serializable.
     */
    public void pay(PayParams data) {
        if (!isUserLoggedIn()) {
            return;
        }
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putString("galvafen_key_cp_order_no", data.getOrderID());
        extras.putString("galvafen_key_currency", "CNY");
        extras.putString("galvafen_key_extension", data.getExtension());
        extras.putInt("galvafen_key_money", data.getPrice());
        extras.putString("galvafen_key_user_id", CoreInnerSDK.getInstance().getSdkUserId());
        extras.putString("galvafen_key_server_id", data.getServerID());
        extras.putString("galvafen_key_server_name", data.getServerName());
        extras.putString("galvafen_key_product_id", data.getProductId());
        extras.putString("galvafen_key_product_name", data.getProductName());
        extras.putString("galvafen_key_product_desc", data.getProductDesc());
        extras.putBoolean("galvafen_key_is_fixed_pay", data.isFixedPay());
        extras.putSerializable("galvafen_key_pay_methods", getPayMethods());
        intent.setClass(CoreInnerSDK.getInstance().getContext(), GalvaFenPayActivity.class);
        intent.putExtras(extras);
        startActivity(CoreInnerSDK.getInstance().getContext(), intent);
    }
    /**
     * A non-empty cached list is returned as is, so later setting changes are not read. Otherwise
     * each configured pay type is mapped with PayChannel.fromCode, and any result other than OTHER
     * is added unchanged. An OTHER entry is skipped when StringUtils.isEmpty(name, value) is true.
     * Otherwise it takes its code, name and icon from the setting and is marked disabled. If
     * nothing is added the list stays empty and is rebuilt on the next call.
     */
    public ArrayList<PayChannel> getPayMethods() {
        if(this.payMethods!=null&&!this.payMethods.isEmpty()){
            return this.payMethods;
        }
        for (VariableSetting.PayType type:SDKSettingManager.getInstance().getVariableSetting().getPayType()){
            PayChannel payChannel = PayChannel.fromCode(type.getValue());
            if (payChannel==PayChannel.OTHER){
                if (StringUtils.isEmpty(type.getName(),type.getValue())){
                    continue;
                }
                payChannel.setCode(type.getValue());
                payChannel.setDisplayName(type.getName());
                payChannel.setIconRes(PayChannel.getIconForChannel(type.getIcon()));
                payChannel.setEnabled(false);
            }
            this.payMethods.add(payChannel);
        }
        return this.payMethods;
    }

    public void exit() {
        // Passing false makes the dialog non-cancelable, so the back key and outside touches do
        // not close it.
        showExitDialog(false);
    }

    /**
     * Only data type 1 has an effect. The role level is converted to an int, with 0 as the
     * fallback, then ExtraDataManager is initialized and GameRewardNotice is shown for that level.
     */
    public void submitExtraData(UserExtraData extraData) {
        LogUtils.i("用户数据上报，功能暂不支持");
        if (extraData.getDataType() == 1) {
            int level = DataFormatUtils.obj2Basis(extraData.getRoleLevel(), 0);
            ExtraDataManager.getInstance().init(CoreInnerSDK.getInstance().getContext());
            GameRewardNotice.getInstance().show(CoreInnerSDK.getInstance().getContext(), level);
        }
    }
    /**
     * Opens the same screen as the float menu's user item; the result is always true.
     */
    public boolean showAccountCenter() {
        openAuthentication();
        return true;
    }


    /**
     * Returns early when no user is logged in or the menu is already showing. This lets both the
     * onResume path and the login-success path call it.
     */
    public void showFloatMenu() {
        Log.i("FloatView", "showFloatMenu");
        if (!isUserLoggedIn() || FloatMenuManager.getInstance().isShowing())
            return;
        FloatMenuManager.getInstance().show(CoreInnerSDK.getInstance().getContext(), new FloatMenuCallback(this));
    }


    public void hideFloatMenu() {
        Log.i("FloatView", "hideFloatMenu");
        FloatMenuManager.getInstance().dismiss();
    }

    /**
     * Unlike openAuthentication, this checks the SDK user ID rather than the stored token and
     * never falls back to the plain main screen.
     */
    public void authentication() {
        if (!isUserLoggedIn())
            return;
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        intent.setClass(CoreInnerSDK.getInstance().getContext(), GalvaFenMainActivity.class);
        // GalvaFenMainActivity receives action 3 and the user ID as extras.
        extras.putInt("action", 3);
        extras.putString("galvafen_key_user_id", CoreInnerSDK.getInstance().getSdkUserId());
        intent.putExtras(extras);
        startActivity(CoreInnerSDK.getInstance().getContext(), intent);
    }
    public void queryAuthentication(){
        AntiAddictionChecker.getInstance().checkAntiAddiction();
    }
    /**
     * Called from FloatActivityCallback.onDestroy. Any exception is swallowed so teardown carries
     * on.
     */
    final void removeListeners() {
        try {
            CoreInnerSDK.getInstance().removeListener(IGalvaFenSDKListener.class, instance);
            dismissExitDialog();
        } catch (Exception e) {

        }
    }

    /**
     * Logged in here means only that CoreInnerSDK returns a non-null SDK user ID.
     */
    private boolean isUserLoggedIn() {
        if (CoreInnerSDK.getInstance().getSdkUserId() == null) {
            LogUtils.i("请先登录！");
            return false;
        }
        return true;
    }

    @Override
    public void onResult(int code, String msg) {
        // Every code other than 100003 is ignored.
        switch (code) {
            // 登录成功后显示悬浮窗
            case 100003:
                showFloatMenu();
                break;
        }
    }

    public void switchAccount() {
        // Logout runs first, so the main activity opens with the token already cleared.
        onLogout();
        openMainActivity();
    }
    /**
     * Without a stored token the main activity opens with no action extra. With a token it
     * receives action 4 and the SDK user ID.
     */
    final void openAuthentication(){
        if (!TokenStore.hasToken()){
            openMainActivity();
            return;
        }
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        intent.setClass(CoreInnerSDK.getInstance().getContext(), GalvaFenMainActivity.class);
        extras.putInt("action", 4);
        extras.putString("galvafen_key_user_id", CoreInnerSDK.getInstance().getSdkUserId());
        intent.putExtras(extras);
        startActivity(CoreInnerSDK.getInstance().getContext(), intent);
    }

    /**
     * Both auth methods hand straight to AuthManager, which delivers the outcome to the given
     * listener.
     */
    protected void bindUserAuth(int type, final AuthUser.IAuthBindListener listener){
        AuthManager.getInstance().bindAuth(type,listener);
    }
    protected void queryUserAuth(int type, final AuthUser.IAuthQueryListener listener){
        AuthManager.getInstance().queryAuthStatus(type,listener);
    }
}
