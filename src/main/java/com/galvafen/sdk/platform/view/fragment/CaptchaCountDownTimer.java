/*
 * Counts down for the phone-binding get-code button. Each tick and the finish post a runnable to
 * the activity's UI thread, which shows the remaining seconds on the button or restores it. Both
 * callbacks call getActivity(), so the fragment must stay attached while the timer runs.
 */
package com.galvafen.sdk.platform.view.fragment;

import android.os.CountDownTimer;

class CaptchaCountDownTimer extends CountDownTimer {
    final GalvaFenBindPhoneFragment bindPhoneFragment;

    CaptchaCountDownTimer(GalvaFenBindPhoneFragment bindFragment, long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
      this.bindPhoneFragment = bindFragment;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        bindPhoneFragment.getActivity().runOnUiThread(new CaptchaTickRunnable(this,millisUntilFinished));
    }

    @Override
    public void onFinish()
    {
        bindPhoneFragment.getActivity().runOnUiThread(new CaptchaFinishRunnable(this));
    }
}
