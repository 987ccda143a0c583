/*
 * Second step of changing the bound phone number: the user types a new number, asks for a code to
 * be texted to it, then submits the number and the code to bind it. onClick routes taps to
 * requestSmsCode or submitNewPhone. SendBindCodeCallback and BindPhoneCallback handle the replies
 * and reach into the package-private fields; BindPhoneCallback reads newPhoneEdit again. canSend
 * is shared with SetNewCountdownTimer to block repeat sends while the countdown runs.
 */
package com.galvafen.sdk.platform.view.fragment.changephone;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.presentation.view.activity.GalvaFenMainActivity;
import com.galvafen.sdk.platform.view.fragment.BaseCompatFragment;
import com.galvafen.sdk.ui.view.widget.PhoneUtils;
import com.galvafen.sdk.ui.view.widget.ResendCountdownTimer;
import com.galvafen.sdk.utils.http.HttpUtil;
import com.galvafen.sdk.utils.http.param.BLRequestParam;

public class ChangePhoneSetNewFragment extends BaseCompatFragment implements View.OnClickListener, View.OnFocusChangeListener {

    GalvaFenMainActivity activity;
    ResendCountdownTimer countdown;
    /**
     * Package-private because BindPhoneCallback reads the number from it after the bind succeeds.
     */
    EditText newPhoneEdit;
    private EditText captchaEdit;
    private Button nextButton;
    boolean canSend = true;
    Button sendSmsButton;

    public static ChangePhoneSetNewFragment newInstance(GalvaFenMainActivity activity) {
        final ChangePhoneSetNewFragment fragment = new ChangePhoneSetNewFragment();
        fragment.activity = activity;
        return fragment;
    }

    @Override protected void initViews(Bundle savedInstanceState) {
        inflateLayout(activity, GalvaFenResourceUtils.getLayout(activity, "xyw_fm_change_phone_number_set_new"));
        setTitleBar(new SetNewTitleBarCallback(this));
        this.nextButton = (Button) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_change_phone_number_confirm"));
        sendSmsButton = (Button) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_change_phone_number_send_sms"));
        captchaEdit = (EditText) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_change_phone_number_captcha"));
        newPhoneEdit = (EditText) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_change_phone_number_new"));
    }

    @Override protected void bindListeners() {
        nextButton.setOnClickListener(this);
        sendSmsButton.setOnClickListener(this);
    }

    @Override protected void initData(Bundle savedInstanceState) {
        countdown = new SetNewCountdownTimer(this);
    }

    @Override public void onClick(View view) {
        if(view == nextButton) {
            submitNewPhone();
        } else if(view == sendSmsButton) {
            requestSmsCode();
        }
    }

    public void submitNewPhone() {
        String code = captchaEdit.getText().toString().trim();
        String phone = newPhoneEdit.getText().toString().trim();
        // The number is checked before the code, so an invalid number is reported even when the
        // code is also empty.
        if(!PhoneUtils.isValidPhone(phone)) {
            GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(), "手机号必须为11位数字");
            return;
        }
        if("".equals(code)) {
            GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(), "请输入验证码");
            return;
        }
        // Dismissed by BindPhoneCallback in both its success and failure paths.
        activity.showProgressDialog(false);
        BLRequestParam param = new BLRequestParam();
        param.put("phone", phone);
        param.put("uid", CoreInnerSDK.getInstance().getSdkUserId());
        param.put("code", code);
        // Unlike the unbind step, this request carries the new phone number along with the user id
        // and the code.
        HttpUtil.getInstance().httpPost(Constant.SDK.URL.BIND_PHONE, param, new BindPhoneCallback(this));
    }

    private void requestSmsCode() {
        if(canSend) {
            String phone = newPhoneEdit.getText().toString().trim();
            // An invalid number makes the tap do nothing: no toast and no timer, and canSend stays
            // true.
            if(!PhoneUtils.isValidPhone(phone)) {
                return;
            }
            countdown.restart();
            activity.showProgressDialog(false);
            BLRequestParam param = new BLRequestParam();
            param.put("uid", CoreInnerSDK.getInstance().getSdkUserId());
            param.put("phone", phone);
            HttpUtil.getInstance().httpPost(Constant.SDK.URL.SEND_PHONE_CODE, param, new SendBindCodeCallback(this));
            // Cleared after the request is issued, so repeat taps are ignored until a
            // SetNewCountdownTimer callback sets it to true again.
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
