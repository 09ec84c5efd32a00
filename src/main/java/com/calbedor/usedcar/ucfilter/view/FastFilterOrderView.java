/*
 * Shows the sort options of the builder's order-by FilterItem as a single-column list, drawing the
 * selected entry in orange with a flag icon. The constructor reads that item, builds the list
 * view, and attaches an adapter only when the item exists. A tap flips the tapped bean's selected
 * flag and, for primary items, clears every other bean. It then logs the chosen title, passes
 * filterItem.buildResult() to the listener and redraws. refresh writes the builder's current
 * selections into the same beans, so the list also follows changes made elsewhere.
 */
package com.calbedor.usedcar.ucfilter.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.ucfilter.FilterAnalytics;
import com.calbedor.usedcar.ucfilter.FilterBuilder;
import com.calbedor.usedcar.ucfilter.bean.FilterBean;
import com.calbedor.usedcar.ucfilter.bean.FilterItem;
import com.calbedor.usedcar.widget.list.BaseListAdapter;
import com.calbedor.usedcar.widget.list.ViewHolder;

/**
 * 快捷筛选 筛选视图
 */
public class FastFilterOrderView extends FrameLayout implements AdapterView.OnItemClickListener {

    // UI对象
    protected Context context;
    protected ListView listView;
    protected BaseAdapter adapter;

    /**
     * The adapter renders these beans directly, so taps and refresh both change their selected
     * flags in place.
     */
    protected FilterItem filterItem;
    protected FilterResultListener listener;

    public FastFilterOrderView(@NonNull Context context, @NonNull FilterBuilder builder, @NonNull FilterResultListener listener) {
        super(context);
        this.context = context;
        // With a null builder, filterItem stays null and initAdapter attaches no adapter, so the
        // list shows nothing.
        if(builder != null) {
            this.filterItem = builder.getFastFilterOrderBy();
        }
        this.listener = listener;
        // initView has to run first, because initAdapter sets its adapter on the listView that
        // initView creates.
        initView();
        initAdapter();
    }

    protected void initView() {

        View view = LayoutInflater.from(context).inflate(R.layout.filter_item_orderby, null);
        listView = (ListView) view.findViewById(R.id.filter_orderby_lv);
        listView.setOnItemClickListener(this);
        addView(view);
    }

    protected void initAdapter() {

        if(filterItem != null) {
            // The adapter is backed by filterItem.items itself, so notifyDataSetChanged is enough
            // to show flag changes made elsewhere.
            adapter = new BaseListAdapter<FilterBean>(context, R.layout.item_filter_orderby, filterItem.items) {
                @Override
                public void convert(ViewHolder holder, int position, FilterBean item) {

                    if(item != null) {
                        TextView tv = (TextView) holder.getView(R.id.item_filter_orderby_tv_title);
                        tv.setText(item.title);
                        // Text starts gray and turns orange when the bean is selected; both
                        // branches set the flag icon's visibility, so every bind sets the row
                        // state fresh.
                        int color = context.getResources().getColor(R.color.aColorGray1);

                        if(item.selected) {
                            color = context.getResources().getColor(R.color.aColorOriange);
                            holder.setVisible(R.id.item_filter_orderby_iv_flag,true);
                        }else {
                            holder.setVisible(R.id.item_filter_orderby_iv_flag,false);
                        }
                        tv.setTextColor(color);

                    }
                }
            };
            listView.setAdapter(adapter);
        }

    }

    public void refresh(FilterBuilder builder) {

        if(builder != null && filterItem != null && adapter != null) {
            // applyParams copies the builder's selection map into filterItem, and the redraw then
            // reads the updated selected flags.
            filterItem.applyParams(builder.buildSelMap());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(filterItem.items != null || filterItem.items.get(position) != null || adapter != null) {

            // The tapped bean is toggled first, so tapping an entry that is already selected
            // clears it.
            filterItem.items.get(position).selected = !filterItem.items.get(position).selected;
            // Every bean with the tapped title copies the tapped bean's new state and all others
            // are cleared. For example, tapping "A" while "B" is selected leaves only "A"
            // selected, and tapping "A" again leaves nothing selected.
            if(filterItem.isPrimary()) {
                //初级筛选只能单选
                for(FilterBean b : filterItem.items) {
                    if(filterItem.items.get(position).title.equals(b.title)) {
                        b.selected = filterItem.items.get(position).selected;
                    } else {
                        b.selected = false;
                    }
                }
            }
            if(listener != null && filterItem != null) {
                // The result is built after toggling, so both the logged title and the reported
                // result reflect the new selection.
                FilterAnalytics.onSortTypeSelected(context, FastFilterOrderView.class.getSimpleName(), filterItem.items.get(position).title);
                listener.onResult(filterItem.buildResult());
            }
            adapter.notifyDataSetChanged();
        }
    }
}
