/*
 * Turns a list of strings into full-screen gallery pages. Entries equal to "first" or "last"
 * become inflated layout pages, and every other entry is treated as an image address. Each image
 * goes into a zoomable TouchImageView with a centered ProgressBar that is hidden when loading
 * succeeds or fails. instantiateItem wraps every page in a FrameLayout whose child 0 is the image
 * view. setPrimaryItem relies on that shape to give the current TouchImageView to the
 * GalleryViewPager, tag the pager with the current entry and attach the listener set through
 * setImageClickListener.
 */
package com.calbedor.usedcar.uccardetail.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.ahkit.device.NetworkUtils;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.ucview.ToastUtils;

import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.TouchView.TouchImageView;

/**
 * 基本功能：车辆详情的大图PagerAdapter
 * ——————————————————————————————————————
 */
public class CarImagePagerAdapter extends ru.truba.touchgallery.GalleryWidget.BasePagerAdapter {

    /**
     * Optional and null by default; it is attached only inside setPrimaryItem, so a listener set
     * later reaches an image view the next time that method runs for it.
     */
    private View.OnClickListener clickListener;

    public CarImagePagerAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The base behaviour runs first; the rest applies only to image pages, because for
        // "first"/"last" pages child 0 is a LinearLayout and the instanceof check fails, leaving
        // the pager's current view and tag unchanged.
        super.setPrimaryItem(container, position, object);
        if (object instanceof FrameLayout) {
            FrameLayout layout = (FrameLayout) object;
            View view = layout.getChildAt(0);
            if (view instanceof TouchImageView) {
                // The cast below assumes the container is a GalleryViewPager; any other ViewGroup
                // would throw ClassCastException here.
                TouchImageView touchView = (TouchImageView) view;
                ((GalleryViewPager) container).mCurrentView = touchView;
                // The pager's tag becomes this position's string (the image address), so whoever
                // holds the pager can read which entry is showing.
                container.setTag(mResources.get(position));
                if (clickListener != null) {
                    ((GalleryViewPager) container).mCurrentView.setOnClickListener(clickListener);
                }
            }
        }
    }

    public void setImageClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Every page, whatever its kind, is wrapped in this FrameLayout, which is also the object
        // returned and later handed back to setPrimaryItem.
        FrameLayout layout = new FrameLayout(mContext);

        // Sentinel entries get a static layout instead of an image load; the string is compared
        // exactly, so " first" with a space would be loaded as an image address.
        if ("first".equals(mResources.get(position)) || "last".equals(mResources.get(position))) {
            LinearLayout childLayout = null;
            if ("first".equals(mResources.get(position))) {
                childLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.cardetail_images_first, null);
            } else {
                childLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.cardetail_images_last, null);
            }
            childLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layout.addView(childLayout);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Inserted at index 0 of the container, the same as image pages.
            container.addView(layout, 0);
        }else{
            // Both views are final because the loading callbacks below capture them and may run
            // after this method has returned.
            final TouchImageView img = new TouchImageView(mContext);
            final ProgressBar progressBar = new ProgressBar(mContext);
            //加载图片
            ImageLoader.loadImageWithPlaceholderAndListener(mContext, mResources.get(position).trim(), R.drawable.black, img, new ImageLoader.ImageLoadingListener<Bitmap>() {

                @Override
                public void onLoadComplete(Bitmap bitmap) {
                    // On success the spinner goes away and the bitmap replaces the black
                    // placeholder drawable.
                    progressBar.setVisibility(View.GONE);
                    img.setImageBitmap(bitmap);

                }

                @Override
                public void onLoadFailed() {
                    progressBar.setVisibility(View.GONE);
                    // The message depends on connectivity at failure time: a plain download-error
                    // string when the network is available, a connection-error string when it is
                    // not.
                    String strHintMsg = NetworkUtils.isNetworkAvailable(mContext) ? mContext.getString(R.string.image_down_error) : mContext.getString(R.string.image_down_error_conn);
                    ToastUtils.showToast(mContext, strHintMsg, R.drawable.icon_dialog_fail);
                }
            });
            // The image view fills the frame, and the spinner is sized to its content and centered
            // over it.
            img.setZoomToOriginalSize(true);
            img.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layout.addView(img);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            progressBar.setLayoutParams(params);
            // Added after the image so it draws above it in the FrameLayout.
            layout.addView(progressBar);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(layout, 0);
        }

        // The same FrameLayout is returned for both page kinds.
        return layout;

    }


}
