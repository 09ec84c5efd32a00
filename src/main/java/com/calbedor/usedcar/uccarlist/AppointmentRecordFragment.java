/*
 * Shows the user's inquiry records as a paged pull-to-refresh list, requesting PAGE_SIZE rows per
 * page from UsedCarApi.getCarOfferOrderLog. onViewCreated sets up views, listeners, title and
 * adapter, then shows the loading state and asks for page one. Pull-down, background clicks,
 * becoming visible and activity results also reload page one; pull-up asks for the next page.
 * loadPage and its callbacks share pageIndex: a flag of 0 replaces the adapter rows and any other
 * flag appends them. Tapping a row opens car detail, the rating button opens a comment web page,
 * and the empty page returns to the caller.
 */
package com.calbedor.usedcar.uccarlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.ahkit.RequestHelper.StringCallback;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahview.SectionListView;
import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.CarDetailRouter;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.api.UsedCarApi;
import com.calbedor.usedcar.bean.DynamicDomainBean;
import com.calbedor.usedcar.uccarlist.adapter.AppointmentAdapter;
import com.calbedor.usedcar.uccarlist.bean.AppointmentBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.ucview.BasePullToRefreshView;
import com.calbedor.usedcar.ucview.LoadingStateLayout;
import com.calbedor.usedcar.ucview.ToastUtils;

import java.util.List;

/**
 * 询价记录
 */
public class AppointmentRecordFragment extends BaseFragment implements BasePullToRefreshView.ClickBackgroundListener, BasePullToRefreshView.DownPullListener, BasePullToRefreshView.UpPullListener {
    /**
     * Rows requested per page, sent with every getCarOfferOrderLog call.
     */
    private static final int PAGE_SIZE = 24;

    private TitleBar titleBar;
    private BasePullToRefreshView pullRefreshView;
    private SectionListView listView;
    private AppointmentAdapter adapter;
    /**
     * One-based page of the latest request; it is copied into pullRefreshView.pageIndex when a
     * parsed response has returncode 0.
     */
    private int pageIndex = 1;
    /**
     * Counts success callbacks, whatever their returncode, so only the first response reports the
     * inquiry amount.
     */
    private int requestCount = 0;



    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.me_appointment_record, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: initListeners needs pullRefreshView and listView from initViews, and the
        // item click reads the adapter made in initTitleAndAdapter.
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initListeners();
        initTitleAndAdapter();
        showLoading();
        onDownPull();
    }

    private void initViews(View mainView) {
        titleBar = (TitleBar) mainView.findViewById(R.id.titlebar);

        pullRefreshView = (BasePullToRefreshView) mainView.findViewById(R.id.pulltorefreshview_appointment_record);
        pullRefreshView.setOnDownPullListener(this);
        pullRefreshView.setOnUpPullListener(this);
        pullRefreshView.setOnClickBackgroundListener(this);
        listView = pullRefreshView.getListView();
        // Without a list view the activity is finished, but setup still goes on; initListeners
        // checks listView for null for this case.
        if (null == listView) {
            finishActivity();
        } else {
            pullRefreshView.setEnabledDownPull(true);
            pullRefreshView.setEnabledUpPull(true);
            pullRefreshView.setEnabled(true);
        }
    }

    private void initListeners() {
        pullRefreshView.getLoadingLayout().setOnNoDataClickListener(new LoadingStateLayout.OnNoDataClickListener() {
            @Override
            public void onClick(View v) {
                // The no-data button resets the event counter and returns RESULT_OK with home
                // index 0 to the caller before closing.
                EventReporter.resetEventCounter(mContext);
                Intent intent = new Intent();
                intent.putExtra("int_home_index", 0);
                mContext.setResult(Activity.RESULT_OK, intent);
                finishActivity();
            }
        });
        pullRefreshView.setOnClickBackgroundListener(new BasePullToRefreshView.ClickBackgroundListener() {
            @Override
            public void onBackgroundClick() {
                showLoading();
                // Retry from the background reloads page one with the loading state shown.
                loadPage(0);
            }
        });
        if (listView != null) {
            listView.setOnItemClickListener(new SectionListView.OnSectionItemClickListener() {

                @Override
                public void onSectionItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
                    // A null CarInfo or failed conversion ends the click without opening anything.
                    AppointmentBean.Result.CarInfo escapeValue = adapter.getCarInfo(section, position);
                    if (null == escapeValue) {
                        return;
                    }
                    CarInfoBean carInfoBean = CarInfoBean.fromCarInfo(escapeValue);
                    if (null == carInfoBean) {
                        return;
                    }
                    // position + 1 is passed as a one-based rank of the row within its section.
                    CarDetailRouter.openCarDetailAt(CarListViewFragment.SourceEnum.APPOINTMENT_RECORD.toString(), carInfoBean.toString(), position + 1, String.valueOf(carInfoBean.getCarid()),
                            String.valueOf(carInfoBean.getCpcid()), String.valueOf(carInfoBean.getEffectiveSourceId()));
                }

                @Override
                public void onHeaderClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
        }
    }

    private void initTitleAndAdapter() {
        titleBar.setTitleText("询价记录");
        titleBar.setBackOnClickListener(onBackListener);

        adapter = new AppointmentAdapter(mContext);
        pullRefreshView.setAdapter(adapter);
        adapter.setOnAppointmentClickListener(new AppointmentAdapter.OnAppointmentClickListener() {
            @Override
            public void onRatingClick(AppointmentBean.Result.CarInfo carInfo) {
                if (carInfo != null) {
                    // The rating page only opens when the comment base URL is set. The query is
                    // appended straight onto it, e.g. base +
                    // "isfree=1&infoid=5&dealerid=7&orderid=…&offerid=…&brandid=…&fromtype=9".
                    String addComment = DynamicDomainBean.getAddcomment();
                    if (!TextUtils.isEmpty(addComment)) {
                        String infoId = "infoid=" + carInfo.getCarid();
                        String dealerId = "&dealerid=" + carInfo.getDealerid();
                        String orderId = "&orderid=" + carInfo.getOrderid();
                        String offerId = "&offerid=" + carInfo.getOfferid();
                        String brandId = "&brandid=" + carInfo.getBrandid();
                        String url = addComment + "isfree=1&" + infoId + dealerId + orderId + offerId + brandId + "&fromtype=9";
                        Intent intent = new Intent(mContext, FragmentRootActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("fragment", FragmentRootActivity.LoadFragment.WEB);
                        mContext.startActivity(intent);
                        // Reported after the web page is started, tagged with the dealer id.
                        EventReporter.reportPhotoEditWarn(mContext, AppointmentRecordFragment.class.getSimpleName(), String.valueOf(carInfo.getDealerid()));
                    }
                }
            }
        });
    }

    //下拉刷新重新加载数据
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads page one whenever the fragment becomes visible again.
        onDownPull();
    }

    /**
     * down pull
     */
    @Override
    public void onDownPull() { // 下拉刷新
        // Flag 0: reset to page one and replace rows.
        loadPage(0);
    }

    /**
     * up pull
     */
    @Override
    public void onUpPull() { // 上拉加载更多
        // Any non-zero flag: advance one page and append rows.
        loadPage(1);
    }

    /**
     * load page data
     *
     * @param flag 0-down pull,else-up pull
     */

    private void loadPage(int flag) {
        // Kept so the failure callback can restore the page of a refresh that fails while rows are
        // shown.
        final int previousIndex = pageIndex;
        // Example: with pageIndex 3, flag 1 requests page 4 and flag 0 requests page 1; the clamp
        // keeps the request at page 1 or above.
        if (flag == 0) {
            pageIndex = 1;
        } else {
            ++pageIndex;
        }
        if (pageIndex < 1) {
            pageIndex = 1;
        }
        // The callbacks read pageIndex when the response arrives, so a load started before an
        // earlier one answers changes the value the earlier one records.
        UsedCarApi.getCarOfferOrderLog(mContext, pageIndex, PAGE_SIZE, new StringCallback() {

            @Override
            public void onSuccess(HttpRequest request, String response) {
                dismissLoading();
                // A bean that fails to parse skips the rows and the toast, but the request is
                // still counted and the refresh still finishes.
                AppointmentBean bean = JsonUtil.fromJson(response, AppointmentBean.class);
                if (null != bean) {
                    if (bean.returncode == 0) {

                        pullRefreshView.pageIndex = pageIndex;
                        List<AppointmentBean.Result.CarInfo> appointmentList = null == bean.result ? null : bean.result.getList();
                        // An empty page leaves the adapter untouched, so a refresh that returns no
                        // rows keeps the rows already shown.
                        if (null != appointmentList && appointmentList.size() > 0) {
                            // pageCount is only updated when rows arrive.
                            pullRefreshView.pageCount = null == bean.result ? 0 : bean.result.getPagecount();
                            Log.i("dbbb", (null == bean.result ? 0 : bean.result.getPagecount()) + "****" + pageIndex);
                            if (flag == 0) {
                                adapter.setCars(appointmentList);
                                // After a replace the list scrolls back to the first row.
                                pullRefreshView.getListView().setSelection(0);

                            } else {
                                adapter.addCars(appointmentList);
                            }
                            if (flag == 0 && adapter.getCount() == 0) {
                                adapter.getSectionCount();
                            }
                        }

                    } else {
                        // A non-zero returncode shows the server message and leaves the rows as
                        // they were.
                        ToastUtils.show(mContext, bean.message, R.drawable.icon_dialog_fail);
                    }
                }
                requestCount++;
                // If the first response fails to parse, the report never happens, because
                // requestCount has already passed 1.
                if (requestCount == 1 && null != bean) {
                    EventReporter.reportInquiryAmount(mContext, AppointmentRecordFragment.class.getSimpleName(), null == bean.result ? 0 : bean.result.getRowcount());
                }
                // Finishes the pull state as successful on every path through onSuccess.
                pullRefreshView.finishRefresh(true);
                // 展示无数据提示
                boolean bShowEmpty = adapter.getCount() == 0;
                // Emptiness is judged by the adapter's total rows, not by this response.
                toggleEmptyState(bShowEmpty);
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                dismissLoading();
                // Undoes the page advance so the next up-pull asks for the same page again. After
                // a failed refresh, the earlier page is kept while rows are shown; otherwise
                // pageIndex drops to 0 until the next load resets it.
                pageIndex = flag == 0 && adapter.getCount() > 0 ? previousIndex : pageIndex - 1;
                pullRefreshView.finishRefresh(false);     //请求失败
            }
        });
    }

    /**
     *展示缺省页
     *
     */

    private void toggleEmptyState(boolean bShowEmpty) {
        // The empty case hides the list, shows the inquiry-record placeholder and sends the
        // analytics event again each time it happens.
        if (bShowEmpty) {
            //统计询价记录
            EventReporter.reportPersonEvent(mContext, this.getClass().getSimpleName());
            listView.setVisibility(View.GONE);
            pullRefreshView.showPage(LoadingStateLayout.PageSource.INQUIRY_RECORD);
        } else {
            // The non-empty case makes the list and its container visible again.
            pullRefreshView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackgroundClick() {
        // Background clicks on this listener reload page one.
        onDownPull();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity result reloads page one, whatever its codes.
        onDownPull();
    }

}
