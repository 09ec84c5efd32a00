/*
 * Checks runtime permissions, treating every permission as granted below Android M.
 */
package com.calbedor.ahkit.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    /**
     * Stops at the first denied permission, and an empty argument list returns false.
     */
    public static boolean hasAnyPermissionDenied(Context context, String... permissions) {
        boolean hasAny = false;
        for (String permission : permissions) {
            if (isPermissionDenied(context, permission)) {
                hasAny = true;
                break;
            }
        }
        return hasAny;
    }

    public static boolean isPermissionDenied(Context context, String permission) {
        // Below API 23 this is always false, because permissions were granted at install time.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) == PackageManager.PERMISSION_DENIED;
    }
}
