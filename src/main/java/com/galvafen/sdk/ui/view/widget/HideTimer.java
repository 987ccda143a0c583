/*
 * Auto-hide countdown for FloatingButton: when it finishes, it docks the icon half off its current
 * side, dims it and detaches the drag listener.
 */
package com.galvafen.sdk.ui.view.widget;

import android.os.CountDownTimer;
import android.view.animation.TranslateAnimation;

class HideTimer extends CountDownTimer {
    final FloatingButton owner;
    HideTimer(FloatingButton owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
    @Override
    public void onFinish() {
        if (owner.side == owner.SIDE_LEFT){
            // The from and to deltas are equal, so the icon jumps to a half-width offset and stays
            // there; the negative value tucks it past the left edge, and fillAfter keeps it there
            // after the 10 s run.
            TranslateAnimation anim = new TranslateAnimation(-owner.halfIconWidth,-owner.halfIconWidth,0,0);
            anim.setDuration( 10000 );
            anim.setFillAfter( true );
            owner.icon.startAnimation(anim);
            owner.icon.setAlpha(0.3f);

            // Without the touch listener the icon can no longer be dragged and its click listener
            // can fire, which is how MenuToggleListener restores it.
            owner.icon.setOnTouchListener(null);

            FloatingButton.windowManager.updateViewLayout(owner.rootView, owner.layoutParams);
        }else{
            // On the right side, the positive offset tucks the icon past the right edge instead.
            TranslateAnimation anim = new TranslateAnimation(owner.halfIconWidth,owner.halfIconWidth,0,0);
            anim.setDuration( 10000 );
            anim.setFillAfter( true );
            owner.icon.startAnimation(anim);
            owner.icon.setAlpha(0.3f);

            owner.icon.setOnTouchListener(null);

            FloatingButton.windowManager.updateViewLayout(owner.rootView, owner.layoutParams);
        }
    }
}
