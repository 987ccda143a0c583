/*
 * Login screen with username and password fields, plus buttons for a forgotten password, guest
 * login, registration and closing. On login the input is validated and the MD5 digest of the
 * password is stored in shared preferences. The username and that digest are then posted to the
 * account-login URL, and AccountLoginCallback also receives the digest. The other buttons hand
 * control to the main activity; close instead reports a cancel result to CoreInnerSDK and finishes
 * the activity. Unlike BaseCompatFragment, the view tree is inflated again on every onCreateView,
 * and mainActivity must be set through newInstance before that.
 */
package com.galvafen.sdk.platform.view.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.encryption.MD5;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;
import com.galvafen.sdk.model.bean.VariableSetting;
import com.galvafen.sdk.internal.pay.PayData;
import com.galvafen.sdk.presentation.view.GalvaFenBaseFragment;
import com.galvafen.sdk.presentation.view.activity.GalvaFenMainActivity;
import com.galvafen.sdk.utils.http.HttpUtil;
import com.galvafen.sdk.utils.http.param.BLRequestParam;
import com.galvafen.sdk.widget.SDKSettingManager;

public class GalvaFenAccountLoginFragment extends GalvaFenBaseFragment implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private EditText phoneEdit;

    private EditText passwordEdit;

    private Button loginButton;

    private TextView forgetPasswordText;

    private TextView splitText;

    private Button guestButton;

    private Button signButton;

    private ImageButton closeButton;

    private CheckBox passwordToggle;

    /**
     * Set only by newInstance; every resource lookup and navigation call here goes through it.
     */
    GalvaFenMainActivity mainActivity;

    public static GalvaFenAccountLoginFragment newInstance(GalvaFenMainActivity mainActivity) {
        GalvaFenAccountLoginFragment fragment = new GalvaFenAccountLoginFragment();
        fragment.mainActivity = mainActivity;
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 创建View树
        View rootView = inflater.inflate(GalvaFenResourceUtils.getLayout(mainActivity, "xy_fragment_account_login2"), container, false);
        phoneEdit = (EditText) rootView.findViewById(GalvaFenResourceUtils.getId(mainActivity, "xy_login_phone"));
        passwordEdit = (EditText) rootView.findViewById(GalvaFenResourceUtils.getId(mainActivity, "xy_login_pwd"));
        // Prefills the username last stored under galvafen_key_username, or leaves the field empty
        // if none is stored.
        phoneEdit.setText(GalvaFenSharedPUtils.getString(CoreInnerSDK.getInstance().getContext(), "galvafen_key_username", ""));
        loginButton = (Button) rootView.findViewById(GalvaFenResourceUtils.getId(mainActivity, "xy_account_login_login"));
        forgetPasswordText = (TextView) rootView.findViewById(GalvaFenResourceUtils.getId(mainActivity, "xy_account_login_forgetpwd"));
        splitText = (TextView) rootView.findViewById(GalvaFenResourceUtils.getId(mainActivity, "xy_account_login_btn_split"));
        guestButton = (Button) rootView.findViewById(GalvaFenResourceUtils.getId(mainActivity, "xy_account_login_guest"));
        signButton = (Button) rootView.findViewById(GalvaFenResourceUtils.getId(mainActivity, "xy_account_login_sign"));
        closeButton = (ImageButton) rootView.findViewById(GalvaFenResourceUtils.getId(mainActivity, "xy_btn_close"));
        passwordToggle = (CheckBox) rootView.findViewById(GalvaFenResourceUtils.getId(mainActivity, "xy_login_pwd_show_checkbox"));
        passwordToggle.setOnCheckedChangeListener(this);
        // 设置点击事件
        loginButton.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        guestButton.setOnClickListener(this);
        signButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        phoneEdit.setHint("请输入用户名");
        passwordEdit.setHint("密码长度6到16位");
        //限制EditText输入的字符长度
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        VariableSetting variableSetting = SDKSettingManager.getInstance().getVariableSetting();
        // The guest button and its separator appear together, only when the variable setting's
        // guest value is 1; any other value hides both.
        guestButton.setVisibility(variableSetting.getGuest() == 1 ? View.VISIBLE : View.GONE);
        splitText.setVisibility(variableSetting.getGuest() == 1 ? View.VISIBLE : View.GONE);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v == loginButton) {
            String username = phoneEdit.getText().toString();
            String password = passwordEdit.getText().toString();
            if (TextUtils.isEmpty(username)) {
                GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(), "请输入用户名");
            } else if (isPasswordValid(password)) {
                // 进行登录
                mainActivity.showProgressDialog(false);
                // 存储密码
                GalvaFenSharedPUtils.putString(CoreInnerSDK.getInstance().getContext(), "galvafen_key_password", MD5.md5(password));
                // The password is hashed a second time for the request; both calls get the same
                // input, so the stored digest and the sent digest match.
                login(username, MD5.md5(password));
            }
        } else if (v == forgetPasswordText) {
            // 找回密码
            mainActivity.showJobFragment(new PayData(2));
        } else if (v == guestButton) {
            // 游客登录
            mainActivity.showProgressDialog(false);
            mainActivity.guestLogin();
        } else if (v == signButton) {
            // 注册账号
            mainActivity.showRegisterFragment();
        } else if (v == closeButton) {
            //调用登录的回调接口
            CoreInnerSDK.getInstance().onResult(100005, "login cancel!");
            // Closing is the only branch here that ends the activity, and it reports result code
            // 100005 with its message first.
            mainActivity.finish();
        }
    }

    /**
     * 账户登录
     *
     * @param username 账户
     * @param password 密码
     */
    private void login(String username, String password) {
        // password arrives already hashed from onClick, and the same digest is given to
        // AccountLoginCallback.
        BLRequestParam param = new BLRequestParam();
        param.put("username", username);
        param.put("password", password);
        HttpUtil.getInstance().httpPost(Constant.SDK.URL.ACCOUNT_LOGIN, param, new AccountLoginCallback(this, password));
    }

    /**
     * 验证密码长度是否有误。
     *
     * @param password 密码
     * @return 验证通过返回true。验证失败返回false。
     */
    public boolean isPasswordValid(String password) {
        boolean flag = false;
        if (TextUtils.isEmpty(password)) {
            GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(), "请输入密码");
        } else if (password.trim().length() < 6 || password.trim().length() > 16) {
            GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(), "密码长度6到16位");
        } else {
            flag = true;
        }
        return flag;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed limits the reaction to changes made while the user is pressing the box, so
        // setChecked called from code leaves the input type alone.
        if (buttonView.isPressed() && buttonView.getId() == passwordToggle.getId()) {
            // The length is read before setInputType, so the cursor can be moved back to the end
            // of the text afterwards.
            int position = passwordEdit.getText().length();
            int typeVisiblePasswordText = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            int typeHiddenPasswordText = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            passwordEdit.setInputType(isChecked ? typeVisiblePasswordText : typeHiddenPasswordText);
            passwordEdit.setSelection(position);
        }
    }
}
