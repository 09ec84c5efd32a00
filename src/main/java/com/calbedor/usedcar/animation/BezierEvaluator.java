/*
 * Computes points on a quadratic Bezier curve from start to end, pulled toward a fixed control
 * point, so that ValueAnimator can animate a Point.
 */
package com.calbedor.usedcar.animation;

import android.animation.TypeEvaluator;
import android.graphics.Point;

/**
 * 贝塞尔曲线求值器，用于计算当前t时刻位于二阶贝塞尔曲线上的坐标（x,y）
 */

public class BezierEvaluator implements TypeEvaluator {

    private Point control;

    @Override
    public Object evaluate(float t, Object startValue, Object endValue) {
        return interpolate(t, (Point)startValue, (Point)endValue);
    }

    public BezierEvaluator(Point control) {
        this.control = control;
    }

    /**
     * Applies (1-t)^2*start + 2t(1-t)*control + t^2*end on each axis and truncates to int; e.g.
     * start (0,0), control (100,0), end (100,100) and t=0.5 give (75,25).
     */
    public Point interpolate(float t, Point start, Point end) {
        int x = (int) ((1-t)*(1-t)*start.x + 2*t*(1-t)*control.x + t*t*end.x);

        int y = (int) ((1-t)*(1-t)*start.y + 2*t*(1-t)*control.y + t*t*end.y);
        return new Point(x,y);
    }
}
