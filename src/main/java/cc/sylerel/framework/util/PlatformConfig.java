/*
 * Lazily reads ak_platform_config.properties from the assets of the activity AkSDK holds into one
 * shared Properties object, and answers key lookups from it with a default as fallback. Loading
 * waits until AkSDK has an activity; once tried with an activity, the result is kept even if it is
 * empty.
 */
package cc.sylerel.framework.util;

import android.app.Activity;

import cc.sylerel.openapi.AkSDK;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The framework's settings: assets/ak_platform_config.properties, read once from the assets of the
 * activity given to AkSDK.init.
 */
public class PlatformConfig {
    public static final String CONFIG_FILE = "ak_platform_config.properties";

    private static PlatformConfig instance;
    private Properties mProperties;

    private PlatformConfig() {}

    public static PlatformConfig getInstance() {
        if (instance == null) {
            instance = new PlatformConfig();
        }
        return instance;
    }

    /**
     * Returns defValue for a missing key, or while no activity is known (before AkSDK.init).
     */
    public String getData(String key, String defValue) {
        // Loading is lazy, so a lookup before init tries again on every call until an activity
        // exists.
        if (mProperties == null) {
            load();
        }
        // Still null only when load found no activity, since load sets mProperties even after a
        // read error.
        if (mProperties == null) {
            return defValue;
        }
        return mProperties.getProperty(key, defValue);
    }

    private void load() {
        Activity activity = AkSDK.getInstance().getActivity();
        if (activity == null) {
            return;
        }
        Properties properties = new Properties();
        try {
            InputStream in = activity.getAssets().open(CONFIG_FILE);
            try {
                // Reads as UTF-8 so non-ASCII values come through; Properties.load(InputStream)
                // alone would decode ISO-8859-1.
                properties.load(new InputStreamReader(in, "UTF-8"));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // A missing or unreadable file is logged, not thrown; the empty or partial set is
            // still kept below, so later lookups fall back to their defaults and the file is not
            // read again.
            AKLogUtil.e("read " + CONFIG_FILE + " failed: " + e);
        }
        mProperties = properties;
    }
}
