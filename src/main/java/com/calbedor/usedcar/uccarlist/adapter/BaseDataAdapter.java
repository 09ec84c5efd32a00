/*
 * Keeps a list of items for a BaseAdapter whose subclasses supply getView. Each change made
 * through replaceItems, appendItems, removeItem or clear ends with one notifyDataSetChanged.
 */
package com.calbedor.usedcar.uccarlist.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataAdapter<T> extends BaseAdapter {

    private List<T> items = new ArrayList<T>();
    protected Context context;

    public BaseDataAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears, then appends; a null list leaves the adapter empty and still refreshes once.
     */
    public void replaceItems(List<T> items) {
        this.items.clear();
        appendItems(items);
    }

    public void appendItems(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }

    public void removeItem(int position) {
        items.remove(position);
        this.notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live list, so edits made through it skip notifyDataSetChanged.
     */
    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position >= 0 && position < items.size()
                && items != null) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
