/*
 * A home-page fragment that shows the newest car listings inside a GuessLikeView and sizes its
 * parent container to fit them. getNewCarList fetches the list through HomeDataApi and compares
 * each response, serialized to JSON, with the last one applied, so identical data is not rebuilt.
 * A non-empty list is shown only while mScrollState is 2. The hosting page sets that state through
 * setPageScrollState or setCityRefresh, and onRefresh re-checks it after a delay. adaptHeight
 * writes the container height only while mCurIndex is 1. Empty or failed loads fall back to a
 * no-data view whose tap either retries or opens the buy-car tab.
 */
package com.calbedor.usedcar.uccard.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.ahkit.device.NetworkUtils;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahview.SectionListView;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.CarDetailRouter;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.NewCars;
import com.calbedor.usedcar.uccarlist.thousandfaces.adapter.GuessYouLikeAdapter;
import com.calbedor.usedcar.uccontent.MainTabActivity;
import com.calbedor.usedcar.uchomepage.HomeDataApi;
import com.calbedor.usedcar.ucview.LoadingStateLayout;
import com.calbedor.usedcar.util.CityParamEncoder;
import com.calbedor.usedcar.util.CitySelectUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页 最新上架
 */
public class NewReleaseComponent extends BaseFragment
        implements GuessLikeView.GuessLikeViewInterface {
    /**
     * Holds at most one list, under the key "". A missing or empty entry means no cars are on
     * screen, which onRefresh and onFailure test for. setDefaultState clears it.
     */
    private LinkedHashMap<String, List<CarInfoBean>> mCarListMap =
            new LinkedHashMap<String, List<CarInfoBean>>();


    /**
     * Sort code put into the "orderby" field of the parameter that moreNewCarList sends to the
     * filter page.
     */
    private final int ORDERBY_NEW = 4;
    /**
     * Content height measured by adaptHeight(0). onRefresh reapplies it when it returns to a tab
     * that already has cars.
     */
    private int mCurHeight;

    /**
     * JSON of the last response that was applied. It is reset to "" when data arrives outside
     * scroll state 2, so the same data is applied on a later fetch.
     */
    private String mCacheData;
    private ViewGroup mContainer;
    /**
     * Source of the last no-data view shown. onNoDataClick uses it to choose between retry and
     * navigation.
     */
    private LoadingStateLayout.PageSource pageSource;
    private final int mDefaultHeight = 1200;//没车源时的默认高度
    private GuessLikeView myView;

    private GuessAndNewCardView.GuessAndNewCardViewListener mListener;

    /**
     * 页面滚动状态
     */
    private int mScrollState = 0;
    /**
     * 新版首页tab索引
     */
    private int mCurIndex = 0;

    public static NewReleaseComponent newInstance() {
        return new NewReleaseComponent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so adaptHeight can rewrite the container's layout params.
        mContainer = container;
        myView = new GuessLikeView(mContext, this, GuessLikeView.SourceFrom.NEW_CARS);
        return myView.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mScrollState is still 0 here, so a non-empty first response is not displayed. Instead
        // mCacheData is reset, and a later fetch in state 2 applies the data.
        myView.showLoading();
        EventReporter.reportRecommendTabClick(mContext, "点击-app-推荐车源tab", "最新上架");

        getNewCarList();
    }

    /**
     * 切换到本页时刷新.
     */
    public void onRefresh(int position) {
        mCurIndex = position;
        EventReporter.reportRecommendTabClick(mContext, "点击-app-推荐车源tab", "最新上架");

        // With no list yet, the container gets the 1200px default height so the loading view has
        // room.
        if (mCarListMap.get("") == null) {
            adaptHeight(mDefaultHeight);
            myView.showLoading();
        } else if (mCarListMap.get("") != null && mCarListMap.get("").size() > 0
                && mScrollState == 2) {
            // The tab already has cars, so the height measured last time is restored without
            // re-measuring.
            adaptHeight(mCurHeight);
        }
        // Runs 500 ms later and reads mScrollState at that moment, so a state change made during
        // the delay decides whether the fetch happens.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mScrollState == 2) {
                    getNewCarList();
                }
            }
        }, 500);
    }

    /**
     * 设置当前tab索引.
     */
    public void setPageIndex(int position) {
        mCurIndex = position;
    }

    /**
     * 点击城市刷新.
     */
    public void setCityRefresh(int position) {
        mCurIndex = position;
        // Forces state 2 so that the response to this city change is displayed, not just cached.
        mScrollState = 2;
        getNewCarList();
    }

    /**
     * 设置页面滚动状态.
     */
    public void setPageScrollState(int state) {
        mScrollState = state;
    }

    /**
     * 请求状态监听.
     */
    public void setCardViewListener(GuessAndNewCardView.GuessAndNewCardViewListener listener) {
        mListener = listener;
    }

    private void getNewCarList() {
        HomeDataApi.fetchNewCars(mContext, new RequestHelper.ResponseCallback<NewCars>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<NewCars> response) {
                myView.dismissLoading();
                if (response != null && response.isSuccess() && response.result != null
                        && response.result.carlist != null) {
                    List<CarInfoBean> list = response.result.carlist;
                    EventReporter.reportRecentCarShow(mContext, "展现-app-二手车-首页-最新上架车源", list);

                    String data = JsonUtil.toJson(response);
                    // When the response matches the cached JSON, the list is not rebuilt, but an
                    // empty result still resets to the default state.
                    if (data.equals(mCacheData) == false) {
                        mCacheData = data;

                        if (list.size() > 0) {
                            // State 2 clears the map, stores the new list, refreshes the view and
                            // then resizes. Any other state only drops the cache so a later fetch
                            // re-applies the data.
                            if (mScrollState == 2) {
                                if (mCarListMap != null) {
                                    mCarListMap.clear();
                                }
                                myView.setDataShow();
                                myView.setMoreVisibility(View.VISIBLE);
                                mCarListMap.put("", list);
                                myView.updateList(mCarListMap, GuessYouLikeAdapter.SourceFrom.NEW_CARS);

                                // Zero tells adaptHeight to measure the list it just filled
                                // instead of using a fixed height.
                                adaptHeight(0);

                                if (mListener != null) {
                                    mListener.onHasData();
                                }
                            } else {
                                mCacheData = "";
                            }
                        } else {
                            setDefaultState();
                        }
                    } else {
                        if (list.size() == 0) { //无车源时显示默认状态
                            setDefaultState();
                        }
                    }
                } else {
                    // An unsuccessful or incomplete response shows the default state only if no
                    // cars are displayed, so existing cars stay on screen.
                    if (mCarListMap.size() == 0) {
                        setDefaultState();
                    }
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                // Existing cars are kept on failure. The NEW_ADD_ERROR source makes a tap on the
                // no-data view retry the request.
                if (mCarListMap.get("") == null || mCarListMap.get("").size() == 0) {
                    setNoDataState(LoadingStateLayout.PageSource.NEW_ADD_ERROR);
                }
            }
        });
    }

    /**
     * Clears the map, reports onNoData(1) to the listener, reserves the default height, hides
     * "more" and shows the NEW_ADD no-data view.
     */
    private void setDefaultState() {
        if (mCarListMap != null) {
            mCarListMap.clear();
        }
        if (mListener != null) {
            mListener.onNoData(1);
        }
        adaptHeight(mDefaultHeight);
        myView.setMoreVisibility(View.GONE);
        setNoDataState(LoadingStateLayout.PageSource.NEW_ADD);
    }

    private void setNoDataState(LoadingStateLayout.PageSource source) {
        pageSource = source;
        myView.setNoDataStateShow(source);
    }

    /**
     * 动态改变控件高度.
     */
    private void adaptHeight(int height) {
        // A height of 0 means measure the list: the rows' total plus 61dp. For example, rows
        // totalling 900px at density 2 give 900 + 122 = 1022. mCurHeight is updated whatever the
        // tab, but the params are changed and applied only when mCurIndex is 1.
        if (mContainer != null) {
            ViewGroup.LayoutParams params = mContainer.getLayoutParams();
            if (height == 0) {
                if (myView == null) {
                    return;
                }
                SectionListView listView = myView.getCarListView();
                if (listView == null) {
                    return;
                }
                mCurHeight = getItemsHeight(listView) + DeviceUtil.dipToPx(mContext, 61);
                if (mCurIndex == 1) {
                    params.height = mCurHeight;
                }
            } else {
                if (mCurIndex == 1) {
                    params.height = height;
                }
            }
            if (mCurIndex == 1) {
                mContainer.setLayoutParams(params);
            }
        }
    }

    /**
     * 获取列表各项累计高度.
     */
    private int getItemsHeight(ListView listView) {
        int height = 0;
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            // Starts at position 1, so the first adapter item is not counted. Only LinearLayout
            // views add height. measure(0, 0) passes UNSPECIFIED specs, so each view reports its
            // natural size. Each view is built fresh with no convert view.
            for (int i = 1; i < adapter.getCount(); i++) {
                View view = adapter.getView(i, null, listView);
                if (view != null && view instanceof ViewGroup && view instanceof LinearLayout) {
                    view.measure(0, 0);
                    height += view.getMeasuredHeight();
                }
            }
        }
        return height;
    }

    /*= 列表点击相关start =*/

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int groupPosition, int childPosition, long id) {
        if (parent == null || myView.getAdapter() == null) {
            return;
        }
        CarInfoBean carInfo = myView.getAdapter().getCarInfo(groupPosition, childPosition);
        if (carInfo != null) {
            // Stores a 1-based position that is passed on to the detail page. For example, child 0
            // becomes position 1.
            carInfo.setCurPosition(childPosition + 1);
            EventReporter.reportRecentCarClick(mContext, "点击-app-二手车-首页-最新上架车源", carInfo);
            String sourceStr = CarListViewFragment.SourceEnum.HOME_NEW_CARS.toString();
            CarDetailRouter.openCarDetailAt(sourceStr, carInfo.toString(), carInfo.getCurPosition(),
                    String.valueOf(carInfo.getCarid()), String.valueOf(carInfo.getCpcid()), String.valueOf(carInfo.getEffectiveSourceId()));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int groupPosition, int childPosition, long id) {
        return false;
    }

    @Override
    public void onDownPullRefreshing() {

    }

    @Override
    public void onUpPullRefreshing() {

    }

    @Override
    public void onClickBackgroundRefreshing() {

    }

    @Override
    public void onMore() {
        EventReporter.reportMoreCarClick(mContext, "点击-app-二手车-首页-最新上架-查看更多车源");
        moreNewCarList();
    }

    private void moreNewCarList() {
        // Builds {"orderby":4,"title":"最新上架"} and URL-encodes it as UTF-8. If either step fails,
        // param stays or becomes empty and no page is opened.
        String param = "";
        try {
            JSONObject object = new JSONObject();
            object.put("orderby", ORDERBY_NEW);
            object.put("title", "最新上架");
            param = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            param = URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            param = "";
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(param)) {
            String scheme = "usedcar://scheme.carsite.example/filter" + "?param=" + param;
            SelectCityBean selectedCity = CitySelectUtil.getSelectedCity(mContext);
            if (selectedCity != null) {
                // Adds the selected city to the filter URI when one is set, so the results page
                // opens in that city.
                scheme = CityParamEncoder.appendCityParams(scheme, selectedCity);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
            intent.putExtra("KRouterMainSource", CarListViewFragment.SourceEnum.NEW_CARS_MORE);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onNoDataClick() {
        // After a load error, a tap retries only when the network is up. Any other no-data tap
        // goes to the buy-car tab.
        if (pageSource == LoadingStateLayout.PageSource.NEW_ADD_ERROR) {
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                myView.showLoading();
                getNewCarList();
            }
        } else {
            MainTabActivity.startBuyCar(mContext);
        }
    }
}
