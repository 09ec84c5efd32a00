/*
 * Backs a ListView of search results. The adapter keeps its own list of SearchBean items; each
 * mutator changes it and calls notifyDataSetChanged, and getView shows each item's name in a
 * recycled row. Lookups go through getSearchBean, which returns null outside the valid range
 * instead of throwing.
 */
package com.calbedor.ahcity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.ahcity.bean.SearchBean;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
    protected Context context;
    private List<SearchBean> items = new ArrayList<>();

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder vh;
        // A recycled view is reused only when it carries a holder tag; otherwise a new row is
        // inflated and its holder stored as the tag.
        if (convertView == null || convertView.getTag() == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.ahcity_cityselect_search_item, null);
            vh = new SearchViewHolder();
            vh.textView = (TextView) convertView.findViewById(R.id.tv_item);
            convertView.setTag(vh);
        } else {
            vh = (SearchViewHolder) convertView.getTag();
        }

        final SearchBean item = getSearchBean(position);

        // For a null item, the text view keeps whatever a recycled row last showed.
        if (item != null) {
            vh.textView.setText(item.getName());
        }

        return convertView;
    }

    /**
     * Passing null empties the list, because appendItems ignores null but still notifies.
     */
    public void replaceItems(final List<SearchBean> items) {
        this.items.clear();
        appendItems(items);
    }

    public void appendItems(final List<SearchBean> items) {
        if (items != null) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    public void removeItem(final int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }


    /**
     * Returns the live list; callers who change it must call notifyDataSetChanged themselves.
     */
    public List<SearchBean> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getSearchBean(position);
    }

    public SearchBean getSearchBean(int position) {
        return (position >= 0 && position < items.size()) ? (items != null ? items.get(position) : null) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private final class SearchViewHolder {

        private TextView textView;
    }
}
