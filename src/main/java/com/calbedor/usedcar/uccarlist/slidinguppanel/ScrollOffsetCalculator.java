/*
 * Estimates how far the scroll content shown in the sliding-up panel can still move in the drag
 * direction. When dragging down, it returns the distance already scrolled from the top; otherwise
 * it returns the distance left to the bottom. ScrollView, ListView and RecyclerView are handled,
 * and a null or any other view gives 0.
 */
package com.calbedor.usedcar.uccarlist.slidinguppanel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * SlidingUpPanel滚动工具类
 */
public class ScrollOffsetCalculator {
    /**
     * child是小窗滚动内容时，获取相应的offset
     *
     * @param child 滚动view
     * @param isDown 是否是脱拽下拉
     */
    public int getScrollOffset(View child, boolean isDown) {
        if (child == null) {
            return 0;
        }

        if (child instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) child;
            if (isDown) {
                return scrollView.getScrollY();
            } else {
                // Distance still hidden below the viewport: a content bottom of 2000, a height of
                // 800 and a scrollY of 500 give 2000 - 1300 = 700.
                int offset = scrollView.getChildAt(0).getBottom()
                        - (scrollView.getHeight() + scrollView.getScrollY());
                return offset;
            }
        } else if (child instanceof ListView) {
            ListView listView = (ListView) child;
            // An empty list or a missing adapter gives 0, so the getChildAt calls below always
            // find a row.
            if (listView.getChildCount() <= 0) {
                return 0;
            }

            if (listView.getAdapter() == null) {
                return 0;
            }

            if (isDown) {
                View firstChild = listView.getChildAt(0);
                // Assumes every row is as tall as the first visible one: a height of 100, a first
                // visible position of 3 and a top of -40 give 300 + 40 = 340.
                int offset = firstChild.getHeight() * listView.getFirstVisiblePosition()
                        - firstChild.getTop();
                return offset;
            } else {
                View lastChild = listView.getChildAt(listView.getChildCount() - 1);
                // Rows after the last visible one, times that row's height, plus how far that row
                // reaches below the list's bottom: a height of 100, 20 items, a last visible
                // position of 12, a row bottom of 850 and a list bottom of 800 give 700 + 50 =
                // 750.
                int offset = lastChild.getHeight()
                        * (listView.getAdapter().getCount() - listView.getLastVisiblePosition() - 1)
                        + lastChild.getBottom() - listView.getBottom();
                return offset;
            }
        } else if (child instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) child;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (recyclerView.getChildCount() <= 0) {
                return 0;
            }

            if (recyclerView.getAdapter() == null) {
                return 0;
            }

            if (isDown) {
                View firstChild = recyclerView.getChildAt(0);
                // Same estimate as for ListView, but it uses decorated heights and edges and the
                // layout position, so item decorations count toward the offset.
                int offset = layoutManager.getDecoratedMeasuredHeight(firstChild)
                        * recyclerView.getChildLayoutPosition(firstChild)
                        - layoutManager.getDecoratedTop(firstChild);
                return offset;
            } else {
                View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                int offset = (layoutManager.getDecoratedMeasuredHeight(lastChild)
                        * (recyclerView.getAdapter().getItemCount()
                        - recyclerView.getChildLayoutPosition(lastChild) - 1))
                        + layoutManager.getDecoratedBottom(lastChild) - recyclerView.getBottom();
                return offset;
            }
        }

        return 0;
    }
}
