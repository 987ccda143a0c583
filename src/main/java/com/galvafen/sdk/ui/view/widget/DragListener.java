/*
 * Forwards the icon's DOWN, MOVE and UP touch events to the owning FloatingButton. Other actions,
 * such as CANCEL, are ignored and never reach onTouchUp.
 */
package com.galvafen.sdk.ui.view.widget;

import android.view.MotionEvent;
import android.view.View;

class DragListener implements View.OnTouchListener {
    final FloatingButton owner;
    DragListener(FloatingButton owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                owner.onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                owner.onTouchUp();
                break;
            default:
                break;
        }
        // Returning true consumes every event, so the icon's own click handling cannot run while
        // this listener is attached.
        return true;
    }
}
