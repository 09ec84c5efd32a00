/*
 * Checks a file against an expected MD5 hex string. It hashes the file in 2048-byte chunks, turns
 * the digest into hex, and compares both sides in lower case.
 */
package com.calbedor.ucappupdate.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Verifier {
    public static boolean verify(String path, String checkMD5) {
        final String MD5 = "MD5";
        MessageDigest digest = null;
        InputStream in = null;
        boolean isOK = false;
        String md5 = null;
        long fileSize = 0;
        try {

            digest = MessageDigest.getInstance(MD5);

            File pathUri = new File(path);
            in = new FileInputStream(pathUri);
            byte[] buffer = new byte[2048];
            fileSize = pathUri.length();

            long tmpSize = 0;
            int len = 0;
            // Reads until the byte count reaches the length taken before reading starts. An
            // interrupt stops the loop early. Thread.interrupted also clears that flag, and the
            // partial digest will not match the expected value.
            while (tmpSize < fileSize && !Thread.interrupted()) {
                len = in.read(buffer);
                tmpSize += len;
                digest.update(buffer, 0, len);
            }
            md5 = Md5Verifier.toHex(digest.digest());
            if (md5 != null) {
                md5 = md5.toLowerCase();
            }

            // Lower-casing both sides makes the comparison ignore case. A null checkMD5 throws
            // here and ends in the catch block, so the result is false.
            checkMD5 = checkMD5.toLowerCase();

            if (in != null) {
                in.close();
            }

            Log.i("md5", "传入:path" + pathUri.toString() + "**MD5" + checkMD5 + "   计算:md5" + md5);
            if (md5 != null && md5.equals(checkMD5)) {
                isOK = true;
            }

        } catch (Exception e) {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception eee) {
                eee.printStackTrace();
            }
        }

        return isOK;
    }


    /**
     * Writes each byte as two hex digits, high half first; for example 0x0A gives "0a". Masking
     * with 0x0f stops negative bytes from adding sign digits. An empty or null array gives null.
     */
    private static String toHex(byte buffer[]) {
        StringBuilder sb = new StringBuilder("");
        if (buffer != null && buffer.length > 0) {
            for (int i = 0; i < buffer.length; i++) {
                sb.append(Integer.toHexString((buffer[i] >> 4) & 0x0f));
                sb.append(Integer.toHexString(0x0f & buffer[i]));
            }
            return sb.toString();
        }
        return null;
    }
}
