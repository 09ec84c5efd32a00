/*
 * Wraps one data-bound item_image row of a RecyclerView list that shows a single picture. The
 * static create method inflates the layout and sizes the image to the full screen width with a
 * proportional height. setClickListener attaches a handler to the image, and the static loadImage
 * fills it from a drawable resource; both act on the binding the constructor stores.
 */
package com.calbedor.usedcar.funcmodule.carlistview.holder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.ItemImageBinding;

/**ImageViewHolder 图片
 *
 * @package com.calbedor.usedcar.funcmodule.carlistview.holder
 */

public class ImageViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private ItemImageBinding binding;

    public ImageViewHolder(Context context, ItemImageBinding binding) {
        super(binding.getRoot());
        this.context = context;
        this.binding = binding;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        if (binding != null) {
            binding.imageView.setOnClickListener(clickListener);
        }
    }

    public static ImageViewHolder create(Context context, ViewGroup parent) {
        // attachToParent is false because RecyclerView adds the item view itself; parent only
        // supplies the layout params.
        ItemImageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_image, parent, false);
        ImageViewHolder holder = new ImageViewHolder(context, binding);
        int screenWidth = DeviceUtil.getScreenWidth(holder.context);
        // Image height keeps the 1080:345 aspect ratio of the screen width
        int pictureHeight = screenWidth * 345 / 1080;
        // Writes into the params object the inflated view already holds. Integer arithmetic
        // truncates: a 1080-pixel-wide screen gives 1080 × 345 / 1080 = 345 pixels, and a
        // 720-pixel screen gives 230.
        holder.binding.imageView.getLayoutParams().height = pictureHeight;
        holder.binding.imageView.getLayoutParams().width = screenWidth;
        return holder;
    }

    public static void loadImage(@NonNull ImageViewHolder holder, @DrawableRes int drawableId, int position) {
        // Returns without loading when the holder or its binding is null, even though the
        // parameter is annotated @NonNull.
        if (null == holder || null == holder.binding) {
            return;
        }
        ImageLoader.loadResourceImage(holder.context, drawableId, holder.binding.imageView);
    }
}
