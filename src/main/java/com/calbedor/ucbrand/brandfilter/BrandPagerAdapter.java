/*
 * Shows up to ten brand logos and names on a single ViewPager page, laid out as two rows of five.
 * The constructor builds the page view once, fills its rows through fillPage and keeps it in
 * pageViews. instantiateItem and destroyItem then attach and detach that same view instead of
 * creating new ones. A click on a logo passes the brand's list index to the listener from
 * setOnBrandClickListener, which may be set after construction because it is read at click time.
 */
package com.calbedor.ucbrand.brandfilter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.ucbrand.R;
import com.calbedor.ucbrand.databinding.HotBrandItemBinding;
import com.calbedor.ucbrand.bean.MBrands;

import java.util.ArrayList;
import java.util.List;

public class BrandPagerAdapter extends PagerAdapter {
    private final Activity                         activity;
    private final List<MBrands>                    brands;
    /**
     * Decides which rows get filled and also serves as the page stride when a brand's index is
     * computed.
     */
    private int                                    itemsPerPage    = 0;                       // 多少个品牌一页
    private int                                    pageCount;                                 // 总共多少页
    /**
     * Holds one view per page. With pageCount set to 1 it has a single entry, which is reused
     * across attach and detach.
     */
    public List<View>                              pageViews;                                 // 每页的View
    private OnBrandClickListener                   clickListener;

    public BrandPagerAdapter(Activity act, final List<MBrands> brands, final int itemsPerPage) {
        super();
        this.activity = act;
        this.brands = brands;
        this.itemsPerPage = itemsPerPage;
        // 固定为一页
        pageCount = 1;

        pageViews = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) { // 有多少页就一次添加多少页
            // 放置品牌(每页)的View,使用同一个xml布局文件，然后区分出一排放置几个品牌，两排放置几个品牌
            HotBrandItemBinding ihkItemGrideBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout
                    .ucbrand_hotbrand_item, null, false);
            // The first row is filled only when more than four brands per page are requested;
            // otherwise its slots stay as inflated.
            if (itemsPerPage > 4) {
                fillPage(ihkItemGrideBinding.llOneLineBrands, i, 0);
            }
            // The second row is made visible and filled from offset 5 only when both the page size
            // and the brand list exceed five.
            if (itemsPerPage > 5 && brands.size() > 5) {
                ihkItemGrideBinding.llTwoLineBrands.setVisibility(View.VISIBLE);
                fillPage(ihkItemGrideBinding.llTwoLineBrands, i, 5);
            }
            pageViews.add(ihkItemGrideBinding.getRoot());
        }
    }

    /**
     * @param llOneLineBrands 放置一行品牌的布局
     * @param pageNumber 页码
     * @param baokuan 该行第一个品牌在本页中的偏移
     */
    public void fillPage(LinearLayout llOneLineBrands, int pageNumber, int baokuan) {
        for (int i = 0; i < brands.size() && i < 5; i++) { // 每行最多5个品牌
            // Relies on each row having at least five item children in order, each with its image
            // at child 0 and its text at child 1.
            LinearLayout llitem = (LinearLayout) llOneLineBrands.getChildAt(i); // 放置品牌的view
            ImageView iv = (ImageView) llitem.getChildAt(0);
            TextView txt = (TextView) llitem.getChildAt(1);
            // Example: itemsPerPage 10, page 0, second row (offset 5), i = 2 gives index 7. With
            // only 7 brands that index is out of range, so the loop stops and leaves the row's
            // remaining slots untouched.
            final int brandIndex = itemsPerPage * pageNumber + (i + baokuan);
            if (brandIndex >= brands.size()) {
                break;
            }
            // brandIndex is captured as a final per iteration, so each image reports its own
            // index. The listener is checked only when the image is clicked.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onBrandClick(brandIndex);
                    }
                }
            });
            ImageLoader.loadImage(activity, brands.get(brandIndex).getBrandLogo(), iv);
            txt.setText(brands.get(brandIndex).getBrandName());
        }
    }

    /**
     * The view is removed from the pager but kept in pageViews, so instantiateItem can attach it
     * again.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pageViews.get(position));
    }

    @Override
    public void finishUpdate(View arg0) {
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        try {
            // The cached view may still be attached from an earlier call, so it is removed first;
            // adding a view that already has a parent would throw IllegalStateException.
            if (pageViews.get(position).getParent() != null) {
                ((ViewPager) container).removeView(pageViews.get(position));
            }
            ((ViewPager) container).addView(pageViews.get(position), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The page view itself serves as the key object, which is why isViewFromObject compares by
        // identity. It is returned even when attaching failed.
        return pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no state, which matches the empty restoreState.
        return null;
    }

    @Override
    public void startUpdate(View arg0) {
    }

    public interface OnBrandClickListener {
        void onBrandClick(int brandIndex);
    }

    public void setOnBrandClickListener(OnBrandClickListener listener) {
        this.clickListener = listener;
    }
}
