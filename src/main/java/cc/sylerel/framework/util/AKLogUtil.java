/*
 * Thin wrapper over android.util.Log. The one-argument calls log under the fixed tag "AkSDK".
 */
package cc.sylerel.framework.util;

import android.util.Log;

/**
 * The framework's log: one-argument calls use the tag "AkSDK".
 */
public class AKLogUtil {
    private static final String TAG = "AkSDK";

    public static void d(String msg) {
        // String.valueOf lets a null message print as "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
