/*
 * Builds a toast's view in code and shows it centred for the short duration. The view is a
 * vertical LinearLayout with a rounded, translucent black background, an optional icon on top and
 * white centred text below.
 */
package com.calbedor.usedcar.ucview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.usedcar.ucview.util.DimensionUtils;

/**
 * A centred toast showing an icon above its text.
 */
public class CustomToast {

    public static void show(Context context, String text, int iconRes) {
        // A null context or empty text shows nothing.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The views and the toast all use the application context, so none of them holds on to the
        // caller's activity.
        Context appContext = context.getApplicationContext();
        int padding = DimensionUtils.dpToPx(appContext, 16);

        LinearLayout layout = new LinearLayout(appContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB black at alpha 0xCC, so what lies behind shows faintly through.
        background.setColor(0xCC000000);
        background.setCornerRadius(DimensionUtils.dpToPx(appContext, 6));
        layout.setBackgroundDrawable(background);

        // An iconRes of 0 means no icon.
        if (iconRes != 0) {
            ImageView icon = new ImageView(appContext);
            icon.setImageResource(iconRes);
            layout.addView(icon);
        }
        TextView message = new TextView(appContext);
        message.setText(text);
        message.setTextColor(Color.WHITE);
        message.setGravity(Gravity.CENTER);
        // The half padding above the text separates it from the icon; without an icon the text has
        // no top padding.
        message.setPadding(0, iconRes != 0 ? padding / 2 : 0, 0, 0);
        layout.addView(message);

        Toast toast = new Toast(appContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
