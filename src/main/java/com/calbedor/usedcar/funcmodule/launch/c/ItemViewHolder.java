/*
 * Shows one option cell. It displays the option's text, sends taps to the listener it was given
 * together with the bound bean, and colours the cell from isSelected. bind never changes
 * isSelected, so a new selection only shows up when the cell is bound again.
 */
package com.calbedor.usedcar.funcmodule.launch.c;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.LikesCollectSmallItemBinding;
import com.calbedor.usedcar.funcmodule.launch.a.LikesCollectAdapter;
import com.calbedor.usedcar.funcmodule.launch.bean.LikesCollectItemBean;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    private LikesCollectSmallItemBinding binding;
    private Context context;

    public ItemViewHolder(Context context, LikesCollectSmallItemBinding binding) {
        super(binding.getRoot());
        this.context = context;
        this.binding = binding;
    }

    public static ItemViewHolder create(Context context, ViewGroup parent) {
        LikesCollectSmallItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.likes_collect_small_item, parent, false);
        return new ItemViewHolder(context, binding);
    }

    public static void bind(@NonNull final ItemViewHolder holder, @NonNull final LikesCollectItemBean.ItemBean item, final LikesCollectAdapter.OnItemClickListener listener) {
        if (holder == null || holder.binding == null) {
            return;
        }

        holder.binding.rootText.setText(item.itemName);
        // Only this one label gets its text size changed, set to 12dp.
        if ("SUV/MPV".equals(item.itemName)) {
            holder.binding.rootText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }

        // Each bind sets a new click handler in place of the old one, so a recycled cell reports
        // the bean it is showing now. That bean carries the parentPosition that
        // LikesCollectItemAdapter set just before this call.
        holder.binding.rootText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onItemClick(item);
            }
        });

        // Both branches set the background and the text colour, so a recycled cell does not keep
        // the look of its previous selection state.
        if (item.isSelected) {
            holder.binding.rootText.setBackgroundResource(R.drawable.bg_oriange_round_3);
            holder.binding.rootText.setTextColor(ContextCompat.getColor(holder.context, R.color.white));
        } else {
            holder.binding.rootText.setBackgroundResource(R.drawable.bggray_round_3);
            holder.binding.rootText.setTextColor(ContextCompat.getColor(holder.context, R.color.aColorGray3));
        }
    }

}
