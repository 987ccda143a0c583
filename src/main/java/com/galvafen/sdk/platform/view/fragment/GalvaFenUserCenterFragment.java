/*
 * Account screen that fills its labels from the JSON profile held by TokenStore and turns taps on
 * the status labels into PayData requests, which the activity opens through showJobFragment.
 * refreshUserInfo runs in initData and again in onIdentityBound. It sets phoneBound, idBound and
 * idVerified, which openPhoneBind and openIdVerify then read to choose their request. The logout
 * button finishes the activity, clears the stored token and reports the result to the SDK.
 */
package com.galvafen.sdk.platform.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.internal.pay.PayData;
import com.galvafen.sdk.presentation.view.GalvaFenBaseFragment;
import com.galvafen.sdk.presentation.view.activity.GalvaFenMainActivity;
import com.galvafen.sdk.pay.view.callback.FragmentCallback;
import com.galvafen.sdk.ui.view.widget.TokenStore;

import org.json.JSONObject;

public class GalvaFenUserCenterFragment extends BaseCompatFragment implements View.OnClickListener, FragmentCallback {
    GalvaFenMainActivity activity;
    private Button logoutButton;
    private TextView usernameText;
    private TextView typeNameText;
    private TextView accountStatusText;
    private TextView idValueText;
    private TextView idStatusText;
    private TextView phoneValueText;
    private TextView phoneStatusText;
    /**
     * Read by openPhoneBind only when phoneBound is true, and refreshUserInfo sets that flag only
     * after a non-null load, so it is never null there.
     */
    private JSONObject userInfo;
    private boolean typeHidden = false;// 是否隐藏账号类型标记
    private boolean phoneBound = false;// 是否绑定手机号
    private boolean idBound = false;// 是否绑定身份证
    private boolean idVerified = false;// 是否已经通过认证

    public static GalvaFenUserCenterFragment newInstance(final GalvaFenMainActivity activity) {
        GalvaFenUserCenterFragment fragment = new GalvaFenUserCenterFragment();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        inflateLayout(activity, GalvaFenResourceUtils.getLayout(activity, "xy_fragment_user_center"));
        setTitleBar(new UserCenterTitleBarActions(this));
        logoutButton = (Button) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_user_center_logout"));
        usernameText = (TextView) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_user_center_username"));
        accountStatusText = (TextView) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_user_center_account_status"));
        typeNameText = (TextView) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_user_center_flag"));
        // 绑定信息
        phoneValueText = (TextView) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_user_center_phone_value"));
        phoneStatusText = (TextView) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_user_center_phone_status"));
        idValueText = (TextView) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_user_center_id_value"));
        idStatusText = (TextView) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_user_center_id_status"));
    }

    @Override
    protected void bindListeners() {
        // All four targets share onClick, which tells them apart by reference.
        logoutButton.setOnClickListener(this);
        phoneStatusText.setOnClickListener(this);
        idStatusText.setOnClickListener(this);
        accountStatusText.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Fills the views found in initViews, so initViews must already have run.
        refreshUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(final View view) {
        if (view == logoutButton) {
            logout();
        } else if (view == accountStatusText) {
            openAccountStatus();
        } else if (view == phoneStatusText) {
            openPhoneBind();
        } else if (view == idStatusText) {
            openIdVerify();
        }
    }

    // 打开账号状态界面
    private void openAccountStatus() {
        // Sends code 16 with an empty bundle; which screen that code opens is up to the activity.
        PayData mPayData = new PayData();
        Bundle mBundle = new Bundle();
        mPayData.setCode(16);
        mPayData.setExtras(mBundle);
        activity.showJobFragment(mPayData);
    }

    // 打开手机绑定界面
    private void openPhoneBind() {
        PayData mPayData = new PayData();
        Bundle mBundle = new Bundle();
        // With a bound phone, the current number and username go out with code 12. Otherwise code
        // 18 is sent with auth type 2, the back button shown and the close button hidden.
        if (phoneBound) {
            mBundle.putString("Fragment:param:phone", userInfo
                    .optString("auth_phone"));
            mBundle.putString("Fragment:param:account", userInfo
                    .optString("username"));
            // 改绑手机号
            mPayData.setCode(12);
            mPayData.setExtras(mBundle);
        } else {
            // 绑定手机号
            mBundle.putInt("Fragment:param:auth:type", 2);
            mBundle.putBoolean("Fragment:param:auth:nav:back", true);
            mBundle.putBoolean("Fragment:param:auth:nav:close", false);
            mPayData.setCode(18);
            mPayData.setExtras(mBundle);
        }
        activity.showJobFragment(mPayData);
    }

    // 打开身份认证的界面
    private void openIdVerify() {
        // 只有未绑定或者绑定但没认证通过的才能进入该界面
        if (idBound && idVerified) {
            // 已绑定且通过
            return;
        }
        // Reached when no ID is bound, or when one is bound but not verified. Taps on a verified
        // entry are also blocked earlier by setClickable(false) in refreshUserInfo.
        PayData mPayData = new PayData();
        Bundle mBundle = new Bundle();
        mBundle.putInt("Fragment:param:auth:type", 4);
        mBundle.putBoolean("Fragment:param:auth:nav:back", true);
        mBundle.putBoolean("Fragment:param:auth:nav:close", false);
        mPayData.setCode(20);
        mPayData.setExtras(mBundle);
        activity.showJobFragment(mPayData);
    }

    // 退出登录
    private void logout() {
        // A missing token only produces a toast, and only in debug mode; logout carries on either
        // way.
        if (!TokenStore.hasToken()) {
            if (CoreInnerSDK.getInstance().isDebug()) {
                GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(), "请先登录！");
            }
        }
        // finish only schedules the activity to close, so the token is still cleared and the SDK
        // result still reported on the lines after it.
        activity.finish();
        TokenStore.clearToken();// 清除登录信息
        CoreInnerSDK.getInstance().onResult(1000016, "logout success!");
    }

    /**
     * 更新用户信息
     */
    private void refreshUserInfo() {
        // When TokenStore returns null, nothing below runs and the views and flags keep their
        // earlier values.
        userInfo = TokenStore.loadJson();
        if (userInfo != null) {
            Log.d("GalvaFenUserCenterFragment", "user info loaded");
            // optInt gives 0 for a missing type, so a profile without a type also hides the flag
            // and the account status button.
            typeHidden = userInfo.optInt("type") != 1;// type 不为 1 时隐藏账号类型标记及账号状态按钮
            usernameText.setText(userInfo.optString("username"));
            typeNameText.setText(userInfo.optString("type_name"));
            typeNameText.setVisibility(typeHidden ? View.GONE : View.VISIBLE);
            accountStatusText.setVisibility(typeHidden ? View.GONE : View.VISIBLE);
            String mobile = userInfo.optString("auth_phone");
            // optString returns an empty string for a missing key, so an absent auth_phone takes
            // the unbound branch.
            if (!"".equals(mobile) && mobile != null) {
                phoneBound = true;
                phoneValueText.setVisibility(View.VISIBLE);
                phoneStatusText.setText(GalvaFenResourceUtils.getString(activity, "xy_user_status_bind_update"));
                phoneValueText.setText(mobile);
            } else {
                // 未绑定手机
                phoneValueText.setVisibility(View.GONE);
                phoneStatusText.setText(GalvaFenResourceUtils.getString(activity, "xy_user_status_no_bind"));
            }
            String idNumber = userInfo.optString("auth_idcard");
            if (!"".equals(idNumber) && idNumber != null) {
                idBound = true;
                idValueText.setVisibility(View.VISIBLE);
                idValueText.setText(idNumber);
                String verifyState = userInfo.optString("fcm");
                // Only the string "2" in fcm counts as verified. Any other value, including a
                // missing key, leaves the ID entry clickable so openIdVerify can run.
                if ("2".equals(verifyState)) {
                    idVerified = true;
                    idStatusText.setText(GalvaFenResourceUtils.getString(activity, "xy_user_status_bind"));
                    idStatusText.setClickable(false);
                } else {
                    idVerified = false;// 是否已经通过认证
                    idStatusText.setText(GalvaFenResourceUtils.getString(activity, "xy_user_status_bind_update"));
                    idStatusText.setClickable(true);
                }
            } else {
                idValueText.setVisibility(View.GONE);
                idStatusText.setText(GalvaFenResourceUtils.getString(activity, "xy_user_status_no_bind"));
            }
        }
    }

    @Override
    public void onIdentityBound(GalvaFenBaseFragment fragment) {
        // Re-reads TokenStore so the labels and the three flags reflect the new binding.
        refreshUserInfo();
    }

    @Override
    public void onIdentityClosed() {

    }
}
