/*
 * Time helpers: a compact local date-time string, the current epoch milliseconds as text, and a
 * test of whether two instants fall on the same calendar day in the default time zone.
 */
package com.calbedor.ums.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    public static final int SECONDS_PER_DAY = 24 * 60 * 60;

    /**
     * 86,400 × 1000 = 86,400,000 fits in an int and is widened to long.
     */
    public static final long MILLIS_PER_DAY = SECONDS_PER_DAY * 1000;

    public static String getFormattedDateTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    public static String getTimestamp() {
        return getMillisTimestamp();
    }

    public static String getMillisTimestamp() {
          return String.valueOf(System.currentTimeMillis());
    }

    public static boolean isSameDay(long t1, long t2) {

        long diff = t1 - t2;

        // The 24-hour bound rejects far-apart times without a time-zone lookup, and the day
        // numbers then compare local calendar days.
        return (diff < MILLIS_PER_DAY) && (diff > -MILLIS_PER_DAY) && (getDayNumber(t1) == getDayNumber(t2));

    }

    private static long getDayNumber(long t) {
        // For example, in a UTC+8 zone, t = 57,600,000 becomes 86,400,000 after the offset is
        // added, which is local day 1.
        return (t + TimeZone.getDefault().getOffset(t)) / MILLIS_PER_DAY;
    }

}
