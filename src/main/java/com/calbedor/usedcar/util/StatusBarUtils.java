/*
 * Sets the status bar background color and switches its icons between dark and light on API 23 and
 * above. setStatusBarColor first tries vendor-specific window flags, reached through reflection,
 * and falls back to the standard light-status-bar system UI flag. Each vendor helper returns false
 * when its reflective lookup fails, which passes control to the next option. MiuiUtils reads
 * version properties from the system build.prop and keeps them in static fields for later calls.
 */
package com.calbedor.usedcar.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * 状态栏颜色和文字颜色
 */
public class StatusBarUtils {
    /**
     * 设置状态栏文字颜色和背景色
     */
    public static void setStatusBarColor(Activity activity, @ColorRes int color, boolean isDarkMode) {
        if (activity == null) {
            return;
        }

        // Below API 23 nothing changes: neither the icon mode nor the background color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The order of the short-circuit checks matters: setMiuiDarkMode runs only on a device
            // that isMiui matches and that is not V9. If it returns false, control falls to
            // setMeizuDarkMode and then to setMarshmallowDarkMode.
            if (MiuiUtils.isMiui() && !MiuiUtils.isMiuiV9() && setMiuiDarkMode(activity, isDarkMode)) {
                //专门设置 MIUI V6-V8 的深色模式
            } else if (setMeizuDarkMode(activity, isDarkMode)) {
            } else {
                setMarshmallowDarkMode(activity, isDarkMode);
            }
            // The background color is applied whichever icon path succeeded; color is a resource
            // id and is resolved to a color value first.
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, color));
        }
    }

    /**
     * 设置MIUI V6-V8的深色模式（修改状态栏字体图标颜色，修改后排除应用自身的非深色模式）
     *
     * @param activity {@code Activity}
     * @param darkMode 是否是深色模式：dark-darkMode
     */
    private static boolean setMiuiDarkMode(Activity activity, boolean darkMode) {
        // Starts true and is cleared on a null window or on any reflection failure, such as a
        // missing class, field or method.
        boolean result = true;

        Window window = activity.getWindow();

        if (window != null) {
            Class clazz = window.getClass();

            try {
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                // The flag is read from a static field, so the argument passed to getInt is
                // ignored.
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);

                if (darkMode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }

            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * 设置Flyme4+的深色模式（修改状态栏字体图标颜色，修改后排除应用自身的非深色模式）
     *
     * @param activity {@code Activity}
     * @param darkMode 是否是深色模式：dark-darkMode
     */
    private static boolean setMeizuDarkMode(Activity activity, boolean darkMode) {
        boolean result = true;
        Window window = activity.getWindow();

        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit comes from a static field and the current value from this window's
                // attributes, so only that bit changes; e.g. bit 0b0100 on value 0b0001 gives
                // 0b0101 when dark and 0b0001 when not.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (darkMode) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed attributes take effect only after they are written back with
                // setAttributes.
                window.setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 设置Android 6.0+的深色模式（修改状态栏字体图标颜色，修改后排除应用自身的非深色模式）
     */
    @TargetApi(23)
    private static boolean setMarshmallowDarkMode(Activity activity, boolean darkMode) {
        // Returns false only below API 23; setStatusBarColor already checks this, so when called
        // from there it always returns true.
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkMode) {
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR gives dark icons on a light bar, so darkMode
                // here means dark icons; either branch replaces the whole system UI visibility
                // value instead of adding a flag to it.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
            result = true;
        }
        return result;
    }

    public static class MiuiUtils {
        private static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
        private static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
        private static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";

        /**
         * Cached property values; each is null until build.prop is read and stays null if its key
         * is absent.
         */
        private static String miuiVersionCode = null;
        private static String miuiVersionName = null;
        private static String miuiStorage = null;

        public static boolean isMiuiV9() {
            // isMiui runs first and fills miuiVersionName, so no separate load is needed here; the
            // match ignores case, so a name containing "v9" also counts.
            return isMiui() && !TextUtils.isEmpty(miuiVersionName) && miuiVersionName.toUpperCase().contains("V9");
        }

        public static boolean isMiui() {
            boolean result = false;
            String manufacturer = Build.MANUFACTURER;
            // The manufacturer comparison ignores case, and any other manufacturer returns false
            // without reading build.prop.
            if (!TextUtils.isEmpty(manufacturer) && manufacturer.toUpperCase().equals("Xiaomi".toUpperCase())) {
                // The file is read again while either the version code or the version name is
                // still empty, so a device that lacks both keys reads it on every call.
                if (TextUtils.isEmpty(miuiVersionCode) || TextUtils.isEmpty(miuiVersionName)) {
                    Properties prop = new Properties();
                    try {
                        prop.load(new FileInputStream(new File(Environment.getRootDirectory(),
                                "build.prop")));
                        miuiVersionCode = prop.getProperty(MIUI_VERSION_CODE_PROP, null);
                        miuiVersionName = prop.getProperty(MIUI_VERSION_NAME_PROP, null);
                        miuiStorage = prop.getProperty(MIUI_STORAGE_PROP, null);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // An unreadable build.prop counts as not matched.
                        return result;
                    }
                }
                // Any one of the three properties being present is enough to return true.
                if (miuiVersionCode != null || miuiVersionName != null || miuiStorage != null) {
                    result = true;
                }
            }

            return result;
        }
    }
}
