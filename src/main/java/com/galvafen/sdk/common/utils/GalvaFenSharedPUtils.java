/*
 * Reads and writes string values in one private SharedPreferences file used by all SDK calls. Each
 * method opens the file by name through the given context.
 */
package com.galvafen.sdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的 SharedPreferences 存取（文件 galvafen_sdk_prefs）
 */
public final class GalvaFenSharedPUtils {
    private static final String FILE_NAME = "galvafen_sdk_prefs";

    private GalvaFenSharedPUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background with no result, so a
        // failed write is not reported, while a following getString already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }
}
