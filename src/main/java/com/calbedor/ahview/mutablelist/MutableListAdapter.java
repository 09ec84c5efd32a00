/*
 * Abstract adapter that supplies a MutableListView with a three-level structure of group, child
 * and child2 data and views. It can also supply section, item, header and footer views and an
 * index bar. Subclasses must implement the counts, data, ids and group and child views. The
 * view-type hooks default to a single type 0, the create hooks default to null, and the attach and
 * detach hooks do nothing. The adapter keeps a back-reference to its list view, set through
 * setListView.
 */
package com.calbedor.ahview.mutablelist;

import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahview.IndexBar;

/**
 * 支持多布局结构的列表
 */
public abstract class MutableListAdapter {

    /**
     * Null until setListView is called; getListView returns whatever was last set.
     */
    private MutableListView listView;

    /**
     * Final, so subclasses cannot change how the back-reference is stored.
     */
    public final void setListView(MutableListView listView) {
        this.listView = listView;
    }

    public final MutableListView getListView() {
        return listView;
    }

    /**
     * 分区功能
     */
    public abstract int getGroupCount();

    public abstract int getGroupChildCount(int group);

    public abstract Object getChild(int group, int child, int child2);

    public abstract long getChildId(int group, int child, int child2);

    public abstract View getGroupView(int group, int child, View convertView, ViewGroup parent);

    public abstract View getChildView(int group, int child, int child2, View convertView, ViewGroup parent);

    public abstract int getChildCount(int group, int child);


    /**
     * view type
     */

    public int getSectionType(int group, int child, int child2) {
        // By default every section reports type 0, which matches the single type counted by
        // getSectionTypeCount.
        return 0;
    }

    public int getSectionTypeCount(int type) {
        return 1;
    }

    /**
     * Same default for items: type 0 out of a count of 1. Override both together so every returned
     * type stays below the count.
     */
    public int getItemType(int group, int child) {
        return 0;
    }

    public int getItemTypeCount(int type) {
        return 1;
    }

    /**
     * header && footer
     */
    public View createSectionView(int group, MutableListView parent, MutableListChildView listChildView) {
        // Returning null means the adapter supplies no view for this slot; the same holds for the
        // item, header, footer and index-bar hooks below.
        return null;
    }

    public View createItemView(int type, MutableListView listView, MutableListChildView parent) {
        return null;
    }

    public View createHeaderView(int type, MutableListView listView, MutableListChildView parent) {
        return null;
    }

    public View createFooterView(int type, MutableListView listView, MutableListChildView parent) {
        return null;
    }

    /**
     * Index Bar
     */
    public IndexBar createIndexBar(int type, MutableListView listView, MutableListChildView parent) {
        return null;
    }

    /**
     * Empty by default; subclasses override this pair to react when a child view leaves or joins
     * the list.
     */
    public void onItemDetached(int index, MutableListChildView listChildView) {
    }

    public void onItemAttached(int index, MutableListChildView listChildView) {
    }
}
