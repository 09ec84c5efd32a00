/*
 * Shows the preference questions as a vertical list, one row per question, where each row is a
 * GridViewHolder that holds its own grid of option cells. Question data comes in through setItems,
 * and bind hands each row its question, its row index and the click listener stored here. Option
 * cells share that one listener.
 */
package com.calbedor.usedcar.funcmodule.launch.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.calbedor.usedcar.funcmodule.launch.bean.LikesCollectItemBean;
import com.calbedor.usedcar.funcmodule.launch.c.GridViewHolder;

import java.util.List;

public class LikesCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<LikesCollectItemBean> items;
    private OnItemClickListener listener;

    public LikesCollectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return GridViewHolder.create(context, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GridViewHolder.bind((GridViewHolder) holder, getItem(position), listener, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows before setItems is called.
        return items != null ? items.size() : 0;
    }

    public LikesCollectItemBean getItem(int position) {
        // Callers should stay within getItemCount, because a null list makes getItem return null
        // for any position.
        return items != null ? items.get(position) : null;
    }

    public void setItems(List<LikesCollectItemBean> items) {
        this.items = items;
        // The list is kept by reference, so later changes to it are not drawn until the adapter is
        // notified again.
        this.notifyDataSetChanged();
    }

    public List<LikesCollectItemBean> getItems() {
        return items;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {

        /**
         * The clicked option's parentPosition gives the index of the question row it belongs to.
         */
        void onItemClick(LikesCollectItemBean.ItemBean item);
    }
}
