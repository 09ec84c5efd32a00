/*
 * A custom view that draws its sticker views in list order and turns touches into focus changes,
 * drags and taps. A down event focuses the sticker under the finger or clears focus, and moves
 * shift the focused sticker. An up event ends a drag or, when nothing is focused and the finger
 * barely moved, counts as a tap on empty space.
 */
package com.calbedor.usedcar.photo.tag.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 盖在图片上的贴纸图层：画出各贴纸，可编辑时按住贴纸拖动；点在空白处回调 onClick
 */
public class MyImageViewDrawableOverlay extends View {

    public interface OnDrawableEventListener {
        void onFocusChange(MyHighlightView newFocus, MyHighlightView oldFocus);

        void onDown(MyHighlightView v);

        void onMove(MyHighlightView v);

        void onUp(MyHighlightView v);

        void onClick(MyImageViewDrawableOverlay overlay);
    }

    private final List<MyHighlightView> highlightViews = new ArrayList<>();
    private final int touchSlop;
    private OnDrawableEventListener listener;
    private MyHighlightView current;
    private boolean editable = true;
    private float downX, downY, lastX, lastY;

    public MyImageViewDrawableOverlay(Context context) {
        this(context, null);
    }

    public MyImageViewDrawableOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDrawableEventListener(OnDrawableEventListener listener) {
        this.listener = listener;
    }

    public void addHighlightView(MyHighlightView view) {
        highlightViews.add(view);
        // A newly added sticker takes focus at once, which unfocuses the previous one.
        setFocus(view);
    }

    public List<MyHighlightView> getHighlightViews() {
        return highlightViews;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Turning editing off drops focus, which hides the frame and stops drags, because moves
        // only act on a focused sticker.
        if (!editable) {
            setFocus(null);
        }
    }

    private void setFocus(MyHighlightView view) {
        if (current != view) {
            MyHighlightView old = current;
            if (old != null) {
                old.setFocused(false);
            }
            current = view;
            if (view != null) {
                view.setFocused(true);
            }
            if (listener != null) {
                listener.onFocusChange(view, old);
            }
        }
        // Redraws even when focus did not change, so callers can rely on it to refresh the view.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (MyHighlightView view : highlightViews) {
            view.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                MyHighlightView hit = null;
                if (editable) {
                    // The loop keeps the last match, which is drawn last and so lies on top where
                    // stickers overlap.
                    for (MyHighlightView view : highlightViews) {
                        if (view.contains(x, y)) {
                            hit = view;
                        }
                    }
                }
                // A down on empty space, or any down while not editable, clears focus.
                setFocus(hit);
                if (hit != null && listener != null) {
                    listener.onDown(hit);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    // The offset is the distance since the previous event, not since the down, so
                    // the sticker follows the finger without jumping.
                    current.offset(x - lastX, y - lastY);
                    invalidate();
                    if (listener != null) {
                        listener.onMove(current);
                    }
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    if (listener != null) {
                        listener.onUp(current);
                    }
                } else if (Math.abs(x - downX) < touchSlop && Math.abs(y - downY) < touchSlop && listener != null) {
                    listener.onClick(this);
                }
                return true;
            default:
                // Consuming every event keeps the rest of the gesture coming to this view.
                return true;
        }
    }
}
