/*
 * A vertical ScrollView that, while deciding whether to take a gesture from its children, lets
 * mostly horizontal drags pass through and takes over on any clear vertical step.
 * onInterceptTouchEvent keeps the last touch position and running horizontal and vertical
 * distances, and resets them on each ACTION_DOWN.
 */
package com.calbedor.usedcar.ucview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 水平滑动为主时不拦截事件、交给子View处理的ScrollView
 */
public class SetScrollView extends ScrollView {

    private float lastX;
    private float lastY;
    private float horizontalDistance;
    private float verticalDistance;
    private int touchSlop;

    public SetScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewConfiguration config = ViewConfiguration.get(context);
        // The scaled system touch slop, in pixels, is the vertical movement within one event that
        // triggers interception.
        touchSlop = config.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                verticalDistance = 0;
                horizontalDistance = 0;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                // Compares only the change since the previous event, since lastY moves forward on
                // each event. For example, with a slop of 8, a step from y=100 to y=110 intercepts
                // at once.
                if (Math.abs(currentY - lastY) > touchSlop) {
                    return true;
                }
                horizontalDistance += Math.abs(currentX - lastX);
                verticalDistance += Math.abs(currentY - lastY);
                lastX = currentX;
                lastY = currentY;
                // Once the summed horizontal travel exceeds the vertical, the child keeps the
                // gesture; otherwise ScrollView's own logic decides.
                if (horizontalDistance > verticalDistance) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
