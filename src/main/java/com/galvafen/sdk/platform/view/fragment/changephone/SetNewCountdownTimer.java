/*
 * Drives the new-number screen's send-SMS button through a resend countdown by writing the
 * fragment's canSend flag, the button label and the button style directly. While it ticks, the
 * button shows the remaining seconds in a disabled border style. At start and end, it shows the
 * request label in the normal border style.
 */
package com.galvafen.sdk.platform.view.fragment.changephone;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.ui.view.widget.ResendCountdownTimer;

class SetNewCountdownTimer extends ResendCountdownTimer {

    final ChangePhoneSetNewFragment fragment;

    SetNewCountdownTimer(ChangePhoneSetNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onStart() {
        fragment.canSend = true;
        fragment.sendSmsButton.setText(fragment.getString(GalvaFenResourceUtils.getString(fragment.activity, "xy_sms_captcha_request")));
        fragment.sendSmsButton.setTextAppearance(fragment.activity, GalvaFenResourceUtils.getStyle(fragment.activity, "xy.button.border"));
    }

    @Override public void onSecond(long millis, int countTimeS) {
        String text = countTimeS +" s";
        fragment.sendSmsButton.setText(text);
        fragment.sendSmsButton.setTextAppearance(fragment.activity, GalvaFenResourceUtils.getStyle(fragment.activity, "xy.button.border.disable"));
    }

    @Override public void onEnd() {
        // Setting canSend back to true here is what lets requestSmsCode send again once the
        // countdown finishes.
        fragment.canSend = true;
        fragment.sendSmsButton.setText(fragment.getString(GalvaFenResourceUtils.getString(fragment.activity, "xy_sms_captcha_request")));
        fragment.sendSmsButton.setTextAppearance(fragment.activity, GalvaFenResourceUtils.getStyle(fragment.activity, "xy.button.border"));
    }

}
