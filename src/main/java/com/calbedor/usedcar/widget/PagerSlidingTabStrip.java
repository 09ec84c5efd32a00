/*
 * Tab strip for a ViewPager. setViewPager listens to the pager and builds one equal-width TextView
 * tab per page. Tapping a tab moves the pager, and selecting a page recolours the tabs and redraws
 * the underline under the current one. Page events are then passed on to the listener from
 * setOnPageChangeListener. notifyDataSetChanged reads the pager's adapter, so setViewPager must
 * run first, and notifyDataSetChanged must be called again when the pages change.
 */
package com.calbedor.usedcar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签条：每页一个标题（adapter 的 getPageTitle），点击切页，选中页文字变色并画下划线
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Holds the tabs in page order, so child i is page i. updateTabStyles and onDraw rely on this.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    /**
     * 2 dp converted to pixels once, for example 6 px at a density of 3.
     */
    private final int indicatorHeight;
    private ViewPager pager;
    /**
     * Gets each page event after the strip has handled it; may be null.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;
    private int textColor = 0xff666666;
    private int selectedTextColor = 0xffff6600;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport lets the weighted tabs stretch across the whole width.
        setFillViewport(true);
        // Needed for onDraw to be called, since a ViewGroup skips its own drawing by default.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The tab colours are updated before the delegate hears of the new page.
                updateTabStyles();
                if (delegatePageListener != null) {
                    delegatePageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Rebuilds every tab, so the titles and count follow the adapter as it is at the time of
        // the call.
        tabsContainer.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Copied into a final local so each click listener keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 shares the strip equally, so four tabs get a quarter each.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        updateTabStyles();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setTextColorResource(int resId) {
        textColor = ContextCompat.getColor(getContext(), resId);
        updateTabStyles();
    }

    public void setSelectedTextColorResource(int resId) {
        selectedTextColor = ContextCompat.getColor(getContext(), resId);
        updateTabStyles();
    }

    private void updateTabStyles() {
        // Only the tab of the pager's current page gets selectedTextColor; all the others get
        // textColor.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == pager.getCurrentItem() ? selectedTextColor : textColor);
        }
        // invalidate makes onDraw move the underline to the current page.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before setViewPager, or when the adapter has no pages.
        if (pager == null || tabsContainer.getChildCount() == 0) {
            return;
        }
        View current = tabsContainer.getChildAt(pager.getCurrentItem());
        indicatorPaint.setColor(selectedTextColor);
        // The underline spans the current tab from its left to its right edge, indicatorHeight
        // tall along the bottom, in the selected colour. For example, a 48 px tall strip with a 6
        // px indicator draws from y 42 to 48.
        canvas.drawRect(current.getLeft(), getHeight() - indicatorHeight, current.getRight(), getHeight(), indicatorPaint);
    }
}
