/*
 * Places two children and drags the second one vertically between a collapsed and an expanded top
 * with ViewDragHelper. slideOffset is the one piece of state that onLayout turns into the panel's
 * top. Drags update it through onPanelDragged, settle animations through computeScroll, and
 * setPanelState either jumps it or animates towards it. onInterceptTouchEvent decides whether a
 * vertical move belongs to the panel or to its scrollable child, and onTouchEvent then feeds the
 * whole gesture to the drag helper. Listeners get every offset change and every state change, with
 * DRAGGING reported while the panel moves and the final state chosen once motion stops.
 */
package com.calbedor.usedcar.uccarlist.slidinguppanel;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Two children: the first is the main content, the second the sliding panel. Collapsed, the panel
 * shows panelHeight pixels at the bottom under the main content; expanded, it covers the whole
 * layout. The panel is dragged with the finger; while expanded it only follows a downward drag
 * once its scrollable view is scrolled to the top.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        DRAGGING
    }

    public interface PanelSlideListener {
        /**
         * slideOffset runs from 0 (collapsed) to 1 (expanded).
         */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    /**
     * Iterated under its own lock in setPanelStateInternal and onPanelDragged, so additions take
     * the same lock.
     */
    private final List<PanelSlideListener> panelSlideListeners = new ArrayList<>();
    private final ScrollOffsetCalculator scrollOffsetCalculator = new ScrollOffsetCalculator();
    /**
     * Built with DragHelperCallback, which restricts capture to slideableView and keeps its top
     * within the slide range.
     */
    private final ViewDragHelper dragHelper;

    private View mainView;
    private View slideableView;
    private View scrollableView;

    private int panelHeight;
    /**
     * Starts expanded (1), matching panelState; calling setPanelState before the first layout only
     * changes these two fields.
     */
    private float slideOffset = 1f;
    private PanelState panelState = PanelState.EXPANDED;
    private float initialMotionY;
    /**
     * True until the first onLayout and again after each attach; while set, setPanelState jumps
     * instead of animating because the panel has no real position yet.
     */
    private boolean firstLayout = true;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragHelperCallback());
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        synchronized (panelSlideListeners) {
            panelSlideListeners.add(listener);
        }
    }

    public void setScrollableView(View scrollableView) {
        this.scrollableView = scrollableView;
    }

    /**
     * Height of the panel part left visible when collapsed.
     */
    public void setPanelHeight(int height) {
        // Negative heights become 0, and an unchanged height skips the relayout.
        if (height < 0) {
            height = 0;
        }
        if (panelHeight == height) {
            return;
        }
        panelHeight = height;
        requestLayout();
    }

    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING) {
            return;
        }
        // Before the first layout, or without a panel, the offset is set outright and the next
        // layout places the panel.
        if (firstLayout || slideableView == null) {
            slideOffset = state == PanelState.EXPANDED ? 1f : 0f;
            setPanelStateInternal(state);
            requestLayout();
            return;
        }
        float target = state == PanelState.EXPANDED ? 1f : 0f;
        // Nothing to do when the panel is already resting in the requested state.
        if (slideOffset == target && panelState == state) {
            return;
        }
        // smoothSlideViewTo returns true when the panel has to move; the state stays DRAGGING
        // until onViewDragStateChanged sees the helper go idle and picks the final state.
        if (dragHelper.smoothSlideViewTo(slideableView, slideableView.getLeft(), computePanelTop(target))) {
            setPanelStateInternal(PanelState.DRAGGING);
            postInvalidateOnAnimation();
        } else {
            // Already at the target top: no animation, so store the offset and report the state.
            slideOffset = target;
            requestLayout();
            setPanelStateInternal(state);
        }
    }

    private void setPanelStateInternal(PanelState state) {
        // Listeners hear only real changes, so repeated calls with the same state are silent.
        if (panelState == state) {
            return;
        }
        PanelState previous = panelState;
        panelState = state;
        synchronized (panelSlideListeners) {
            for (PanelSlideListener l : panelSlideListeners) {
                l.onPanelStateChanged(slideableView, previous, state);
            }
        }
    }

    private int getSlideRange() {
        // Pixels the panel top can travel. Example: measured height 1000, no padding and
        // panelHeight 120 give 880; a panelHeight larger than the inner height gives 0.
        return Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - panelHeight);
    }

    private int computePanelTop(float offset) {
        // Offset 1 gives paddingTop (fully expanded) and offset 0 gives paddingTop + range. With
        // range 880 and no padding, offset 0.25 gives top 660.
        return getPaddingTop() + (int) ((1f - offset) * getSlideRange());
    }

    private float computeSlideOffset(int top) {
        int range = getSlideRange();
        // Inverse of computePanelTop: top 440 with range 880 gives 0.5. A zero range reports 1
        // rather than dividing by zero.
        return range == 0 ? 1f : 1f - (float) (top - getPaddingTop()) / range;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A reattached layout must lay out again before setPanelState may animate.
        firstLayout = true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindChildren();
    }

    private void bindChildren() {
        // Children are bound by index, so a third child is neither measured nor laid out.
        mainView = getChildCount() > 0 ? getChildAt(0) : null;
        slideableView = getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        bindChildren();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used whatever their mode, so wrap_content still takes the full size
        // offered.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
        if (mainView != null) {
            // The main view ends panelHeight above the bottom, so the collapsed panel strip never
            // covers it.
            mainView.measure(childWidthSpec,
                    MeasureSpec.makeMeasureSpec(Math.max(0, innerHeight - panelHeight), MeasureSpec.EXACTLY));
        }
        if (slideableView != null) {
            // The panel gets the full inner height, so when expanded it covers the main view
            // completely.
            slideableView.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        if (mainView != null) {
            mainView.layout(left, getPaddingTop(), left + mainView.getMeasuredWidth(),
                    getPaddingTop() + mainView.getMeasuredHeight());
        }
        if (slideableView != null) {
            // The top is derived from slideOffset every time, so any relayout returns the panel to
            // where the offset says, even in the middle of a drag.
            int top = computePanelTop(slideOffset);
            slideableView.layout(left, top, left + slideableView.getMeasuredWidth(),
                    top + slideableView.getMeasuredHeight());
        }
        firstLayout = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (slideableView == null || !isEnabled()) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down is recorded for the slop test and given to the drag helper so it can
                // capture the panel later; returning false still lets children receive it.
                initialMotionY = ev.getY();
                dragHelper.processTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - initialMotionY;
                // Moves still within touch slop, or whose current point lies outside the panel,
                // stay with the children.
                if (Math.abs(dy) < dragHelper.getTouchSlop() || !isUnder(slideableView, ev)) {
                    return false;
                }
                boolean down = dy > 0;
                if (panelState == PanelState.EXPANDED) {
                    // An expanded panel gives the gesture to its list unless the list is at its top
                    // and the finger moves down.
                    return down && scrollOffsetCalculator.getScrollOffset(scrollableView, true) <= 0;
                }
                // When collapsed or already dragging, any vertical move past the slop over the
                // panel is taken.
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Resets the drag helper so the next gesture starts from a clean state.
                dragHelper.cancel();
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (slideableView == null || !isEnabled()) {
            return super.onTouchEvent(ev);
        }
        // Once the gesture is intercepted, every event goes to the drag helper; returning true
        // keeps the rest of the gesture coming here.
        dragHelper.processTouchEvent(ev);
        return true;
    }

    private boolean isUnder(View view, MotionEvent ev) {
        // Only the vertical position is tested; x is ignored.
        return ev.getY() >= view.getTop() && ev.getY() < view.getBottom();
    }

    @Override
    public void computeScroll() {
        // Advances a settle animation by one frame and asks for another until it ends.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private void onPanelDragged(int top) {
        // Keeps slideOffset in step with the panel's actual top, so a relayout during a drag does
        // not make the panel jump.
        slideOffset = computeSlideOffset(top);
        synchronized (panelSlideListeners) {
            for (PanelSlideListener l : panelSlideListeners) {
                l.onPanelSlide(slideableView, slideOffset);
            }
        }
    }

    private class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == slideableView;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // The final state is decided only when movement stops: an offset of at least 0.5
            // counts as expanded.
            if (state != ViewDragHelper.STATE_IDLE || slideableView == null) {
                return;
            }
            slideOffset = computeSlideOffset(slideableView.getTop());
            setPanelStateInternal(slideOffset >= 0.5f ? PanelState.EXPANDED : PanelState.COLLAPSED);
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // Capturing the panel reports DRAGGING before any movement happens.
            setPanelStateInternal(PanelState.DRAGGING);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            onPanelDragged(top);
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            float offset = computeSlideOffset(releasedChild.getTop());
            // Any upward velocity expands and any downward velocity collapses; with no velocity
            // the nearer end wins. Example: released at offset 0.6, yvel 0 expands and yvel 300
            // collapses.
            boolean expand = yvel < 0 || (yvel == 0 && offset >= 0.5f);
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), computePanelTop(expand ? 1f : 0f));
            invalidate();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // The drag helper uses this range when judging vertical drags of the panel.
            return getSlideRange();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int expandedTop = computePanelTop(1f);
            int collapsedTop = computePanelTop(0f);
            // Keeps the top between expandedTop and collapsedTop; with no padding and range 880, a
            // requested 900 becomes 880 and -20 becomes 0.
            return Math.min(Math.max(top, expandedTop), collapsedTop);
        }
    }
}
