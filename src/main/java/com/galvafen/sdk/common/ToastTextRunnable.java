/*
 * Same as the resource version, but the message is literal text, so nothing is looked up when the
 * Toast is built in run.
 */
package com.galvafen.sdk.common;

import android.content.Context;
import android.widget.Toast;

/**
 * 在主线程显示文字 Toast
 */
class ToastTextRunnable implements Runnable {
    final Context context;
    final String content;
    final int duration;

    ToastTextRunnable(Context context, String content, int duration) {
        this.context = context;
        this.content = content;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast.makeText(context, content, duration).show();
    }
}
