/*
 * Shows sort choices as TextView tabs in one LinearLayout inside a horizontal scroll view.
 * setDataType clears and rebuilds the tabs for a type and highlights the first. Each tab's click
 * handler highlights that tab by its current index and passes the sort method bound at creation to
 * the click listener. onScrollChanged classifies every scroll position as the left end, the right
 * end or between, and reports it to the scroll listener.
 */
package com.calbedor.usedcar.ucview.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.usedcar.ucview.util.DimensionUtils;

/**
 * A horizontally scrolling row of sort tabs. The tapped tab is highlighted and reported to the
 * click listener; the scroll listener hears when the row reaches its left or right end.
 */
public class TabIndicator extends HorizontalScrollView {

    public enum TabIndicatorType {
        Home
    }

    public interface TabScrollListener {
        void onScrolledToLeft();

        void onScrolledToMiddle();

        void onScrolledToRight();
    }

    /**
     * ARGB text colours for unselected and selected tabs.
     */
    private static final int COLOR_NORMAL = 0xFF333333;
    private static final int COLOR_SELECTED = 0xFFFF6600;

    /**
     * The scroll view's single child; every tab is added here.
     */
    private final LinearLayout tabLayout;
    private TabIndicatorClickListener clickListener;
    private TabScrollListener scrollListener;

    public TabIndicator(Context context) {
        this(context, null);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setDataType(TabIndicatorType type) {
        // Existing tabs are removed first, so calling again does not duplicate them.
        tabLayout.removeAllViews();
        if (type == TabIndicatorType.Home) {
            addTab("默认排序", TabIndicatorClickListener.MethodEnum.Default);
            addTab("最新发布", TabIndicatorClickListener.MethodEnum.PublishNew);
            addTab("价格最低", TabIndicatorClickListener.MethodEnum.PriceLow);
            addTab("价格最高", TabIndicatorClickListener.MethodEnum.PriceHigh);
            addTab("车龄最短", TabIndicatorClickListener.MethodEnum.AgeLow);
            addTab("里程最少", TabIndicatorClickListener.MethodEnum.MileLow);
            addTab("信息最全", TabIndicatorClickListener.MethodEnum.DetailHight);
        }
        // Highlights the first tab without calling the click listener.
        select(0);
    }

    private void addTab(String title, final TabIndicatorClickListener.MethodEnum method) {
        final TextView tab = new TextView(getContext());
        int padding = DimensionUtils.dpToPx(getContext(), 12);
        tab.setPadding(padding, 0, padding, 0);
        tab.setGravity(Gravity.CENTER);
        // 14sp text with 12dp side padding; each tab is as wide as its text.
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setText(title);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is found at click time, so it stays correct after the tabs are
                // rebuilt.
                select(tabLayout.indexOfChild(v));
                if (clickListener != null) {
                    // method is the one given when this tab was built.
                    clickListener.onTabMethodClick(method);
                }
            }
        });
        tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void select(int index) {
        // Every tab is recoloured, and an index outside the range leaves them all unselected. The
        // cast holds because addTab adds only TextViews.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            ((TextView) tabLayout.getChildAt(i)).setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    public void setClickToFragmentListener(TabIndicatorClickListener listener) {
        this.clickListener = listener;
    }

    public void setScrollListener(TabScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) {
            return;
        }
        // Example with a tab row 800 wide in a view 360 wide: l 0 reports left, l 440 reaches 800
        // and reports right, and l 200 reports middle. This runs on every scroll change, so the
        // same report repeats.
        if (l <= 0) {
            scrollListener.onScrolledToLeft();
        } else if (l + getWidth() >= tabLayout.getWidth()) {
            scrollListener.onScrolledToRight();
        } else {
            scrollListener.onScrolledToMiddle();
        }
    }
}
