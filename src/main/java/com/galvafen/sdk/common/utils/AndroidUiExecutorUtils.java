package com.galvafen.sdk.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程执行器
 */
public final class AndroidUiExecutorUtils {
    private static Handler handler;

    private AndroidUiExecutorUtils() {
    }

    /**
     * Posts runnable to the main thread's queue, also when called from the main thread.
     */
    public static synchronized void execute(Runnable runnable) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(runnable);
    }
}
