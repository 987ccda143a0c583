package com.galvafen.sdk.common.utils;

import android.content.Context;

import com.galvafen.sdk.CoreInnerSDK;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密工具
 */
public final class GalvaFenNativeUtils {

    private GalvaFenNativeUtils() {
    }

    /**
     * AES/ECB/PKCS5Padding. The 128-bit key is the MD5 digest of the UTF-8 key text: the developer
     * setting "galvafen_aes_key" when present, otherwise the app key given at init ("" when
     * neither is set).
     */
    public static byte[] encodeByAES(byte[] data) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest(keyText().getBytes(Charset.forName("UTF-8")));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    private static String keyText() {
        Context context = CoreInnerSDK.getInstance().getContext();
        String key = context == null ? null : DeviceUtils.App.AssetPropConfig.get(context).get("galvafen_aes_key");
        if (StringUtils.isEmpty(key)) {
            key = CoreInnerSDK.getInstance().getSdkParams().getString("key_appKey");
        }
        return key == null ? "" : key;
    }
}
