/*
 * Pager adapter that shows each image URL in the list as a zoomable TouchImageView with a centred
 * progress spinner above it, loaded asynchronously over a black placeholder. When a page becomes
 * primary, setPrimaryItem makes the GalleryViewPager's current view that page's image, tags the
 * pager with its URL and attaches the optional click listener. Load failures hide the spinner and
 * show a toast whose text depends on network availability.
 */
package com.calbedor.usedcar.ucpublishcar;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.ahkit.device.NetworkUtils;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.ucview.ToastUtils;

import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.TouchView.TouchImageView;

/**
 * 图片适配器
 */
public class PhotoGalleryAdapter extends BasePagerAdapter {

    private View.OnClickListener itemClickListener;

    public PhotoGalleryAdapter(Context context, List<String> images) {
        super(context, images);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if(object instanceof FrameLayout) {
            // Child 0 is the image because instantiateItem adds the image to the frame before the
            // progress bar.
            View view = ((FrameLayout) object).getChildAt(0);
            if (view instanceof TouchImageView) {
                ((GalleryViewPager) container).mCurrentView = (TouchImageView) view;
                // The pager's tag always holds the URL of the page currently shown.
                container.setTag(mResources.get(position));
                if (itemClickListener != null) {
                    ((GalleryViewPager) container).mCurrentView.setOnClickListener(itemClickListener);
                }
            }
        }
    }

    /**
     * Takes effect at the next setPrimaryItem call, when it is attached to the current page's
     * image.
     */
    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final FrameLayout lay = new FrameLayout(mContext);
        final TouchImageView image = new TouchImageView(mContext);
        final ProgressBar progressBar = new ProgressBar(mContext);

        ImageLoader.ImageLoadingListener<Bitmap> listener = new ImageLoader.ImageLoadingListener<Bitmap>() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {
                progressBar.setVisibility(View.GONE);
                image.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed() {
                progressBar.setVisibility(View.GONE);
                // With a network the message reports a download error; without one it reports a
                // connection error.
                String message = NetworkUtils.isNetworkAvailable(mContext) ?
                        mContext.getString(R.string.image_down_error) : mContext.getString(R.string.image_down_error_conn);
                ToastUtils.showToast(mContext, message, R.drawable.icon_dialog_fail);
            }
        };

        // The URL is trimmed first, so surrounding whitespace in the list does not break loading.
        ImageLoader.loadImageWithPlaceholderAndListener(mContext, mResources.get(position).trim(), R.drawable.black, image, listener);

        image.setZoomToOriginalSize(true);
        image.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        lay.addView(image);

        FrameLayout.LayoutParams progressBarParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        progressBarParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(progressBarParams);
        lay.addView(progressBar);

        lay.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Inserted at index 0 of the pager, and the same frame is returned as the key that
        // setPrimaryItem later receives.
        container.addView(lay, 0);
        return lay;
    }
}
