/*
 * Builds and fills a list row that shows one ad banner image. create inflates the row, sizes the
 * image from the screen width and attaches the given click listener. bind then tags the row with
 * its data item and loads the rounded image, so the listener can read the tapped item from the
 * view tag.
 */
package com.calbedor.usedcar.funcmodule.carlistview.holder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.ItemAdBinding;

public class AdBannerViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private ItemAdBinding binding;

    public AdBannerViewHolder(Context context, ItemAdBinding binding) {
        super(binding.getRoot());
        this.context = context;
        this.binding = binding;
    }

    public static AdBannerViewHolder create(Context context, View.OnClickListener l, ViewGroup parent) {
        ItemAdBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_ad, parent, false);
        AdBannerViewHolder holder = new AdBannerViewHolder(context, binding);

        // Example at 3 px per dp on a 1080 px screen: the margin is 45, the width 1035, and the
        // height 1035*180/710 = 262 after integer division.
        int horizontalMargin = DeviceUtil.dipToPx(holder.context, 15);
        //图片根据屏幕宽度自适应间距
        int screenWidth = DeviceUtil.getScreenWidth(holder.context) - horizontalMargin;
        int height = screenWidth * 180 /710;
        holder.binding.adImage.getLayoutParams().height = height;
        holder.binding.adImage.getLayoutParams().width = screenWidth;
        holder.binding.getRoot().setOnClickListener(l);
        return holder;
    }

    public static void bind(@NonNull AdBannerViewHolder holder, Object data, String url, int position) {
        // An empty url leaves the holder untouched, so it keeps any tag and image from an earlier
        // bind.
        if (holder == null || holder.binding == null || TextUtils.isEmpty(url)) {
            return;
        }

        holder.binding.getRoot().setTag(data);
        ImageLoader.loadRoundedImage(holder.context, url, R.drawable.home_banner_deafault,
                holder.binding.adImage);
    }
}
