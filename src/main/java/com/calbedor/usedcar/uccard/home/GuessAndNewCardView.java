/*
 * Inflates a view pager with a tab strip and fills it from a GuessAndNewAdapter built on the
 * hosting fragment's child fragment manager. It keeps the adapter informed of the current page and
 * the scroll state. The host fragment must implement GuessAndNewCardViewListener, because the
 * constructor casts it and hands it to the adapter. A city refresh rebuilds the adapter when the
 * CitySelectUtil.isTranCity result has changed, then restores the current page. goNewRelease jumps
 * to page 1, and setVisible toggles the root between VISIBLE and GONE.
 */
package com.calbedor.usedcar.uccard.home;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calbedor.ahview.util.DensityUtils;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.GuessAndNewCardviewBinding;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.calbedor.usedcar.uccard.adapter.GuessAndNewAdapter;
import com.calbedor.usedcar.ucview.BaseViewHolder;

/**
 * 猜你喜欢卡片
 */

public class GuessAndNewCardView extends BaseViewHolder {

    private Fragment mFragment;
    private GuessAndNewAdapter mGuessAndNewAdapter;
    /**
     * Last settled page. onPageScrolled updates it when the offset reaches zero, goNewRelease sets
     * it to 1, and setCityRefresh may reset it to 0.
     */
    private int mCurPageIndex = 0;
    private GuessAndNewCardViewListener mListener;

    private GuessAndNewCardviewBinding mBinding;

    /**
     * The cast throws ClassCastException if the fragment does not implement the listener. initView
     * must come before initData, because initData reads mBinding.
     */
    public GuessAndNewCardView(Context context, Fragment fragment) {
        super();
        mContext = context;
        mFragment = fragment;
        mListener = (GuessAndNewCardViewListener)mFragment;
        initView();
        initData();
    }

    @Override
    protected View getRootView() {
        return rootView;
    }

    @Override
    protected void initView() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                R.layout.guess_and_new_cardview, null, false);
        rootView = mBinding.getRoot();
    }

    /**
     * Holds the isTranCity result from the last initData, so setCityRefresh can tell when it has
     * changed and a rebuild is needed.
     */
    boolean mIsShowAuthModule = false;

    private void initData() {
        mGuessAndNewAdapter = null;
        // Each call builds a new adapter and sets it on the pager, then rebinds the tab strip to
        // that pager.
        mGuessAndNewAdapter = new GuessAndNewAdapter(mContext, mFragment.getChildFragmentManager());
        mGuessAndNewAdapter.setCardViewListener(mListener);
        mBinding.viewpager.setAdapter(mGuessAndNewAdapter);
        mBinding.tabIndex.setViewPager(mBinding.viewpager);
        mBinding.tabIndex.setTextColorResource(R.color.aColorGray3);
        mBinding.tabIndex.setSelectedTextColorResource(R.color.aColorOriange);
        mBinding.tabIndex.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A zero pixel offset means the pager is resting exactly on a page. The adapter is
                // then told SCROLL_STATE_SETTLING and refreshed for that page, and the page
                // becomes the current index. Any nonzero offset reports dragging.
                if (positionOffsetPixels == 0) {
                    if (mGuessAndNewAdapter != null) {
                        mGuessAndNewAdapter.setPageScrollState(ViewPager.SCROLL_STATE_SETTLING);
                        mGuessAndNewAdapter.setPagerRefresh(position);
                        mCurPageIndex = position;
                    }
                } else {
                    mGuessAndNewAdapter.setPageScrollState(ViewPager.SCROLL_STATE_DRAGGING);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBinding.tabIndex.getLayoutParams();
        // Side margins of the tab strip are 80 dp normally and 15 dp when isTranCity is true,
        // applied equally to the left and right.
        int leftRightPadding = DensityUtils.dipToPx(mContext, 80);
        if (CitySelectUtil.isTranCity(mContext)) {
            leftRightPadding = DensityUtils.dipToPx(mContext, 15);
        }
        layoutParams.setMargins(leftRightPadding, 0, leftRightPadding, 0);
        mBinding.tabIndex.setLayoutParams(layoutParams);
        mIsShowAuthModule = CitySelectUtil.isTranCity(mContext);
    }

    public void setSwitchRefresh() {
        if (mGuessAndNewAdapter != null) {
            mGuessAndNewAdapter.setSwitchRefresh();
        }
    }

    public void setCityRefresh() {
        if (mBinding != null && mBinding.viewpager != null && mGuessAndNewAdapter != null) {
            // Rebuilds only when the isTranCity result has flipped since the last initData, which
            // also updates mIsShowAuthModule.
            if (mIsShowAuthModule != CitySelectUtil.isTranCity(mContext)) {
                initData();
            }
            // With the flag false, a saved index of 2 becomes 0; for example, a refresh while on
            // page 2 after the flag turns false lands on page 0.
            if (!mIsShowAuthModule && mCurPageIndex == 2) {
                mCurPageIndex = 0;
            }
            if (mGuessAndNewAdapter != null) {
                mGuessAndNewAdapter.setCityRefresh(mContext, mCurPageIndex);
            }
            // The pager and the adapter receive the same index, so the selected page and the
            // adapter's state agree.
            mBinding.viewpager.setCurrentItem(mCurPageIndex);
            mGuessAndNewAdapter.setPageIndex(mContext, mCurPageIndex);
        }
    }

    public void goNewRelease() {
        if (mBinding != null && mBinding.viewpager != null && mGuessAndNewAdapter != null) {
            // Page 1 is the target reached through onSwitchItem in GuessAndNewComponent.
            mCurPageIndex = 1;
            mBinding.viewpager.setCurrentItem(mCurPageIndex);
            mGuessAndNewAdapter.setPageIndex(mContext, mCurPageIndex);
        }
    }

    public void setVisible(boolean visible) {
        if (mBinding != null && mBinding.getRoot() != null) {
            // Only transitions between GONE and VISIBLE are handled; a root that is INVISIBLE is
            // left unchanged.
            if (mBinding.getRoot().getVisibility() == View.GONE && visible) {
                mBinding.getRoot().setVisibility(View.VISIBLE);
            } else if (mBinding.getRoot().getVisibility() == View.VISIBLE && !visible) {
                mBinding.getRoot().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * GuessAndNewComponent implements this interface, and the instance is passed to the adapter
     * through setCardViewListener.
     */
    public interface GuessAndNewCardViewListener {
        void onShowGuide();
        void onHideGuide();
        void onHasData();
        void onNoData(int position);
        void onSwitchItem();
    }

}
