/*
 * Lazily created singleton that keeps the application context of the first non-null context given
 * to init.
 */
package com.galvafen.sdk.ui.view.widget;

import android.content.Context;

/**
 * Holds the application context for the role data the game reports.
 */
public class ExtraDataManager {

    private static ExtraDataManager instance;

    private Context context;

    private ExtraDataManager() {
    }

    public static synchronized ExtraDataManager getInstance() {
        if (instance == null) {
            instance = new ExtraDataManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Later init calls are ignored, and storing the application context avoids holding an
        // activity.
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext();
        }
    }
}
