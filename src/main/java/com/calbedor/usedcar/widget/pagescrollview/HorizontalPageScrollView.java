/*
 * Horizontal scroller that lays out a PageAdapter's views in one row inside a single LinearLayout
 * child, since a HorizontalScrollView hosts only one child. notifyDataSetChanged rebuilds that row
 * from the adapter, and the constructor runs it once, so the adapter must be ready at that point.
 * When page scrolling is on, each finger lift snaps to the nearest item start.
 */
package com.calbedor.usedcar.widget.pagescrollview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向排列 PageAdapter 的各项；按页滚动时松手停在最近一项的起点
 */
public class HorizontalPageScrollView extends HorizontalScrollView {

    private final PageAdapter adapter;
    private final LinearLayout container;
    private boolean scrollPage = true;

    public HorizontalPageScrollView(Context context, PageAdapter adapter) {
        super(context);
        this.adapter = adapter;
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
        notifyDataSetChanged();
    }

    public void setScollPage(boolean scrollPage) {
        this.scrollPage = scrollPage;
    }

    public void notifyDataSetChanged() {
        container.removeAllViews();
        // Null item views are skipped. Each kept view gets the adapter's width, its own height if
        // it already has layout params (otherwise wrap content), and the same left margin.
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getItemView(i);
            if (item != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(adapter.getItemWidth(),
                        item.getLayoutParams() != null ? item.getLayoutParams().height : LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = adapter.getItemLeftMargin();
                container.addView(item, params);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (scrollPage && ev.getAction() == MotionEvent.ACTION_UP) {
            // One page is an item plus its left margin. For example, width 300 and margin 20 give
            // 320, so a release at scrollX 500 (1.56 pages) rounds to 2 and scrolls to 640. A zero
            // step is skipped because the division would be meaningless.
            int step = adapter.getItemWidth() + adapter.getItemLeftMargin();
            if (step > 0) {
                smoothScrollTo(Math.round((float) getScrollX() / step) * step, 0);
            }
        }
        return handled;
    }
}
