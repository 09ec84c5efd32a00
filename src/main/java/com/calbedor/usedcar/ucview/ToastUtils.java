/*
 * Funnels every entry point into two methods: show(context, text) shows a short system toast on
 * the application context, and show(context, text, iconRes) hands over to CustomToast. The other
 * names only forward to these two.
 */
package com.calbedor.usedcar.ucview;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts: plain text, or text with an icon (CustomToast). Callers use the names below for the
 * same two jobs.
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        // A null context or empty text shows nothing.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String text, int iconRes) {
        CustomToast.show(context, text, iconRes);
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showToast(Context context, int textRes) {
        // A resource id needs a context to resolve, so a null context returns before getString.
        if (context != null) {
            show(context, context.getString(textRes));
        }
    }

    public static void showToast(Context context, String text, int iconRes) {
        show(context, text, iconRes);
    }

    /**
     * Same as showToast(context, int).
     */
    public static void showToastRes(Context context, int textRes) {
        showToast(context, textRes);
    }

    public static void showToastWithIcon(Context context, String text, int iconRes) {
        show(context, text, iconRes);
    }

    public static void showWithIcon(Context context, String text, int iconRes) {
        show(context, text, iconRes);
    }

    public static void showIconToast(Context context, String text, int iconRes) {
        show(context, text, iconRes);
    }
}
