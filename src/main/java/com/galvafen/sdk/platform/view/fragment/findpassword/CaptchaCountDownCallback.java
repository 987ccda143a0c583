/*
 * Runs the send-SMS button of PasswordFindCaptchaFragment through a resend countdown, writing the
 * fragment's smsSendAllowed flag and button directly. At start and at end the button shows the
 * request text in the enabled border style. On each tick it shows the remaining seconds in the
 * disabled style.
 */
package com.galvafen.sdk.platform.view.fragment.findpassword;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.ui.view.widget.ResendCountdownTimer;

class CaptchaCountDownCallback extends ResendCountdownTimer {
    final PasswordFindCaptchaFragment fragment;

    CaptchaCountDownCallback(PasswordFindCaptchaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // Sets the flag to true here; sendSms clears it only after calling start.
        fragment.smsSendAllowed = true;
        GalvaFenToast.showToastLong(fragment.activity, "验证码发送成功");
        fragment.sendSmsButton.setText(fragment.getString(GalvaFenResourceUtils.getString(fragment.activity, "xy_sms_captcha_request")));
        fragment.sendSmsButton.setTextAppearance(fragment.activity, GalvaFenResourceUtils.getStyle(fragment.activity, "xy.button.border"));
    }

    @Override
    public void onSecond(long millisUntilFinished, int second) {
        // Example: a second value of 42 gives the label "42 s".
        String text = second + " s";
        fragment.sendSmsButton.setText(text);
        fragment.sendSmsButton.setTextAppearance(fragment.activity, GalvaFenResourceUtils.getStyle(fragment.activity, "xy.button.border.disable"));
    }

    @Override
    public void onEnd() {
        // Reopens sending once the countdown runs out.
        fragment.smsSendAllowed = true;
        fragment.sendSmsButton.setText(fragment.getString(GalvaFenResourceUtils.getString(fragment.activity, "xy_sms_captcha_request")));
        fragment.sendSmsButton.setTextAppearance(fragment.activity, GalvaFenResourceUtils.getStyle(fragment.activity, "xy.button.border"));
    }
}
