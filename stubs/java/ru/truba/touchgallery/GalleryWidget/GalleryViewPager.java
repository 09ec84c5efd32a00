// Stand-in for TouchGallery (ru.truba.touchgallery, not served by any registry): a ViewPager of
// zoomable images; pages 0 and mImageCount + 1 may be end markers, and reaching one is reported.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import ru.truba.touchgallery.TouchView.TouchImageView;

public class GalleryViewPager extends ViewPager {
    /** The image of the current page (set by the adapter). */
    public TouchImageView mCurrentView;
    /** Number of images between the two end marker pages; 0 = no markers. */
    public int mImageCount;
    private OnDragFirstLastListener onDragFirstLastListener;

    public GalleryViewPager(Context context) {
        this(context, null);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (onDragFirstLastListener != null && mImageCount > 0 && (position == 0 || position == mImageCount + 1)) {
                    onDragFirstLastListener.onDragFirstLast();
                }
            }
        });
    }

    public TouchImageView getCurrentView() {
        return mCurrentView;
    }

    public void setOnDragFirstLastListener(OnDragFirstLastListener listener) {
        onDragFirstLastListener = listener;
    }

    /** Called when the pager reaches the marker page before the first or after the last image. */
    public interface OnDragFirstLastListener {
        void onDragFirstLast();
    }
}
