/*
 * Custom loading view. startAnim runs a value animator whose progress, shared through a field,
 * makes onDraw redraw a lower half-ellipse arc and a ball above it on every frame. stopAnim
 * cancels the animator and draws the rest pose, and detaching from the window also stops it so the
 * animator does not outlive the view. Colours can be changed at any time and from any thread
 * through postInvalidate.
 */
package com.quanora.kepler.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Loading animation: a ball bouncing on an arc. The ball takes the ball colour, the arc the view
 * colour.
 */
public class LVPlayBall extends View {

    private final Paint ballPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint viewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private ValueAnimator animator;
    private float progress;

    public LVPlayBall(Context context) {
        super(context);
        ballPaint.setStyle(Paint.Style.FILL);
        ballPaint.setColor(Color.WHITE);
        viewPaint.setStyle(Paint.Style.STROKE);
        viewPaint.setStrokeCap(Paint.Cap.ROUND);
        viewPaint.setColor(Color.WHITE);
    }

    public void setBallColor(int color) {
        ballPaint.setColor(color);
        postInvalidate();
    }

    public void setViewColor(int color) {
        viewPaint.setColor(color);
        postInvalidate();
    }

    public void startAnim() {
        // Cancelling any running animator first means repeated calls never stack animators or
        // listeners.
        stopAnim();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(800);
        // Infinite repeats in REVERSE mode make progress go from 0 to 1 and back, one full bounce
        // every 1.6 s.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Progress 0 is the rest pose: the ball sits on the arc and the arc is fully sagged.
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // All sizes scale from the smaller side: a 200 by 100 view gives radius 10, stroke 5 and
        // the arc's centre line at y 60.
        float radius = Math.min(width, height) / 10f;
        float stroke = radius / 2f;
        viewPaint.setStrokeWidth(stroke);
        // The arc sags a little while the ball is down on it.
        float sag = radius * (1f - progress);
        float arcTop = height * 0.6f;
        // The rect is inset by the stroke so the line is not clipped at the sides. For the 200 by
        // 100 view at progress 0, a sag of 10 gives a rect from y 60 to 80.
        arcRect.set(stroke, arcTop - radius + sag, width - stroke, arcTop + radius + sag);
        // Angles run clockwise from 3 o'clock, so sweeping from 0 to 180 draws the lower half of
        // the ellipse.
        canvas.drawArc(arcRect, 0, 180, false, viewPaint);
        // The ball rises from the arc to the top: an ease-out curve, like a throw.
        float rise = 1f - (1f - progress) * (1f - progress);
        // The ball's lowest point rests on the arc's upper stroke edge at its ends. In the example
        // at progress 0, this puts its centre at 70 - 10 - 2.5 = 57.5.
        float bottomY = arcTop + sag - radius - stroke / 2f;
        float topY = radius;
        // A rise of 0 leaves the ball there, and a rise of 1 lifts it to y = radius, touching the
        // top. Progress 0.5 already gives a rise of 0.75, so the ball slows near the top.
        canvas.drawCircle(width / 2f, bottomY - (bottomY - topY) * rise, radius, ballPaint);
    }
}
