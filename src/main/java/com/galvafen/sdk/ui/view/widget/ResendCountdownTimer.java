/*
 * Countdown timer for a resend button: it runs 60 s with 1 s ticks and reports whole seconds left
 * to subclass hooks onStart, onSecond and onEnd.
 */
package com.galvafen.sdk.ui.view.widget;

import android.os.CountDownTimer;

public abstract class ResendCountdownTimer extends CountDownTimer {

    /**
     * A manual counter, lowered once per tick and set back to 60 by restart.
     */
    private int secondsLeft = 60;

    public ResendCountdownTimer() {
        super(60000, 1000);
    }

    public abstract void onStart();
    public abstract void onSecond(long millisUntilFinished, int secondsLeft);
    public abstract void onEnd();

    /**
     * Cancels any running countdown and resets the count, but does not call start(); the caller or
     * onStart must start the timer again.
     */
    public void restart() {
        cancel();
        secondsLeft = 60;
        onStart();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The first onSecond call reports 59.
        secondsLeft--;
        onSecond(millisUntilFinished,secondsLeft);
    }

    @Override
    public void onFinish() {
        onEnd();
    }
}
