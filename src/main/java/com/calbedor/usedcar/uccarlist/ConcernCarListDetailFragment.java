/*
 * Shows a paged list of used cars for a subscription, a followed search, a same-series request or
 * an assessment result, with the query built from the hosting Activity's Intent. After the view
 * exists, the extras are read, resolveIntent builds searchMap (or closes the Activity when there
 * is none), the title is set, the default order is forced and the first page is requested.
 * refreshCars starts over from page 1 and loadNextPage appends further pages. Both store results
 * in the shared groupedCars map and hand them to MyAttentionView: as one section per publish day
 * under the default order, or as one flat section for any other order. View callbacks for sort,
 * filter, history and car clicks change searchMap and refresh, or navigate away.
 */
package com.calbedor.usedcar.uccarlist;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.RequestHelper.ResponseCallback;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.funcmodule.ApiParams;
import com.calbedor.usedcar.funcmodule.carlistview.BaseCarListFragment;
import com.calbedor.usedcar.funcmodule.carlistview.CarRecyclerView;
import com.calbedor.usedcar.funcmodule.stickyheader.carlist.CarListAdapter;
import com.calbedor.usedcar.config.BrowseHistory;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.uccardetail.CarDetailFragment;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;
import com.calbedor.usedcar.uccarlist.bean.SameSeriesBean;
import com.calbedor.usedcar.uccontent.bean.Push;
import com.calbedor.usedcar.ucfilter.FilterActivity;
import com.calbedor.usedcar.ucfilter.FilterBuilder;
import com.calbedor.usedcar.uchomepage.MyAttentionView;
import com.calbedor.usedcar.ucview.indicator.TabIndicatorClickListener;
import com.calbedor.usedcar.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ConcernCarListDetailFragment extends BaseFragment implements View.OnClickListener, MyAttentionView.Listener {
    public static final String SERIES_NAME_EXTRA = "seriesname";
    public static final String SAME_SERIES_EXTRA = "sameseries";
    public static final String SEARCH_MAP_EXTRA = "EXTRA_SEARCHMAP";
    public static final String ACTION_PUSH = "action_push";
    public static final String ACTION_MY_ATTENTION = "action_my_attention";
    public static final String ACTION_MY_SUBSCRIBE = "action_my_subscribe";
    /**
     * The orderby value that selects date-grouped display; setupData sends it first, and
     * onSortClick falls back to it for any unmatched sort method.
     */
    public static final String DEFAULT_ORDER = "11";

    /**
     * Read from the "SOURCE" extra. SUBSCRIBE and MY_ATTENTION share one path, ASSESS has its own,
     * and a null source matches neither, so searchMap is used exactly as the Intent supplied it.
     */
    public enum Source {SUBSCRIBE, ASSESS, MY_ATTENTION}

    private String place;
    private String title;
    private String seriesName;
    private Source source;
    private HashMap<String, String> searchMap;
    private String itemId;
    private Push push;
    private String action;
    /**
     * Starts as the "KRouterMainSource" extra and may be replaced in parseIntent or
     * resolvePushSource; it tags event reports and is passed to the browse-history screen.
     */
    private CarListViewFragment.SourceEnum sourceEnum;
    private MyAttentionView carListView;
    /** RecyclerView */
    private CarRecyclerView recyclerView;
    /** 分页请求的偏移量 */
    private int offset;
    /** 当前页码 */
    public int page;
    /** 总页数 */
    public int pageCount;
    /** 总记录数 */
    public int totalCount;
    /**
     * Sent as the page size on every request, and also the cap on how many adapter items
     * getPageCars reports.
     */
    public int pageSize = 24;
    private long WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000;
    /**
     * Passed to the view in onCreateView, before any data is loaded.
     */
    private int tabIndex = -1;
    private int seriesId = 0;
    /**
     * Keyed by section label in insertion order. Load-more results are added here, and it is
     * cleared on every refresh response and on a refresh failure.
     */
    private LinkedHashMap<String, List<CarInfoBean>> groupedCars = new LinkedHashMap<>();
    private SharedPreferences prefs;
    /**
     * Parses each car's publishdate string; a value that fails to parse drops that car from the
     * date-grouped list.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    /**
     * Formats the section label for any day other than today or yesterday.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The theme is applied before MyAttentionView is built, so the new view inflates with the
        // indicator styling.
        getActivity().setTheme(R.style.Theme_PageIndicatorDefaults);
        carListView = new MyAttentionView(mContext, this);
        carListView.setTabIndex(tabIndex);
        recyclerView = carListView.getCarRecyclerView();
        return carListView.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // prefs must be set before any car click, and the extras must be loaded before setupData,
        // because parseIntent and updateTitle read source, push and action.
        super.onViewCreated(view, savedInstanceState);
        prefs = AppPreferences.getPreferences();
        loadIntentExtras();
        setupData();
    }

    private void loadIntentExtras() {
        this.source = (Source) mContext.getIntent().getSerializableExtra("SOURCE");
        sourceEnum = (CarListViewFragment.SourceEnum) mContext.getIntent().getSerializableExtra("KRouterMainSource");
        this.push = (Push) mContext.getIntent().getSerializableExtra("push");
        this.action = mContext.getIntent().getAction();
        // Reports a page view with the push and action just read, so it runs once per view
        // creation.
        EventReporter.reportAttentionCarListPv(mContext, getClass().getSimpleName(), push, action);
    }

    private void setupData() {
        if (carListView != null)
            carListView.setTitle("全部品牌");
        resolveIntent();
        updateTitle();
        // 没有筛选条件时页面已关闭
        if (searchMap == null) {
            return;
        }
        // Overrides any orderby from the Intent, so the first load is always date-grouped; for
        // ASSESS and same-series entry this is the only place the order is set.
        searchMap.put("orderby", DEFAULT_ORDER);
        onPullDownRefresh();
    }

    /** 解析同款车源或筛选条件的Intent */
    private void resolveIntent() {
        Intent intent = mContext.getIntent();
        // A same-series bean takes priority; when it is present, the "searchMap" extra is never
        // read.
        SameSeriesBean bean = (SameSeriesBean) intent.getSerializableExtra(SAME_SERIES_EXTRA);
        if (bean != null) { // 同款车源
            parseSameSeries(bean);
        } else {
            parseIntent(intent);
        }
    }

    /** 解析Intent */
    private void parseIntent(Intent intent) {
        // Unchecked cast of the serialized map. When it is absent, finishActivity is called and
        // searchMap stays null, which makes setupData stop before any request.
        searchMap = (HashMap<String, String>) intent.getSerializableExtra("searchMap");
        if (searchMap == null) {
            finishActivity();
        } else {
            itemId = intent.getStringExtra("id");
            // Picks the report source: push wins over everything, then SUBSCRIBE, otherwise
            // MY_ATTENTION maps to HOME_MY_ATTENTION. For example, source MY_ATTENTION with action
            // ACTION_PUSH gives PUSH.
            if (source == Source.SUBSCRIBE|| source ==Source.MY_ATTENTION) { // 订阅
                if (push != null || ACTION_PUSH.equals(action)) {
                    sourceEnum = CarListViewFragment.SourceEnum.PUSH;
                } else {
                    if (source == Source.SUBSCRIBE) {
                        sourceEnum = CarListViewFragment.SourceEnum.SUBSCRIBE;
                    } else {
                        sourceEnum = CarListViewFragment.SourceEnum.HOME_MY_ATTENTION;
                    }
                }
                // A missing series name becomes an empty string, so updateTitle falls back to the
                // default brand title.
                if (intent.getStringExtra(SERIES_NAME_EXTRA) != null) {
                    seriesName = intent.getStringExtra(SERIES_NAME_EXTRA);
                } else {
                    seriesName = "";
                }
                searchMap.put("orderby", DEFAULT_ORDER);
            } else if (source == Source.ASSESS) { // 估价
                resolvePushSource();
                place = intent.getStringExtra("place");
                seriesName = intent.getStringExtra(SERIES_NAME_EXTRA) + intent.getStringExtra("spec");
                seriesId = intent.getIntExtra("seriesid", 0);
                // When a series id is given, the "seriesid" filter key is dropped and a "specid"
                // key is added; a missing specid extra is sent as "0".
                if (seriesId != 0) {
                    searchMap.remove("seriesid");
                    searchMap.put("specid", String.valueOf(intent.getIntExtra("specid", 0)));
                }
                if (place != null) {
                    // The title uses only the last space-separated word of place. For example,
                    // place "A B C" with seriesName "X" gives "C X"; with no space, the whole
                    // place is used.
                    String[] places = place.split(" ");
                    if (places.length > 1) {
                        title = places[places.length - 1] + " " + seriesName;
                    } else {
                        title = place + " " + seriesName;
                    }
                }
            }
        }
    }

    /** 解析同款车源 */
    private void parseSameSeries(SameSeriesBean bean) {
        // Builds a new three-key query from the bean. itemId stays unset on this path, so
        // onFilterClick later puts a null "id".
        searchMap = new HashMap<>();
        searchMap.put("cid", String.valueOf(bean.getCid()));
        searchMap.put("series", String.valueOf(bean.getSeriesid()));
        searchMap.put("brand", String.valueOf(bean.getBrandid()));
        resolvePushSource();
    }

    /** 通过推送进入页面，解析来源 */
    private void resolvePushSource() {
        if (push != null || ACTION_PUSH.equals(action)) {
            sourceEnum = CarListViewFragment.SourceEnum.PUSH;
        }
    }

    /** 更新Title */
    private void updateTitle() {
        if (carListView != null) {
            // ASSESS always shows a fixed title whatever seriesName holds; a null source leaves
            // the earlier title unchanged.
            if (source == Source.SUBSCRIBE|| source ==Source.MY_ATTENTION) {
                if (TextUtils.isEmpty(seriesName)) {
                    carListView.setTitle("全部品牌");
                } else {
                    carListView.setTitle(seriesName);
                }
            } else if (source == Source.ASSESS) {
                carListView.setTitle("同款车源");
            }
        }
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    public void onBackClick() {
        finishActivity();
    }

    @Override
    public void onSortClick(TabIndicatorClickListener.MethodEnum methodEnum) {
        // Maps each sort tab to a server orderby code. Any other method, including null, yields
        // "11", the same as DEFAULT_ORDER, so the list switches back to date groups.
        String orderby = "";
        if (methodEnum == TabIndicatorClickListener.MethodEnum.PublishNew) {
            orderby = "4";
        } else if (methodEnum == TabIndicatorClickListener.MethodEnum.PriceLow) {
            orderby = "2";
        } else if (methodEnum == TabIndicatorClickListener.MethodEnum.PriceHigh) {
            orderby = "1";
        } else if (methodEnum == TabIndicatorClickListener.MethodEnum.AgeLow) {
            orderby = "6";
        } else if (methodEnum == TabIndicatorClickListener.MethodEnum.MileLow) {
            orderby = "5";
        } else if (methodEnum == TabIndicatorClickListener.MethodEnum.DetailHight) {
            orderby = "3";
        }
        else { // 默认排序
            orderby = "11";
        }
        searchMap.put("orderby", orderby);
        // Changing the sort always reloads from page 1, which clears the groups built under the
        // previous order.
        onPullDownRefresh();
    }

    @Override
    public void onPullDownRefresh() {
        refreshCars();
    }

    @Override
    public void onPullUpLoadMore() {
        loadNextPage();
    }

    @Override
    public void onReloadClick() {
        onPullDownRefresh();
    }

    @Override
    public void onFilterClick() {
        // Writes the current item id into the live query map, opens the filter screen on that map,
        // and closes this screen, so edits are not reflected back here.
        searchMap.put("id", itemId);
        FilterBuilder builder = new FilterBuilder("编辑订阅");
        builder.setSelMap(searchMap);
        FilterActivity.startFilter(mContext, builder);
        finishActivity();
    }

    @Override
    public void onHistoryClick() {
        EventReporter.reportFootprintClick(mContext, getClass().getSimpleName(), sourceEnum, null);
        BrowseCarsFragment.start(mContext, sourceEnum, null, false);
    }

    @Override
    public void onCarClick(CarInfoBean carInfoBean, int position) {
        if (carListView != null && carInfoBean != null) {
            CarListAdapter adapter = carListView.getCarAdapter();
            if (adapter != null) {
                EventReporter.reportRecommendCar(mContext, getClass().getSimpleName(), carInfoBean, searchMap);
                BrowseHistory.addGlancedCar(carInfoBean.getCarid(), prefs);
                // The car is recorded as glanced before the adapter is redrawn, so the list can
                // show its seen state at once.
                adapter.notifyDataSetChanged();
                if (sourceEnum != null) {
                    sourceEnum.setSecondSource(CarListViewFragment.SourceEnum.SecondSource.CAR_LIST_AROUND);
                    // Reports only the first pageSize adapter items. The query is copied into a
                    // TreeMap, which shadows the field, so the report sees its keys in sorted
                    // order.
                    List<CarInfoBean> pageData = getPageCars(adapter);
                    TreeMap<String, String> searchMap = new TreeMap<>(this.searchMap);
                    EventReporter.reportCarListCarClick(mContext, getClass().getSimpleName(), sourceEnum, searchMap, position, -1, page, pageSize, pageData, carInfoBean, null, false, false);
                }
                EventReporter.reportListCarClick(mContext, mContext.getClass().getSimpleName(), sourceEnum, carInfoBean);
                // The detail page is opened with the SUBSCRIBE source whatever sourceEnum holds.
                CarDetailFragment.startAt(mContext, CarListViewFragment.SourceEnum.SUBSCRIBE, carInfoBean, null, position);
                CarIdHistory.addCarId(carInfoBean.getCarid());
            }
        }
    }

    /**
     * 获取车源列表数据
     */
    private void refreshCars() {
        // Resets paging before the request: page 1, no known counts, offset 0. The title is
        // rebuilt from the current filter map each time.
        carListView.setTitle(BaseCarListFragment.getFilterTitle(searchMap));
        page = 1;
        pageCount = 0;
        totalCount = 0;
        offset = 0;
        CarListApi.searchCars(mContext, searchMap, pageSize, page, offset, new ResponseCallback<CarInfoListBean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<CarInfoListBean> response) {
                dismissLoading();
                // The groups are cleared before the response is checked, so an unsuccessful
                // response leaves an empty list rather than the old one.
                if (groupedCars != null)
                    groupedCars.clear();
                if (response != null && response.isSuccess()
                        && response.result != null
                        && response.result.getCarlist() != null) {
                    CarInfoListBean listBean = response.result;
                    // The cpcnum value is kept as the offset for every later load-more request;
                    // loadNextPage sends it but does not update it.
                    offset = listBean.getCpcnum();
                    page = listBean.getPageindex();
                    pageCount = listBean.getPagecount();
                    totalCount = listBean.getRowcount();
                    if (isDefaultOrder(searchMap))
                        groupCarsByDate(listBean.getCarlist(), page, pageCount);
                    else
                        appendLocalCars(listBean.getCarlist(), page, pageCount);
                    recyclerView.scrollToTop();
                    // Stores the newest car's publish date, taken from the first item of page 1,
                    // only when that date is non-empty.
                    if (listBean.getCarlist() != null && !listBean.getCarlist().isEmpty() && !TextUtils.isEmpty(listBean.getCarlist().get(0).getPublishdate())) {
                        AppPreferences.setMyAttentionLastDate(listBean.getCarlist().get(0).getPublishdate());
                    }
                    EventReporter.reportSubscriptionListShow(mContext, ConcernCarListDetailFragment.class.getSimpleName(), totalCount);
                    TreeMap<String, String> reportParams = new TreeMap<>();
                    ApiParams.setPagingParams(reportParams, page, pageSize);
                    EventReporter.reportCarListPageView(mContext, CarListViewFragment.SourceEnum.HOME_MY_ATTENTION, listBean.getCarlist().size(), AppSigner.signWithDefaults(mContext, reportParams), false, null);
                } else {
                    // groupedCars was just cleared, so this shows no cars and no headers.
                    showGroupedCars(groupedCars, page, pageCount);
                }
                carListView.finishRefresh(true);
                // The update time is recorded after every success callback, including unsuccessful
                // responses.
                AppPreferences.setUpdateTime(DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                dismissLoading();
                carListView.finishRefresh(false);
                // A failed refresh empties the list instead of keeping the previous results.
                groupedCars.clear();
                showGroupedCars(groupedCars, page, pageCount);
            }
        });
    }

    /**
     * True only for the exact value "11"; a missing or empty orderby counts as non-default.
     */
    private boolean isDefaultOrder(Map<String, String> params) {
        String order = params.get("orderby");
        return !TextUtils.isEmpty(order) && DEFAULT_ORDER.equals(order);
    }

    /**
     * 加载下一页车源列表数据
     */
    private void loadNextPage() {
        // The page is advanced before the request is sent. A success overwrites it with the
        // server's pageindex, and a failure steps it back.
        page++;
        CarListApi.searchCars(mContext, searchMap, pageSize, page, offset, new ResponseCallback<CarInfoListBean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<CarInfoListBean> response) {
                // The loading indicator is stopped even when the response carries no list; in that
                // case nothing is added and page stays advanced.
                if (carListView != null) {
                    carListView.finishRefresh(true);
                }
                if (response != null && response.isSuccess()
                        && response.result != null
                        && response.result.getCarlist() != null) {
                    CarInfoListBean listBean = response.result;
                    page = listBean.getPageindex();
                    pageCount = listBean.getPagecount();
                    totalCount = listBean.getRowcount();
                    if (isDefaultOrder(searchMap))
                        groupCarsByDate(listBean.getCarlist(), page, pageCount);
                    else
                        appendLocalCars(listBean.getCarlist(), page, pageCount);
                    EventReporter.reportSubscriptionListShow(mContext, ConcernCarListDetailFragment.class.getSimpleName(), totalCount);
                    TreeMap<String, String> reportParams = new TreeMap<>();
                    ApiParams.setPagingParams(reportParams, page, pageSize);
                    EventReporter.reportCarListPageView(mContext, CarListViewFragment.SourceEnum.HOME_MY_ATTENTION, listBean.getCarlist().size(), AppSigner.signWithDefaults(mContext, reportParams), false, null);
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                // The rollback runs only while the list view exists. A failed load-more keeps
                // every page already accumulated.
                if (recyclerView != null) {
                    page--;
                    carListView.finishRefresh(false);
                    // Passing null adds nothing and only re-renders the existing date sections;
                    // for other orders, the fixed section is shown again.
                    if (isDefaultOrder(searchMap))
                        groupCarsByDate(null, page, pageCount);
                    else
                        showGroupedCars(groupedCars, page, pageCount);
                }
            }
        });
    }

    /**
     * 根据车辆时间将车辆按日期分组展示
     */
    private void groupCarsByDate(List<CarInfoBean> cars, int page, int pageCount) {
        // Adds to the groups rather than replacing them, so each page accumulates. Because the map
        // keeps insertion order, a later car for a day already seen is appended to that earlier
        // section.
        if (groupedCars != null) {
            if (cars != null && !cars.isEmpty()) {
                for (int i = 0; i < cars.size(); i++) {
                    CarInfoBean carInfoBean = cars.get(i);
                    String reviDate = carInfoBean.getPublishdate();
                    // Cars with an empty publish date are skipped, as are cars whose date fails to
                    // parse, since the catch only logs.
                    if (!TextUtils.isEmpty(reviDate)) {
                        try {
                            Date reviDateObj = dateTimeFormat.parse(reviDate);
                            // A difference of 0 means today and -1 means yesterday, as the
                            // branches below use it; any other value gets a labelled date.
                            int dateDiff = DateUtils.daysFromNow(reviDate);
                            String dateKey;
                            if (dateDiff == 0) { // 今天
                                dateKey = "今天更新的车";
                            } else if (dateDiff == -1) { // 昨天
                                dateKey = "昨天更新的车";
                            } else {
                                dateKey = dateFormat.format(reviDateObj) + " 更新的车";
                            }
                            if (groupedCars.containsKey(dateKey)) {
                                groupedCars.get(dateKey).add(carInfoBean);
                            } else {
                                List<CarInfoBean> carInfoBeanList = new ArrayList<>();
                                carInfoBeanList.add(carInfoBean);
                                groupedCars.put(dateKey, carInfoBeanList);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Flattens the groups into one list and records where each section starts. For
            // example, today with 3 cars and yesterday with 2 give {today:0, yesterday:3} over 5
            // cars.
            Map<String, Integer> sectionHeaders = new HashMap<>();
            List<CarInfoBean> carListData = new ArrayList<>();
            int count = 0;
            for (Map.Entry<String, List<CarInfoBean>> entry : groupedCars.entrySet()) {
                sectionHeaders.put(entry.getKey(), count);
                carListData.addAll(entry.getValue());
                count += entry.getValue().size();
            }
            // The headers are set before the cars so the view can place them by the offsets just
            // built.
            carListView.setSectionHeaders(sectionHeaders, null);
            carListView.setCars(carListData, page, pageCount);
        }
    }

    /**
     * 非默认排序时，将车辆追加到同一分组中展示
     */
    private void appendLocalCars(List<CarInfoBean> cars, int page, int pageCount) {
        if (groupedCars != null) {
            if (cars != null && !cars.isEmpty()) {
                // Every car goes under this one fixed key whatever its date. Pages accumulate in
                // arrival order, and an empty or null page only re-shows the current list.
                String dateKey = "我是本地车源，哈哈";
                if (groupedCars.containsKey(dateKey)) {
                    groupedCars.get(dateKey).addAll(cars);
                } else {
                    List<CarInfoBean> carInfoBeanList = new ArrayList<>();
                    carInfoBeanList.addAll(cars);
                    groupedCars.put(dateKey, carInfoBeanList);
                }
            }
            showGroupedCars(groupedCars, page, pageCount);
        }
    }

    private void showGroupedCars(LinkedHashMap<String, List<CarInfoBean>> groupedCars, int page, int pageCount) {
        // Shows the list without section headers and only under the fixed key. Any date sections
        // are not shown here, and an absent key passes null to the view.
        carListView.setSectionHeaders(null, null);
        carListView.setCars(groupedCars.get("我是本地车源，哈哈"), page, pageCount);
    }

    /**
     * 获取一页车辆
     * @param adapter 车辆列表的Adapter
     * @return 一页车辆
     */
    private List<CarInfoBean> getPageCars(CarListAdapter adapter) {
        // Returns at most the first pageSize adapter items as a new list. For example, 30 items
        // with pageSize 24 give the first 24, 10 items give all 10, and a null or empty list gives
        // an empty list.
        List<CarInfoBean> pageData = new ArrayList<>();
        List<CarInfoBean> listData = adapter.getDataList();
        if (listData == null || listData.size() == 0)
            return pageData;
        if (listData.size() > pageSize) {
            for (int i = 0; i < pageSize; i++) {
                pageData.add(listData.get(i));
            }
        } else {
            pageData.addAll(listData);
        }
        return pageData;
    }
}
