/*
 * Closes one given floating button when run; FloatMenuManager posts it to the activity's UI
 * thread.
 */
package com.galvafen.sdk.ui.view.widget;

class FloatCloseRunnable implements Runnable {
    final FloatingButton button;

    FloatCloseRunnable(FloatingButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.close();
    }
}
