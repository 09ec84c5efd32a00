/*
 * Drives the subscription prompt row of the car list. create inflates item_subscribe_filter, and
 * the constructor makes the row's root absorb taps. Two setters wire the edit button and the
 * subscribe-now button. bind sets the title text and the edit button's visibility by whether any
 * cars were found, then fills the subscribeFilter view with the models list. With results the
 * Chinese title says matching cars will be notified when listed; without results it first says
 * there are no cars.
 */
package com.calbedor.usedcar.funcmodule.carlistview.holder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.SubscribeFilterBinding;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;

import java.util.List;

/**SubscribeFilterViewHolder 订阅提示
 *
 * @package com.calbedor.usedcar.funcmodule.carlistview.holder
 */

public class SubscribeFilterViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private SubscribeFilterBinding binding;

    public SubscribeFilterViewHolder(Context context, SubscribeFilterBinding binding) {
        super(binding.getRoot());
        this.context = context;
        this.binding = binding;
        // An empty listener makes the root clickable, so taps on the row's blank area end here
        // instead of reaching views behind it.
        this.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consumes clicks on this area
            }
        });
    }

    public void setFilterClickListener(View.OnClickListener filterClickListener) {
        if (binding != null) {
            binding.subscribeEdit.setOnClickListener(filterClickListener);
        }
    }

    public void setSecondaryClickListener(View.OnClickListener secondaryClickListener) {
        if (binding != null) {
            binding.subscribeNow.setOnClickListener(secondaryClickListener);
        }
    }

    public static SubscribeFilterViewHolder create(Context context, ViewGroup parent) {
        SubscribeFilterBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_subscribe_filter, parent, false);
        return new SubscribeFilterViewHolder(context, binding);
    }

    public static void bind(@NonNull SubscribeFilterViewHolder holder, List<CarInfoBean> infoBeans, List<String> models, int position) {
        if (null == holder || null == holder.binding) {
            return;
        }
        // A null or empty infoBeans list counts as no results, which uses the no-cars title and
        // shows the edit button. Any non-empty list hides the edit button.
        if (infoBeans != null && !infoBeans.isEmpty()) {
            holder.binding.subscribeTitle.setText("符合条件的车上架，立即通知你");
            holder.binding.subscribeEdit.setVisibility(View.GONE);

        } else {
            holder.binding.subscribeTitle.setText("暂无车源，符合条件的车上架，立即通知你");
            holder.binding.subscribeEdit.setVisibility(View.VISIBLE);
        }

        // The models are set, then the background style, then refreshItems, so the items are
        // rebuilt after both the data and the style have changed.
        holder.binding.subscribeFilter.setListData(models);
        holder.binding.subscribeFilter.getStyle(holder.context).setBackgroundRes(R.drawable.keywork_round_stroke);
        holder.binding.subscribeFilter.refreshItems();
    }
}
