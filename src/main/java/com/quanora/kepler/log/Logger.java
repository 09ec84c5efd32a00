/*
 * Writes SDK log lines to logcat under a tag prefixed with Kepler:, at WARN for DEVELOPER_ERRORS
 * and DEBUG otherwise; for example, tag PAS logs as Kepler:PAS.
 */
package com.quanora.kepler.log;

import android.util.Log;

public final class Logger {

    private static final String LOG_TAG_BASE = "Kepler:";

    public static void log(LoggingBehavior behavior, String tag, String message) {
        Log.println(behavior == LoggingBehavior.DEVELOPER_ERRORS ? Log.WARN : Log.DEBUG,
                LOG_TAG_BASE + tag, message);
    }
}
