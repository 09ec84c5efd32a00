/*
 * Animates a TextView's number from 0 up to a target value. setIntValue or setFloatValue sets the
 * target and how it is printed, and setDuration sets how long the animation runs. start then runs
 * a fresh ValueAnimator that rewrites the text on every frame. The value and duration are read
 * when start is called, while isInt and onEndListener are read again on each frame.
 */
package com.calbedor.usedcar.ucview.scrolltext;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose number rolls up from 0 to the value set, over the duration set.
 */
public class RiseNumberTextView extends TextView implements RiseNumberAnimation {

    public interface OnEndListener {
        void onEndFinish();
    }

    private float value;
    /**
     * Chooses the text format on each frame: a whole number or two decimals. The last value setter
     * called decides.
     */
    private boolean isInt = true;
    private long duration = 1000;
    private OnEndListener onEndListener;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setIntValue(int value) {
        this.value = value;
        isInt = true;
    }

    @Override
    public void setFloatValue(float value) {
        this.value = value;
        isInt = false;
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public void start() {
        // Each call builds a new animator that starts at 0, so a value of 0 shows 0 for the whole
        // duration.
        ValueAnimator animator = ValueAnimator.ofFloat(0, value);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float current = (Float) animation.getAnimatedValue();
                // Int mode truncates, so 99.7 shows as 99 until the last frame reaches 100. Float
                // mode prints two decimals in the default locale, so 3.14159 shows as 3.14.
                setText(isInt ? String.valueOf((int) current) : String.format("%.2f", current));
                // The fraction reaches 1 only on the last frame, so the end listener is called
                // when the final number is already shown.
                if (animation.getAnimatedFraction() >= 1f && onEndListener != null) {
                    onEndListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    public void setOnEndListener(OnEndListener onEndListener) {
        this.onEndListener = onEndListener;
    }
}
