/*
 * RecyclerView holder for the item_more row, inflated through data binding. Its static setters
 * write a string or a string resource into the binding's contentView, and they quietly do nothing
 * when the holder or binding is null.
 */
package com.calbedor.usedcar.more;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.ItemMoreBinding;

/**
 * item_more 列表项 holder
 */
public class MoreViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    public ItemMoreBinding binding;

    public MoreViewHolder(Context context, ItemMoreBinding binding) {
        super(binding.getRoot());
        this.context = context;
        this.binding = binding;
    }

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the row itself.
     */
    public static MoreViewHolder create(Context context, ViewGroup container) {
        ItemMoreBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_more, container, false);
        return new MoreViewHolder(context, binding);
    }

    /**
     * Null or empty text returns early and leaves the view unchanged, so a recycled holder keeps
     * whatever text it showed before.
     */
    public static void setText(@NonNull MoreViewHolder holder, @NonNull String text, int position) {
        if (holder == null || holder.binding == null || TextUtils.isEmpty(text)) {
            return;
        }
        holder.binding.contentView.setText(text);
    }

    /**
     * resId goes to the int overload of setText, which resolves it as a string resource.
     */
    public static void setTextRes(@NonNull MoreViewHolder holder, @StringRes int resId, int position) {
        if (holder == null || holder.binding == null) {
            return;
        }
        holder.binding.contentView.setText(resId);
    }

}
