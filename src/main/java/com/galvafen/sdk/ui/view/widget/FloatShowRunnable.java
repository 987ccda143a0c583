package com.galvafen.sdk.ui.view.widget;

import android.app.Activity;

class FloatShowRunnable implements Runnable {
    final FloatMenuManager manager;
    final Activity activity;
    final MenuActionListener listener;

    FloatShowRunnable(FloatMenuManager manager, Activity activity, MenuActionListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Still wanted and not yet shown: a dismiss or another show may have run in between.
        if (manager.isActive() && !manager.isShowing() && !activity.isFinishing()) {
            FloatingButton button = new FloatingButton(activity);
            button.setMenuListener(listener);
            manager.floatingButton = button;
        }
    }
}
