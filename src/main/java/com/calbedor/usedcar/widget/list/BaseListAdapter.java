/*
 * Turns a list of items into rows for an adapter view. getView gets a ViewHolder for the row, then
 * passes the holder, the position and the item to the subclass's convert(), and returns the
 * holder's row view. When there is no recycled row, or the recycled row has no tag, the holder
 * comes from inflating the layout given at construction. Otherwise it is read back from the
 * recycled row's tag. A null list counts as empty.
 */
package com.calbedor.usedcar.widget.list;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<DATA> extends BaseAdapter {
    protected List<DATA> data = null;
    protected Context context;
    private int layoutResId;

    public BaseListAdapter(Context context, @LayoutRes int layoutResId, List<DATA> data) {
        this.context = context;
        this.data = data;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public DATA getItem(int position) {
        // With a null list this returns null; with a list, an out-of-range position fails inside
        // List.get.
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row's place in the list, not the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = getViewHolder(context, convertView, parent, layoutResId);
        convert(viewHolder, position, getItem(position));
        return viewHolder.getConvertView();
    }

    public abstract void convert(ViewHolder viewHolder, int position, DATA item);

    private static ViewHolder getViewHolder(Context context, View convertView, @Nullable ViewGroup parent, @LayoutRes int layoutId) {
        ViewHolder holder;

        // A recycled row without a tag is handled like no row at all, so the cast below only reads
        // tags set by this method.
        if (convertView == null || convertView.getTag() == null) {
            // With attachToRoot false, inflate returns the new row itself and uses the parent only
            // for its layout params.
            convertView = LayoutInflater.from(context)
                    .inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return holder;
    }

}
