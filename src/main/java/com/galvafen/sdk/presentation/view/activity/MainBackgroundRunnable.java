/*
 * When run, sets the main activity's mainView background to the colour captured at construction.
 */
package com.galvafen.sdk.presentation.view.activity;

class MainBackgroundRunnable implements Runnable {
    final int color;
    final GalvaFenMainActivity activity;

    MainBackgroundRunnable(GalvaFenMainActivity activity, int color) {
        this.activity = activity;
        this.color = color;
    }

    @Override
    public void run() {
        activity.mainView.setBackgroundColor(color);
    }

}
