/*
 * Generic RecyclerView holder. The view helper is built over itemView once. bindData keeps the
 * bound item as itemView's tag. setOnItemClickListener routes taps and long presses on the whole
 * row to one listener, passing the row's adapter position and view type.
 */
package com.calbedor.usedcar.widget.modularrecycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calbedor.usedcar.widget.list.ViewHolder;

/**
 * RecyclerView 的通用 ViewHolder：viewHelper 按 id 取控件、设文字；
 * bindData 把数据放进 itemView 的 tag，点击时交给 OnItemClickListener
 */
public class ModularViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public final ViewHolder viewHelper;
    private OnItemClickListener onItemClickListener;

    public ModularViewHolder(View itemView) {
        super(itemView);
        viewHelper = new ViewHolder(itemView);
    }

    public void bindData(Object data) {
        itemView.setTag(data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        // This holder registers itself on itemView only here, so until a listener is set, taps on
        // the row never reach onClick.
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The adapter position is read at tap time, so a row that moved since binding reports
            // its current position; it can be RecyclerView.NO_POSITION while a layout change is
            // pending.
            onItemClickListener.onItemClick(v, getAdapterPosition(), getItemViewType());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // With no listener the long press is reported as not handled, which returns false to the
        // view.
        return onItemClickListener != null && onItemClickListener.onItemLongClick(v, getAdapterPosition(), getItemViewType());
    }
}
