/*
 * Restores the get-code button when the countdown ends: it enables the button again, resets its
 * label and applies the normal border style, looked up by name. CaptchaCountDownTimer.onFinish
 * posts it to run on the UI thread.
 */
package com.galvafen.sdk.platform.view.fragment;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;

class CaptchaFinishRunnable implements Runnable
{
    final CaptchaCountDownTimer timer;

    CaptchaFinishRunnable(CaptchaCountDownTimer timer) {
        this.timer=timer;
    }

    @Override
    public void run()
      {
        //开启获取验证码按钮
        this.timer.bindPhoneFragment.getCodeButton.setEnabled(true);
        this.timer.bindPhoneFragment.getCodeButton.setText("获取验证码");
        this.timer.bindPhoneFragment.getCodeButton.setTextAppearance(this.timer.bindPhoneFragment.getActivity(),GalvaFenResourceUtils.getStyle(this.timer.bindPhoneFragment.getActivity(), "xy.button.border"));
      }
 }
