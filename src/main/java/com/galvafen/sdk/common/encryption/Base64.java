/*
 * Thin static wrapper over android.util.Base64 that offers encoding only and never creates an
 * instance.
 */
package com.galvafen.sdk.common.encryption;

/**
 * Base64 编码（标准字母表，带填充，不换行）
 */
public final class Base64 {

    private Base64() {
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
