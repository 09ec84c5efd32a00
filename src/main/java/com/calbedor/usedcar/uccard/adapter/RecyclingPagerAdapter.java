/*
 * Keeps stacks of pages the pager removed, one per view type, and offers the most recently removed
 * page of the matching type to getView, as a list adapter would. Each view is tagged with its type
 * when it is instantiated, so destroyItem can file it back under the right type.
 */
package com.calbedor.usedcar.uccard.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A PagerAdapter that hands its pages out as list-style views: a page removed from the pager is
 * kept by its view type and offered again as convertView to getView.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final SparseArray<List<View>> scrapViews = new SparseArray<>();

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        View convertView = null;
        List<View> scrap = scrapViews.get(viewType);
        if (scrap != null && !scrap.isEmpty()) {
            // Taking from the end of the list avoids shifting the other elements.
            convertView = scrap.remove(scrap.size() - 1);
        }
        View view = getView(position, convertView, container);
        // A null view from getView is neither tagged nor added, and null is returned as the page
        // object.
        if (view != null) {
            view.setTag(R.id.pager_item_view_type, viewType);
            container.addView(view);
        }
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        if (view == null) {
            return;
        }
        container.removeView(view);
        Object type = view.getTag(R.id.pager_item_view_type);
        // A view without the tag is filed under type 0.
        int viewType = type instanceof Integer ? (Integer) type : 0;
        List<View> scrap = scrapViews.get(viewType);
        if (scrap == null) {
            scrap = new ArrayList<>();
            scrapViews.put(viewType, scrap);
        }
        scrap.add(view);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public abstract View getView(int position, View convertView, ViewGroup container);
}
