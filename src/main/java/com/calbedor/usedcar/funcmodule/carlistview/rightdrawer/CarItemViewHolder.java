/*
 * Binds one car row in the right-drawer list and decides what a tap on it does. The static create
 * inflates the row layout and attaches the click listener. bind runs on each rebind: it stores the
 * car and its position on the holder, then fills the image, status, name, subtitle and price
 * views. onItemClick reads that stored car and position, so a tap sees whatever the last bind
 * stored.
 */
package com.calbedor.usedcar.funcmodule.carlistview.rightdrawer;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.ItemRightDrawerCarBinding;
import com.calbedor.usedcar.uccardetail.CarDetailFragment;
import com.calbedor.usedcar.uccarlist.carholder.CarItemClickListener;
import com.calbedor.usedcar.uccarlist.carholder.CarViewHolder;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;

/**
 * 车辆 的ViewHolder
 */
public class CarItemViewHolder extends CarViewHolder {

    public CarItemViewHolder(Context context, ViewDataBinding binding) {
        super(context, binding);
    }

    @Override
    public void onItemClick(View view) {
        if (clickListener != null) {
            clickListener.onCarViewItemClick(this, carInfo, position);
        } else {
            CarDetailFragment.startAt(context, null, carInfo, null, position);
        }
    }

    public static CarItemViewHolder create(Context context, ViewGroup parent, CarItemClickListener clickListener) {
        ItemRightDrawerCarBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.item_right_drawer_car, parent, false);
        CarItemViewHolder holder = new CarItemViewHolder(context, binding);
        // The listener is set once here. A null listener makes onItemClick fall back to opening
        // the detail page itself.
        holder.setClickListener(clickListener);
        return holder;
    }

    /**
     * 数据绑定
     *
     * @param holder 实例
     * @param info   数据model
     * @param showTitle 是否显示信息栏的title
     */
    public static void bind(@NonNull CarItemViewHolder holder, @NonNull CarInfoBean info, boolean showTitle, int position) {
        // Returns without touching the views when the holder, its context or the car is null, so
        // the row keeps whatever it showed before.
        if (info == null || holder == null || holder.context == null) return;

        // Car and position are stored before the views are filled. A later tap then reports this
        // car and index, not those of an earlier row recycled into this holder.
        holder.setCarInfo(info);
        holder.setPosition(position);

        Context context = holder.context;
        // Views are filled only when the binding is the right-drawer row type that create
        // inflates. Any other binding gets the data stored but no views updated.
        if (holder.binding instanceof ItemRightDrawerCarBinding) {
            ItemRightDrawerCarBinding binding = ((ItemRightDrawerCarBinding) holder.binding);
            loadCarImage(context, binding.carImageView, info);
            setCarStatus(binding.carStateView, info);
            setCarNameText(binding.brandView, info);
            setInfoTextWithTitle(binding.subtitleView, info, showTitle);
            setPriceWithUnit(binding.priceView, info);
        }
    }
}
