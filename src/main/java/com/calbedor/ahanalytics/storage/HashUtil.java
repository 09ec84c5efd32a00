/*
 * Provides string crypto helpers: Triple DES encryption and decryption in CBC mode with a fixed
 * key and IV, carried as Base64 text through Base64Codec, plus two MD5 hex digest functions.
 * encrypt and decrypt are inverses as long as both use the same constants. signWithSalt and md5
 * give the same lowercase 32-character hex for a non-empty input. They differ on empty input and
 * on failure.
 */
package com.calbedor.ahanalytics.storage;

import android.text.TextUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class HashUtil {
    private static final String DES_KEY = "REPLACE_WITH_24_BYTE_KEY";
    private static final String IV = "IV_VALUE";
    private static final String CHARSET_NAME = "UTF-8";

    public static String encrypt(String str) {
        byte[] results = null;
        try {
            // Using DESede with a 24 byte key
            DESedeKeySpec keyspec = new DESedeKeySpec(DES_KEY.getBytes());
            SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
            SecretKey key = keyfactory.generateSecret(keyspec);
            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");

            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(IV.getBytes()));

            // The plaintext is encoded as UTF-8, and PKCS5 padding extends it to a multiple of 8
            // bytes. A 5-byte input yields 8 bytes of ciphertext, and an 8-byte input yields 16.
            results = cipher.doFinal(str.getBytes(CHARSET_NAME));
        } catch (Exception e) {
        }
        return Base64Codec.encode(results).toString();
    }

    /**
     * Reverses encrypt: it Base64-decodes, decrypts with the same key and IV, and reads the bytes
     * as UTF-8. Any failure, including a wrong key or corrupted data, returns null.
     */
    public static String decrypt(String str) {
        try {
            DESedeKeySpec keyspec = new DESedeKeySpec(DES_KEY.getBytes());
            SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
            SecretKey key = keyfactory.generateSecret(keyspec);
            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(IV.getBytes()));
            byte[] results = cipher.doFinal(Base64Codec.decode(str));
            return new String(results, CHARSET_NAME);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a fixed string plus the salt for empty or null input, and a different fixed string
     * plus the salt if hashing throws. For any other input it returns the MD5 of the string in
     * lowercase hex, and the salt is not part of that digest.
     */
    public static final String signWithSalt(String string) {
        String salt = SaltProvider.getSalt();
        if (TextUtils.isEmpty(string)) {
            return "123456abcdefg_" + salt;
        }
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] btInput = string.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // byte0 is sign-extended to int before the shift, and the mask keeps only the high
                // nibble. For example, 0xAB (-85) becomes 0xFFFFFFAB, shifts to 0x0FFFFFFA and
                // masks to 0xA.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            // hexDigits is uppercase, so toLowerCase makes the output match the lowercase form md5
            // returns.
            return new String(str).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "654321abcdefg_" + salt;
    }

    public static String md5(String data) {
        String key = null;
        byte[] secretBytes = null;
        try {
            secretBytes = MessageDigest.getInstance("md5").digest(
                    data.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有md5这个算法！");
        }
        // Signum 1 makes BigInteger treat the digest as positive, but toString(16) drops leading
        // zeros. A digest whose first byte is 0x0F gives 31 digits, and the loop prepends one "0"
        // to restore 32.
        key = new BigInteger(1, secretBytes).toString(16);
        for (int i = 0, padding = 32 - key.length(); i < padding; i++) {
            key = "0" + key;
        }
        return key;
    }
}
