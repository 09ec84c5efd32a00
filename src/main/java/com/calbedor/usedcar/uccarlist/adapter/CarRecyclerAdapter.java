/*
 * Binds a flat list of car beans to a RecyclerView, choosing grid or list holders by whether the
 * layout manager is a GridLayoutManager. The same check runs at create and at bind, which keeps
 * each holder's type matching its cast. The expanded flag and the click listener are handed to the
 * holders, and setItems/addItems change the list and refresh.
 */
package com.calbedor.usedcar.uccarlist.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.calbedor.usedcar.uccarlist.carholder.CarGridViewHolder;
import com.calbedor.usedcar.uccarlist.carholder.CarItemClickListener;
import com.calbedor.usedcar.uccarlist.carholder.CarItemHolder;
import com.calbedor.usedcar.uccarlist.carholder.CarViewHolder;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;

import java.util.ArrayList;
import java.util.List;

public class CarRecyclerAdapter extends RecyclerView.Adapter {
    private Context context;
    private CarItemClickListener clickListener;
    /**
     * The adapter's own list: the constructor and addItems copy entries in, so later changes to
     * the caller's list are not seen.
     */
    private List<CarInfoBean> items = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    private boolean expanded = false;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createCarViewHolder.
        bindViewHolder((CarViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCarViewHolder(parent, viewType);
    }

    public CarRecyclerAdapter(Context context, List<CarInfoBean> list,
                              RecyclerView.LayoutManager layoutManager, CarItemClickListener<CarViewHolder> clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.layoutManager = layoutManager;

        if (null != list) {
            this.items.addAll(list);
        }
    }

    public CarRecyclerAdapter(Context context, List<CarInfoBean> list, RecyclerView.LayoutManager layoutManager) {
        this(context, list, layoutManager, null);
    }

    public CarViewHolder createCarViewHolder(ViewGroup parent, int viewType) {
        CarViewHolder viewHolder = null;
        // viewType is ignored, so every row gets the same holder kind.
        if (layoutManager instanceof GridLayoutManager) {
            viewHolder = CarGridViewHolder.createCarGrid(context, parent, clickListener);
        } else {
            viewHolder = CarItemHolder.create(context, parent, clickListener);
        }
        return viewHolder;
    }

    public void bindViewHolder(CarViewHolder holder, int position) {
        if (layoutManager instanceof GridLayoutManager) {
            // The cast relies on the layout manager being the same one used when the holders were
            // created.
            CarGridViewHolder.bindCarGrid((CarGridViewHolder) holder, getItem(position), expanded, position);
        } else {
            CarItemHolder.bind((CarItemHolder) holder, getItem(position), expanded, false, position);
        }
    }

    public CarInfoBean getItem(int position) {
        // Throws for a position outside the list.
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public CarItemClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(CarItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setExpanded(boolean expanded) {
        // Does not refresh; the new flag applies at the next bind.
        this.expanded = expanded;
    }

    public void setItems(List<CarInfoBean> list) {
        items.clear();
        addItems(list);
    }

    public void addItems(List<CarInfoBean> list) {
        if (null != list) {
            items.addAll(list);
        }
        // Refreshes even for a null list, so setItems(null) clears the rows and redraws.
        notifyDataSetChanged();
    }
}
