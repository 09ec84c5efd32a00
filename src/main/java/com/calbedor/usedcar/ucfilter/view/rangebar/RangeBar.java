/*
 * Draws a horizontal range selector: a track, tick labels and two DragView thumbs whose
 * range-facing edges pick integer values from 0 up. A right value of UNLIMITED means no upper
 * bound. onMeasure fixes the pixel limits and builds axisXMap, which maps each value to an x
 * interval; getItemCenterX and getItemForX convert between values and pixels through it. Thumb
 * moves pass through the listeners set in initThumbs, which keep left below right and hand both
 * values to a debounced OnRangeChangeListener call. setItemMaxValueAndInterval must be called
 * before the first measure, because the slot count, part width and map are computed once and
 * cached.
 */
package com.calbedor.usedcar.ucfilter.view.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;

import java.util.HashMap;
import java.util.Map;

public class RangeBar extends ViewGroup {
    private final String TAG = "RangeBar";
    /**
     * Right value meaning no upper bound; positioning and drawing also treat any value above
     * itemMaxValue as unlimited.
     */
    public static final int UNLIMITED = 0xFFFF;
    private int itemMaxValue = 10; // 刻度最大值
    /**
     * Zero until first read; getItemQuantity then fixes it at itemMaxValue + tickInterval, e.g. 10
     * + 2 = 12 slots.
     */
    private int itemQuantity = 0;// 刻度数量
    private int tickInterval = 2; // 刻度的间距

    private DragView leftBar, rightBar;
    private int leftValue;
    private int rightValue;
    /**
     * Set by DragView on the first touch. Until then the thumb listeners ignore position changes,
     * so programmatic placement does not rewrite the values.
     */
    protected boolean interactive;
    private float partWidth;
    private int rangeBarWidth;
    private int leftLimit, rightLimit;

    private int thumbTextColor, thumbTextSize;
    private int tickTextColor, tickTextSize;
    private int inactiveColor, activeColor;

    private OnRangeChangeListener rangeChangeListener;
    /**
     * Maps each value to its [start, end] x interval; built in the first onMeasure and never
     * rebuilt.
     */
    private HashMap<Integer, float[]> axisXMap = null;
    private int dragPadding, axisHeight;
    private Handler handler;
    private Runnable notifyRunnable;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        leftValue = 0;
        rightValue = UNLIMITED;
        handler = new Handler();
        // Runs 200 ms after the last move. A right value past the maximum, e.g. 11 from the slot
        // after the last tick, is normalised to UNLIMITED and its thumb is snapped to the right
        // limit before the listener gets the pair.
        notifyRunnable = new Runnable() {
            @Override
            public void run() {
                if (rightValue > itemMaxValue) {
                    rightValue = UNLIMITED;
                    rightBar.setValue(rightValue);
                    rightBar.setCenterX(getPositionForValue(true, rightValue));
                }
                rangeChangeListener.onRangeChanged(leftValue, rightValue);
            }
        };
        setBackgroundDrawable(new BitmapDrawable());

        dragPadding = dpToPx(context, 4);
        axisHeight = dpToPx(context, 50);
        inactiveColor = context.getResources().getColor(R.color.aColorGray4);
        activeColor = context.getResources().getColor(R.color.aColorOriange);
        tickTextColor = context.getResources().getColor(R.color.aColorGray2);
        tickTextSize = context.getResources().getDimensionPixelSize(R.dimen.a_font_small);
        thumbTextColor = activeColor;
        thumbTextSize = context.getResources().getDimensionPixelSize(R.dimen.a_font_normal);

        initThumbs();
    }

    /**
     * 设置刻度最大值与刻度间隔，大于最大值的取值表示不限
     */
    public void setItemMaxValueAndInterval(int itemMaxValue, int tickInterval) {
        this.itemMaxValue = itemMaxValue;
        this.tickInterval = tickInterval;
    }

    /**
     * Stores the values first. Before the first layout the thumbs cannot move (no bounds, no map),
     * and onLayout later places them from these stored values through updateThumbPositions.
     */
    public void setSelectedValues(int left, int right) {
        this.leftValue = left;
        this.rightValue = right;

        if (rightBar != null && leftBar != null) {
            leftBar.setValue(leftValue);
            rightBar.setValue(rightValue);

            leftBar.setCenterX(getPositionForValue(true, leftValue));
            rightBar.setCenterX(getPositionForValue(false, rightValue));
        }
    }

    /**
     * A left value of 0 goes to the left limit and any value above itemMaxValue goes to the right
     * limit; other values use the tick center. For example, with leftLimit 40 and partWidth 25,
     * value 4 maps to 140.
     */
    private int getPositionForValue(boolean isLeft, int value) {
        if (isLeft && value == 0) {
            return getLeftLimit();
        }
        if (isLeft && value > itemMaxValue) {
            return getRightLimit();
        }
        if (value > itemMaxValue) {
            return getRightLimit();
        }
        return getItemCenterX(value);
    }

    /**
     * Returns the rounded midpoint of the value's interval, or 0 when the map is not built or has
     * no such key. For values 1 to quantity-2, the midpoint equals the tick x, leftLimit + value *
     * partWidth.
     */
    public int getItemCenterX(int value) {
        int x = 0;
        if (axisXMap != null && axisXMap.size() > 0) {
            float[] val = axisXMap.get(value);
            if (val != null && val.length == 2) {
                x = Math.round((val[0] + val[1]) / 2.0F);
            }
        }
        return x;
    }

    /**
     * Intervals are open at the start, closed at the end and do not overlap, so HashMap iteration
     * order does not matter. An x at or below 0, or beyond the last interval, falls through to 0.
     */
    public int getItemForX(int x) {
        if (axisXMap != null && axisXMap.size() > 0) {
            for (Map.Entry<Integer, float[]> entry : axisXMap.entrySet()) {
                if (entry != null && entry.getValue() != null && entry.getKey() != null && entry.getValue().length == 2) {
                    if (entry.getValue()[0] < x && x <= entry.getValue()[1]) {
                        return entry.getKey();
                    }
                }
            }
        }
        return 0;
    }

    private void initThumbs() {
        leftBar = new DragView(getContext());
        leftBar.bind(this, true);
        leftBar.setImageResource(R.mipmap.filter_light);
        rightBar = new DragView(getContext());
        rightBar.bind(this, false);
        rightBar.setImageResource(R.mipmap.filter_right);

        this.addView(leftBar);
        this.addView(rightBar);

        leftBar.setOnThumbListener(new DragView.OnThumbMoveListener() {
            @Override
            public void onThumbMoved(int centerX) {
                // Only left-thumb moves caused by touch update values. The center is mapped back
                // to a slot, and anything at or left of the left limit counts as 0.
                if (!interactive) {
                    return;
                }
                int value = 0;
                if (centerX > getLeftLimit()) {
                    value = getItemForX(centerX);
                }
                //不超过刻度最大值
                if (value >= itemMaxValue) {
                    value = itemMaxValue;
                    leftBar.setCenterX(getPositionForValue(true, value));
                }
                leftBar.setValue(value);
                if (value == rightBar.getValue()) {
                    rightBar.setValue(value + 1);
                    rightBar.setCenterX(getPositionForValue(false, rightBar.getValue()));
                }
                notifyRangeChanged(leftBar.getValue(), rightBar.getValue());
            }
        });
        rightBar.setOnThumbListener(new DragView.OnThumbMoveListener() {
            @Override
            public void onThumbMoved(int centerX) {
                if (!interactive) {
                    return;
                }
                // A center at or beyond the right limit means UNLIMITED; otherwise the slot under
                // the center is used.
                int value = UNLIMITED;
                if (centerX < getRightLimit()) {
                    value = getItemForX(centerX);
                }
                rightBar.setValue(value);
                //左右移动到一起
                if (leftBar.getValue() == 0 && value == 0) {
                    rightBar.setValue(1);
                    rightBar.setCenterX(getPositionForValue(false, value));
                } else if (leftBar.getValue() == value) {
                    leftBar.setValue(value - 1);
                    leftBar.setCenterX(getPositionForValue(true, leftBar.getValue()));
                }
                notifyRangeChanged(leftBar.getValue(), rightBar.getValue());
            }
        });
    }

    /**
     * Each call cancels the pending notification and schedules a new one, so a drag produces one
     * callback 200 ms after it stops. Without a listener, the stored values are not updated
     * either.
     */
    private void notifyRangeChanged(int left, int right) {
        if (null != rangeChangeListener) {
            handler.removeCallbacks(notifyRunnable);
            handler.postDelayed(notifyRunnable, 200);
            leftValue = left;
            rightValue = right;
        }
    }

    public void setOnRangeChangeListener(OnRangeChangeListener listener) {
        rangeChangeListener = listener;
    }

    protected void drawTrack(Canvas canvas) {
        int top = axisHeight;
        int bottom = top + dragPadding;

        Rect rect, rect1;

        Paint paint = new Paint();
        paint.setAntiAlias(true);


        paint.setColor(inactiveColor);
        // The inactive track spans the whole axis, widened by dragPadding at both ends; the active
        // part is drawn over it between the two thumb centers.
        rect = new Rect(getLeftLimit() - dragPadding, top, getRightLimit() + dragPadding, bottom);
        canvas.drawRect(rect, paint);
        //增加左右选中部分背景色
        paint.setColor(activeColor);
        rect1 = new Rect(leftBar.getCenterX() - dragPadding, top, rightBar.getCenterX() + dragPadding, bottom);
        canvas.drawRect(rect1, paint);
    }

    protected void drawTicks(Canvas canvas) {
        Paint mPaint = new Paint();
        mPaint.setStrokeWidth(1);
        mPaint.setColor(tickTextColor);
        mPaint.setTextSize(tickTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setAntiAlias(true);

        int textY = axisHeight / 2;
        // Ticks sit at leftLimit + partWidth * i. With max 10 and interval 2, labels appear at 0,
        // 2, ..., 10, slot 11 stays blank, and the last position (12, which equals the right
        // limit) gets the unlimited label.
        for (int i = 0; i <= getItemQuantity(); i++) {
            float x = getLeftLimit() + getPartWidth() * i;
            if (i == getItemQuantity()) {
                canvas.drawText("不限", x, textY, mPaint);
            } else if (i <= itemMaxValue && i % tickInterval == 0) {
                canvas.drawText("" + i, x, textY, mPaint);
            }
        }
    }

    /**
     * Draws a filled circle above the thumb's center holding its value, or a smaller unlimited
     * label for values past the maximum; e.g. a 30 px text size gives a 36 px radius.
     */
    protected void drawThumb(Canvas canvas, DragView bar) {
        int centerX = bar.getCenterX();
        Paint mPaint = new Paint();
        int padding = thumbTextSize * 6 / 5;
        int top = axisHeight - padding + 2;

        mPaint.setColor(thumbTextColor);
        mPaint.setAntiAlias(true);
        canvas.drawCircle(centerX, top - padding, padding, mPaint);

        mPaint.setColor(0xFFFFFFFF);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(thumbTextSize);

        int value = bar.getValue();
        int textY = top - thumbTextSize * 3 / 4;
        if (value <= itemMaxValue) {
            canvas.drawText("" + value, centerX, textY, mPaint);
        } else {
            mPaint.setTextSize(thumbTextSize - 3);
            canvas.drawText("不限", centerX, textY, mPaint);
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first because the limits come from the thumb width. leftLimit is
        // one thumb width and rightLimit is the full width minus one, leaving room for the
        // outward-hanging thumbs.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = View.MeasureSpec.getSize(widthMeasureSpec);

        // 获取滑块占据的空间。
        leftLimit = (leftBar.getMeasuredWidth());
        rightLimit = (w - leftBar.getMeasuredWidth());
        if (null == axisXMap) {
            int quantity = getItemQuantity();
            axisXMap = new HashMap<Integer, float[]>();
            float partWidth = getPartWidth();
            float compenLeft = 0;
            // Slot 0 runs from 0 to half a part past the left limit, inner slots are one part
            // wide, and the last slot runs to the right limit, so each inner slot is centred on
            // its tick.
            for (int i = 0; i < quantity; i++) {
                float[] xs = new float[2];
                if (i == 0) {
                    compenLeft = getLeftLimit() + partWidth / 2;
                    xs[0] = 0;
                    xs[1] = compenLeft;
                } else if (i == quantity - 1) {
                    xs[0] = compenLeft;
                    xs[1] = getRightLimit();
                } else {
                    xs[0] = compenLeft;
                    compenLeft += partWidth;
                    xs[1] = compenLeft;
                }
                axisXMap.put(i, xs);
            }
            Log.e(TAG, "mAxisXMap size:" + axisXMap.size());
        }
        // Height is the label area above the axis plus the track thickness plus one thumb height.
        setMeasuredDimension(w, axisHeight + dragPadding + leftBar.getMeasuredHeight());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawTrack(canvas);
        drawTicks(canvas);

        // Only the thumb being dragged gets a value bubble; at rest, only the track and ticks are
        // painted here.
        if (leftBar.isDragging()) {
            drawThumb(canvas, leftBar);
        } else if (rightBar.isDragging()) {
            drawThumb(canvas, rightBar);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int l = 0;
        int r = l + leftBar.getMeasuredWidth();
        // Both thumbs are first laid out at x 0, two paddings above the axis line, and
        // updateThumbPositions then moves them to their values.
        int t = axisHeight - dragPadding * 2;
        int b = bottom - top - dragPadding;

        partWidth = getPartWidth();

        leftBar.layout(l, t, r, b);
        rightBar.layout(l, t, r, b);

        updateThumbPositions();
    }

    private void updateThumbPositions() {
        leftBar.setCenterX(getPositionForValue(true, leftValue));
        rightBar.setCenterX(getPositionForValue(false, rightValue));
    }

    public DragView getLeftBar() {
        return leftBar;
    }

    public DragView getRightBar() {
        return rightBar;
    }

    public int getItemMaxValue() {
        return itemMaxValue;
    }

    public int getLeftLimit() {
        return leftLimit;
    }

    public int getRightLimit() {
        return rightLimit;
    }

    /**
     * Computed once: a non-positive value triggers the calculation, and later changes to
     * itemMaxValue or tickInterval are not picked up.
     */
    public int getItemQuantity() {
        if (itemQuantity <= 0) {
            itemQuantity = itemMaxValue + tickInterval;
        }
        return itemQuantity;
    }

    /**
     * Part width is the distance between the limits divided by the slot count. It stays 0, and is
     * retried on each call, until onMeasure has set the limits.
     */
    public float getPartWidth() {
        if (partWidth <= 0) {
            partWidth = (float) getRangeBarWidth() / (float) getItemQuantity();
        }
        return partWidth;
    }

    public int getRangeBarWidth() {
        if (rangeBarWidth <= 0) {
            rangeBarWidth = Math.abs(rightLimit - leftLimit);
        }
        return rangeBarWidth;
    }

    public interface OnRangeChangeListener {
        public void onRangeChanged(int leftValue, int rightValue);
    }

    /**
     * Rounds to the nearest pixel, e.g. 4 dp at density 2.75 is 11 + 0.5 = 11.5, truncated to 11.
     */
    private int dpToPx(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
