/*
 * Contract for views that follow a ViewPager through its page-change callbacks.
 */
package com.calbedor.usedcar.ucview.circleViewPager;

import android.support.v4.view.ViewPager;

/**
 * Shows which page of a ViewPager is current.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager viewPager);
}
