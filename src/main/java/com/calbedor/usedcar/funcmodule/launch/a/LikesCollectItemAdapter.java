/*
 * Shows the options of one question inside a GridViewHolder row. It keeps the index of that row
 * and writes it into each option as parentPosition during binding. The click listener shared from
 * LikesCollectAdapter can then tell which question a tapped option came from.
 */
package com.calbedor.usedcar.funcmodule.launch.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.calbedor.usedcar.funcmodule.launch.bean.LikesCollectItemBean;
import com.calbedor.usedcar.funcmodule.launch.c.ItemViewHolder;

import java.util.List;

public class LikesCollectItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<LikesCollectItemBean.ItemBean> items;
    private LikesCollectAdapter.OnItemClickListener listener;
    private int position;//gridview的item的下标

    public LikesCollectItemAdapter(Context context, int position) {
        this.context = context;
        this.position = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ItemViewHolder.create(context, parent);
    }

    /**
     * onBindViewHolder is only called for positions below getItemCount, so getItem never returns
     * null here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LikesCollectItemBean.ItemBean item = getItem(position);
        // This changes the shared bean on every bind, for example so that each price option in row
        // 1 carries parentPosition 1. It must happen before ItemViewHolder.bind, which gives this
        // same bean to the click handler.
        item.parentPosition = this.position;
        ItemViewHolder.bind((ItemViewHolder) holder, item, listener);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public LikesCollectItemBean.ItemBean getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    public void setItems(List<LikesCollectItemBean.ItemBean> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void setListener(LikesCollectAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }


}
