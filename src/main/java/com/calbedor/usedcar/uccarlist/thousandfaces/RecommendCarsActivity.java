/*
 * Shows the paged list of recommended cars: a pull down reloads page 1 of 24 items, and a pull up
 * appends the next page. Both loaders share cars, groupedCars and sequenceNumber. The first page
 * clears them, each later page appends to the same list and continues the numbering, and the
 * single group is handed back to the list view each time. On the first page a marker item with
 * view type 1 is placed in the list, and tapping a car reports its running position and opens its
 * detail page.
 */
package com.calbedor.usedcar.uccarlist.thousandfaces;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.BaseActivity;
import com.calbedor.usedcar.CarDetailRouter;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uccarlist.CarListViewNew;
import com.calbedor.usedcar.uccarlist.adapter.CarListAdapter;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;
import com.calbedor.usedcar.uccarlist.thousandfaces.view.RecommendCarsView;
import com.calbedor.usedcar.uccarlist.thousandfaces.model.ThousandFacesRecommendModel;
import com.calbedor.usedcar.ucfilter.FilterActivity;
import com.calbedor.usedcar.ucfilter.FilterBuilder;
import com.calbedor.usedcar.util.DateUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 千人千面推荐出来的车源
 */
public class RecommendCarsActivity extends BaseActivity implements
                                                        RecommendCarsView.RecommendCarsListener {

    /**
     * pageIndex is raised before a next-page request, replaced by the server's page index on
     * success, and lowered again if that request fails.
     */
    public int pageIndex;
    public int pageSize = 24;
    public int pageCount;
    public int rowCount;

    private RecommendCarsView recommendView;
    private CarListViewNew carListView;
    private CarListViewNew.CarListBuilder builder;
    private LinkedHashMap<String, List<CarInfoBean>> groupedCars = new LinkedHashMap<String, List<CarInfoBean>>();
    /**
     * A single list reused across pages. groupedCars maps its one key to this same list, so
     * appending here grows what the list view shows once setGroups is called.
     */
    private List<CarInfoBean> cars = new ArrayList<CarInfoBean>();
    /**
     * Last 1-based position given to a real car row. Marker items, whose view type is not 0, are
     * not counted.
     */
    private int sequenceNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The builder is filled in before the view is created, since RecommendCarsView receives it
        // at construction.
        builder = new CarListViewNew.CarListBuilder();
        builder.enableDownPull = true;
        builder.enableItemLongClick = false;
        builder.showUpButton = false;
        builder.source = CarListViewFragment.SourceEnum.RECOMMEND_CARS;
        recommendView = new RecommendCarsView(this, builder);
        setContentView(recommendView.getRootView());
        // initListView runs after setContentView and before initViews, because the first load's
        // callbacks use carListView.
        initListView();
        initViews();
    }

    private void initListView() {
        carListView = recommendView.getCarListView();
        carListView.setShowPaging(false);
    }

    @Override
    protected void initViews() {
        showLoadingDialog();
        onDownPullRefreshing();
    }

    @Override public void onBackClick() {
        closeActivity();
    }

    @Override public void onMoreClick() {
        FilterActivity.startFilter(activity, new FilterBuilder("我的订阅"));
    }

    @Override public void onDownPullRefreshing() {
        carListView.hasFooterSpace();
        loadFirstPage();
    }

    @Override public void onUpPullRefreshing() {
        loadNextPage();
    }

    @Override public void onClickBackgroundRefreshing() {
        onDownPullRefreshing();
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
        CarListAdapter adapter = carListView.getAdapter();
        if(parent != null && adapter != null) {
            CarInfoBean bean = adapter.getCarInfo(section, position);
            if(bean != null){
                // Reports the running position set by the loaders, not the adapter row, so the
                // marker row does not shift the numbers.
                EventReporter.reportRecommendCarClick(activity,getClass().getSimpleName(),bean.getCarid()+"",bean.getCurPosition() + "");
                CarDetailRouter.openCarDetail(CarListViewFragment.SourceEnum.HOME_MY_ATTENTION.toString(), bean.toString(), String.valueOf(bean.getCarid()), String.valueOf(bean.getEffectiveSourceId()));
            }
        }
    }

    @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int section, int position, long id) {
        return false;
    }

    private void loadFirstPage() {
        pageIndex = 1;
        pageCount = 0;
        rowCount = 0;

        ThousandFacesRecommendModel.requestCars(activity, pageSize, pageIndex,
                new RequestHelper.ResponseCallback<CarInfoListBean>() {

                    @Override
                    public void onSuccess(HttpRequest request,
                            ResponseBean<CarInfoListBean> responseBean) {
                        dismissLoadingDialog();
                        // Shared list state and numbering are reset only once a response arrives,
                        // so the old list stays visible while the request is in flight. This reset
                        // runs even when the response is unusable.
                        if (groupedCars != null) {
                            groupedCars.clear();
                            cars.clear();
                            carListView.getLoadMoreView().setState(true);
                            sequenceNumber = 0;
                        }

                        if (responseBean != null && responseBean.isSuccess() && responseBean.result != null
                                && responseBean.result.getCarlist() != null) {
                            CarInfoListBean bean = responseBean.result;
                            pageIndex = bean.getPageindex();
                            pageCount = bean.getPagecount();
                            rowCount = bean.getRowcount();
                            carListView.setPageIndex(pageIndex);
                            carListView.setPageCount(pageCount);
                            carListView.setRowCount(rowCount);
                            cars.addAll(bean.getCarlist());
                            CarInfoBean carInfoBean = new CarInfoBean();
                            carInfoBean.setViewType(1);
                            // The marker goes in at index 15 when there are more than 15 cars: 24
                            // cars become 25 items, with the marker between the 15th and 16th car.
                            // With 1 to 15 cars it is appended at the end, and an empty page gets
                            // none.
                            if (cars.size() > 15) {
                                cars.add(15, carInfoBean);
                            } else if (cars.size() > 0) {
                                cars.add(carInfoBean);
                            }

                            // Only rows with view type 0 are numbered, so 24 cars plus the marker
                            // are numbered 1 to 24.
                            for (CarInfoBean tmpBean : cars) {
                                if (tmpBean.getViewType() == 0) {
                                    sequenceNumber = sequenceNumber + 1;
                                    tmpBean.setCurPosition(sequenceNumber);
                                }
                            }

                            groupedCars.put("不需要分组", cars);

                            carListView.setGroups(groupedCars);
                            carListView.showNoMoreFooter();
                            EventReporter.reportRecommendCarShow(activity,RecommendCarsActivity.this.getClass().getSimpleName(),bean.getCarlist());
                        }
                        carListView.finishRefresh(true);
                        // The last-subscribe time is stored on every success callback, even when
                        // the response held no cars.
                        AppPreferences
                                .setLastDateSubscribe(DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
                    }

                    @Override
                    public void onFailure(HttpRequest request, HttpRequest.HttpError err) {
                        dismissLoadingDialog();
                        carListView.finishRefresh(true);
                    }
                });
    }

    private void loadNextPage() {
        // Requests the page after the current one; on success the server's page index overrides
        // this value.
        pageIndex++;

        ThousandFacesRecommendModel.requestCars(activity, pageSize, pageIndex,
                new RequestHelper.ResponseCallback<CarInfoListBean>() {

                    @Override
                    public void onSuccess(HttpRequest request,
                            ResponseBean<CarInfoListBean> responseBean) {
                        if (carListView != null) {
                            carListView.finishRefresh(true);
                        }
                        if (responseBean != null && responseBean.isSuccess() && responseBean.result != null
                                && responseBean.result.getCarlist() != null) {
                            CarInfoListBean bean = responseBean.result;
                            pageIndex = bean.getPageindex();
                            pageCount = bean.getPagecount();
                            rowCount = bean.getRowcount();
                            if (carListView != null) {
                                carListView.setPageIndex(pageIndex);
                                carListView.setPageCount(pageCount);
                                carListView.setRowCount(rowCount);
                            }

                            // Continues the running count from earlier pages, so after 24 numbered
                            // cars the next page starts at 25. Next-page items get no marker.
                            for (CarInfoBean tmpBean : bean.getCarlist()) {
                                sequenceNumber = sequenceNumber + 1;
                                tmpBean.setCurPosition(sequenceNumber);
                            }
                            cars.addAll(bean.getCarlist());
                            groupedCars.put("不需要分组", cars);

                            carListView.setGroups(groupedCars);
                            EventReporter.reportRecommendCarShow(activity,RecommendCarsActivity.this.getClass().getSimpleName(),bean.getCarlist());
                            // Shows the no-more footer when the server's last page is reached or
                            // the page came back empty.
                            if ((pageIndex == bean.getPagecount())
                                    || (bean.getCarlist().size() == 0)) {
                                carListView.getLoadMoreView().setNoMoreData("没有更多车源了");
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpRequest request, HttpRequest.HttpError err) {
                        if (carListView != null) {
                            // pageIndex is decremented so the next pull up asks for the same page
                            // again. The list view is passed the value from before the decrement.
                            carListView.setPageIndex(pageIndex--);
                            carListView.finishRefresh(true);
                        }
                    }
                });
    }

}
