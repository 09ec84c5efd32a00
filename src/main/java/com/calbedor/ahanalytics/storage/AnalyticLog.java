/*
 * Gates Android logcat output under one fixed tag behind a single static switch, so every level
 * method prints nothing until enabled is set true.
 */
package com.calbedor.ahanalytics.storage;

import android.util.Log;

public class AnalyticLog {
    private static final String TAG = "Analytic_UsedCar";
    /**
     * Starts false; any caller can flip it at runtime, which affects all five methods at once.
     */
    public static boolean enabled = false;

    public static void debug(String message) {
        if (enabled) Log.d(TAG, message);
    }
    
    public static void verbose(String message) {
        if (enabled) Log.v(TAG, message);
    }
    
    public static void info(String message) {
        if (enabled) Log.i(TAG, message);
    }
    
    public static void warn(String message) {
        if (enabled) Log.w(TAG, message);
    }
    
    public static void error(String message) {
        if (enabled) Log.e(TAG, message);
    }
}
