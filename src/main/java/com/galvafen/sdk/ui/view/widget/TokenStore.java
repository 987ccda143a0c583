/*
 * Static wrapper over GalvaFenSharedPUtils using the SDK context, plus helpers for the token entry
 * "galvafen_key_token2", which holds a JSON string. cachedJson holds the parsed entry: it is
 * loaded lazily, set back to null by saveToken and clearToken, and written back in full by
 * putJsonValue.
 */
package com.galvafen.sdk.ui.view.widget;

import android.content.Context;
import android.text.TextUtils;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenStore {

    //region static method

    // Level 1
    private static Context appContext() {
        return CoreInnerSDK.getInstance().getContext();
    }


    // >Level 2
    private static String readPref(String key) {
        // A missing key comes back as an empty string, never null.
        return GalvaFenSharedPUtils.getString(appContext(),  key, "");
    }

    private static void writePref(String key, String value) {
        GalvaFenSharedPUtils.putString(appContext(), key, value);
    }

    private static void deletePref(String key) {
        GalvaFenSharedPUtils.remove(appContext(),key);
    }

    // >Business
    public static String getString(String key) {
        return readPref(key);
    }

    public static void putString(String key, String value) {
        writePref(key, value);
    }

    public static void removeString(String key) {
        deletePref(key);
    }

    //region > 针对的 token
    public static boolean hasToken() {
        // hasToken is true only when the stored entry is present and non-empty, whatever its
        // contents.
        String token = readPref("galvafen_key_token2");
        return !TextUtils.isEmpty(token);
    }

    public static void clearToken() {
        deletePref("galvafen_key_token2");
        cachedJson = null;
    }

    /**
     * Returns true only when the cached JSON has an integer "type" equal to 1; a missing key
     * counts as 0, and a non-numeric value throws and ends in false.
     */
    public static boolean isTypeOne() {
        try {
            if (cachedJson == null) {
                loadJson();
            }

            int type = 0;
            if (cachedJson.has("type")) {
                type = cachedJson.getInt("type");
            }
            if (type == 1) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * The whole entry is replaced, and the cache is cleared so the next read parses the new text.
     */
    public static void saveToken(String token) {
        try {
            writePref("galvafen_key_token2", token);
            cachedJson = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds or overwrites one field and stores the whole object again; if the stored text was not
     * JSON, the rewritten entry holds only this key.
     */
    public static void putJsonValue(String key, String value) {
        if (cachedJson == null) {
            loadJson();
        }
        try {
            cachedJson.put(key, value);
            writePref("galvafen_key_token2", cachedJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by all static methods; null means the entry has not been parsed since it last
     * changed.
     */
    private static JSONObject cachedJson;

    public static JSONObject loadJson() {
        try {
            String json = readPref("galvafen_key_token2");
            // Stored text that is missing or does not parse falls back to an empty JSONObject, so
            // callers always get an object.
            cachedJson = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            cachedJson = new JSONObject();
        }
        return cachedJson;
    }

	//endregion

	//endregion

}
