/*
 * Shows a home-page list of certified cars inside a CarRecyclerView and sizes the parent container
 * to fit the loaded rows. The host pushes page index and scroll state through setPageIndex,
 * setPageScrollState, onRefresh and setCityRefresh, and the last two can lead to getNewCarList,
 * which searches cars for the selected city. A response is applied only when its JSON differs from
 * mCacheData and the scroll state is 2. The adapter then gets the rows, and on the next handler
 * pass the first row's height sets mDefaultHeight and, for index 2, the container height. An empty
 * cache shows the no-data view.
 */
package com.calbedor.usedcar.uccard.home;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.databinding.ItemNonetBinding;
import com.calbedor.usedcar.funcmodule.carlistview.CarRecyclerView;
import com.calbedor.usedcar.ucfilter.FilterUtils;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;
import com.calbedor.usedcar.uccarlist.CarListApi;
import com.calbedor.usedcar.uccontent.MainTabActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName AuthComponent
 * @Description => 首页认证车源卡片
 */
public class AuthComponent extends BaseFragment implements CarRecyclerView.DownPullListener {
    /**
     * Parent passed to onCreateView; setContainerHeight rewrites its layout height.
     */
    private ViewGroup mContainer;
    private CarRecyclerView mCarListView;
    private AuthAdapter mCarAdapter;
    private ItemNonetBinding mNoDatabinding;
    /**
     * Scroll state pushed by the host; getNewCarList applies results only while it equals 2, and
     * setCityRefresh forces it to 2.
     */
    private int mScrollState = 0;
    /**
     * JSON of the last applied response, used to skip identical responses. It is reset to "" when
     * the list is empty or was not applied, which both shows the no-data view and lets the same
     * data be applied next time.
     */
    private String mCacheData;
    private int mCurIndex = 0;
    /**
     * Container height used for index 2; starts at 1200 px until a measured row height replaces
     * it, e.g. 12 rows of 200 px plus an 80 px more-footer gives 2480.
     */
    private int mDefaultHeight = 1200;

    public static AuthComponent newInstance() {
        return new AuthComponent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        mContainer = container;
        mCarListView = new CarRecyclerView(mContext);
        // Pull-down is disabled, so reloads come only from the host's calls.
        mCarListView.setEnabledDownPull(false);
        mCarAdapter = new AuthAdapter(mContext, mCarListView);
        mCarListView.setAdapter(mCarAdapter);

        // The no-data view is attached inside the list view and stays hidden until initNoDataView.
        mNoDatabinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_nonet, mCarListView, true);
        mNoDatabinding.getRoot().setVisibility(View.GONE);

        return mCarListView;
    }

    @Override
    public void onDownPullRefreshing() {
        getNewCarList();
    }

    /**
     * Records the index and applies the current height at once, then after 500 ms reloads only if
     * the scroll state is 2 at that moment.
     */
    public void onRefresh(int index) {
        mCurIndex = index;
        setContainerHeight();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mScrollState == 2) {
                    getNewCarList();
                }
            }
        }, 500);
    }

    private void setContainerHeight() {
        // Only index 2 resizes the container; other indexes leave the parent height as it is.
        if (mCurIndex == 2) {
            if (mContainer != null) {
                ViewGroup.LayoutParams layoutParams = mContainer.getLayoutParams();
                layoutParams.height = mDefaultHeight;
                mContainer.setLayoutParams(layoutParams);
            }
        }
    }

    public void setPageIndex(int index) {
        mCurIndex = index;
    }

    /**
     * Forces scroll state 2 so the response for the new city is applied rather than discarded.
     */
    public void setCityRefresh(int index) {
        mCurIndex = index;
        mScrollState = 2;
        getNewCarList();
    }

    /**
     * 设置滚动状态
     */
    public void setPageScrollState(int scrollState) {
        this.mScrollState = scrollState;
    }

    private void getNewCarList() {
        if (null == mContext) {
            return;
        }
        // Hidden before each request and shown again only if the cache is empty once the response
        // is handled.
        mNoDatabinding.getRoot().setVisibility(View.GONE);
        Map<String, String> carParams = new HashMap<>();
        FilterUtils.putAreaParams(carParams, CitySelectUtil.getSelectedCity(mContext));
        carParams.put("fromtype", "51");

        // Asks for 12 cars, the same count that decides isMore below.
        CarListApi.searchCars(mContext, carParams, 12, 1, 0, new RequestHelper.ResponseCallback<CarInfoListBean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<CarInfoListBean> bean) {
                if (ResponseBean.isValid(bean)) {
                    final CarInfoListBean result = bean.result;
                    EventReporter.reportCertificationCarListShow(mContext, AuthComponent.class.getSimpleName(), result.getCarlist());
                    String jsonData = JsonUtil.toJson(bean);
                    // A response whose JSON equals the cached one changes nothing in the list.
                    if (!jsonData.equals(mCacheData)) {
                        mCacheData = jsonData;
                        if (result == null || result.getCarlist() == null || result.getCarlist().size() <= 0) {
                            // An empty list clears the cache so the no-data view is shown below.
                            mCacheData = "";
                        } else {
                            final int listSize = result.getCarlist().size();
                            if (mScrollState == 2) {
                                // A full page of 12 means more may exist, so the adapter adds its
                                // more-footer.
                                final boolean isMore = listSize >= 12 ? true : false;
                                mCarAdapter.setRefreshData(result.getCarlist(), isMore);
                                // Posted so the new rows are laid out before the first child's
                                // height is read.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mCarListView != null && mCarListView.getRecyclerView() != null && mCarListView.getRecyclerView().getLayoutManager().getChildCount() > 0) {
                                            int chileHeight = mCarListView.getRecyclerView().getLayoutManager().getChildAt(0).getHeight();
                                            // All rows are taken to be as tall as the first, e.g.
                                            // 200 px × 12 rows = 2400.
                                            mDefaultHeight = chileHeight * listSize;
                                            if (isMore) {
                                                mDefaultHeight += mCarAdapter.moreViewHeight;
                                            }
                                        }
                                        setContainerHeight();
                                    }
                                });
                            } else {
                                // Outside state 2 the result is discarded and the cache cleared,
                                // so the no-data view appears and the same data is applied on the
                                // next request.
                                mCacheData = "";
                            }
                        }
                    }
                }
                // Also runs for invalid responses, showing the no-data view when nothing is
                // cached.
                if (TextUtils.isEmpty(mCacheData)) {
                    initNoDataView();
                }
                // Every success ends the adapter's refresh with true; failure ends it with false.
                mCarAdapter.refreshComplete(true);
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                mCarAdapter.refreshComplete(false);
            }
        });
    }

    /**
     * Fills the shared no-data layout with the certified-car empty text; its button opens the
     * buy-car tab.
     */
    private void initNoDataView() {
        if (mNoDatabinding != null) {
            mNoDatabinding.getRoot().setVisibility(View.VISIBLE);
            mNoDatabinding.iconView.setImageResource(R.drawable.icon_no_history);
            mNoDatabinding.titleView.setText("暂无家认证车源");
            mNoDatabinding.subtitleView.setText("您的所在城市暂无家认证车源，去周边城市看看吧");
            mNoDatabinding.retryButton.setText("随便逛逛");
            mNoDatabinding.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainTabActivity.startBuyCar(mContext);
                }
            });
        }
    }


}
