/*
 * Phone-binding page used as a tab of the real-name step. sendCode checks the number and posts the
 * user id and phone to the send-code URL behind a loading dialog, and BindPhoneCallback handles
 * the reply. startCountDown disables the get-code button and starts a 60-second timer. bindPhone
 * checks the number and the code, posts them with the SDK user id to the bind-phone URL, and hands
 * the phone to BindPhoneVerifyCallback. The BindCallback is supplied only by newInstance.
 */
package com.galvafen.sdk.platform.view.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.presentation.view.GalvaFenBaseFragment;
import com.galvafen.sdk.presentation.view.GalvaFenProgressDialog;
import com.galvafen.sdk.pay.view.callback.BindCallback;
import com.galvafen.sdk.utils.http.HttpUtil;
import com.galvafen.sdk.utils.http.param.BLRequestParam;

/**
 * 手机号短信认证的Fragment
 */
public class GalvaFenBindPhoneFragment extends GalvaFenBaseFragment implements View.OnClickListener {

    private View rootView;

    private EditText phoneEdit;

    private EditText codeEdit;

    Button getCodeButton;

    private Button bindButton;

    private CountDownTimer countDownTimer;

    /**
     * Set only by newInstance, which is how the real-name page passes itself in.
     */
    BindCallback callback;

    GalvaFenProgressDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(GalvaFenResourceUtils.getLayout(getActivity(), "xyw_fm_bind_phone"), container, false);

        initViews();
        initListeners();
        return rootView;
    }

    public void initViews() {
        phoneEdit = (EditText) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xyw_fm_phone_number_et"));
        codeEdit = (EditText) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xyw_fm_phone_code_et"));
        getCodeButton = (Button) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xyw_fm_phone_getcode_bt"));
        bindButton = (Button) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xyw_fm_phone_bind_bt"));
    }

    public void initListeners() {
        getCodeButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);

        // Created before any click can call showLoading, since initListeners runs inside
        // onCreateView.
        loadingDialog = GalvaFenProgressDialog.create(getActivity());
        loadingDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == getCodeButton.getId()) {
            sendCode();
        } else if (vId == bindButton.getId()) {
            bindPhone();
        }
    }

    /**
     * 发送验证码到用户的手机。
     */
    public void sendCode() {
        // Here the user id comes from the host activity's intent extra, while bindPhone takes it
        // from CoreInnerSDK.
        String userId = getActivity().getIntent().getStringExtra("galvafen_key_user_id");
        String phone = phoneEdit.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            GalvaFenToast.showToastShort(getActivity(), "请输入手机号码");
        } else if (phone.length() != 11) {
            GalvaFenToast.showToastShort(getActivity(), "手机号有误");
        } else {
            BLRequestParam param = new BLRequestParam();
            param.put("uid", userId);
            param.put("phone", phone);
            //显示进度对话框
            showLoading();
            HttpUtil.getInstance().httpPost(Constant.SDK.URL.SEND_PHONE_CODE, param, new BindPhoneCallback(this));
        }
    }

    /**
     * 显示进度对话框
     */
    public void showLoading() {
        // The showing check runs on the calling thread, while the dialog itself is shown on the UI
        // thread through runOnUiThread.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            getActivity().runOnUiThread(new ShowDialogRunnable(this));
        }
    }

    /**
     * 关闭进度对话框。
     */
    public void dismissLoading() {

        // Dismisses only a dialog that is showing, so repeated calls do nothing extra.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 绑定手机号
     */
    public void bindPhone() {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            GalvaFenToast.showToastShort(getActivity(), "请输入手机号码");
        } else if (phone.length() != 11) {
            GalvaFenToast.showToastShort(getActivity(), "手机号有误");
        } else if (StringUtils.isEmpty(code)) {
            GalvaFenToast.showToastShort(getActivity(), "请输入验证码");
        } else {
            BLRequestParam param = new BLRequestParam();
            param.put("phone", phone);
            param.put("uid", CoreInnerSDK.getInstance().getSdkUserId());
            param.put("code", code);
            // No loading dialog is shown for this request, unlike in sendCode.
            HttpUtil.getInstance().httpPost(Constant.SDK.URL.BIND_PHONE, param, new BindPhoneVerifyCallback(this, phone));
        }
    }

    /**
     * 开始倒计时。
     */
    public void startCountDown() {

        // Any earlier timer is cancelled first, so two timers never drive the button at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        getCodeButton.setEnabled(false);
        // 60 * 1000 ms with a 1 * 1000 ms interval gives a 60-second run in one-second steps.
        countDownTimer = new CaptchaCountDownTimer(this, 60 * 1000, 1 * 1000);
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {

        // Cancelling here stops the timer from firing after the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public static GalvaFenBindPhoneFragment newInstance(@NonNull BindCallback callback) {
        GalvaFenBindPhoneFragment fragment = new GalvaFenBindPhoneFragment();
        fragment.callback = callback;
        return fragment;
    }

}
