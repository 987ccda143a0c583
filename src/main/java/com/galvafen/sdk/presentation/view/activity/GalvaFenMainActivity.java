/*
 * Hosts the SDK's account screens in one container view and keeps its own list of shown fragments
 * as a back stack, separate from the FragmentManager's. onCreate registers the activity as user
 * and SDK listener, then picks the first screen from the intent's action extra. When a stored
 * token exists, it starts an automatic login behind a progress dialog instead. Each show method
 * replaces the container's fragment and pushes it onto the list, and onBackPressed pops the list
 * and shows the previous fragment again. Login replies arrive in onLoginResult and token updates
 * in onResult; the identity fragment reports through the FragmentCallback methods, which close the
 * activity.
 */
package com.galvafen.sdk.presentation.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.IGalvaFenSDKListener;
import com.galvafen.sdk.IGalvaFenUserListener;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.internal.auth.AuthManager;
import com.galvafen.sdk.internal.pay.PayData;
import com.galvafen.sdk.pay.view.callback.FragmentCallback;
import com.galvafen.sdk.presentation.view.GalvaFenBaseActivity;
import com.galvafen.sdk.presentation.view.GalvaFenBaseFragment;
import com.galvafen.sdk.platform.view.fragment.GalvaFenAccountBindFragment;
import com.galvafen.sdk.platform.view.fragment.GalvaFenAccountLoginFragment;
import com.galvafen.sdk.platform.view.fragment.GalvaFenAgreementFragment;
import com.galvafen.sdk.platform.view.fragment.GalvaFenRealNameFragment;
import com.galvafen.sdk.platform.view.fragment.GalvaFenRegisterFragment;
import com.galvafen.sdk.platform.view.fragment.GalvaFenUserCenterFragment;
import com.galvafen.sdk.platform.view.fragment.GalvaFenWelcomeFragment;
import com.galvafen.sdk.platform.view.fragment.changephone.ChangePhoneCaptchaFragment;
import com.galvafen.sdk.platform.view.fragment.changephone.ChangePhoneSetNewFragment;
import com.galvafen.sdk.platform.view.fragment.findpassword.PasswordFindAccountsFragment;
import com.galvafen.sdk.platform.view.fragment.findpassword.PasswordFindBindStatusFragment;
import com.galvafen.sdk.platform.view.fragment.findpassword.PasswordFindCaptchaFragment;
import com.galvafen.sdk.platform.view.fragment.findpassword.PasswordFindSetNewFragment;
import com.galvafen.sdk.platform.view.fragment.findpassword.PasswordFindUnbindFragment;
import com.galvafen.sdk.presentation.view.fragment.identity.IdentityAuthFragment;
import com.galvafen.sdk.ui.view.widget.TokenStore;
import com.galvafen.sdk.utils.http.HttpUtil;
import com.galvafen.sdk.utils.http.param.BLRequestParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GalvaFenMainActivity extends GalvaFenBaseActivity implements IGalvaFenSDKListener,
        IGalvaFenUserListener, FragmentCallback {
    View mainView;
    private String userId;
    /**
     * Set to true in onCreate's default branch when a stored token triggers a login. onLoginResult
     * then shows the login screen for any status other than 100003, instead of leaving a
     * transparent empty window.
     */
    public boolean autoLogin = false;

    /**
     * Holds the fragments shown in the container, newest last. onBackPressed walks this list
     * because every transaction here is a replace without addToBackStack.
     */
    private List<GalvaFenBaseFragment> fragmentStack = new ArrayList<GalvaFenBaseFragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any screen or login starts, so replies to the logins triggered below
        // can reach this instance; onDestroy removes both listeners.
        CoreInnerSDK.getInstance().addUserListener(this);
        CoreInnerSDK.getInstance().addSDKListener(this);

        setContentView(GalvaFenResourceUtils.getLayout(this, "xy_activity_main_layout"));
        // Pans the window instead of resizing it, so the container keeps its size when the
        // keyboard covers input fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mainView = findViewById(GalvaFenResourceUtils.getId(this, "xy_main_view"));
        autoLogin = false;
        // Kept across recreation through onSaveInstanceState and onRestoreInstanceState, and read
        // back through getSdkUserId.
        userId = getIntent().getStringExtra("galvafen_key_user_id");

        // A missing action extra defaults to 0 and takes the default branch. Actions 1 and 4 open
        // the user center only when a token is stored and otherwise leave the container empty; 3
        // opens the real-name screen and 5 opens the identity fragment.
        int action = getIntent().getIntExtra("action", 0);
        switch (action) {
            case 1:
                if (TokenStore.hasToken())
                    showUserCenterFragment();

                break;
            case 3://实名认证
                showRealNameFragment();
                break;
            case 4:
                if (TokenStore.hasToken())
                    showUserCenterFragment();
                break;
            case 5: {//实名认证
                // Builds a job with code 22, which showJobFragment maps to the identity fragment.
                // The auth type falls back to 6 when the intent lacks it, and the extras carry
                // nav:back false and nav:close true as the fragment's arguments.
                PayData payData = new PayData();
                int authType = getIntent().getIntExtra("Fragment:param:auth:type", 6);
                Bundle bundle = new Bundle();
                bundle.putInt("Fragment:param:auth:type", authType);
                bundle.putBoolean("Fragment:param:auth:nav:back", false);
                bundle.putBoolean("Fragment:param:auth:nav:close", true);
                payData.setCode(22);
                payData.setExtras(bundle);
                showJobFragment(payData);

            }
            break;
            default:
                // With a token, the window turns transparent and a non-cancelable progress dialog
                // covers the login request. isTypeOne selects the guest login; otherwise the
                // stored username and password are sent again. Without a token the login screen is
                // shown.
                if (TokenStore.hasToken()) {
                    autoLogin = true;
                    setWindowBackgroundColor(GalvaFenResourceUtils.getColor(this, "xy_color_transparent"));
                    showProgressDialog(false);

                    if (TokenStore.isTypeOne()) {
                        guestLogin();
                    } else {
                        String username = TokenStore.getString("galvafen_key_username");
                        String password = TokenStore.getString("galvafen_key_password");
                        loginWithAccount(username, password);
                    }
                } else
                    showLoginFragment();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The user id is the only value this activity writes to the saved bundle; the fragment
        // list is rebuilt from nothing.
        outState.putString("galvafen_key_user_id", userId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        userId = savedInstanceState.getString("galvafen_key_user_id");
    }

    @Override
    protected void onDestroy() {
        // Pairs with the two add calls in onCreate.
        CoreInnerSDK.getInstance().removeListener(IGalvaFenUserListener.class, this);
        CoreInnerSDK.getInstance().removeListener(IGalvaFenSDKListener.class, this);
        super.onDestroy();
    }

    public void showLoginFragment() {
        // Clearing first makes login the only entry, so no earlier screen can be returned to, and
        // onBackPressed ignores back while login is on top.
        fragmentStack.clear();
        setWindowBackgroundColor(Color.TRANSPARENT);
        GalvaFenAccountLoginFragment fragment = GalvaFenAccountLoginFragment.newInstance(this);
        // commitAllowingStateLoss lets the replace go ahead even after state has been saved, for
        // example when a login reply arrives while the activity is in the background. That change
        // may then be lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(GalvaFenResourceUtils.getId(this, "xy_main_view"), fragment).
                commitAllowingStateLoss();
        fragmentStack.add(fragment);
    }

    public void showRegisterFragment() {
        // Unlike showLoginFragment, this and the other show methods push onto the existing list,
        // so back returns to the screen that opened them.
        setWindowBackgroundColor(Color.TRANSPARENT);
        GalvaFenRegisterFragment fragment = GalvaFenRegisterFragment.newInstance(this);
        getSupportFragmentManager().beginTransaction().replace(GalvaFenResourceUtils.getId(this, "xy_main_view"), fragment).
                commitAllowingStateLoss();
        fragmentStack.add(fragment);
    }

    public void showAgreementFragment() {
        setWindowBackgroundColor(Color.TRANSPARENT);
        GalvaFenAgreementFragment fragment = GalvaFenAgreementFragment.newInstance(this);
        getSupportFragmentManager().beginTransaction().replace(GalvaFenResourceUtils.getId(this, "xy_main_view"), fragment).
                commitAllowingStateLoss();
        fragmentStack.add(fragment);
    }

    /**
     * 实名制认证
     */
    public void showRealNameFragment() {
        setWindowBackgroundColor(Color.TRANSPARENT);
        GalvaFenRealNameFragment fragment = GalvaFenRealNameFragment.newInstance(this);
        getSupportFragmentManager().beginTransaction().replace(GalvaFenResourceUtils.getId(this, "xy_main_view"), fragment).
                commitAllowingStateLoss();
        fragmentStack.add(fragment);
    }

    public void showUserCenterFragment() {
        setWindowBackgroundColor(Color.TRANSPARENT);
        GalvaFenUserCenterFragment fragment = GalvaFenUserCenterFragment.newInstance(this);
        getSupportFragmentManager().beginTransaction().replace(GalvaFenResourceUtils.getId(this, "xy_main_view"), fragment).
                commitAllowingStateLoss();
        fragmentStack.add(fragment);
    }

    public void showJobFragment(PayData payData) {
        // Maps a job code to a fragment: the even codes 2 to 16 each select one screen, and 18, 20
        // and 22 all build the identity fragment. Any other code throws before the window or
        // fragments change. For example, code 22 from onCreate action 5 gives an
        // IdentityAuthFragment whose arguments are the bundle built there.
        GalvaFenBaseFragment fragment = null;
        switch (payData.getCode()) {
            case 2:
                fragment = PasswordFindAccountsFragment.newInstance(this);
                break;
            case 4:
                fragment = PasswordFindBindStatusFragment.newInstance(this);
                break;
            case 6://验证码
                fragment = PasswordFindCaptchaFragment.newInstance(this);
                break;
            case 8://设置新密码
                fragment = PasswordFindSetNewFragment.newInstance(this);
                break;
            case 10:
                fragment = PasswordFindUnbindFragment.newInstance(this);
                break;
            case 12://验证码
                fragment = ChangePhoneCaptchaFragment.newInstance(this);
                break;
            case 14://绑定手机作业
                fragment = ChangePhoneSetNewFragment.newInstance(this);
                break;
            case 16:
                fragment = GalvaFenAccountBindFragment.newInstance(this);
                break;
            case 18://实名认证作业
            case 20:
            case 22:
                fragment = createIdentityAuthFragment();
                break;
            default:
                throw new NullPointerException("Unknown job code!");
        }
        setWindowBackgroundColor(Color.TRANSPARENT);
        getSupportFragmentManager().beginTransaction().replace(GalvaFenResourceUtils.getId(this, "xy_main_view"), fragment).
                commitAllowingStateLoss();
        if (payData.getExtras() != null)
            fragment.setArguments(payData.getExtras());
        fragmentStack.add(fragment);
    }

    private IdentityAuthFragment createIdentityAuthFragment() {
        // Wires the identity fragment to this activity: its results arrive in onIdentityBound and
        // onIdentityClosed, and its back presses go to a MainBackPressCallback holding this
        // activity.
        IdentityAuthFragment fragment = IdentityAuthFragment.newInstance(this);
        fragment.setFragmentCallback(this);
        fragment.registerForBackPress(new MainBackPressCallback(this));
        return fragment;
    }

    @Override
    public void finish() {
        super.finish();
        // The list is cleared so that a back press arriving before destruction finds it empty and
        // returns at once.
        fragmentStack.clear();
        overridePendingTransition(-1, -1);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored when the list is empty or when login, welcome or real-name is on top, so
        // those screens cannot be left with the back key.
        int fragmentCount = fragmentStack.size();
        if (fragmentCount <= 0) {
            return;
        }
        Fragment currentFragment = fragmentStack.get(fragmentCount - 1);
        if (currentFragment instanceof GalvaFenAccountLoginFragment || currentFragment instanceof GalvaFenWelcomeFragment || currentFragment instanceof GalvaFenRealNameFragment) {
            return;
        }

        // Hides the keyboard before switching screens so it does not stay over the next fragment.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // With one entry, the system handles back and finishes the activity. Otherwise the
        // previous fragment is shown again and the top entry is popped. Example: the list [user
        // center, agreement] shows user center with the transparent color and leaves [user
        // center].
        if (1 == fragmentStack.size())
            super.onBackPressed();
        else {
            Fragment previous = fragmentStack.get(fragmentCount - 2);
            if (previous instanceof GalvaFenUserCenterFragment) {
                setWindowBackgroundColor(GalvaFenResourceUtils.getColor(this, "xy_color_transparent"));
            }

            getSupportFragmentManager().beginTransaction().replace(GalvaFenResourceUtils.getId(this, "xy_main_view"), previous).
                    commitAllowingStateLoss();
            fragmentStack.remove(fragmentCount - 1);
        }
    }

    private void setWindowBackgroundColor(int color) {
        // Always goes through runOnUiThread, so login callbacks on other threads may call it; on
        // the UI thread it runs at once.
        runOnUiThread(new MainBackgroundRunnable(this, color));
    }

    @Override
    public void onLoginResult(String loginJson) {
        try {
            // The progress dialog is closed first. Status 100003 finishes the activity, and any
            // other status returns to the login screen only during an automatic login. A body that
            // is not valid JSON is logged and otherwise ignored.
            dismissProgressDialog();
            JSONObject jsonObject = JSON.parseObject(loginJson);
            if (jsonObject.getIntValue("status") == 100003) {
                finish();
            } else if (autoLogin) {
                showLoginFragment();
            }
        } catch (JSONException jsonEx) {
            jsonEx.printStackTrace();
        }
    }

    @Override
    public void onLogoutResult(String logoutJson) {

    }

    @Override
    public void onExit(String exitJson) {

    }

    @Override
    public void onResult(int code, String result) {
        // Only code 100003 is handled, by storing its result string through TokenStore.saveToken;
        // every other code is ignored.
        switch (code) {
            case 100003:
                TokenStore.saveToken(result);
                break;
        }
    }

    public void loginWithAccount(String username, String password) {
        // Posts the credentials; LoginCallback receives the reply together with the password.
        BLRequestParam params = new BLRequestParam();
        params.put("username", username);
        params.put("password", password);

        HttpUtil.getInstance().httpPost(Constant.SDK.URL.ACCOUNT_LOGIN, params, new LoginCallback(this, password));
    }

    public void guestLogin() {
        // Guest login sends only the device id as ssid and passes an empty password to
        // LoginCallback.
        BLRequestParam params = new BLRequestParam();
        params.put("ssid", DeviceUtils.getUniqueID(this));
        HttpUtil.getInstance().httpPost(Constant.SDK.URL.ACCOUNT_GUEST_LOGIN, params, new LoginCallback(this, ""));
    }

    public void postRequest(Map<String, Object> param, String url) {
        // Posts any parameter map to the given URL; the reply goes to a MainLoginCallback that
        // also holds the map that was sent.
        HttpUtil.getInstance().httpPost(url, param, new MainLoginCallback(this, param));
    }

    public String getSdkUserId() {
        return userId;
    }

    @Override
    public void onIdentityBound(GalvaFenBaseFragment fragment) {
        // Reports 2097155 when a bind listener is registered and otherwise shows a success toast;
        // the activity finishes either way.
        if (AuthManager.getInstance().getBindListener() != null) {
            AuthManager.getInstance().notifyBindResult(2097155);
        } else {
            GalvaFenToast.showToastLong(this, "绑定成功!");
        }
        finish();
    }

    @Override
    public void onIdentityClosed() {
        // Mirrors onIdentityBound but reports 2097156, or shows a failure toast when no bind
        // listener is registered.
        if (AuthManager.getInstance().getBindListener() != null) {
            AuthManager.getInstance().notifyBindResult(2097156);
        } else {
            GalvaFenToast.showToastLong(this, "绑定失败!");
        }
        finish();
    }
}
