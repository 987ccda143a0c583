/*
 * Click handler on the floating icon that wakes it after HideTimer has docked it. Because
 * DragListener consumes all touches, this click can only fire while HideTimer has detached that
 * listener.
 */
package com.galvafen.sdk.ui.view.widget;

import android.view.View;
import android.view.animation.TranslateAnimation;

class MenuToggleListener implements View.OnClickListener {
    final FloatingButton owner;
    MenuToggleListener(FloatingButton owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.side == owner.SIDE_LEFT){
            // A zero translation with fillAfter replaces HideTimer's offset animation, bringing
            // the icon fully back on screen; both branches do the same thing.
            TranslateAnimation anim = new TranslateAnimation(0,0,0,0);
            anim.setDuration( 10000 );
            anim.setFillAfter( true );
            owner.icon.startAnimation(anim);
            // Full opacity undoes HideTimer's 0.3 alpha, and reattaching touchListener makes the
            // icon draggable again.
            owner.icon.setAlpha(1f);
            owner.icon.setOnTouchListener(owner.touchListener);
        }else{
            TranslateAnimation anim = new TranslateAnimation(0,0,0,0);
            anim.setDuration( 10000 );
            anim.setFillAfter( true );
            owner.icon.startAnimation(anim);
            owner.icon.setAlpha(1f);
            owner.icon.setOnTouchListener(owner.touchListener);
        }

        // The window is narrowed back to the measured icon width before the layout is pushed.
        owner.layoutParams.width = owner.iconWidth;
        FloatingButton.windowManager.updateViewLayout(owner.rootView, owner.layoutParams);
        owner.icon.setOnTouchListener(owner.touchListener);
        // Starts a new 5 s auto-hide countdown.
        owner.hideTimer.start();
    }
}
