/*
 * Builds a ValueAnimator that moves a Point from start to end along a quadratic curve bent toward
 * controller, using BezierEvaluator.
 */
package com.calbedor.usedcar.animation;

import android.animation.ValueAnimator;
import android.graphics.Point;

public class BezierAnimators {

    public static ValueAnimator ofBezier(Point controller, Point start, Point end) {
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(controller), start, end);
        return valueAnimator;
    }
}
