/*
 * Shows one image per ViewPager page: each page is a new ImageView filled by Glide from its path,
 * added on instantiate and removed on destroy. The path list is kept as given, so a caller that
 * changes it must call notifyDataSetChanged.
 */
package com.calbedor.usedcar.photo.pick;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 大图浏览：每页一张图
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> paths;

    public PhotoPagerAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // dontAnimate turns off Glide's transition, so a page shows its image at once without a
        // fade.
        Glide.with(context).load(paths.get(position)).dontAnimate().into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so a
        // removed or reordered path never leaves a stale page behind.
        return POSITION_NONE;
    }
}
