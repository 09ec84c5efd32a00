/*
 * Shows a horizontally paged carousel of shop recommendations, kept hidden unless there are at
 * least two items. initView inflates and hides the card, sends touches on ucSr to the pager, and
 * reports each page selection after the first. setData builds a new ShopRecommendAdapter, shows
 * the card and jumps to a starting page. Pager and adapter callbacks go to the SRViewListener
 * passed to the constructor.
 */
package com.calbedor.usedcar.uccard.home;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.databinding.ShopRecommendCardviewBinding;
import com.calbedor.usedcar.uccard.ICardView;
import com.calbedor.usedcar.uccard.adapter.ShopRecommendAdapter;
import com.calbedor.usedcar.uchomepage.bean.ShopRecommendBean;

import java.util.List;

public class ShopRecommendCardView implements ICardView {

    private ShopRecommendCardviewBinding mDataBinding;
    private Context mContext;
    private ShopRecommendAdapter mShopRecommendAdapter;
    private int mShowFirstIndex = 500;// 首次进入默认展示的位置，刚好是 4 的倍数
    /**
     * Starts false so the first onPageSelected goes unreported; every later selection is reported.
     */
    private boolean mIsFirstShow = false; // 首次展示不统计埋点

    private SRViewListener mSRViewListener;

    /**
     * 店铺推荐回调对象
     */
    public interface SRViewListener {

        void onItemClick(ShopRecommendBean item);

        void onAddCancelCollect(ImageView ivIsCollect, ShopRecommendBean bean);

        void onUpdateCarHeight(int itemHeight);

        void onChildLoad();

        void onUpdateViewStyle(View view);
    }

    public ShopRecommendCardView(SRViewListener listener) {
        mSRViewListener = listener;
    }

    @Override
    public View getRootView() {
        return mDataBinding.getRoot();
    }

    public void setVisible(boolean isVisible) {
        if (mDataBinding != null && mDataBinding.getRoot() != null) {
            mDataBinding.getRoot().setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void initView(@NonNull Context context, @Nullable ViewGroup viewGroup) {
        // With a null context nothing is inflated and mDataBinding stays null, so getRootView,
        // setCarHeight and setData would then throw.
        if (context == null) {
            return;
        }
        mContext = context;
        mDataBinding = (ShopRecommendCardviewBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.shop_recommend_cardview, viewGroup, true);
        setVisible(false);

        // Swipes on ucSr turn the pager's pages; the pager's return value tells the system whether
        // the event was consumed.
        mDataBinding.ucSr.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mDataBinding.viewPager.dispatchTouchEvent(event);
            }
        });

        // 前后各保留两个页面
        mDataBinding.viewPager.setOffscreenPageLimit(2);
        mDataBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires on every scroll frame, not once per page change.
                if (mSRViewListener != null) {
                    mSRViewListener.onChildLoad();
                }
            }

            @Override
            public void onPageSelected(int position) {

                // Reports the dealer id and position of the adapter item at the selected page.
                if (mShopRecommendAdapter != null && mIsFirstShow) {
                    ShopRecommendBean bean = mShopRecommendAdapter.getItem(position);
                    EventReporter.reportDealerCardShow(mContext, bean.getDealerid(), bean.getPosition(), ShopRecommendCardView.class.getSimpleName());
                }
                mIsFirstShow = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 设置车的高度
     */
    public void setCarHeight(int height) {
        // The cast assumes the pager's parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDataBinding.viewPager.getLayoutParams();
        layoutParams.height = height;
        mDataBinding.viewPager.setLayoutParams(layoutParams);
    }

    /**
     * 设置数据，只有大于1个条目才显示
     */
    public void setData(List<ShopRecommendBean> data) {
        // Null data or fewer than two items hide the card and keep the previous adapter.
        if (mDataBinding.viewPager != null && data != null && data.size() > 1) {
            setVisible(true);
            mShopRecommendAdapter = null;
            // Each call replaces the previous adapter, and its page state with it.
            mShopRecommendAdapter = new ShopRecommendAdapter(mContext);
            mShopRecommendAdapter.setSRViewListener(mSRViewListener);
            // Passes the layout width as it stands, which may be a MATCH_PARENT or WRAP_CONTENT
            // constant rather than pixels.
            mShopRecommendAdapter.setWidth(mDataBinding.viewPager.getLayoutParams().width);
            mShopRecommendAdapter.setData(data);
            mDataBinding.viewPager.setAdapter(mShopRecommendAdapter);
            // Starts on a multiple of the list size at or below 500: with 3 items, 500 % 3 = 2, so
            // the page is 498; with 4 items it is 500.
            mDataBinding.viewPager.setCurrentItem(mShowFirstIndex - mShowFirstIndex % data.size());
        } else {
            setVisible(false);
        }
    }

    /**
     * Null until setData has received at least two items.
     */
    public ShopRecommendAdapter getAdapter() {
        return mShopRecommendAdapter;
    }
}
