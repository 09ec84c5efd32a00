/*
 * Exposes DeviceUtil's dp-to-pixel conversion under three names and its SDK level as
 * getSdkVersion, so widgets can call whichever name they use. Every method passes straight through
 * to DeviceUtil.
 */
package com.calbedor.usedcar.ucview.util;

import android.content.Context;

import com.calbedor.ahkit.device.DeviceUtil;

/**
 * dp to pixel conversion and screen size of the ucview widgets: DeviceUtil's, under the names the
 * widgets call.
 */
public class DimensionUtils extends DeviceUtil {

    public static int dpToPx(Context context, int dp) {
        return dipToPx(context, dp);
    }

    public static int dip2px(Context context, int dp) {
        return dipToPx(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return dipToPx(context, dp);
    }

    public static int getSdkVersion() {
        return getSdkInt();
    }
}
