/*
 * Draws a pull-to-refresh header whose lower edge bows into a curve as the view grows, then
 * shrinks its own height back and runs a timed done phase. Layout moves status from PULL_DOWN to
 * DRAG_DOWN. startRelease sets REL_DRAG, and each onDraw then shortens the layout height over
 * REL_DURATION_MS. getRelRatio switches to REFRESHING when that time is up. After
 * setRefreshing(false), drawRefreshing calls startDone, and getDoneRatio moves DONE to STOP after
 * DONE_DURATION_MS, notifying the listener once. Progress comes from System.currentTimeMillis, and
 * frames are driven by invalidate and requestLayout.
 */
package com.calbedor.usedcar.ucview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class ArcAnimationView extends View {

    /**
     * Release lasts 500 ms and the done phase lasts 1000 ms.
     */
    private static long REL_DURATION_MS = 500L;
    private static final long DONE_DURATION_MS = 1000;

    enum AnimatorStatus {
        PULL_DOWN, DRAG_DOWN, REL_DRAG, REFRESHING, DONE, STOP
    }

    private int minHeight; // 最小高度
    private int maxHeight; // 最大高度
    /**
     * Height set by the previous release frame; onDraw waits until the computed height differs
     * from it.
     */
    private int lastRelHeight;

    private AnimatorStatus status = AnimatorStatus.PULL_DOWN;

    private Paint backPaint;
    private Paint forePaint;
    private Path arcPath;

    private int width;
    private int height;

    private long relStartTime;
    private long relEndTime;
    private int relMaxHeight;

    private long doneStartTime;
    private long doneEndTime;

    private AnimationDoneListener doneListener;

    /**
     * Starts true, and getRelRatio sets it true again on entering REFRESHING, so only a false set
     * during REFRESHING starts the done phase.
     */
    private boolean refreshing = true;
    /**
     * The curve's control point sits at this fraction of the width; 0.5 centres the bulge.
     */
    private float curveRatio; // 弧形的比例

    public ArcAnimationView(Context context) {
        this(context, null);
    }

    public ArcAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // minHeight is 0 dp, so it is 0 px. maxHeight is 40 dp in pixels.
        minHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                0, context.getResources().getDisplayMetrics());
        maxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                40, context.getResources().getDisplayMetrics());
        curveRatio = 0.5f;

        // 初始化背景画笔
        backPaint = new Paint();
        backPaint.setAntiAlias(true);
        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setColor(getResources().getColor(R.color.aBackground));

        // 初始化前景画笔
        forePaint = new Paint();
        forePaint.setAntiAlias(true);
        forePaint.setColor(getResources().getColor(R.color.aColorRed));
        forePaint.setStyle(Paint.Style.STROKE);
        forePaint.setStrokeWidth(1f);

        //初始化弧形路径
        arcPath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 最大的高度不能超过控件本身高度加上最大可拉伸高度
        int newHeightMeasureSpec = heightMeasureSpec;
        // Caps the offered height at minHeight + maxHeight and keeps the mode. At density 2, an
        // offer of 200px becomes 80px.
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (size > maxHeight + minHeight) {
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(minHeight + maxHeight,
                    MeasureSpec.getMode(heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Width, height and status are updated only when the bounds change. Height is never below
        // a minHeight of 0, so the first changed layout in PULL_DOWN moves to DRAG_DOWN.
        if (changed) {
            width = getWidth();
            height = getHeight();
            if (height < minHeight) {
                status = AnimatorStatus.PULL_DOWN;
            }
            switch (status) {
                case PULL_DOWN:
                    if (height >= minHeight) {
                        status = AnimatorStatus.DRAG_DOWN;
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (status) {
            case PULL_DOWN:
                canvas.drawRect(0, 0, width, height, backPaint);
                break;
            case DRAG_DOWN:
            case REL_DRAG:
                drawDragCurve(canvas);
                break;
            case REFRESHING:
                drawRefreshing(canvas);
                // REFRESHING and DONE depend on the clock, so they request another frame each
                // time. STOP draws once.
                invalidate();
                break;
            case DONE:
                drawDone(canvas);
                invalidate();
                break;
            case STOP:
                drawDone(canvas);
                break;
        }
        // Release step: getRelHeight is polled until it changes or the ratio hits 1, and the
        // result is written into the layout height. The relayout then triggers the next onDraw.
        // Example: relMaxHeight 80 and 250 ms elapsed give ratio 0.5, so the height is 40.
        if (status == AnimatorStatus.REL_DRAG) {
            ViewGroup.LayoutParams params = getLayoutParams();
            int newHeight = 0;
            do {
                newHeight = getRelHeight();
            } while (newHeight == lastRelHeight && getRelRatio() != 1f);
            lastRelHeight = newHeight;
            params.height = newHeight + minHeight;
            requestLayout();
        }
    }

    private void drawDragCurve(Canvas canvas) {
        // 画上面的矩形
        canvas.drawRect(0, 0, width, minHeight, backPaint);
        // 画下面的弧形
        arcPath.reset();
        arcPath.moveTo(0, minHeight);
        // The control point lies twice the stretch below minHeight. A quadratic curve reaches half
        // way to its control point at its middle, so the lowest point is exactly at height.
        // Example: minHeight 0 and height 60 give control y 120, and the curve bottoms out at 60.
        arcPath.quadTo(width * curveRatio, minHeight + 2 * (height - minHeight), width, minHeight);
        canvas.drawPath(arcPath, backPaint);
    }

    private void drawRefreshing(Canvas canvas) {
        canvas.drawRect(0, 0, width, height, backPaint);
        if (!refreshing) {
            startDone();
        }
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    private void drawDone(Canvas canvas) {
        // Each getDoneRatio call reads the clock. The first call to see the end time switches
        // status to STOP and notifies the listener.
        int color = forePaint.getColor();
        if (getDoneRatio() < 0.3) {
            canvas.drawRect(0, 0, width, height, backPaint);
        }
        forePaint.setColor(color);

        if (getDoneRatio() >= 0.3 && getDoneRatio() < 0.7) {
            canvas.drawRect(0, 0, width, height, backPaint);
        }

        if (getDoneRatio() >= 0.7 && getDoneRatio() <= 1) {
            canvas.drawRect(0, 0, width, height, backPaint);
        }
    }

    private int getRelHeight() {
        // Shrinks linearly: ratio 0.25 with relMaxHeight 80 gives 60.
        return (int) (relMaxHeight * (1f - getRelRatio()));
    }

    public void startRelease() {
        relStartTime = System.currentTimeMillis();
        relEndTime = relStartTime + REL_DURATION_MS;
        status = AnimatorStatus.REL_DRAG;
        // The stretched height at the moment of release is where the shrink starts.
        relMaxHeight = height - minHeight;
        requestLayout();
    }

    private float getRelRatio() {
        float ratio;
        long currentTime = System.currentTimeMillis();
        // At the end the ratio is 1 and status becomes REFRESHING, which ends the polling loop in
        // onDraw.
        if (currentTime >= relEndTime) {
            ratio = 1;
            status = AnimatorStatus.REFRESHING;
            refreshing = true;
        } else {
            ratio = Math.min((float) (System.currentTimeMillis() - relStartTime) / REL_DURATION_MS, 1);
        }
        return ratio;
    }

    private void startDone() {
        doneStartTime = System.currentTimeMillis();
        doneEndTime = doneStartTime + DONE_DURATION_MS;
        status = AnimatorStatus.DONE;
    }

    private float getDoneRatio() {
        float ratio;
        long currentTime = System.currentTimeMillis();
        if (currentTime >= doneEndTime) {
            ratio = 1;
            // Later calls find STOP already set, so the listener fires only once.
            boolean justStopped = status != AnimatorStatus.STOP;
            status = AnimatorStatus.STOP;
            if (justStopped && doneListener != null) {
                doneListener.onAnimationDone();
            }
        } else {
            ratio = Math.min((float) (System.currentTimeMillis() - doneStartTime) / DONE_DURATION_MS, 1);
        }
        return ratio;
    }

    interface AnimationDoneListener {
        void onAnimationDone();
    }

    public void setOnViewAniDone(AnimationDoneListener listener) {
        this.doneListener = listener;
    }

    /**
     * No invalidate; the color shows on the next draw.
     */
    public void setAniBackColor(int color) {
        backPaint.setColor(color);
    }

    public void setAniForeColor(int color) {
        forePaint.setColor(color);
        // Also sets the view's background to the same color.
        setBackgroundColor(color);
    }
}
