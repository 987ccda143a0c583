package cc.sylerel.framework.util;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptionUtil {

    /**
     * AES/CBC/PKCS5Padding. The key and IV are taken as UTF-8 bytes fitted to 16 bytes (padded with
     * zeros or cut). The result is URL-safe Base64 without padding or line breaks, so it can be
     * appended to a URL as is. Gives "" if encryption fails.
     */
    public static String encrypt(String text, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(fit(key), "AES"), new IvParameterSpec(fit(iv)));
            byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
            return Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            AKLogUtil.e("encrypt failed: " + e);
            return "";
        }
    }

    private static byte[] fit(String value) throws Exception {
        return Arrays.copyOf(value.getBytes("UTF-8"), 16);
    }
}
