/*
 * Updates the register fragment's send-SMS button as ResendCountdownTimer reports its events.
 * onStart and onEnd set canSendSms to true, restore the request label from resources and apply the
 * normal border style. onSecond shows the remaining seconds in the disabled style and leaves
 * canSendSms unchanged, so this class never sets the flag to false.
 */
package com.galvafen.sdk.platform.view.fragment;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.ui.view.widget.ResendCountdownTimer;

class RegisterCaptchaListener extends ResendCountdownTimer
    {

        @Override
        public void onStart()
        {
            registerFragment.canSendSms = true;
            // GalvaFenResourceUtils.getString returns a resource id here, and Fragment.getString
            // then turns it into the label text.
            registerFragment.sendSmsButton.setText(registerFragment.getString(GalvaFenResourceUtils.getString(registerFragment.activity, "xy_sms_captcha_request")));
            registerFragment.sendSmsButton.setTextAppearance(registerFragment.activity,GalvaFenResourceUtils.getStyle(registerFragment.activity,"xy.button.border"));
        }

        @Override
        public void onSecond(long time, int second)
        {
            // For example, a second of 30 shows "30 s", with a space, unlike the "30s" in
            // CaptchaTickRunnable.
            String text = second + " s";
            registerFragment.sendSmsButton.setText(text);
            registerFragment.sendSmsButton.setTextAppearance(registerFragment.activity,GalvaFenResourceUtils.getStyle(registerFragment.activity,"xy.button.border.disable"));
        }

        @Override
        public void onEnd()
        {
            registerFragment.canSendSms = true;
            registerFragment.sendSmsButton.setText(registerFragment.getString(GalvaFenResourceUtils.getString(registerFragment.activity, "xy_sms_captcha_request")));
            registerFragment.sendSmsButton.setTextAppearance(registerFragment.activity,GalvaFenResourceUtils.getStyle(registerFragment.activity,"xy.button.border"));
        }

        final GalvaFenRegisterFragment registerFragment;

        RegisterCaptchaListener(GalvaFenRegisterFragment registerFragment)
        {
            this.registerFragment=registerFragment;
        }
    }
