/*
 * Shows a single overlay window with a car's name and picture, which the app must be allowed to
 * draw over other apps, and removes it on tap or back. The view is kept in a static field. show
 * first removes any window still on screen, and hide clears the field, so a second hide does
 * nothing.
 */
package com.calbedor.usedcar.widget.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccardetail.bean.CalledCarBean;

/**
 * 来电时悬浮显示对方咨询过的车源，点击或返回键关闭
 */
public class FloatWindow {

    /**
     * The one overlay on screen, or null; shared by every caller.
     */
    private static View floatView;

    public static void show(Context context, CalledCarBean bean) {
        // Only one window exists at a time, so a new call replaces the old one.
        hide();
        final WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Inflated with no parent, because the window manager becomes its container.
        floatView = LayoutInflater.from(context).inflate(R.layout.float_window_called_car, null);
        ((TextView) floatView.findViewById(R.id.tv_car_name)).setText(bean.getResult().getCarname());
        ImageLoader.loadImage(context, bean.getResult().getConverpicnew(), (ImageView) floatView.findViewById(R.id.iv_car_image));
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Pinned to the top of the screen, full width and as tall as its content.
        params.gravity = Gravity.TOP;
        windowManager.addView(floatView, params);
    }

    /**
     * The activity is not used; back only removes the window.
     */
    public static void onBackPressed(Activity activity) {
        hide();
    }

    private static void hide() {
        if (floatView != null) {
            WindowManager windowManager = (WindowManager) floatView.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(floatView);
            // Cleared after removal, so show and hide never remove the same view twice.
            floatView = null;
        }
    }
}
