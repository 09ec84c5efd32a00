/*
 * Stateless string transforms that each catch every failure and return an empty string, so callers
 * see an error only as an empty result.
 */
package com.calbedor.ahkit.device;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * udid 加密（3DES + Base64）、签名摘要（MD5 十六进制）、Base64 编码
 */
public class HashUtil {
    private static final String DES_KEY = "REPLACE_WITH_24_BYTE_KEY";
    private static final String IV = "IV_VALUE";
    private static final String CHARSET_NAME = "UTF-8";

    public static String encrypt(String str) {
        try {
            // DESedeKeySpec reads the first 24 bytes of the UTF-8 key and throws if there are
            // fewer, which ends in the empty result.
            DESedeKeySpec keySpec = new DESedeKeySpec(DES_KEY.getBytes(CHARSET_NAME));
            SecretKey key = SecretKeyFactory.getInstance("desede").generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            // CBC with DESede needs an 8-byte IV; otherwise init throws and the method returns an
            // empty string.
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(IV.getBytes(CHARSET_NAME)));
            // NO_WRAP keeps the Base64 on one line with no trailing newline.
            return Base64.encodeToString(cipher.doFinal(str.getBytes(CHARSET_NAME)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String digest(String str) {
        try {
            byte[] md = MessageDigest.getInstance("MD5").digest(str.getBytes(CHARSET_NAME));
            // MD5 gives 16 bytes, so the hex string is always 32 lower-case characters.
            StringBuilder hex = new StringBuilder(md.length * 2);
            for (byte b : md) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String encode(String str) {
        try {
            return Base64.encodeToString(str.getBytes(CHARSET_NAME), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
