/*
 * Wraps a RecyclerView built in code as a list row that shows a grid of brand hints through a
 * BrandHintAdapter. create builds the grid and the adapter together. bind hands each result's fact
 * type and list to the adapter and sets the click listener.
 */
package com.calbedor.usedcar.funcmodule.carlistview.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.usedcar.uccarlist.bean.SearchFactBean;
import com.calbedor.usedcar.uccarlist.brandhint.BrandHintAdapter;

public class SearchFactViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private RecyclerView recyclerView;
    private BrandHintAdapter adapter;

    public SearchFactViewHolder(Context context, RecyclerView recyclerView, BrandHintAdapter adapter) {
        super(recyclerView);
        this.context = context;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    public static SearchFactViewHolder create(Context context, ViewGroup parent) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int left = DeviceUtil.dipToPx(context, 5);
        int padding = DeviceUtil.dipToPx(context, 10);
        RecyclerView recyclerView = new RecyclerView(context);
        // Four columns; the row fills the parent width and its height wraps to the grid's content.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setLayoutParams(layoutParams);
        // Padding is 5 dp on the left and 10 dp on the other three sides.
        recyclerView.setPadding(left, padding, padding, padding);
        BrandHintAdapter adapter = new BrandHintAdapter();
        SearchFactViewHolder holder = new SearchFactViewHolder(context, recyclerView, adapter);
        recyclerView.setAdapter(adapter);
        return holder;
    }

    public static void bind(@NonNull SearchFactViewHolder holder, SearchFactBean.Result chooseSearch, BrandHintAdapter.ItemClickListener l, int position) {
        // A null result or a null list leaves the adapter showing whatever it held before.
        if (holder == null || holder.adapter == null || chooseSearch == null || chooseSearch.getList() == null) {
            return;
        }
        holder.adapter.setData(chooseSearch.getFacttype(), chooseSearch.getList());
        // The listener is reset on every bind, so the latest caller's listener handles taps.
        holder.adapter.setOnItemClickListener(l);
    }
}
