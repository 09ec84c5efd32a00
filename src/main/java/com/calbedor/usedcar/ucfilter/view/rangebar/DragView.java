/*
 * One draggable thumb image for RangeBar, which creates two of them and calls bind to set which
 * side each one is. onMeasure records the thumb width and onLayout records its frame in bounds.
 * setCenterX turns an x position into a new frame, clamped to the bar's limits, and reports the
 * result through OnThumbMoveListener. onTouchEvent drives setCenterX during a drag and refuses any
 * move that would let the two thumbs' centers meet or cross.
 */
package com.calbedor.usedcar.ucfilter.view.rangebar;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

public class DragView extends ImageView {
    private final String TAG = "RangeBar";
    private boolean isLeft, dragging;
    private RangeBar rangeBar;
    /**
     * downX is the touch x at ACTION_DOWN in view coordinates; width is the measured width and is
     * valid only after onMeasure.
     */
    private int downX = 0, width;
    /**
     * The x of the thumb edge that faces the range: the right edge for the left thumb, the left
     * edge for the right thumb.
     */
    private int centerX;
    private int value;
    private Rect bounds;
    private OnThumbMoveListener thumbListener;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bind(RangeBar rangeBar, boolean isLeft) {
        this.rangeBar = rangeBar;
        this.isLeft = isLeft;
    }

    public int getCenterX() {
        return centerX;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setCenterX(int pix) {
        int left, right;
        // The left thumb hangs to the left of pix and the right thumb to its right, so neither
        // body covers the selected span. For example, with width 40 and left limit 40, a left
        // thumb at pix 25 is pinned to [0, 40] with center 40.
        if (isLeft) {
            left = pix - width;
            right = pix;
            if (pix < rangeBar.getLeftLimit()) {
                left = 0;
                right = rangeBar.getLeftLimit();
            }
            if (pix > rangeBar.getRightLimit()) {
                //超出右边界时停在右边界
                left = rangeBar.getRightLimit() - width;
                right = rangeBar.getRightLimit();
            }
        } else {
            left = pix;
            right = pix + width;
            if (pix < rangeBar.getLeftLimit()) {
                left = rangeBar.getLeftLimit();
                right = rangeBar.getLeftLimit() + width;
            }
            if (pix > rangeBar.getRightLimit()) {
                //超出右边界时停在右边界
                left = rangeBar.getRightLimit();
                right = rangeBar.getRightLimit() + width;
            }
        }
        Log.e(TAG, "[" + (isLeft ? "左" : "右") + "]\t" + "centerX:" + pix + "\t"
                + "mWidth:" + width + "\t"
                + "left:" + left + "\t" + "right:" + right + "\t"
                + "mLeftLimit:" + rangeBar.getLeftLimit() + "\t" + "mRightLimit:" + rangeBar.getRightLimit()
        );
        centerX = isLeft ? right : left;
        // Nothing moves until onLayout has set bounds. The listener fires only when the frame
        // actually changes, so a repeated call with the same position returns without notifying.
        if (bounds != null && (left != bounds.left || right != bounds.right)) {
            bounds.union(left, bounds.top, right, bounds.bottom);
            // layout moves the view; the onLayout override then replaces bounds with the new
            // frame.
            layout(left, bounds.top, right, bounds.bottom);
            rangeBar.invalidate();
            //通知滑块位置变化
            if (thumbListener != null) {
                thumbListener.onThumbMoved(centerX);
            }
        }
    }

    public boolean isDragging() {
        return dragging;
    }

    public void setOnThumbListener(OnThumbMoveListener listener) {
        thumbListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = this.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        bounds = new Rect(l, t, r, b);
    }

    //内部拖动滑块事件
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                dragging = false;
                // Marks the bar as user-driven, so its thumb listeners start turning positions
                // into values.
                rangeBar.interactive = true;
                // Keeps a scrolling parent from taking over the gesture while the thumb is held.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                int currentX = (int) ev.getX();

                // Shifts the current frame by the finger's offset from the down point, then takes
                // the range-facing edge as the candidate center.
                int left = bounds.left + currentX - downX;
                int right = bounds.right + currentX - downX;
                int center = isLeft ? right : left;
                // A move that would bring this thumb's center onto or past the other thumb's
                // center is dropped and leaves the thumb where it is.
                if (isLeft && center >= rangeBar.getRightBar().getCenterX()) {
                    dragging = false;
                    return true;
                }
                if (!isLeft && center <= rangeBar.getLeftBar().getCenterX()) {
                    dragging = false;
                    return true;
                }
                dragging = true;
                setCenterX(center);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                dragging = false;
                rangeBar.invalidate();
                break;
        }
        // Consumes every event, so the whole gesture stays with this thumb.
        return true;
    }

    public interface OnThumbMoveListener {
        void onThumbMoved(int centerX);
    }
}
