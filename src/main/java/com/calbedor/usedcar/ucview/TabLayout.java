/*
 * Extends the support library TabLayout so that every tab added gets a click listener that reports
 * the tapped tab's index to OnTabItemClickListener. The listener is attached in addTab, after the
 * superclass has created the tab view.
 */
package com.calbedor.usedcar.ucview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The design TabLayout that also reports taps on a tab (not selections made in code).
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    public interface OnTabItemClickListener {
        void onTabItemClick(int position);
    }

    private OnTabItemClickListener onTabItemClickListener;

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTabItemClickListener(OnTabItemClickListener listener) {
        this.onTabItemClickListener = listener;
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        // Child 0 is taken as the strip that holds the tab views the superclass builds.
        final ViewGroup strip = (ViewGroup) getChildAt(0);
        View tabView = strip.getChildAt(position);
        // If no view exists at that index, this tab gets no click report.
        if (tabView != null) {
            // The tab view runs this listener first, then selects its tab.
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTabItemClickListener != null) {
                        // The index is looked up when clicked, so tabs inserted before this one
                        // later do not make the reported position out of date.
                        onTabItemClickListener.onTabItemClick(strip.indexOfChild(v));
                    }
                }
            });
        }
    }
}
