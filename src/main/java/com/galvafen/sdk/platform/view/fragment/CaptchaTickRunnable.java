/*
 * On each tick, shows the remaining whole seconds on the get-code button in the disabled border
 * style. CaptchaCountDownTimer.onTick posts it to run on the UI thread.
 */
package com.galvafen.sdk.platform.view.fragment;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;

class CaptchaTickRunnable implements Runnable {
    final CaptchaCountDownTimer timer;
    final long millisUntilFinished;

    CaptchaTickRunnable(CaptchaCountDownTimer timer,long millisUntilFinished) {
        this.timer = timer;
        this.millisUntilFinished = millisUntilFinished;
    }

    @Override
    public void run()
    {
        //在获取验证码按钮上显示倒计时
        this.timer.bindPhoneFragment.getCodeButton.setText(millisUntilFinished/1000 + "s");
        this.timer.bindPhoneFragment.getCodeButton.setTextAppearance(this.timer.bindPhoneFragment.getActivity(),GalvaFenResourceUtils.getStyle(this.timer.bindPhoneFragment.getActivity(),"xy.button.border.disable"));
    }

}
