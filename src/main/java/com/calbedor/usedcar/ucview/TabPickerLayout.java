/*
 * A horizontally scrolling strip of tabs. setTabs wraps each caller-supplied view in a TabLayout
 * inside a single LinearLayout row. Tapping a tab or calling setCurrentItem marks it selected and
 * centers it. Centering is deferred through one posted Runnable, which is removed on detach and
 * reposted on attach. onMeasure stretches the row to the view's width when that width is exact,
 * and computes a width cap that each TabLayout applies while being measured.
 */
package com.calbedor.usedcar.ucview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class TabPickerLayout extends HorizontalScrollView {

    /**
     * The only direct child, holding one TabLayout per tab in index order.
     */
    private final LinearLayout tabContainer;
    /**
     * Kept even when no tab has that index, and reapplied by setTabs and by onMeasure after a
     * width change.
     */
    private int selectedIndex = 0;
    /**
     * Largest width in pixels a TabLayout may take; -1 means no cap. It is written in onMeasure
     * before the children are measured.
     */
    private int maxTabWidth;
    private ArrayList<View> tabViews;
    private OnTabClickListener tabClickListener;
    /**
     * The pending centering scroll, or null once it has run. Only one is pending at a time.
     */
    private Runnable scrollRunnable;

    public TabPickerLayout(Context context) {
        this(context, null);
    }

    public TabPickerLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setHorizontalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        boolean widthFill = widthMode == MeasureSpec.EXACTLY;
        // With an exact width the row is stretched to fill it, so the weighted tabs share the
        // available space.
        setFillViewport(widthFill);

        int childCount = tabContainer.getChildCount();
        // With two or more tabs and a bounded width, the cap is 40% of the width for three or more
        // tabs and half of it for two; for example, 1000px gives 400px or 500px. With one tab, no
        // tabs or an unspecified width, tabs are not capped.
        if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                maxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                maxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            maxTabWidth = -1;
        }

        // Measured before and after so a resize can be detected; on the first pass the old width
        // is 0.
        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        if (widthFill && oldWidth != newWidth) {
            // Re-centers the selected tab, because its scroll position depends on the new width.
            setCurrentItem(selectedIndex);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reposts a scroll that was removed on detach before it could run.
        if (scrollRunnable != null) {
            post(scrollRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
    }

    private void scrollToTab(final int position) {
        final View tabView = tabContainer.getChildAt(position);
        // Cancels any earlier pending scroll so only the latest selection is centered.
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                // Computed when the Runnable runs, after layout, so the tab's left and width are
                // known. It puts the tab's center at the view's center; for example, left 600,
                // width 200 and view width 1000 give 600 - 400 = 200.
                final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                scrollRunnable = null;
            }
        };
        post(scrollRunnable);
    }

    public void setOnTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    /**
     * Both the wrapper and the supplied view get the selected state, so a selector on either one
     * reacts. An index outside the tabs deselects every tab and schedules no scroll.
     */
    public void setCurrentItem(int item) {
        selectedIndex = item;
        final int tabCount = tabContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            boolean isSelected = (i == item);
            if (tabContainer.getChildAt(i) instanceof TabLayout) {
                TabLayout tabLayout = (TabLayout)tabContainer.getChildAt(i);
                tabLayout.setSelected(isSelected);
                tabLayout.getView().setSelected(isSelected);
            }
            if (isSelected) {
                scrollToTab(item);
            }
        }
    }

    /**
     * The list must be non-null. The previous selectedIndex, 0 at first, is applied to the new
     * tabs.
     */
    public void setTabs(ArrayList<View> tabs) {
        this.tabViews = tabs;
        populateTabs();
        setCurrentItem(selectedIndex);
    }

    private void populateTabs() {
        tabContainer.removeAllViews();
        final int tabCount = tabViews.size();
        for (int i = 0; i < tabCount; i++) {
            final TabLayout tabLayout = new TabLayout(getContext(), tabViews.get(i));
            // The index is fixed here and read back on click, so each listener reports its own
            // position.
            tabLayout.index = i;
            tabLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(tabLayout.getIndex());
                    if (tabClickListener != null) {
                        tabClickListener.onTabClick(tabLayout.getIndex(), tabLayout);
                    }
                }
            });
            tabContainer.addView(tabLayout);
        }
        // Requests a new measure pass so maxTabWidth is recomputed for the new tab count.
        requestLayout();
    }

    public int getSelectedTabIndex() {
        return selectedIndex;
    }

    public interface OnTabClickListener {
        void onTabClick(int index, TabLayout tabLayout);
    }

    public class TabLayout extends FrameLayout {

        private View view;
        private int index;

        public TabLayout(Context context, View view) {
            super(context);
            this.view = view;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            params.gravity = Gravity.CENTER;
            setLayoutParams(params);
            // The supplied view becomes this wrapper's child, so it must not already have a
            // parent; Android throws if it does.
            addView(this.view);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // If the first measure exceeds the cap, the tab is measured again at exactly the cap
            // width.
            if (maxTabWidth > 0 && getMeasuredWidth() > maxTabWidth) {
                final int widthSpec = MeasureSpec.makeMeasureSpec(maxTabWidth, MeasureSpec.EXACTLY);
                super.onMeasure(widthSpec, heightMeasureSpec);
            }
        }

        public int getIndex() {
            return index;
        }

        public View getView() {
            return view;
        }
    }

}
