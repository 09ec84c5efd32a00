/*
 * Hosts a pull-to-refresh car list: it builds a CarListViewNew, receives its pull, retry and
 * item-click callbacks through CarListListener, and answers them by paging through
 * CarListApi.searchCars with the current filter map. A first-page load resets paging state and
 * rebuilds the grouped data. An up-pull load appends the next page to the existing group and sends
 * the offset that the previous response returned. Filters, source and city are set from outside,
 * and setFilterParams reloads once the list view exists. Loads, item clicks and page views are
 * also reported through EventReporter.
 */
package com.calbedor.usedcar.uccarlist;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.funcmodule.ads.AdTracker;
import com.calbedor.usedcar.config.BrowseHistory;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.uccardetail.CarDetailFragment;
import com.calbedor.usedcar.uccarlist.adapter.CarListAdapter;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;
import com.calbedor.usedcar.uccarlist.bean.CpcCarInfoBean;
import com.calbedor.usedcar.ucfilter.FilterActivity;
import com.calbedor.usedcar.ucfilter.FilterBuilder;
import com.calbedor.usedcar.ucview.LoadingStateLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CarListViewFragment extends BaseFragment implements CarListViewNew.CarListListener {

    /**
     * What the refresh handler's message carries; handling it clears requestDone and reloads page
     * one.
     */
    private static final int MSG_RESET = 0;
    /**
     * Delay before a retry tap triggers a reload while an earlier first-page request has not yet
     * finished.
     */
    private static final int REFRESH_DELAY_MS = 1000;


    /**
     * Where the list was opened from; passed to reporting and CarDetailFragment, written into the
     * builder, and mapped to an empty-state page by CarListViewNew.applySourcePage.
     */
    public enum SourceEnum {
        MAIN, SCREEN, SUBSCRIBE, SEARCH, MAP, SAME, COLLECT, GUESS, COMPLAIN, BROWSECARS,
        BROWSECARS_CAR_LIST, ORDERRECODE, HISTORY, APPOINTMENT_RECORD,
        WEB, SHOP_COLLECTION, PUSH, SAMESERIES, CAR_DETALE_SIMILAR_SOURCE, HOME_MY_ATTENTION, HOME_NAVIGATION, HOME_BRAND, HOME_PRICE, HOME_AGE, HOME_SUBJECT,
        HOME_JJHC, HOME_JRZ, HOME_CAR_SERIES, HOME_CAR_DRAINAGE, HOME_BRANDAUTH_MORE, HOME_NEW_CARS, HOME_AUTH_CARS, HOME_AUTH_CARS_MORE
        , HOME_HOT_SALES, NEW_CARS_MORE, HOME_GUESS_LIKE, GUESS_LIKE_MORE, CONCERNPUSH, MYSALECAR
        , BRAN_HINT, CAR_LIST_BRAND, CAR_LIST_PRICE, CAR_LIST_AGE
        , RECOMMEND_CARS, HOME_LOAN, BARGAIN_RESULT, SERVER_CENTER, MY_COUPON, MY_WALLET, CARDETAIL_COLLECT
        , HOME_PERSONALIZED, WEB_BIGBRAND_RECOMMEND_SALECAR;

        /**
         * Enum constants are single shared instances, so the second source set here is seen by
         * every holder of the same constant until it is set again; onItemClick sets it before
         * reporting a click.
         */
        private SecondSource secondSource;

        public void setSecondSource(SecondSource source) {
            this.secondSource = source;
        }

        public SecondSource getSecondSource() {
            return secondSource;
        }

        public enum SecondSource {
            CAR_LIST_LOCAL, CAR_LIST_AROUND
        }
    }

    /**
     * Requested page size; it also caps how many first-section items getPageItems passes to click
     * reports.
     */
    public int pageSize = 24;
    /**
     * Page numbers start at 1: loadFirstPage requests page 1 and loadNextPage increments before
     * requesting; both then adopt the index the server returns.
     */
    public int pageIndex;
    public int pageCount;
    public int rowCount;


    /**
     * Current filter conditions, sent as request params; setFilterParams changes its contents in
     * place, so the map object itself stays the same.
     */
    private Map<String, String> filterParams = new HashMap<>();

    /**
     * Sections shown by the list, in insertion order; after a successful first page it holds at
     * most one group, under LOCAL_SOURCE_KEY, and later pages are appended to that group's list.
     */
    private LinkedHashMap<String, List<CarInfoBean>> carGroups = new LinkedHashMap<>();

    private CarListViewNew listView;
    private SourceEnum source;
    private CarInfoListBean carInfoList;
    private String cityCode;
    /**
     * Row count of the last successful first page; it stays 0 when the result was empty or
     * unsuccessful, which triggers the empty-state page.
     */
    private int lastRowCount = 0;
    /**
     * Set when a first-page request has finished, successfully or not; onClickBackgroundRefreshing
     * uses it to choose between an immediate and a delayed reload.
     */
    private boolean requestDone;
    private boolean fromSearch = false;
    /**
     * Only the very first load shows the full loading layout; later reloads rely on the
     * pull-to-refresh indicator.
     */
    private boolean firstLoad = true;
    /**
     * Offset taken from the last response's cpcnum and sent with the next page request; reset to 0
     * for a first page.
     */
    private int nextOffset;
    private FrameLayout contentLayout;

    private SharedPreferences prefs;
    private long requestStartTime;
    private Map<String, String> pendingParams = new HashMap<>();

    public static final String LOCAL_SOURCE_KEY = "我是本地车源，哈哈";
    public static final String HINT_MESSAGE = "车源较少，为您推荐全国车源";

    private CarListViewNew.CarListBuilder builder = new CarListViewNew.CarListBuilder();
    /**
     * Created without an explicit Looper, so messages are handled on the thread that constructs
     * the fragment; the background thread in onClickBackgroundRefreshing only posts here, and the
     * reload itself runs on that thread.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RESET:
                    requestDone = false;
                    loadFirstPage();
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentLayout = (FrameLayout) inflater.inflate(R.layout.fragment_carlistview, null);
        // setSource writes the source into this same builder object, which the view and its
        // adapter are given.
        listView = new CarListViewNew(mContext, builder, this,cityCode);
        contentLayout.addView(listView);
        return contentLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prefs = AppPreferences.getPreferences();
        if (listView != null) {
            // Tapping the empty state opens the filter page with the current conditions; a retry
            // shows loading and goes through the same delayed reload as a background tap.
            listView.getLoadingLayout().setOnNoDataClickListener(new LoadingStateLayout.OnNoDataClickListener() {
                @Override
                public void onClick(View v) {
                    openFilter();
                }
            });
            listView.getLoadingLayout().setOnReloadListener(new LoadingStateLayout.OnReloadListener() {
                @Override
                public void onReload() {
                    showLoading();
                    onClickBackgroundRefreshing();
                }
            });
        }

        // Initial load: a search-sourced list waits until filter params have been supplied, while
        // any other source loads at once.
        if (filterParams != null) {
            if(SourceEnum.SEARCH == source){
                if (filterParams.size() > 0) {
                    onDownPullRefreshing();
                }
            }else{
                onDownPullRefreshing();
            }
        }

    }


    /**
     * Subscription and attention lists do not open the filter page from their empty state.
     */
    private void openFilter() {
        if (source == SourceEnum.SUBSCRIBE || source == SourceEnum.HOME_MY_ATTENTION) {
            return;
        }
        FilterBuilder builder = new FilterBuilder("列表无数据");
        //把当前的筛选条件传入过滤页面
        if (filterParams != null) {
            builder.setSelMap(filterParams);
        }
        FilterActivity.startFilter(mContext, builder);
    }


    /**
     * 从外面传入Activity的环境，创建列表视图
     */
    public View createView(Context context) {
        mContext = (Activity) context;
        prefs = AppPreferences.getPreferences();
        listView = new CarListViewNew(mContext, builder, this,cityCode);
        return listView;
    }


    @Override
    public void onDownPullRefreshing() {
        refreshList();
    }

    private void refreshList() {
        // Only clears the view's first-load flag before the first page is requested.
        listView.hasFooterSpace();
        loadFirstPage();
    }


    @Override
    public void onUpPullRefreshing() {
        //上拉翻页
        loadNextPage();
    }

    @Override
    public void onClickBackgroundRefreshing() {
        // If the previous first-page request has finished, the reset is queued at once; otherwise
        // any pending reset is dropped and one is scheduled REFRESH_DELAY_MS later, so repeated
        // taps within a second collapse into a single reload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (requestDone) {
                    refreshHandler.sendEmptyMessage(MSG_RESET);
                } else {
                    refreshHandler.removeMessages(MSG_RESET);
                    refreshHandler.sendEmptyMessageDelayed(MSG_RESET, REFRESH_DELAY_MS);
                }
            }
        }).start();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int section, int position, long id) {
        return false;
    }

    /**
     * Opens the tapped car's detail page after reporting the click, recording the car as viewed
     * and redrawing the list; nothing happens if the adapter is missing or the position maps to no
     * car.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
        CarListAdapter adapter = listView.getAdapter();
        if (parent == null || adapter == null) {
            return;
        }
        CarInfoBean carInfo = adapter.getCarInfo(section, position);
        if (carInfo == null) {
            return;
        }
        EventReporter.reportRecommendCar(mContext, getClass().getSimpleName()
                , carInfo, filterParams);
        List<CarInfoBean> carInfoBeans = getPageItems(adapter);
        //是否为周边车源
        boolean isAroundCar = adapter.isPromotionSection(section);
        if (source != null) {
            if (isAroundCar) {
                source.setSecondSource(SourceEnum.SecondSource.CAR_LIST_AROUND);
                EventReporter.reportCarListCarClick(mContext, getClass().getSimpleName(),
                        source, filterParams, position, -1, pageIndex
                        , pageSize, carInfoBeans, carInfo, cityCode, isAroundCar, false);
            } else {
                source.setSecondSource(SourceEnum.SecondSource.CAR_LIST_LOCAL);
                // The local-section report gets a copy of the filters sorted by key, while the
                // around-section report receives the live map.
                TreeMap<String, String> carListParams = new TreeMap<>(filterParams);
                EventReporter.reportCarListCarClick(mContext, getClass().getSimpleName(),
                        source, carListParams, position, -1, pageIndex
                        , pageSize, carInfoBeans, carInfo, cityCode, isAroundCar, false);
            }
        }

        EventReporter.reportListCarClick(mContext, mContext.getClass().getSimpleName()
                , source, carInfo);

        // Records the car id as browsed, then redraws the list so the adapter can reflect it.
        BrowseHistory.addGlancedCar(carInfo.getCarid(), prefs);
        adapter.notifyDataSetChanged();
        if (source == SourceEnum.SUBSCRIBE || source == SourceEnum.HOME_MY_ATTENTION) {
            AppPreferences.markLatest(carInfo.getCarid());
        }

        Map<String, String> fromMap = new HashMap<>();
        fromMap.putAll(filterParams);
        if (source == SourceEnum.COLLECT) {
            EventReporter.reportCollectOperation(mContext, getClass().getSimpleName(), "车辆列表操作类型", "点击车辆");
        }
        CarDetailFragment.startAt(mContext, source, carInfo, cityCode, position);
        // Items of view type 101 that are CpcCarInfoBean instances also request their
        // thirdclickurl through AdTracker, after the detail page has been started.
        if (carInfo.getViewType() == 101 && carInfo instanceof CpcCarInfoBean) {
            AdTracker.requestUrls(mContext, ((CpcCarInfoBean) carInfo).thirdclickurl);
        }

    }

    /**
     * Takes the first section's items, capped at pageSize: with pageSize 24 and 30 items, the
     * first 24 are returned; a null or empty section gives an empty list.
     */
    private List<CarInfoBean> getPageItems(CarListAdapter adapter) {
        List<CarInfoBean> carInfoBeans = new ArrayList<>();
        List<CarInfoBean> car = adapter.getItemCountInSection(0);
        if (car != null && car.size() != 0) {
            if (car.size() > pageSize) {
                for (int i = 0; i < pageSize; i++) {
                    carInfoBeans.add(car.get(i));
                }
            } else {
                carInfoBeans.addAll(car);
            }
        }
        return carInfoBeans;
    }

    private void showTip(String tip) {
        listView.showTip(tip);
    }


    /**
     * The identity check keeps clear() from emptying the map when the caller passes back the map
     * from getFilterParams; null params keep the current filters but still reload if the view
     * exists.
     */
    public void setFilterParams(Map<String, String> params) {
        if (params != null && filterParams != params) {
            filterParams.clear();
            filterParams.putAll(params);
        }
        if (listView != null) {
            onDownPullRefreshing();
        }
    }

    public void setSource(SourceEnum source) {
        this.source = source;
        this.builder.source = this.source;
    }

    public void setCityCode(String mCityCode) {
        cityCode = mCityCode;
    }

    public void setFromSearch(boolean fromSearch) {
        this.fromSearch = fromSearch;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public Map<String, String> getFilterParams() {
        return filterParams;
    }

    public SourceEnum getSource() {
        return source;
    }

    /**
     * Starts over at page 1: clears the previous result and paging counters, hands the filters to
     * the adapter and requests the first page with offset 0. On success the groups are rebuilt and
     * the view gets the server's page, page count and row count; on any outcome the refresh
     * indicator is finished and requestDone is set.
     */
    private void  loadFirstPage() {
        if (firstLoad) {
            showLoading();
        }
        carInfoList = null;
        pendingParams.clear();
        pageIndex = 1;
        pageCount = 0;
        rowCount = 0;
        lastRowCount = 0;
        nextOffset = 0;
        requestStartTime = System.currentTimeMillis();
        if (null != listView && listView.getAdapter() != null) {
            listView.getAdapter().setParams(filterParams);
        }
        CarListApi.searchCars(mContext, filterParams,pageSize, pageIndex,nextOffset, new RequestHelper.ResponseCallback<CarInfoListBean>() {

            @Override
            public void onSuccess(HttpRequest request, ResponseBean<CarInfoListBean> response) {
                Log.d("GJP", "getNewCarList() onSuccess");
                firstLoad = false;
                dismissLoading();
                EventReporter.reportDuration(mContext, requestStartTime, true);

                if (null != response && response.isSuccess() && response.result != null) {
                    carInfoList = response.result;
                    List<CarInfoBean> carInfoBeans = carInfoList.getCarlist();
                    CarListAdapter adapter = listView.getAdapter();
                    if (adapter != null) {
                        adapter.setSourceType(response.result.getRowcount());
                    }
                    // cpcnum becomes the offset for the following loadNextPage request.
                    nextOffset = carInfoList.getCpcnum();

                    if (null != carGroups) {
                        carGroups.clear();
                    }
                    // An empty car list leaves carGroups empty, so the setGroups call below clears
                    // the displayed list.
                    if (carInfoList.getCarlist() != null && carInfoList.getCarlist().size() > 0) {
                        carGroups.put(LOCAL_SOURCE_KEY, carInfoList.getCarlist());
                        showTip("共找到" + carInfoList.getRowcount() + "辆车");
                    }
                    pageIndex = carInfoList.getPageindex();
                    pageCount = carInfoList.getPagecount();
                    rowCount = carInfoList.getRowcount();

                    lastRowCount = rowCount;

                    listView.setPageIndex(pageIndex);
                    listView.setPageCount(pageCount);
                    listView.setRowCount(rowCount);

                    EventReporter.reportCarListCarShow(mContext, CarListViewFragment.class.getSimpleName(),
                            source, filterParams, String.valueOf(pageIndex)
                            , carInfoBeans, LOCAL_SOURCE_KEY, cityCode, 0);
                    showTip("共找到" + carInfoList.getRowcount() + "辆车");
                    // isOrderByPrice decides the price-sort flag passed along with the groups.
                    listView.setGroups(carGroups, isOrderByPrice(filterParams));
                    // Scrolls back to the first row when the adapter has items.
                    listView.showNoMoreFooter();

                    EventReporter.reportCarListPageView(mContext, source, carInfoBeans == null ? 0 : carInfoBeans.size(), filterParams, fromSearch, cityCode);

                } else {
                    // An unsuccessful response shows the server message, and paging state keeps
                    // the values reset at the start.
                    if (null != response) {
                        showTip(response.message);
                    }
                }
                listView.finishRefresh(true);
                // lastRowCount is still 0 after an empty or unsuccessful response, so the
                // source-specific empty page is shown.
                if (lastRowCount == 0) {
                    listView.applySourcePage(source);
                }
                requestDone = true;
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                firstLoad = false;
                dismissLoading();
                EventReporter.reportDuration(mContext, requestStartTime, false);
                listView.finishRefresh(false);
                showTip("连接失败，点击屏幕重试");
                requestDone = true;
            }
        });
    }

    /**
     * True only when orderby is exactly "11"; a missing or different value gives false.
     */
    private boolean isOrderByPrice(Map<String, String> params) {
        String orderby = params.get("orderby");
        if (!TextUtils.isEmpty(orderby)
                && "11".equals(orderby)) {
            return true;
        }
        return false;
    }


    /**
     * Requests the page after pageIndex, using a copy of the filters and the offset from the
     * previous response, and appends the results to the existing group.
     */
    private void loadNextPage() {
        pageIndex++;
        requestStartTime = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.putAll(filterParams);
        CarListApi.searchCars(mContext, params,pageSize, pageIndex,nextOffset, new RequestHelper.ResponseCallback<CarInfoListBean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<CarInfoListBean> response) {
                Log.d("GJP", "getMoreCarList() onSuccess");
                EventReporter.reportDuration(mContext, requestStartTime, true);

                if (null != response && response.isSuccess() && response.result != null) {
                    CarInfoListBean carInfoList = response.result;
                    nextOffset = carInfoList.getCpcnum();
                    List<CarInfoBean> carInfoBeans = carInfoList.getCarlist();
                    String currentSection = "";
                    // "".equals never matches a list, so the loop ends with the last key in
                    // insertion order; with no groups the key stays empty and nothing is appended.
                    for (Map.Entry<String,List<CarInfoBean>> tmp:carGroups.entrySet()) {
                        currentSection = "".equals(tmp.getValue())?currentSection:tmp.getKey();
                    }
                    if (carGroups.get(currentSection)!=null&&carInfoBeans!=null) {
                        carGroups.get(currentSection).addAll(carInfoBeans);
                    }
                    pageIndex = carInfoList.getPageindex();

                    listView.setPageIndex(pageIndex);
                    listView.setGroups(carGroups, isOrderByPrice(filterParams));

                    EventReporter.reportCarListCarShow(mContext, CarListViewFragment.class.getSimpleName(),
                            source, filterParams, String.valueOf(pageIndex)
                            , carInfoBeans, LOCAL_SOURCE_KEY, cityCode, 0);
                    EventReporter.reportCarListPageView(mContext, source, carInfoBeans == null ? 0 : carInfoBeans.size(), filterParams, fromSearch, cityCode);
                } else {
                    // On an unsuccessful response the field is decremented, so the next up-pull
                    // asks for the same page again.
                    listView.setPageIndex(pageIndex--);
                }
                listView.finishRefresh(true);
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                EventReporter.reportDuration(mContext, requestStartTime, false);
                listView.finishRefresh(false);
                listView.setPageIndex(pageIndex--);
            }
        });
    }
    /**
     * 返回搜索车源的城市
     */
    public static String getCityName(Map<String, String> filterParams) {
        String currentCityName = null;
        if (filterParams != null) {
            currentCityName = filterParams.get("city");
            if (TextUtils.isEmpty(currentCityName)) {
                currentCityName = filterParams.get("cname");
            }
        }
        return currentCityName;
    }
}
