/*
 * Shows the empty-state row of a subscription list. create inflates the bound layout and attaches
 * the caller's listener to the single button. bindView then fills in the icon, texts and button
 * label based on the activity the holder was created with. The stored context is what bindView
 * inspects, so create must receive the hosting activity, not an application context, for the check
 * to work.
 */
package com.calbedor.usedcar.funcmodule.subscribe;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.SubscribeItemNoDataBinding;
import com.calbedor.usedcar.uccarlist.ConcernCarListNewActivity;

/**
 * 没有订阅、订阅车系没有更新的情况
 */
public class NoSubscribeViewHolder extends RecyclerView.ViewHolder {

    private SubscribeItemNoDataBinding binding;
    private Context context;

    public NoSubscribeViewHolder(Context context, SubscribeItemNoDataBinding binding) {
        super(binding.getRoot());
        this.context = context;
        this.binding = binding;
    }

    public static NoSubscribeViewHolder create(Context context, View.OnClickListener listener, ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        SubscribeItemNoDataBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.subscribe_item_nodata, parent, false);
        NoSubscribeViewHolder holder = new NoSubscribeViewHolder(context, binding);
        holder.binding.noDataButton.setOnClickListener(listener);
        return holder;
    }

    public static void bindView(@NonNull NoSubscribeViewHolder holder, int position) {
        // The host decides which case is shown. In ConcernCarListNewActivity it is the
        // no-subscription case, a FragmentRootActivity answers through isMySubscribeFragment(),
        // and any other context falls to the not-updated case.
        boolean isConcernListActivity = false;
        if (holder.context instanceof ConcernCarListNewActivity) {
            isConcernListActivity = true;
        }
        boolean isMySubscribeFragment =  isConcernListActivity;
        // A FragmentRootActivity overrides the earlier value with its own answer, whatever the
        // first check gave.
        if (holder.context instanceof FragmentRootActivity) {
            isMySubscribeFragment = ((FragmentRootActivity) holder.context).isMySubscribeFragment();
        }

        // Both cases reuse the same button and the one listener given to create, so that listener
        // handles both the subscribe and the edit-subscription labels.
        if (isMySubscribeFragment) {
            holder.binding.noDataIcon.setImageResource(R.drawable.icon_no_subscribe);
            holder.binding.noDataTitleView.setText("没有订阅的你，上厕所只好看报纸了");
            holder.binding.noDataContentView.setText("马上订阅，买车比别人快十步");
            holder.binding.noDataButton.setText("马上订阅");
        } else {
            holder.binding.noDataIcon.setImageResource(R.drawable.icon_not_updated);
            holder.binding.noDataTitleView.setText("你订阅的车还没有更新");
            holder.binding.noDataContentView.setText("放宽订阅条件试试看吧");
            holder.binding.noDataButton.setText("编辑订阅");
        }
    }
}
