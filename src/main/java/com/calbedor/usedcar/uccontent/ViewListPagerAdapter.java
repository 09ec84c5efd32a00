/*
 * Pages through a caller-supplied list of prebuilt views. The view at a position is added to the
 * container when the pager asks for it and removed when the page is destroyed, and the view itself
 * serves as the page key.
 */
package com.calbedor.usedcar.uccontent;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {

    /**
     * Replaced by the constructor argument, and views are never inflated here, so the list's order
     * and size define the pages.
     */
    private List<View> views = new ArrayList<View>();

    public ViewListPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

}
