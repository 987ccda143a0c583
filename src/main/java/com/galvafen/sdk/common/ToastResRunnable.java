/*
 * Wraps one Toast of a string resource id as a Runnable so it can be posted to the main thread;
 * each run builds and shows a new Toast.
 */
package com.galvafen.sdk.common;

import android.content.Context;
import android.widget.Toast;

/**
 * 在主线程显示字符串资源的 Toast
 */
class ToastResRunnable implements Runnable {
    final Context context;
    final int strId;
    final int duration;

    ToastResRunnable(Context context, int strId, int duration) {
        this.context = context;
        this.strId = strId;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast.makeText(context, strId, duration).show();
    }
}
