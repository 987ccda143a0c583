package com.galvafen.sdk.ui.view.widget;

import android.app.Activity;

/**
 * Shows and removes the floating button. "Active" means the button belongs on screen (logged in):
 * the SDK shows it again on resume while active. The user's "hide" removes it for now but leaves it
 * active; dismiss (logout) removes it and makes it inactive.
 */
public class FloatMenuManager {

    private static FloatMenuManager instance;

    FloatingButton floatingButton;
    private Activity activity;
    private boolean active = false;

    private FloatMenuManager() {
    }

    public static synchronized FloatMenuManager getInstance() {
        if (instance == null) {
            instance = new FloatMenuManager();
        }
        return instance;
    }

    /**
     * The window is added, and later removed, on the activity's UI thread.
     */
    public void show(Activity activity, MenuActionListener listener) {
        if (activity == null || isShowing()) {
            return;
        }
        active = true;
        this.activity = activity;
        activity.runOnUiThread(new FloatShowRunnable(this, activity, listener));
    }

    public void dismiss() {
        active = false;
        removeButton();
    }

    public void hideByUser() {
        removeButton();
    }

    public void collapseMenu() {
        if (floatingButton != null) {
            floatingButton.dismissMenu();
        }
    }

    public boolean isShowing() {
        return floatingButton != null;
    }

    public boolean isActive() {
        return active;
    }

    private void removeButton() {
        if (floatingButton != null) {
            activity.runOnUiThread(new FloatCloseRunnable(floatingButton));
            floatingButton = null;
        }
    }
}
