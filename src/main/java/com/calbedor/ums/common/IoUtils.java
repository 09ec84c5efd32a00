/*
 * Quietly closes any number of Closeables, skipping null entries and swallowing IOException so
 * that one failing close doesn't stop the rest.
 */
package com.calbedor.ums.common;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    /**
     * Closes each non-null stream, ignoring close errors.
     */
    public static void closeAll(Closeable... closeables) {
        // A null array, as from closeAll((Closeable[]) null), is a no-op.
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
