/*
 * Builds the view behind the home recommendation cards. It is a data-bound layout holding a
 * CarListViewNew with pulling, long-click and the up button turned off, a "more" entry, a
 * LoadingStateLayout for empty or failed states, and a LoadingAnimation added to the root. The
 * owner moves between the loading, data and no-data states through the show and hide methods, and
 * pushes groups through updateList. Retry, "more" and list item events go back to the owner
 * through GuessLikeViewInterface.
 */
package com.calbedor.usedcar.uccard.home;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahview.SectionListView;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.GuessLikeComponentViewBinding;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uccarlist.CarListViewNew;
import com.calbedor.usedcar.uccarlist.adapter.CarListAdapter;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.thousandfaces.adapter.GuessYouLikeAdapter;
import com.calbedor.usedcar.ucview.BaseViewHolder;
import com.calbedor.usedcar.ucview.LoadingAnimation;
import com.calbedor.usedcar.ucview.LoadingStateLayout;
import com.calbedor.usedcar.util.CitySelectUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 猜你喜欢视图
 */

public class GuessLikeView extends BaseViewHolder {

    private GuessLikeComponentViewBinding mBinding;
    private CarListViewNew.CarListBuilder mCarListBuilder;
    private CarListViewNew mCarListView;
    private GuessYouLikeAdapter mAdapter;
    private LoadingAnimation loadingView;
    /**
     * Receives the retry, "more" and list callbacks. It is also passed to CarListViewNew as its
     * list listener, so item taps reach the same owner.
     */
    private GuessLikeViewInterface mGuessLikeViewInterface;

    public GuessLikeView(Context context, GuessLikeViewInterface guessLikeViewInterface, SourceFrom sourceFrom) {
        mContext = context;
        mGuessLikeViewInterface = guessLikeViewInterface;
        mCarListBuilder = new CarListViewNew.CarListBuilder();
        mCarListBuilder.enableUpPull = false;
        mCarListBuilder.enableItemLongClick = false;
        mCarListBuilder.showUpButton = false;
        mCarListBuilder.enableDownPull = false;
        // Any source other than GUESS_HOME and NEW_CARS, null included, maps to the
        // authenticated-cars source.
        if (sourceFrom == SourceFrom.GUESS_HOME) {
            mCarListBuilder.source = CarListViewFragment.SourceEnum.HOME_GUESS_LIKE;
        } else if (sourceFrom == SourceFrom.NEW_CARS) {
            mCarListBuilder.source = CarListViewFragment.SourceEnum.HOME_NEW_CARS;
        } else {
            mCarListBuilder.source = CarListViewFragment.SourceEnum.HOME_AUTH_CARS;
        }
        // initView must run first: it sets rootView, which the loading view is then added to, and
        // the root must be a ViewGroup for that cast.
        initView();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingView = new LoadingAnimation(mContext);
        ((ViewGroup) rootView).addView(loadingView, layoutParams);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    protected void initView() {
        // Inflated with no parent; the owner attaches the root itself, for example by returning it
        // from onCreateView.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.guess_like_component_view, null, false);
        rootView = mBinding.getRoot();
        mBinding.lslDataLoadFail.setOnNoDataClickListener(new LoadingStateLayout.OnNoDataClickListener() {
            @Override
            public void onClick(View loadingPageView) {
                if (mGuessLikeViewInterface != null) {
                    mGuessLikeViewInterface.onNoDataClick();
                }
            }
        });

        mBinding.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGuessLikeViewInterface != null) {
                    mGuessLikeViewInterface.onMore();
                }
            }
        });
        // Built after the builder is fully configured in the constructor, so the disabled pull and
        // long-click flags take effect.
        mCarListView = new CarListViewNew(mContext, mCarListBuilder, mGuessLikeViewInterface, null);
        //设置透明背景
        mCarListView.setBackgroundResource(R.color.transparent);
        mCarListView.getLoadMoreView().setOnClickListener(this);
        if (mBinding.flGuessLike != null) {
            mBinding.flGuessLike.addView(mCarListView);
        }
        // Given the same builder, so the adapter shares the list's source and flags.
        mAdapter = new GuessYouLikeAdapter(mContext, mCarListBuilder);
        mCarListView.setMyAdapter(mAdapter);
    }

    public SectionListView getCarListView() {
        return mCarListView.getListView();
    }

    public CarListAdapter getAdapter() {
        return mCarListView.getAdapter();
    }

    /**
     * 设置查看更多猜你喜欢入口是否显示
     *
     * @param visibility View.VISIBLE, View.INVISIBLE, View.GONE;
     */
    public void setMoreVisibility(int visibility) {
        mBinding.tvMore.setVisibility(visibility);
    }

    /**
     * 車源無數據狀態顯示
     */
    public void setNoDataStateShow(LoadingStateLayout.PageSource pageSource) {
        // Hides both the list and the loading animation so that only the empty or error layout
        // remains; the page source decides which variant is shown.
        mBinding.flGuessLike.setVisibility(View.GONE);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingView.stop();
        }
        mBinding.lslDataLoadFail.setPageSource(pageSource);
        mBinding.lslDataLoadFail.showNoData();
    }

    /**
     * 有数据的状态
     */
    public void setDataShow() {
        mBinding.flGuessLike.setVisibility(View.VISIBLE);
        mBinding.lslDataLoadFail.hide();
    }

    /**
     * 显示loading动画
     */
    public void showLoading() {
        // When there is no loading view, nothing changes at all, not even the failure layout.
        if (loadingView != null) {
            mBinding.lslDataLoadFail.hide();
            mBinding.flGuessLike.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        }
    }

    /**
     * 隐藏loading动画
     */
    public void dismissLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingView.stop();
        }
    }

    /**
     * 更新ListView数据
     *
     * @param carListMap 数据源
     */
    public void updateList(LinkedHashMap<String, List<CarInfoBean>> carListMap, GuessYouLikeAdapter.SourceFrom fromSource) {
        SelectCityBean cityBean = CitySelectUtil.getSelectedCity(mContext);
        // A selected city named 全国 is replaced by the stored geo city before params are built.
        if (cityBean != null && "全国".equals(cityBean.getCityName())) {
            cityBean = AppPreferences.getGeoCity();
        }
        Map<String, String> params = null;
        if (cityBean != null) {
            // cid is sent when the city has a province name or a hot-area id of 400000 or 500000.
            // In any other case with a known city, params stays null, while no city at all gives
            // an empty map.
            if (cityBean.getProvinceName() != null || cityBean.getHotAreaId() == 400000L || cityBean.getHotAreaId() == 500000L) {
                if (params == null) {
                    params = new HashMap<>();
                }
                params.put("cid", "" + cityBean.getCityId());
            }
        } else {
            params = new HashMap<>();
        }

        // For GUESS_NOE, the adapter keeps whatever params it already had.
        if (fromSource != GuessYouLikeAdapter.SourceFrom.GUESS_NOE) {
            mAdapter.setParams(params);
        }
        mCarListView.setGroups(carListMap);
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * 猜你喜欢接口
     */
    public interface GuessLikeViewInterface extends CarListViewNew.CarListListener {
        /**
         * 加载失败点击重新加载
         */
        void onNoDataClick();

        /**
         * 查看更多
         */
        void onMore();
    }

    public enum SourceFrom {
        GUESS_HOME, //首页猜你喜欢
        NEW_CARS, //新车
        AUTH_CARS //认证车
    }
}
