/*
 * Permission name strings are grouped in the nested PermissionNames class. Four of them embed the
 * package string that AppConfig.applicationId also holds as a separate literal, so keeping the two
 * in step means editing both files.
 */
package com.calbedor.usedcar;

public final class AppPermissions {
    public static final class PermissionNames {
        public static final String c2dMessagePermission = "com.carmarket.usedcar.permission.C2D_MESSAGE";
        /**
         * The only platform-defined name here; it carries no app package.
         */
        public static final String interactAcrossUsersPermission = "android.permission.INTERACT_ACROSS_USERS_FULL";
        public static final String pushMessagePermission = "com.carmarket.usedcar.push.permission.MESSAGE";
        public static final String mipushReceivePermission = "com.carmarket.usedcar.permission.MIPUSH_RECEIVE";
        public static final String getuiServicePermission="getui.permission.GetuiService.com.carmarket.usedcar";
    }
}
