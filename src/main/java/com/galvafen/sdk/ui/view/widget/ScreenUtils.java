package com.galvafen.sdk.ui.view.widget;

import android.app.Activity;

/**
 * Screen measures for the floating button.
 */
class ScreenUtils {

    /**
     * A size given in dp, as pixels on this screen: 50 gives 100 at density 2.0.
     */
    static int fitWidth(Activity activity, int size) {
        float density = activity.getResources().getDisplayMetrics().density;
        return (int) (size * density + 0.5f);
    }

    /**
     * Height of the system status bar in pixels, 0 when the system does not tell it.
     */
    static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
