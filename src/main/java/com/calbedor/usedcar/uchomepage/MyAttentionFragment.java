/*
 * Shows the user's subscribed cars as a paged list: it fetches them through
 * CarListApi.getConcernGroupCars and hands each result to a MyAttentionView that it creates and
 * listens to. onViewCreated shows a loading state and calls initData, which sets the sort
 * parameter and loads page 1; pull-up then loads later pages into the same carGroups map. With the
 * default sort (orderby "0") cars are bucketed under date headers, while any other sort puts them
 * in one fixed-key bucket shown without headers. After the subscription screen returns, a check
 * for new cars either offers to enable push notifications or re-renders the cached groups.
 */
package com.calbedor.usedcar.uchomepage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.RequestHelper.ResponseCallback;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.funcmodule.ApiParams;
import com.calbedor.usedcar.funcmodule.carlistview.CarRecyclerView;
import com.calbedor.usedcar.funcmodule.push.PushTimeSetter;
import com.calbedor.usedcar.funcmodule.stickyheader.carlist.CarListAdapter;
import com.calbedor.usedcar.config.BrowseHistory;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.uccardetail.CarDetailFragment;
import com.calbedor.usedcar.uccarlist.BrowseCarsFragment;
import com.calbedor.usedcar.uccarlist.CarListApi;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uccarlist.ConcernCarListNewActivity;
import com.calbedor.usedcar.uccarlist.ConcernCarsRequest;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;
import com.calbedor.usedcar.ucfilter.FilterActivity;
import com.calbedor.usedcar.ucfilter.FilterBuilder;
import com.calbedor.usedcar.ucview.indicator.TabIndicatorClickListener;
import com.calbedor.usedcar.util.DateUtils;
import com.google.gson.internal.LinkedTreeMap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 功能：首页，我的订阅
 */
public class MyAttentionFragment extends BaseFragment implements View.OnClickListener,
        MyAttentionView.Listener {
    /**
     * Request code for the subscription list screen opened by onMoreClick; onActivityResult
     * refreshes for it, the same way it does for code 1999.
     */
    private static final int REQUEST_CODE_CONCERN = 2000;

    private MyAttentionView homeView;

    private CarRecyclerView recyclerView;

    /**
     * 1000*60*60*24*7 = 604,800,000 ms, which still fits in int arithmetic before widening to
     * long; showPushDialog waits at least this long after the user postpones the dialog.
     */
    private long pushRemindIntervalMs = 1000 * 60 * 60 * 24 * 7; // 推送提醒间隔7天

    /**
     * Current page, 1-based: loadFirstPage sets it to 1, loadNextPage increments it before the
     * request and rolls it back on failure, and a successful response overwrites it with the
     * server's page index.
     */
    public int pageNum;

    /**
     * Total page count from the last successful response; setCars compares pageNum against it to
     * decide whether more pages exist, so 0 means no further pages are offered.
     */
    public int pageCount;

    /**
     * Rows requested per page, also written into the paging params of the page-view report.
     */
    public int pageSize = 24;

    /**
     * Total row count from the server, used only for the interest-result report.
     */
    public int totalCount;

    /**
     * Assigned in initData; onCarClick, showPushDialog and the requestPush callback read it, so
     * they rely on initData having run first.
     */
    private SharedPreferences prefs;

    //按日期分组的数据
    private LinkedHashMap<String, List<CarInfoBean>> carGroups = new LinkedHashMap<String, List<CarInfoBean>>();

    //时间解析
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

    //日期格式化
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy年MM月dd日");

    /**
     * Query parameters sent with every page request; only "orderby" is written here, by initData
     * and onSortClick.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Height to force on the root view, with -1 meaning none; it is applied only in onCreateView,
     * so setListHeight has an effect only when called before the view is created.
     */
    private int listHeight = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The theme is set on the activity before MyAttentionView inflates its layout.
        getActivity().setTheme(R.style.Theme_PageIndicatorDefaults);
        homeView = new MyAttentionView(mContext, this);
        if (listHeight != -1) {
            homeView.setListHeight(listHeight);
        }
        // Kept for scrollToTop after a first-page load and for the null check in the next-page
        // failure path.
        recyclerView = homeView.getCarRecyclerView();
        return homeView.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading indicator is dismissed in both callbacks of loadFirstPage.
        showLoading();
        initData();
    }

    /**
     * 打开筛选页
     */
    private void openFilter() {

        // The filter screen is opened with the same title as this page.
        FilterBuilder builder = new FilterBuilder("我的订阅");
        FilterActivity.startFilter(mContext, builder);
    }

    private void initData() {
        if (homeView != null) {
            homeView.setTitle("我的订阅");
            homeView.showMoreButton();
        }
        // Preferences must be available before the first load, because click and dialog handlers
        // read them.
        prefs = AppPreferences.getPreferences();
        // Starts from the default, date-grouped sort before the first page is fetched.
        requestParams.put("orderby", "0");
        onPullDownRefresh();
    }

    @Override
    public void onPullDownRefresh() {
        // Pull-down, the reload button and sort changes all funnel into a fresh page-1 load.
        loadFirstPage();
    }

    @Override
    public void onPullUpLoadMore() {
        // Appends the next page to whatever carGroups already holds.
        loadNextPage();
    }

    @Override
    public void onReloadClick() {
        onPullDownRefresh();
    }

    @Override
    public void onFilterClick() {
        openFilter();
    }

    @Override
    public void onHistoryClick() {
        EventReporter.reportFootprintClick(mContext, getClass().getSimpleName(),
                CarListViewFragment.SourceEnum.HOME_MY_ATTENTION, null);
        BrowseCarsFragment.start(mContext, CarListViewFragment.SourceEnum.HOME_MY_ATTENTION, null, false);
    }

    @Override
    public void onCarClick(CarInfoBean car, int position) {
        if (homeView == null || car == null) {
            return;
        }

        CarListAdapter adapter = homeView.getCarAdapter();
        if (adapter == null) {
            return;
        }

        // Records the car as viewed, converting its id with Long.valueOf; notifyDataSetChanged
        // then makes the adapter rebind its rows after the history change.
        BrowseHistory.addGlancedCar(Long.valueOf(car.getCarid()), prefs);
        adapter.notifyDataSetChanged();

        EventReporter.reportMyAttentionCarClick(mContext, getClass().getSimpleName(), car);
        // Opens the detail page for the tapped position, then marks this car id through
        // AppPreferences.markLatest.
        CarDetailFragment.startAt(mContext, CarListViewFragment.SourceEnum.HOME_MY_ATTENTION, car, null, position);
        AppPreferences.markLatest(car.getCarid());
    }

    @Override
    public void onMoreClick() {
        // homeView is used without a null check; in the shown code this is reached only from the
        // title-bar icon that homeView itself adds.
        CarListAdapter adapter = homeView.getCarAdapter();
        int carCount = 0;
        if (adapter != null) {
            carCount = adapter.getItemCount();
        }
        // Reports how many items the adapter currently holds, or 0 if there is no adapter.
        EventReporter.reportSubscriptionListShow(mContext, getClass().getSimpleName(), carCount);
        Intent intent = new Intent(mContext, ConcernCarListNewActivity.class);
        intent.setAction("action_my_attention");
        // Started for a result so that onActivityResult can refresh once the subscription list
        // closes.
        startActivityForResult(intent, REQUEST_CODE_CONCERN);
    }

    @Override
    public void onBackClick() {
        finishActivity();
    }

    @Override
    public void onSortClick(TabIndicatorClickListener.MethodEnum methodEnum) {
        // Each sort tab maps to an orderby code sent to the server; any other value, including
        // null, keeps "0", the date-grouped default. For example, PriceLow sends "2" and PriceHigh
        // sends "1".
        String orderby = "0";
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
        // Overwrites only orderby, then reloads from page 1 so the new order starts from a cleared
        // list.
        requestParams.put("orderby", orderby);
        onPullDownRefresh();
    }

    /**
     * Only stores the value; see listHeight for when it is applied.
     */
    public void setListHeight(int listHeight) {
        this.listHeight = listHeight;
    }

    private void showPushDialog() {
        // 0 is the default when the user has never postponed the dialog, so the time test passes.
        // Example: a postponement 3 days ago gives 259,200,000 ms, below the 7-day interval, so no
        // dialog is shown.
        long lastTime = prefs.getLong("subscription_push_remind_time", 0);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (lastTime == 0 || currentTime - lastTime >= pushRemindIntervalMs) {
            int pushOpenedMessage = prefs.getInt("push_opened_message", 0);
            int isPushOpen = prefs.getInt("isPushOpen", 0);
            // A successful requestPush("10") writes both flags as 1, so once push is enabled the
            // dialog is no longer shown.
            if (pushOpenedMessage == 1 && isPushOpen == 1) {
                return;
            }
            // The positive button postpones and the negative button enables push; only postponing
            // stores a timestamp.
            new AlertDialog.Builder(mContext)
                    .setTitle("开启新消息通知")
                    .setMessage("开启通知后，有合您意的车源更新，我们会第一时间通知您哦")
                    .setPositiveButton("再看看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            long currentTime = Calendar.getInstance().getTimeInMillis();
                            // Storing the current time starts a new 7-day wait before the dialog
                            // can appear again.
                            prefs.edit().putLong("subscription_push_remind_time", currentTime).commit();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // "10" is the only remind type for which a successful response records
                            // the enabled flags.
                            requestPush("10");
                        }
                    })
                    .create()
                    .show();
        }
    }

    private void requestPush(final String remindType) {
        PushTimeSetter.setPushTime(mContext,
                remindType,
                "800", "2200", "0", "0", "0",
                new ResponseCallback() {
                    @Override
                    public void onSuccess(HttpRequest request, ResponseBean response) {
                        // A missing or unsuccessful response is routed to onFailure, so it shows
                        // the same failure toast.
                        if (response == null || !response.isSuccess()) {
                            onFailure(request, null);
                            return;
                        }
                        if (remindType.equals("10")) {
                            prefs.edit().putInt("push_opened_message", 1).commit();
                            prefs.edit().putInt("isPushOpen", 1).commit();
                            Toast.makeText(mContext, "开启成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpRequest request, HttpRequest.HttpError e) {
                        Toast.makeText(mContext, "开启失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes refresh the same way; resultCode and data are ignored.
        if (requestCode == 1999) {
            refreshConcernCars();
        } else if (requestCode == REQUEST_CODE_CONCERN) {
            refreshConcernCars();
        }
    }

    private void loadFirstPage() {
        // Paging is reset before the request, so if it fails renderGroups sees pageNum 1 and
        // pageCount 0 and no further pages are offered.
        pageNum = 1;
        pageCount = 0;
        totalCount = 0;
        // The stored last-subscribe date is sent with the request; each successful callback
        // replaces it with the current time.
        CarListApi.getConcernGroupCars(mContext, pageSize, pageNum, requestParams, AppPreferences.getLastDateSubscribe(),
                new ResponseCallback<CarInfoListBean>() {
                    @Override
                    public void onSuccess(HttpRequest request, ResponseBean<CarInfoListBean> response) {
                        //隐藏loading
                        dismissLoading();
                        if (carGroups != null) {
                            // Clearing first makes page 1 replace the previous groups rather than
                            // extend them, because groupAndShow and addLocalCars only append to
                            // carGroups.
                            carGroups.clear();
                        }
                        if (response != null && response.isSuccess() && response.result != null
                                && response.result.getCarlist() != null) {
                            CarInfoListBean carResult = response.result;
                            //当前序号
                            pageNum = carResult.getPageindex();
                            //总的页数
                            pageCount = carResult.getPagecount();
                            //总的车辆数
                            totalCount = carResult.getRowcount();
                            // Date grouping is used only for orderby "0"; see isDefaultOrder.
                            if (isDefaultOrder(requestParams)) {
                                //按发布日期分组
                                groupAndShow(carResult.getCarlist(), pageNum, pageCount);
                            } else
                                addLocalCars(carResult.getCarlist(), pageNum, pageCount);
                            // A new first page is shown from its top.
                            recyclerView.scrollToTop();
                            // The first car's publish date is stored as the latest subscription
                            // date, but only when the list is non-empty and that date is
                            // non-blank.
                            if (carResult.getCarlist() != null && !carResult.getCarlist().isEmpty() && !TextUtils
                                    .isEmpty(carResult.getCarlist().get(0).getPublishdate())) {
                                AppPreferences.setMyAttentionLastDate(carResult.getCarlist().get(0).getPublishdate());
                            }
                            EventReporter.reportInterestResult(mContext, MyAttentionFragment.class.getSimpleName(), totalCount);
                            TreeMap<String, String> params = new TreeMap<>();
                            ApiParams.setPagingParams(params, pageNum, pageSize);
                            // The page-view report receives the car count and the paging params
                            // signed by AppSigner.
                            EventReporter.reportCarListPageView(mContext, CarListViewFragment.SourceEnum.HOME_MY_ATTENTION,
                                    carResult.getCarlist().size(), AppSigner.signWithDefaults(mContext, params), false,
                                    null);
                        } else {
                            // With no usable result the just-cleared map is rendered, so the list
                            // shows empty.
                            renderGroups(carGroups, pageNum, pageCount);
                        }
                        // Runs after both branches, even for an unsuccessful response, as does the
                        // timestamp update below.
                        homeView.finishRefresh(true);
                        // Saved as yyyy/MM/dd HH:mm:ss and sent with the next page request.
                        AppPreferences.setLastDateSubscribe(DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
                    }

                    @Override
                    public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                        dismissLoading();
                        homeView.finishRefresh(false);
                        // On failure the groups are cleared and shown empty, using the paging
                        // values reset above.
                        carGroups.clear();
                        renderGroups(carGroups, pageNum, pageCount);
                    }
                });
    }

    /**
     * 是否是默认的排序方式(按日期排序)
     */
    private boolean isDefaultOrder(Map<String, String> requestParams) {

        String orderby = requestParams.get("orderby");
        // A null or empty value, or any code other than "0", counts as a non-default sort.
        return !TextUtils.isEmpty(orderby) && orderby.equals("0");
    }

    private void loadNextPage() {
        // Incremented before the call so the request asks for the following page; the server's
        // page index replaces it on success.
        pageNum++;
        CarListApi.getConcernGroupCars(mContext, pageSize, pageNum, requestParams, AppPreferences.getLastDateSubscribe(),
                new ResponseCallback<CarInfoListBean>() {
                    @Override
                    public void onSuccess(HttpRequest request, ResponseBean<CarInfoListBean> response) {
                        if (homeView != null) {
                            // The refresh indicator is stopped before parsing, so it ends even
                            // when the response has no usable list.
                            homeView.finishRefresh(true);
                        }
                        if (response != null && response.isSuccess() && response.result != null
                                && response.result.getCarlist() != null) {
                            CarInfoListBean carResult = response.result;
                            //当前序号
                            pageNum = carResult.getPageindex();
                            //总的页数
                            pageCount = carResult.getPagecount();
                            //总的车辆数
                            totalCount = carResult.getRowcount();
                            // Same split as in loadFirstPage, but carGroups is not cleared here,
                            // so new cars are appended; for example, a car dated today joins the
                            // existing today group.
                            if (isDefaultOrder(requestParams)) {
                                //按发布日期分组
                                groupAndShow(carResult.getCarlist(), pageNum, pageCount);
                            } else
                                addLocalCars(carResult.getCarlist(), pageNum, pageCount);
                            EventReporter.reportInterestResult(mContext, MyAttentionFragment.class.getSimpleName(), totalCount);
                            TreeMap<String, String> params = new TreeMap<>();
                            ApiParams.setPagingParams(params, pageNum, pageSize);
                            EventReporter.reportCarListPageView(mContext, CarListViewFragment.SourceEnum.HOME_MY_ATTENTION,
                                    carResult.getCarlist().size(), AppSigner.signWithDefaults(mContext, params),
                                    false, null);
                        }
                    }

                    @Override
                    public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                        if (recyclerView != null) {
                            // Rolls pageNum back so the next pull-up asks for the same page again;
                            // the groups are then cleared and rendered.
                            pageNum--;
                            homeView.finishRefresh(false);
                            carGroups.clear();
                            renderGroups(carGroups, pageNum, pageCount);
                        }
                    }
                });
    }

    private void showCachedCars() {
        // Re-renders the contents of carGroups without a request; groupAndShow given a null list
        // adds nothing and only rebuilds the headers and list.
        if (isDefaultOrder(requestParams)) {
            groupAndShow(null, pageNum, pageCount);
        } else
            renderGroups(carGroups, pageNum, pageCount);
    }

    private void refreshConcernCars() {
        // Asks the server for the subscription's new-car list after the subscription screen
        // returns.
        ConcernCarsRequest.requestConcernCars(mContext, new ResponseCallback() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean response) {
                boolean haveNewCar = false;
                if (response != null && response.isSuccess() && response.result != null) {
                    // The result arrives as Gson's generic LinkedTreeMap, so "productlist" is read
                    // as a raw list and only whether it is empty is checked.
                    ArrayList<Object> tmp = (ArrayList<Object>) ((LinkedTreeMap) response.result).get("productlist");
                    if (tmp != null && !tmp.isEmpty()) {
                        haveNewCar = true;
                    }
                }
                // New cars lead only to the push dialog; otherwise the cached groups are shown
                // again.
                if (haveNewCar) {
                    showPushDialog();
                } else
                    showCachedCars();
            }

            // A failed check leaves the list and the dialog state untouched.
            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {

            }
        });
    }

    /**
     * 按日期分组并显示
     */
    private void groupAndShow(List<CarInfoBean> list, int pageNum, int pageCount) {
        // Cars with an empty publish date, or one that timeFormat cannot parse, are skipped and
        // appear in no group.
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                CarInfoBean sourceCar = list.get(i);
                String publishtime = sourceCar.getPublishdate();//发布时间
                if (!TextUtils.isEmpty(publishtime)) {
                    try {
                        Date date = timeFormat.parse(publishtime);
                        //今天与发布时间相差的天数
                        int dayParam = DateUtils.daysFromNow(publishtime);
                        String group = "";
                        if (dayParam == 0) {
                            //今天更新
                            group = "今天更新的车";
                        } else if (dayParam == -1) {
                            //昨天
                            group = "昨天更新的车";
                        } else {
                            group = dayFormat.format(date) + " 更新的车";
                        }
                        // carGroups is a LinkedHashMap, so groups keep the order in which their
                        // first car arrived, which follows the server's list order.
                        if (carGroups.containsKey(group)) {
                            carGroups.get(group).add(sourceCar);
                        } else {
                            List<CarInfoBean> carInfos = new ArrayList<>();
                            carInfos.add(sourceCar);
                            carGroups.put(group, carInfos);
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        // Flattens the groups in order and records each label's starting index for the sticky
        // headers. Example: 3 cars today then 2 yesterday give indexes 0 and 3 over a list of 5.
        Map<String, Integer> positionKeys = new HashMap<>();
        List<CarInfoBean> carGroupList = new ArrayList<>();
        int index = 0;
        for (Map.Entry<String, List<CarInfoBean>> cars : carGroups.entrySet()) {
            positionKeys.put(cars.getKey(), index);
            carGroupList.addAll(cars.getValue());
            index += cars.getValue().size();
        }
        // No sub-headers are used in this view.
        Map<String, Integer> subHeaderKeys = null;
        homeView.setSectionHeaders(positionKeys, subHeaderKeys);
        homeView.setCars(carGroupList, pageNum, pageCount);
    }

    /**
     * 添加本地的车源数据
     */
    private void addLocalCars(List<CarInfoBean> list, int pageNum, int pageCount) {
        if (carGroups == null) {
            return;
        }
        if (list != null && !list.isEmpty()) {
            // Every non-default sort uses this one fixed key, so all loaded pages end up in a
            // single list with no date headers.
            if (carGroups.containsKey("我是本地车源，哈哈")) {
                carGroups.get("我是本地车源，哈哈").addAll(list);
            } else {
                List<CarInfoBean> carInfos = new ArrayList<>();
                carInfos.addAll(list);
                carGroups.put("我是本地车源，哈哈", carInfos);
            }
        }
        renderGroups(carGroups, pageNum, pageCount);
    }

    private void renderGroups(LinkedHashMap<String, List<CarInfoBean>> carGroups, int pageNum, int pageCount) {
        // Null key maps are passed so that no section headers are set.
        Map<String, Integer> positionKeys = null;
        Map<String, Integer> subHeaderKeys = null;
        homeView.setSectionHeaders(positionKeys, subHeaderKeys);
        // Only the fixed-key bucket is shown; under the date sort that key is absent, so null
        // reaches setCars.
        homeView.setCars(carGroups.get("我是本地车源，哈哈"), pageNum, pageCount);
    }
}
