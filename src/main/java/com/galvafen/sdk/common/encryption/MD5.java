/*
 * Turns text into an MD5 hex string through the JDK's MessageDigest, with a single static method
 * and no instances.
 */
package com.galvafen.sdk.common.encryption;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public final class MD5 {

    private MD5() {
    }

    /**
     * The UTF-8 bytes of text as 32 lowercase hex digits; null gives null.
     */
    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, so it prints as ff;
                // %02x keeps the leading zero, so 10 becomes 0a.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm that every Java platform must supply, so this case is rethrown
            // unchecked instead of being returned to callers.
            throw new IllegalStateException(e);
        }
    }
}
