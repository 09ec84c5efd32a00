/*
 * Small View helpers built on the screen's display metrics and ViewConfiguration.
 */
package com.calbedor.usedcar.ucfilter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * View通用工具类
 */
public class ViewUtils {

    /**
     * A null context yields 0 rather than the device-scaled slop in pixels.
     */
    public static int getTouchSlop(Context context) {
        if (context == null) return 0;
        return ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 视图 是否可见
     */
    public static boolean isViewVisible(Context context, View view) {
        int width = getScreenSize(context).x;
        int height = getScreenSize(context).y;
        Rect bounds = new Rect(0, 0, width, height);
        return view.getLocalVisibleRect(bounds);
    }

    public static Point getScreenSize(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        return new Point(w, h);
    }
}
