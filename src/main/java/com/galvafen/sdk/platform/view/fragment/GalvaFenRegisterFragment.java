/*
 * Sign-up screen with two modes, phone number plus SMS captcha or username plus confirmed
 * password, switched by a single text link. A send tap goes to requestCaptcha, which is gated by
 * canSendSms and the countdown timer made in initData. A sign tap goes to submitRegister, which
 * posts only after validateRegisterForm passes and hashes the password with MD5 before handing the
 * fields to the activity. initViews must run before bindListeners, because bindListeners uses the
 * views initViews finds; onDetach cancels the timer.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.encryption.MD5;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.presentation.view.activity.GalvaFenMainActivity;
import com.galvafen.sdk.ui.view.widget.PhoneUtils;
import com.galvafen.sdk.ui.view.widget.ResendCountdownTimer;
import com.galvafen.sdk.utils.http.HttpUtil;
import com.galvafen.sdk.utils.http.param.BLRequestParam;

public class GalvaFenRegisterFragment extends BaseCompatFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    GalvaFenMainActivity activity;
    /**
     * Read by validateRegisterForm and submitRegister to pick which fields to check and send; only
     * onClick flips it.
     */
    private boolean isUsernameMode = false;// 默认为手机注册模式
    private LinearLayout phoneNumberLayout;
    private LinearLayout usernameLayout;
    private CheckBox phonePwdSwitch;
    private CheckBox usernamePwdSwitch;
    private CheckBox usernamePwdConfirmSwitch;
    private EditText phoneNumberInput;
    private EditText captchaInput;
    private EditText phonePwdInput;
    private EditText usernameInput;
    private EditText usernamePwdInput;
    private EditText usernamePwdConfirmInput;
    private Button signButton;
    private CheckBox agreementCheckBox;
    private TextView agreementText;
    private TextView switchSignUpText;
    Button sendSmsButton;

    public static GalvaFenRegisterFragment newInstance(final GalvaFenMainActivity activity) {
        GalvaFenRegisterFragment fragment = new GalvaFenRegisterFragment();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Layouts and view ids are resolved by resource name at runtime through
        // GalvaFenResourceUtils, so a renamed resource breaks the lookup only when the screen
        // runs, not when it builds.
        inflateLayout(activity, GalvaFenResourceUtils.getLayout(activity, "xy_fragment_sign_layout2"));
        setTitleBar(new RegisterTitleBarActions(this));
        phoneNumberLayout = (LinearLayout) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_sign_up_phone_number_layout"));
        phoneNumberInput = (EditText) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_sign_up_phone_number"));
        captchaInput = (EditText) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_sign_up_phone_captcha"));
        phonePwdInput = (EditText) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_sign_up_phone_pwd"));
        sendSmsButton = (Button) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_sign_up_phone_send_sms"));
        phonePwdSwitch = (CheckBox) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_sign_up_phone_pwd_switch"));
        usernameLayout = (LinearLayout) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_sign_up_username_layout"));
        usernameInput = (EditText) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_sign_up_username"));
        usernamePwdInput = (EditText) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_sign_up_username_pwd"));
        usernamePwdConfirmInput = (EditText) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_sign_up_username_pwd2"));
        usernamePwdSwitch = (CheckBox) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_sign_up_username_pwd_switch"));
        usernamePwdConfirmSwitch = (CheckBox) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_sign_up_username_pwd_confirm_switch"));
        signButton = (Button) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_sign_sign"));
        agreementCheckBox = (CheckBox) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_sign_agreement_check_box"));
        agreementText = (TextView) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_sign_agreement_text"));
        switchSignUpText = (TextView) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_sign_switch_sign_up"));
        sendSmsButton.setTextAppearance(activity, GalvaFenResourceUtils.getStyle(activity, "xy.button.border"));
    }

    @Override
    protected void bindListeners() {
        signButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        switchSignUpText.setOnClickListener(this);
        sendSmsButton.setOnClickListener(this);
        phonePwdSwitch.setOnCheckedChangeListener(this);
        usernamePwdSwitch.setOnCheckedChangeListener(this);
        usernamePwdConfirmSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // requestCaptcha calls restart and start on this timer, so it must exist before the first
        // send tap; onDetach null-checks it for the case where this never ran.
        smsCountdownTimer = new RegisterCaptchaListener(this);
    }

    @Override
    public void onClick(final View view) {
        if (view == signButton) {
            submitRegister();// 提交注册
        } else if (view == agreementText) {
            activity.showAgreementFragment();
        } else if (view == switchSignUpText) {
            // Visibility is set from the old mode before the flag flips. Starting in phone mode
            // (false), the phone layout hides, the username layout shows and the link text becomes
            // the phone-number string, offering the way back; then the flag becomes true.
            phoneNumberLayout.setVisibility(isUsernameMode ? View.VISIBLE : View.GONE);// 切换注册模式
            usernameLayout.setVisibility(isUsernameMode ? View.GONE : View.VISIBLE);
            switchSignUpText.setText(isUsernameMode ? GalvaFenResourceUtils.getString(activity, "xy_sign_up_user_name") : GalvaFenResourceUtils
                    .getString(activity, "xy_sign_up_phone_number"));
            isUsernameMode = !isUsernameMode;
        } else if (view == sendSmsButton) {
            requestCaptcha();
        }
    }

    /**
     * 请求短信验证码
     */
    private void requestCaptcha() {
        // While canSendSms is false the tap is ignored without any message, so taps during the
        // countdown send nothing.
        if (canSendSms) {
            String phoneNumber = phoneNumberInput.getText().toString().trim();
            // Accepts exactly eleven ASCII digits after trimming: " 12345678901 " passes, while a
            // ten-digit or dashed number gets the toast instead.
            if (phoneNumber.length() == 11 && phoneNumber.matches("^\\d{11}$")) {
                smsCountdownTimer.restart();
                // 执行请求获取验证码
                activity.showProgressDialog(false);
                BLRequestParam params = new BLRequestParam();
                params.put("mobile", phoneNumber);
                // The answer arrives asynchronously in RegisterCallback, which holds this
                // fragment; canSendSms is cleared right after the post, not when the answer comes.
                HttpUtil.getInstance().httpPost(Constant.SDK.URL.Universal.GET_CAPTCHA, params, new RegisterCallback(this));
                canSendSms = false;
                smsCountdownTimer.start();
            } else {
                GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(), "请输入11位数字手机号");
            }
        }
    }

    /**
     * Package-private, so other classes in this package can change it; within this class it only
     * goes from true to false.
     */
    boolean canSendSms = true;
    ResendCountdownTimer smsCountdownTimer;

    private void submitRegister() {
        if (validateRegisterForm()) {
            // 提交请求
            activity.showProgressDialog(false);
            BLRequestParam params = new BLRequestParam();
            if (isUsernameMode) {
                String userName = usernameInput.getText().toString().trim();
                // Sent untrimmed, although checkPasswordLength measures the trimmed text: "abcdef
                // " passes as six characters, and the seven-character string is what gets hashed.
                String userPwd = usernamePwdInput.getText().toString();
                params.put("username", userName);
                params.put("password", MD5.md5(userPwd));
                // The response is not handled anywhere in this class; postRequest on the activity
                // takes the request from here.
                activity.postRequest(params, Constant.SDK.URL.Register.REGISTER_BY_USERNAME);
            } else {
                String phone = phoneNumberInput.getText().toString().trim();
                String captcha = captchaInput.getText().toString();
                String phonePwd = phonePwdInput.getText().toString();
                params.put("mobile", phone);
                params.put("password", MD5.md5(phonePwd));
                params.put("code", captcha);
                activity.postRequest(params, Constant.SDK.URL.Register.REGISTER_BY_PHONE);
            }
        }
    }

    /**
     * The network check comes first. After it, each check stops at its first failure, so one
     * attempt shows at most one toast, and the agreement box is looked at only once every field
     * check has passed.
     */
    private boolean validateRegisterForm() {
        boolean isValid = false;
        if (!DeviceUtils.isNetworkAvailable(activity)) {
            GalvaFenToast.showToastShort(activity, GalvaFenResourceUtils.getString(activity, "xy_code_network_err"));
        } else {
            if (!isUsernameMode) {
                String phone = phoneNumberInput.getText().toString().trim();
                String captcha = captchaInput.getText().toString();
                String phonePwd = phonePwdInput.getText().toString();
                // The tags hold the toast text checkNotEmpty shows for a blank field, so they must
                // be set before that call.
                phoneNumberInput.setTag("请输入手机号");
                captchaInput.setTag("请输入验证码");
                phonePwdInput.setTag("请输入密码");
                if (checkNotEmpty(new EditText[]{phoneNumberInput, captchaInput, phonePwdInput}) && checkPasswordLength(phonePwd)) {
                    if (PhoneUtils.isValidPhone(phone)) {
                        // The required captcha length comes from an integer resource: if it is 6,
                        // only six-character codes pass, and a five- or seven-character entry gets
                        // a toast naming 6.
                        int captchaLength = getResources().getInteger(GalvaFenResourceUtils.getInteger(activity, "xy_input_captcha_max_length"));
                        if (captcha.length() == captchaLength) {
                            isValid = true;
                        } else {
                            String msg = String.format("请输入" + captchaLength + "位验证码");
                            GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(), msg);
                        }
                    } else {
                        GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(), "手机号必须为11位数字");
                    }
                }
            } else {
                String userPwd = usernamePwdInput.getText().toString();
                String userPwdConfirm = usernamePwdConfirmInput.getText().toString();
                usernameInput.setTag("请输入用户名");
                usernamePwdInput.setTag("请输入密码");
                usernamePwdConfirmInput.setTag("请输入确认密码");
                if (checkNotEmpty(new EditText[]{usernameInput, usernamePwdInput, usernamePwdConfirmInput}) && checkPasswordLength(userPwd)) {
                    if (!TextUtils.isEmpty(userPwdConfirm) && userPwd.equals(userPwdConfirm)) {
                        isValid = true;
                    } else {
                        GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(), "密码不一致");
                    }
                }
            }
            // Because this runs only when isValid is already true, an unchecked agreement box and
            // a bad field never toast together.
            if (isValid) {
                if (!agreementCheckBox.isChecked()) {
                    isValid = false;
                    GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(), "请阅读《用户服务协议》");
                }
            }
        }

        return isValid;
    }

    private boolean checkNotEmpty(EditText[] fields) {
        // Fields are checked in array order and the first blank one ends the loop; whitespace-only
        // text counts as blank because of the trim.
        for (EditText field : fields) {
            if (TextUtils.isEmpty(field.getText().toString().trim())) {
                GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(), String.valueOf(field.getTag()));
                return false;
            }
        }
        return true;
    }

    private boolean checkPasswordLength(String password) {
        // Inclusive range on the trimmed length: lengths 6 and 16 pass, 5 and 17 fail.
        if (password.trim().length() < 6 || password.trim().length() > 16) {
            GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(), "密码长度6到16位");
            return false;
        }
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Switches are told apart by view id, so each needs a distinct id in the layout.
        if (compoundButton.getId() == phonePwdSwitch.getId()) {
            setPasswordVisible(phonePwdInput, isChecked);
        } else if (compoundButton.getId() == usernamePwdSwitch.getId()) {
            setPasswordVisible(usernamePwdInput, isChecked);
        } else if (compoundButton.getId() == usernamePwdConfirmSwitch.getId()) {
            setPasswordVisible(usernamePwdConfirmInput, isChecked);
        }
    }

    private void setPasswordVisible(EditText pwdEdit, boolean visible) {
        // The length is taken first so the caret can be put back after the last character once the
        // input type changes.
        final int len = pwdEdit.getText().length();
        pwdEdit.setInputType(visible ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwdEdit.setSelection(len);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null check covers a detach that happens before initData has created the timer.
        if (smsCountdownTimer != null) {
            smsCountdownTimer.cancel();
        }
    }
}
