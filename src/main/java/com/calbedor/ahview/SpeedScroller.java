/*
 * Stretches or shrinks the duration of each scroll started through startScroll by a settable
 * factor, leaving start point and distance unchanged.
 */
package com.calbedor.ahview;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class SpeedScroller extends Scroller {
    private double scaleFactor = 1.0;

    public SpeedScroller(Context context) {
        super(context);
    }

    public SpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScaleFactor(double scaleFactor){
        this.scaleFactor = scaleFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Example: a 250 ms request with factor 2.0 runs for 500 ms; the int cast drops any
        // fraction.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scaleFactor));
    }
}
