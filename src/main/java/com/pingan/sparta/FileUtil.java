/*
 * Static helpers for whole-file UTF-8 text. readFromFile and writeToFile turn every I/O failure
 * into an empty string or false instead of an exception, and both release their stream through
 * close, which swallows close errors.
 */
package com.pingan.sparta;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes the small text files of the fingerprint (the device id file).
 */
public class FileUtil {

    /**
     * @return the file's text (UTF-8), or "" when it is missing or unreadable
     */
    public static String readFromFile(String path) {
        InputStream in = null;
        try {
            File file = new File(path);
            if (!file.isFile()) {
                return "";
            }
            in = new FileInputStream(file);
            // The buffer is sized from the file length at open time. The loop keeps reading
            // because one read may return fewer bytes, and it stops early at end of stream if the
            // file shrank meanwhile, so only the bytes actually read are decoded. An empty file
            // skips the loop and also yields an empty string.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            close(in);
        }
    }

    /**
     * Replaces the file's content; returns false when it cannot be written.
     */
    public static boolean writeToFile(String content, String path) {
        OutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so none of the old content survives
            // beyond the new bytes.
            out = new FileOutputStream(path);
            out.write(content.getBytes("UTF-8"));
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    public static boolean fileExists(String path) {
        // A null path is reported as missing instead of throwing; directories also count as
        // existing.
        return path != null && new File(path).exists();
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
