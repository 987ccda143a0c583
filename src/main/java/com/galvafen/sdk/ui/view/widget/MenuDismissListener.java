/*
 * Restores the floating icon when its menu popup closes by any route.
 */
package com.galvafen.sdk.ui.view.widget;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.PopupWindow;

class MenuDismissListener implements PopupWindow.OnDismissListener {
    final FloatingButton owner;
    MenuDismissListener(FloatingButton owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        // Menu 消失后恢复图标
        owner.hideTimer.start();
        // The window goes back to icon width after the show methods widened it, and the auto-hide
        // countdown starts again.
        owner.layoutParams.width = owner.iconWidth;
        owner.updateLayout();
        owner.icon.setVisibility(View.VISIBLE);
        // The icon fades in from transparent over 500 ms.
        AlphaAnimation anim = new AlphaAnimation(0,1);
        anim.setDuration(500);
        owner.icon.setAnimation(anim);
    }
}
