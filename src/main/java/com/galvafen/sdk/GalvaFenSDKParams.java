package com.galvafen.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 初始化参数（key_isLandScape、key_isDebugState、key_isShowFloat、key_appKey）
 */
public class GalvaFenSDKParams {

    private final Map<String, Object> params = new HashMap<>();

    public void put(String key, Object value) {
        params.put(key, value);
    }

    /**
     * A missing key or a non-boolean value reads as false.
     */
    public boolean getBoolean(String key) {
        Object value = params.get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    /**
     * A missing key reads as null.
     */
    public String getString(String key) {
        Object value = params.get(key);
        return value == null ? null : value.toString();
    }
}
