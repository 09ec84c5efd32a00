/*
 * Converts bytes to and from standard Base64 text with '=' padding. encode packs each three input
 * bytes into a 24-bit value and emits four alphabet characters, adding a space after every fifteen
 * groups. decode skips whitespace, which covers any character at or below a space, and reverses
 * this four characters at a time. It stops at the first padding character.
 */
package com.calbedor.ahanalytics.storage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class Base64Codec {
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    
    public static String encode(byte[] value) {
        int oDataLen = value.length;
        // The capacity is only a starting size; the buffer grows as needed for the four-per-three
        // output and the spaces.
        StringBuffer out = new StringBuffer(oDataLen * 3 / 2);

        int ip = 0;
        // The loop runs while at least three bytes remain. For 5 bytes iEnd is 2, so one group is
        // encoded, ip ends at 3, and the two-byte tail branch runs. For 4 bytes ip ends at 3,
        // which equals iEnd+2. Empty input matches neither tail and returns an empty string.
        int iEnd = oDataLen - 3;
        int o = 0;
        while (ip <= iEnd) {
            int d0 = value[ip++] & 0xff;
            int d1 = value[ip++] & 0xff;
            int d2 = value[ip++] & 0xff;
            int d = (d0 << 16) | (d1 << 8) | d2;

            out.append(ALPHABET[(d >> 18) & 0x3f]);
            out.append(ALPHABET[(d >> 12) & 0x3f]);
            out.append(ALPHABET[(d >> 6) & 0x3f]);
            out.append(ALPHABET[ d & 0x3f]);

            // a space after every 15 groups
            if (o++ >= 14) {
                o = 0;
                out.append( " " );
            }
        }

        // Two leftover bytes give 16 bits, which are spread over three characters, with one '='
        // marking the missing byte.
        if (ip == iEnd + 1) {
            int d0 = value[ip++] & 0xff;
            int d1 = value[ip++] & 0xff;
            int d = (d0 << 16) | (d1 << 8);

            out.append(ALPHABET[(d >> 18) & 0x3f]);
            out.append(ALPHABET[(d >> 12) & 0x3f]);
            out.append(ALPHABET[(d >> 6) & 0x3f]);
            out.append("=");
        } else if (ip == iEnd + 2) {
            int d0 = value[ip++] & 0xff;
            int d = d0 << 16;

            out.append(ALPHABET[(d >> 18) & 0x3f]);
            out.append(ALPHABET[(d >> 12) & 0x3f]);
            out.append("==");
        }

        return out.toString();
    }

    private static int decodeChar(char c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 'A';
        } else if (c >= 'a' && c <= 'z') {
            return c - 'a' + 26;
        } else if (c >= '0' && c <= '9') {
            return c - '0' + 26 + 26;
        }

        switch (c) {
        case '+':
            return 62;
        case '/':
            return 63;
        case '=':
            // Padding maps to zero, so it adds no bits to the 24-bit group it ends.
            return 0;
        default:
            // Any character outside the alphabet, whitespace excepted because the caller skips it,
            // aborts decoding.
            throw new RuntimeException("unexpected code: " + c);
        }
    }

    public static byte[] decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            decodeTo(s, out);
        } catch (IOException e) {
            throw new RuntimeException();
        }

        byte[] result = out.toByteArray();
        try {
            out.close();
        } catch (IOException e) {
            System.err.println("Error while decoding BASE64: " + e.toString());
        }

        return result;
    }

    private static void decodeTo(String s, OutputStream out) throws IOException {
        int i = 0;
        int len = s.length();

        while (true) {
            while (i < len && s.charAt(i) <= ' ') i++;
            // Running out of input only here, at a group boundary, ends decoding normally.
            if (i == len) break;
            // Four characters must exist from i onward; a shorter tail makes charAt throw. For
            // example, "QQ==" gives tri = 16 << 18, so the first byte written is 0x40, and then
            // the '=' at i+2 stops the loop.
            int tri = (decodeChar(s.charAt(i)) << 18) +
                      (decodeChar(s.charAt(i+1)) << 12) +
                      (decodeChar(s.charAt(i+2)) << 6) +
                      decodeChar(s.charAt(i+3));

            out.write((tri >> 16) & 255);
            if (s.charAt(i+2) == '=') {
                 break;
            }
            out.write((tri >> 8) & 255);
            if (s.charAt(i+3) == '=') {
                 break;
            }
            out.write(tri & 255);
            i += 4;
      }
    }
}
