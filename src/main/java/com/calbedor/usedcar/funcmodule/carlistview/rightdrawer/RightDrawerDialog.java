/*
 * Shows cars matching a set of search parameters in a dialog pinned to the right edge of the
 * screen, paged through CarListApi.searchCars. show stores the parameters on the instance and in
 * the arguments. onViewCreated restores them from the arguments when the instance was not prepared
 * by show, then builds the recycler view and adapter and requests page 1. Each response overwrites
 * the paging fields, and currentPage below totalPages decides whether the adapter adds a load-more
 * row; up-pull then calls loadNextPage. Taps on car rows come back through onCarViewItemClick to
 * openCarDetail, which reports the click, opens the detail page and, for CPC cars, requests their
 * click-tracking URLs.
 */
package com.calbedor.usedcar.funcmodule.carlistview.rightdrawer;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.calbedor.ahkit.RequestHelper.ResponseCallback;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.databinding.FragmentCarlistRightDrawerBinding;
import com.calbedor.usedcar.funcmodule.ads.AdTracker;
import com.calbedor.usedcar.funcmodule.carlistview.CarRecyclerView;
import com.calbedor.usedcar.uccardetail.CarDetailFragment;
import com.calbedor.usedcar.uccarlist.CarListApi;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uccarlist.carholder.CarItemClickListener;
import com.calbedor.usedcar.uccarlist.carholder.CarViewHolder;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;
import com.calbedor.usedcar.uccarlist.bean.CpcCarInfoBean;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Acts as the list's pull listeners and its item click listener, so paging and taps on car rows
 * all come back to this dialog.
 */
public class RightDrawerDialog extends DialogFragment implements CarRecyclerView.DownPullListener
        , CarRecyclerView.UpPullListener, CarItemClickListener {

    private Context context;

    protected CarRecyclerView carRecyclerView;

    private FragmentCarlistRightDrawerBinding binding;

    private CarListAdapter carListAdapter;

    /**
     * Rows requested per page; also passed along with the row index when a car click is reported.
     */
    public static final int PAGE_SIZE = 24;

    /**
     * Search parameters shared by every page request. setParams only adds to this map and never
     * clears it.
     */
    private Map<String, String> params = new HashMap<String, String>();

    /**
     * Set from each response and advanced before a next-page request. Compared with totalPages, it
     * decides whether more pages exist.
     */
    public int currentPage; // 当前页码

    public int totalCount;  // 总条数

    public int totalPages; // 总页数

    public int pageSize;

    private CarListViewFragment.SourceEnum sourceEnum;

    private static final String KEY_PARAMS = "params";

    /**
     * Set only when the params contain a source key, together with sourceEnum. Otherwise both stay
     * null and are passed to the detail page as they are.
     */
    private String source;

    public static void show(SupportFragment fragment, Map<String, String> params) {
        if (fragment != null && params != null) {
            RightDrawerDialog dialog = new RightDrawerDialog();
            dialog.setParams(fragment.getContext(), params);
            Bundle args = new Bundle();
            // A copy of params goes into the arguments as a serializable HashMap, so restoreParams
            // can rebuild the state when the dialog is recreated without going through show.
            args.putSerializable(KEY_PARAMS, new HashMap<String, String>(params));
            dialog.setArguments(args);
            dialog.show(fragment.getFragmentManager(), fragment.getClass().getSimpleName());
        }
    }

    private void setParams(Context context, Map<String, String> params) {
        this.context = context;
        if (params != null && !params.isEmpty()) {
            this.params.putAll(params);
        }

        if (params != null && params.containsKey("source")) {
            source = params.get("source");
            // Any source value maps to the same enum constant; the raw value itself is kept in
            // source.
            sourceEnum = CarListViewFragment.SourceEnum.HOME_PERSONALIZED;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to run before the dialog's content is set, which is why the
        // title bar is removed here rather than in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置窗口动画
        getDialog().getWindow().getAttributes().windowAnimations = R.style.CustomRightDrawerCarListDialog;
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_carlist_right_drawer, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();

        if (context != null)
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Pins the window to the right edge at full height and content width, which gives the
        // drawer look. This runs on every start, once the dialog's window exists.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.RIGHT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null context means this instance was not set up through show, so the params and
        // context are read back from the arguments.
        if (context == null) {
            restoreParams();
        }
        bindCloseButton();
        setupRecyclerView();
    }

    private void bindCloseButton() {
        binding.llBack.setOnClickListener(dismissListener);
    }

    @SuppressWarnings("unchecked")
    private void restoreParams() {
        Bundle args = getArguments();
        Map<String, String> saved = args != null ? (Map<String, String>) args.getSerializable(KEY_PARAMS) : null;
        setParams(getContext(), saved);
    }

    private void setupRecyclerView() {
        // A new recycler view replaces whatever the container held, so the list is rebuilt each
        // time the view is created.
        carRecyclerView = new CarRecyclerView(context);
        binding.flCarlist.removeAllViews();
        binding.flCarlist.addView(carRecyclerView);
        carListAdapter = new CarListAdapter(context, carRecyclerView);
        // The listener is set before setAdapter so that every car holder captures this dialog as
        // its click listener.
        carListAdapter.setCarItemListener(this);

        carRecyclerView.setOnDownPullListener(this);
        carRecyclerView.setOnUpPullListener(this);
        // Pull-down refresh is off, so the list is loaded only by the first request below and by
        // load-more.
        carRecyclerView.setEnabledDownPull(false);
        carRecyclerView.setAdapter(carListAdapter);
        loadFirstPage();
    }

    private View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public void openCarDetail(CarItemViewHolder holder, CarInfoBean carInfo, int position) {
        // Returns quietly when the holder, the car or the adapter is missing.
        if (holder == null) {
            return;
        }
        if (carInfo == null) {
            return;
        }

        if (carListAdapter == null) {
            return;
        }

        EventReporter.reportTopicCarClick(context, getClass().getSimpleName(), carInfo, position, PAGE_SIZE);

        CarDetailFragment.startAt(context, sourceEnum,
                carInfo, source, position);

        // Only a type-101 row that is a CpcCarInfoBean has third-party click URLs to request.
        if (carInfo.getViewType() == 101) {
            if (carInfo instanceof CpcCarInfoBean) {
                String[] thirdClickUrl = ((CpcCarInfoBean) carInfo).thirdclickurl;
                AdTracker.requestUrls(context, thirdClickUrl);
            }
        }
    }

    @Override
    public void onDownPullRefreshing() {
        loadFirstPage();

    }

    @Override
    public void onLoadMore() {
        loadNextPage();

    }

    private void setPageInfo(int currentPage, int totalCount, int totalPages, int pageSize) {
        this.currentPage = currentPage;
        this.totalCount = totalCount;
        this.totalPages = totalPages;
        this.pageSize = pageSize;
    }

    private void loadFirstPage() {
        // Resets paging so the request asks for page 1; the response then replaces all four
        // values.
        setPageInfo(1, 0, 0, 0);

        CarListApi.searchCars(context, params, PAGE_SIZE, currentPage, 0, new ResponseCallback<CarInfoListBean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<CarInfoListBean> result) {
                if (ResponseBean.isSuccess(result)) {
                    CarInfoListBean carInfoListBean = result.result;
                    setPageInfo(carInfoListBean.getPageindex(), carInfoListBean.getRowcount(),
                            carInfoListBean.getPagecount(), carInfoListBean.getPagesize());

                    // Whether more pages exist comes from the server values. For example, page 1
                    // of 3 gives true and adds a load-more row, while page 1 of 1 gives false.
                    carListAdapter.setData(carInfoListBean.getCarlist(), currentPage < totalPages);
                    EventReporter.reportCarListPageView(context, CarListViewFragment.SourceEnum.WEB_BIGBRAND_RECOMMEND_SALECAR,
                            totalCount, params, false, null);
                    EventReporter.reportTopicCarShow(context, RightDrawerDialog.this.getClass().getSimpleName(),
                            CarListViewFragment.SourceEnum.WEB_BIGBRAND_RECOMMEND_SALECAR, carInfoListBean.getCarlist(),
                            currentPage);
                } else if (result != null) {
                    // A non-success response with a message shows it as a prompt, and the list
                    // keeps its old rows.
                    carRecyclerView.showPrompt(result.message);
                }
                // The refresh state is closed with true for any response, successful or not.
                carListAdapter.setRefreshing(true);
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                carRecyclerView.showPrompt("连接失败，点击屏幕重试");
                carListAdapter.setRefreshing(false);
            }
        });
    }

    private void loadNextPage() {
        // The page is advanced before the request, so on error it is stepped back and the same
        // page is asked for again next time.
        currentPage++;
        CarListApi.searchCars(context, params, PAGE_SIZE, currentPage, 0, new ResponseCallback<CarInfoListBean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<CarInfoListBean> result) {
                if (ResponseBean.isSuccess(result)) {
                    CarInfoListBean carInfoListBean = result.result;
                    setPageInfo(carInfoListBean.getPageindex(), carInfoListBean.getRowcount(),
                            carInfoListBean.getPagecount(), carInfoListBean.getPagesize());

                    carListAdapter.appendData(carInfoListBean.getCarlist(),
                            currentPage < totalPages);
                    EventReporter.reportCarListPageView(context, CarListViewFragment.SourceEnum.WEB_BIGBRAND_RECOMMEND_SALECAR,
                            totalCount, params, false, null);
                    EventReporter.reportTopicCarShow(context, RightDrawerDialog.this.getClass().getSimpleName(),
                            CarListViewFragment.SourceEnum.WEB_BIGBRAND_RECOMMEND_SALECAR, carInfoListBean.getCarlist(),
                            currentPage);
                } else {
                    currentPage--;
                    // Re-adds the load-more row only while pages remain. For example, a failed
                    // page 3 steps back to page 2 of 3 and keeps load-more.
                    carListAdapter.appendData(null, !(currentPage >= totalPages));
                }
                carListAdapter.finishRefresh();
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                // On network failure the load-more row is removed and up-pull disabled, so no
                // further page is attempted from this list state.
                carRecyclerView.showPrompt("网络连接失败，请稍后重试");
                carListAdapter.finishRefresh();
                currentPage--;
                carListAdapter.appendData(null, false);
            }
        });
    }

    @Override
    public void onCarViewItemClick(CarViewHolder holder, CarInfoBean carInfo, int position) {
        // The cast holds because the adapter creates only CarItemViewHolder for car rows.
        openCarDetail((CarItemViewHolder) holder, carInfo, position);
    }
}
