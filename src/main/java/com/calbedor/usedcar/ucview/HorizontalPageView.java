/*
 * Turns a horizontal scroll view into one that snaps a row of equal-width items page by page when
 * a touch ends. A page is as many whole items as fit in the view's width. The caller must set a
 * nonzero width with setItemWidth and the total with setItemSize before any release or paging
 * call, since the page size divides by the item width. Touch moves fill a small ring of recent x
 * positions; on release the oldest decides whether it was a flick, and otherwise the distance from
 * the down position decides the page.
 */
package com.calbedor.usedcar.ucview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class HorizontalPageView extends HorizontalScrollView {

    /**
     * Slot 0 holds the ring index, which cycles 1, 2, 3; slots 1 to 3 hold recent x positions.
     */
    private int[] touchHistory;

    private int currentPage;

    private int itemsPerPage;

    private int itemWidth;

    /**
     * Holds the index of the last page rather than a count.
     */
    private int pageCount;

    private int itemCount;

    private int touchStartX;

    public HorizontalPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchHistory = new int[4];
        currentPage = 0;
    }

    public HorizontalPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalPageView(Context context) {
        this(context, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = (int) event.getX();
                resetHistory((int) event.getX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int result = getSwipeDirection((int) event.getX());
                // A flick wins. Otherwise a drag longer than a quarter of the width changes page:
                // with width 800, a 250 px drag to the right goes back, and a 150 px drag snaps to
                // the current page.
                if (result > 0) {
                    scrollToNextPage();
                } else if (result < 0) {
                    scrollToPrevPage();
                } else {
                    if (Math.abs(event.getX() - touchStartX) > getWidth() / 4) {
                        if (event.getX() - touchStartX > 0) {
                            scrollToPrevPage();
                        } else {
                            scrollToNextPage();
                        }
                    } else {
                        scrollToCurrentPage();
                    }
                }
                // Returning true without calling super keeps the base class's own release handling
                // from running.
                return true;
            case MotionEvent.ACTION_MOVE:
                recordTouch((int) event.getX());
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setItemSize(int itemCount) {
        this.itemCount = itemCount;
        // Only resets the page index; nothing scrolls until the next paging call.
        resetPage();
    }

    private void resetPage() {
        currentPage = 0;
    }

    private void scrollToCurrentPage() {
        smoothScrollTo(itemWidth * itemsPerPage * currentPage, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void scrollToPrevPage() {
        updateItemsPerPage();
        updatePageCount();

        currentPage--;
        if (currentPage <= 0) {
            currentPage = 0;
        }
        smoothScrollTo(itemWidth * itemsPerPage * currentPage, 0);
    }

    private void updatePageCount() {
        if (itemsPerPage != 0) {
            // Example: 10 items at 5 per page give 1 (pages 0 and 1); 11 items give 2. If no whole
            // item fits, the previous value is kept.
            pageCount = itemCount % itemsPerPage == 0 ? (itemCount / itemsPerPage) - 1 : itemCount / itemsPerPage;
        }
    }

    private void updateItemsPerPage() {
        // Integer division: width 800 and item width 300 give 2 per page; an item width of 0
        // throws ArithmeticException.
        itemsPerPage = this.getWidth() / itemWidth;
    }

    public void scrollToNextPage() {
        updateItemsPerPage();
        updatePageCount();

        currentPage++;
        // Clamped to the last page index, as scrollToPrevPage clamps at 0.
        if (currentPage >= pageCount) {
            currentPage = pageCount;
        }
        smoothScrollTo(itemWidth * itemsPerPage * currentPage, 0);
    }

    private void resetHistory(int x) {
        if (touchHistory.length > 1) {
            touchHistory[0] = 1;
            for (int i = 1; i < touchHistory.length; i++) {
                touchHistory[i] = x;
            }
        }
    }

    /**
     * 记录最近几次的触屏历史
     * 
     */
    private void recordTouch(int x) {
        // Advance the index 1→2→3→1 before storing: with length 4, 3 % 3 = 0, which then becomes
        // 1.
        touchHistory[0] %= touchHistory.length - 1;
        touchHistory[0]++;
        touchHistory[touchHistory[0]] = x;
    }

    /**
     * 获取滑动方向
     * 
     * @return 0: 不需要马上滑动 1: 向前滑一页 -1：向后滑一页
     */
    private int getSwipeDirection(int x) {
        return computeSwipeDirection(x, 30);
    }

    private int computeSwipeDirection(int x, int threshold) {
        int result = 0;
        // Advancing once more reaches the oldest of the three samples. A move of more than
        // threshold px from it means a flick; leftward goes to the next page. Slots not written
        // during this gesture hold the DOWN position.
        touchHistory[0] %= touchHistory.length - 1;
        touchHistory[0]++;
        // Example: oldest sample 500 and release at 440: 60 > 30 gives 1, the next page.
        if (touchHistory[touchHistory[0]] - x > threshold) {
            result = 1;
        } else if (x - touchHistory[touchHistory[0]] > threshold) {
            result = -1;
        }
        return result;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

}
