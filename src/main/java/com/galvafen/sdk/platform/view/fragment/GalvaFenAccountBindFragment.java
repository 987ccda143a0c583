/*
 * Account-binding form: the user enters a username and a password twice, and the input is checked
 * when bind is clicked. A request carrying the SDK user id, the username and the MD5 digest of the
 * password is then posted to the account-bind URL. The reply goes to AccountBindCallback, which is
 * also given the plain password. Views are built through BaseCompatFragment's initViews path, and
 * mainActivity must be set by newInstance first because resource lookup, the progress dialog and
 * the user id all go through it.
 */
package com.galvafen.sdk.platform.view.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.encryption.MD5;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.presentation.view.activity.GalvaFenMainActivity;
import com.galvafen.sdk.utils.http.HttpUtil;
import com.galvafen.sdk.utils.http.param.BLRequestParam;

public class GalvaFenAccountBindFragment extends BaseCompatFragment implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    private EditText usernameEdit;

    private EditText passwordEdit;

    private EditText confirmPasswordEdit;

    private CheckBox passwordToggle;

    private CheckBox confirmPasswordToggle;

    private Button bindButton;

    /**
     * Set only by newInstance; a fragment built any other way has no activity here, and initViews
     * cannot resolve its layout.
     */
    GalvaFenMainActivity mainActivity;

    public static GalvaFenAccountBindFragment newInstance(GalvaFenMainActivity mainActivity) {
        GalvaFenAccountBindFragment fragment = new GalvaFenAccountBindFragment();
        fragment.mainActivity = mainActivity;
        return fragment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        inflateLayout(mainActivity, GalvaFenResourceUtils.getLayout(mainActivity, "xy_fragment_account_bind_layout"));
        setTitleBar(new AccountBindTitleBarCallback(this));
        usernameEdit = (EditText) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_account_bind_username"));
        passwordEdit = (EditText) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_account_bind_pwd"));
        confirmPasswordEdit = (EditText) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_account_bind_pwd_2"));
        passwordToggle = (CheckBox) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_account_bind_pwd_switch"));
        confirmPasswordToggle = (CheckBox) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_account_bind_pwd_2_switch"));
        bindButton = (Button) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_account_bind_bind"));
    }

    @Override
    protected void bindListeners() {
        bindButton.setOnClickListener(this);
        passwordToggle.setOnCheckedChangeListener(this);
        confirmPasswordToggle.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        if (v == bindButton) {
            String username = usernameEdit.getText().toString();
            String password = passwordEdit.getText().toString();
            String confirmPassword = confirmPasswordEdit.getText().toString();
            // Checks run in order and stop at the first failure: empty username, then password,
            // then confirmation. Example: username "a" with password "12345" gives the length
            // toast and sends no request; password "123456" with confirmation "123457" gives the
            // mismatch toast.
            if (TextUtils.isEmpty(username)) {
                GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(), "请输入用户名");
            } else if (!isPasswordValid(password)) {
                // isPasswordValid already showed its own toast, so nothing more is done here.
                return;
            } else if (TextUtils.isEmpty(confirmPassword) || !password.equals(confirmPassword)) {
                GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(), "密码不一致");
            } else {
                // 进行账号绑定
                mainActivity.showProgressDialog(false);
                BLRequestParam param = new BLRequestParam();
                param.put("uid", mainActivity.getSdkUserId());
                param.put("username", username);
                // Only the digest is sent in the request; the plain text is passed only to the
                // callback.
                param.put("password", MD5.md5(password));
                HttpUtil.getInstance().httpPost(Constant.SDK.URL.ACCOUNT_BIND, param, new AccountBindCallback(this, password));
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both toggles share this listener, so they are told apart by view id.
        if (buttonView.getId() == passwordToggle.getId()) {
            togglePasswordVisibility(passwordEdit, isChecked);
        } else if (buttonView.getId() == confirmPasswordToggle.getId()) {
            togglePasswordVisibility(confirmPasswordEdit, isChecked);
        }
    }

    private void togglePasswordVisibility(EditText passwordEditText, boolean visible) {
        // The text length is read before the input type changes, so the cursor can be put back at
        // the end afterwards.
        int position = passwordEditText.getText().length();
        int typeVisiblePasswordText = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        int typeHiddenPasswordText = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        passwordEditText.setInputType(visible ? typeVisiblePasswordText : typeHiddenPasswordText);
        passwordEditText.setSelection(position);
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

}
