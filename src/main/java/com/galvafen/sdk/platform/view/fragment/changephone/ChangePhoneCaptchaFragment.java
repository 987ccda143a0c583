/*
 * First step of changing the bound phone number: it shows the current number read-only, has a code
 * texted to it, and submits the typed code to unbind it. onClick routes taps to requestSmsCode or
 * verifyAndUnbind, and their replies go to SendUnbindCodeCallback and UnbindPhoneCallback. Those
 * classes and CaptchaCountdownTimer reach into the package-private fields. canSend, shared with
 * the timer, blocks repeat SMS requests while the countdown runs.
 */
package com.galvafen.sdk.platform.view.fragment.changephone;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.presentation.view.activity.GalvaFenMainActivity;
import com.galvafen.sdk.platform.view.fragment.BaseCompatFragment;
import com.galvafen.sdk.ui.view.widget.ResendCountdownTimer;
import com.galvafen.sdk.utils.http.HttpUtil;
import com.galvafen.sdk.utils.http.param.BLRequestParam;

public class ChangePhoneCaptchaFragment extends BaseCompatFragment implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Set only by newInstance, so an instance recreated through the no-argument constructor would
     * have it null.
     */
    GalvaFenMainActivity activity;

    ResendCountdownTimer countdown;
    private EditText captchaEdit;
    private String phone;
    private EditText currentPhoneEdit;
    private Bundle arguments;
    private Button nextButton;
    boolean canSend = true;
    Button sendSmsButton;

    public static ChangePhoneCaptchaFragment newInstance(GalvaFenMainActivity activity) {
        final ChangePhoneCaptchaFragment fragment = new ChangePhoneCaptchaFragment();
        fragment.activity = activity;
        return fragment;
    }

    @Override protected void initViews(Bundle savedInstanceState) {
        inflateLayout(activity, GalvaFenResourceUtils.getLayout(activity, "xyw_fm_change_phone_number"));
        setTitleBar(new CaptchaTitleBarCallback(this));
        this.nextButton = (Button) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_change_phone_number_next"));
        this.sendSmsButton = (Button) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_change_phone_number_send_sms"));
        captchaEdit = (EditText) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_change_phone_number_captcha"));
        currentPhoneEdit = (EditText) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_change_phone_number_current"));
    }

    @Override protected void bindListeners() {
        nextButton.setOnClickListener(this);
        sendSmsButton.setOnClickListener(this);
    }

    @Override protected void initData(Bundle savedInstanceState) {
        arguments = getArguments();
        // Expects arguments holding the current number under this key. If none were set,
        // getArguments returns null and this line throws.
        phone = arguments.getString("Fragment:param:phone");
        currentPhoneEdit.setText(phone);
        // Raw input type TYPE_NULL together with setFocusable(false) makes the field display-only.
        currentPhoneEdit.setRawInputType(InputType.TYPE_NULL);
        currentPhoneEdit.setFocusable(false);
        countdown = new CaptchaCountdownTimer(this);
    }

    @Override public void onClick(View view) {
        if(view == nextButton) {
            verifyAndUnbind();
        } else if(view == sendSmsButton) {
            requestSmsCode();
        }
    }

    private void verifyAndUnbind() {
        String code = captchaEdit.getText().toString().trim();
        // Only an empty code, after trimming, is rejected locally; any other value is left for the
        // server to judge.
        if("".equals(code)) {
            GalvaFenToast.showToastLong(activity, "请输入验证码");
            return;
        }
        activity.showProgressDialog(false);
        BLRequestParam param = new BLRequestParam();
        // The request carries only the SDK user id and the code, not the number shown on screen.
        param.put("uid", CoreInnerSDK.getInstance().getSdkUserId());
        param.put("code", code);
        HttpUtil.getInstance().httpPost(Constant.SDK.URL.ChangePhone.UNBIND_PHONE, param, new UnbindPhoneCallback(this));
    }

    private void requestSmsCode() {
        if(canSend) {
            // restart is also what SendUnbindCodeCallback calls to reset the timer after a failed
            // send.
            countdown.restart();
            activity.showProgressDialog(false);
            BLRequestParam param = new BLRequestParam();
            param.put("uid", CoreInnerSDK.getInstance().getSdkUserId());
            HttpUtil.getInstance().httpPost(Constant.SDK.URL.ChangePhone.SEND_SMS_TO_BIND_PHONE, param, new SendUnbindCodeCallback(this));
            // Cleared after the request is issued, so further taps do nothing until a timer
            // callback sets it to true again.
            canSend = false;
            countdown.start();
        }
    }

    @Override public void onDetach() {
        super.onDetach();
        if(countdown != null) {
            // Stops timer callbacks from touching the button after the fragment is detached.
            countdown.cancel();
        }
    }

    @Override public void onFocusChange(View v, boolean hasFocus) {

    }

}
