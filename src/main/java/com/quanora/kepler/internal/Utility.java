/*
 * Null-tolerant helpers for comparisons, strings, streams, connections and files, used across the
 * SDK.
 */
package com.quanora.kepler.internal;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;

public final class Utility {

    public static <T> boolean areObjectsEqual(T a, T b) {
        // Two nulls are equal; otherwise a's equals decides.
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Reads the whole stream as UTF-8 text. The stream is closed.
     */
    public static String readStreamToString(InputStream inputStream) throws IOException {
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(inputStream);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end keeps multibyte characters that were split across two
            // buffer reads intact.
            return out.toString("UTF-8");
        } finally {
            closeQuietly(in);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        // Close errors are swallowed, so cleanup in a finally block never replaces an exception
        // that is already propagating.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    public static void disconnectQuietly(URLConnection connection) {
        // instanceof is false for null, so a connection that was never opened is simply ignored.
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).disconnect();
        }
    }

    public static boolean deleteFile(String path) {
        if (isNullOrEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // Only regular files are deleted; a directory or a missing path returns false.
        return file.isFile() && file.delete();
    }
}
