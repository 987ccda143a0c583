/*
 * Sends SDK logs to Logcat under one tag. d and i ask CoreInnerSDK for the debug flag on each
 * call, so a change takes effect at once. String.valueOf turns a null message into the text
 * "null".
 */
package com.galvafen.sdk.common.utils;

import android.util.Log;

import com.galvafen.sdk.CoreInnerSDK;

/**
 * 日志：d/i 只在调试状态（key_isDebugState）打印，e 总是打印
 */
public final class LogUtils {
    private static final String TAG = "GalvaFenSDK";

    private LogUtils() {
    }

    public static void d(String msg) {
        if (CoreInnerSDK.getInstance().isDebug()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (CoreInnerSDK.getInstance().isDebug()) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable e) {
        // With only a throwable, its toString becomes the message and its stack trace is attached.
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
