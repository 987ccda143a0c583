/*
 * Recovery step used when a phone is on file: it shows that phone read-only, lets the user request
 * an SMS code for the account, and submits the typed code. Sending is gated by smsSendAllowed,
 * which sendSms clears and CaptchaCountDownCallback sets again, while the same timer shows the
 * wait on the send button. SendSmsCallback and CaptchaVerifyCallback read this fragment's
 * package-private activity, account, sendSmsButton and countDownTimer fields to update the screen
 * when replies arrive. The timer is created in initData and cancelled in onDetach.
 */
package com.galvafen.sdk.platform.view.fragment.findpassword;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.presentation.view.activity.GalvaFenMainActivity;
import com.galvafen.sdk.platform.view.fragment.BaseCompatFragment;
import com.galvafen.sdk.ui.view.widget.ResendCountdownTimer;
import com.galvafen.sdk.utils.http.HttpUtil;
import com.galvafen.sdk.utils.http.param.BLRequestParam;

public class PasswordFindCaptchaFragment extends BaseCompatFragment implements View.OnClickListener{

    private Button nextButton;
    Button sendSmsButton;
    GalvaFenMainActivity activity;
    /**
     * Created in initData; onDetach cancels it so no more ticks reach the button after the
     * fragment detaches.
     */
    ResendCountdownTimer countDownTimer;
    boolean smsSendAllowed = true;
    private EditText captchaInput;
    private EditText phoneOrMailInput;

    /**
     * 获取PasswordFindCaptchaFragment对象
     * @param activity
     * @return PasswordFindCaptchaFragment
     */
    public static PasswordFindCaptchaFragment newInstance(GalvaFenMainActivity activity) {
        PasswordFindCaptchaFragment fragment = new PasswordFindCaptchaFragment();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        int layoutId = GalvaFenResourceUtils.getLayout(activity, "xyw_fm_find_pwd_captcha");
        inflateLayout(activity, layoutId);
        setTitleBar(new CaptchaTitleBarListener(this));

        nextButton = (Button) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_find_pwd_next_step"));
        sendSmsButton = (Button) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_find_pwd_send_sms"));
        captchaInput = (EditText) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_find_pwd_captcha"));
        phoneOrMailInput = (EditText) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_find_pwd_form_phone_or_mail"));
    }

    @Override
    protected void bindListeners() {
        nextButton.setOnClickListener(this);
        sendSmsButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        arguments = getArguments();
        // The account is sent with both the SMS request and the verify request; the phone is only
        // displayed.
        account = arguments.getString("Fragment:param:account");
        phone = arguments.getString("Fragment:param:phone");
        phoneOrMailInput.setText(phone);
        // Clearing the raw input type and turning off focus keep the displayed phone from being
        // edited.
        phoneOrMailInput.setRawInputType(InputType.TYPE_NULL);
        phoneOrMailInput.setFocusable(false);
        countDownTimer = new CaptchaCountDownCallback(this);
    }

    @Override
    public void onClick(View view) {
        if(view == nextButton){
            //对验证码进行输入，没错就进行下一步
            verifyCode();
        }else if(view == sendSmsButton){
            sendSms();
        }

    }

    private void verifyCode() {
        String code = captchaInput.getText().toString().trim();
        // The code is trimmed first, so a code made only of spaces counts as empty.
        if("".equals(code)){
            GalvaFenToast.showToastLong(activity, "请输入验证码");
        }else{
            activity.showProgressDialog(false);
            BLRequestParam blRequestParam = new BLRequestParam();
            blRequestParam.put("username", account);
            blRequestParam.put("code", code);
            HttpUtil.getInstance().httpPost(Constant.SDK.URL.PasswordFind.VALID_BIND_PHONE, blRequestParam, new CaptchaVerifyCallback(this));
        }
    }

    private void sendSms() {
        if(smsSendAllowed){
            // An empty account stops here with a toast, before the timer is touched or any request
            // is sent.
            if("".equals(account)){
                GalvaFenToast.showToastLong(activity, "帐号不能为空");
                return;
            }
            // restart is called before start; SendSmsCallback makes the same restart call on
            // failure.
            countDownTimer.restart();
            activity.showProgressDialog(false);
            BLRequestParam blRequestParam = new BLRequestParam();
            blRequestParam.put("username", account);
            HttpUtil.getInstance().httpPost(Constant.SDK.URL.PasswordFind.SEND_SMS_BY_ACCOUNT, blRequestParam, new SendSmsCallback(this));
            // Cleared after start. If start calls onStart at once, this line overrides the true
            // set there, and onEnd sets the flag back later.
            smsSendAllowed = false;
            countDownTimer.start();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The timer is null if initData never ran.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    private String phone;
    String account;
    private Bundle arguments;
}
