/*
 * Shows the user's browsed-car history in a pull-to-refresh list, with actions to open a car, call
 * or contact its seller, book an appointment, delete one entry or clear them all. Arguments
 * written by start are read in onViewCreated, then initTitleBar loads the history from
 * CarDetailHistoryStore and calls refreshStatus. refreshStatus redraws the list from the store,
 * sends the nonzero car ids to UsedCarApi.getCarSaleStatus, writes each returned status onto the
 * matching entry, then saves, reloads and redraws. historyList is shared by the refresh, clear and
 * delete paths and is re-read from the store after each change, and updateList builds a new
 * adapter from it each time. The first load, a pull gesture and a finished delete animation all
 * run through refreshStatus.
 */
package com.calbedor.usedcar.uccarlist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahview.TitleBar;
import com.calbedor.ahview.mutablelist.MutableListView;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.CarDetailRouter;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.api.UsedCarApi;
import com.calbedor.usedcar.uccardetail.bean.CarDetailHistory;
import com.calbedor.usedcar.uccardetail.contrast.ContrastMainFragment;
import com.calbedor.usedcar.uccardetail.contrast.ContrastNavigator;
import com.calbedor.usedcar.uccarlist.adapter.BrowseHistoryAdapter;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoNewSalesPersonBean;
import com.calbedor.usedcar.uccontent.BargainDialog;
import com.calbedor.usedcar.uccontent.MainTabActivity;
import com.calbedor.usedcar.ucview.LoadingStateLayout;
import com.calbedor.usedcar.ucview.RefreshHeadView;
import com.calbedor.usedcar.util.DialogHelper;
import com.google.gson.Gson;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnScrollListener so it can allow pull-to-refresh only while the inner list is
 * scrolled to its top; see onScroll.
 */
public class BrowseCarsFragment extends BaseFragment implements AbsListView.OnScrollListener {
    /**
     * start writes the Intent extras under these keys and onViewCreated reads the arguments under
     * the same keys, so changing one side alone loses the value.
     */
    private static final String TITLE_KEY = "title";
    private static final String SOURCE_KEY = "source";
    private static final String IS_BUY_CAR_KEY = "isBuyCar";

    /**
     * Default used when no arguments arrive; if arguments exist but lack the source key,
     * getSerializable returns null and overwrites this default.
     */
    private CarListViewFragment.SourceEnum source = CarListViewFragment.SourceEnum.BROWSECARS;
    private String title;
    private boolean isBuyCar;

    private TitleBar titleBar;
    private PtrClassicFrameLayout refreshLayout;
    private RefreshHeadView headerView;
    private MutableListView listView;
    private LoadingStateLayout loadingLayout;

    /**
     * Current snapshot of the history, replaced by a fresh getHistory after every save, removal or
     * refresh so that the list is rebuilt from the stored state.
     */
    private ArrayList<CarDetailHistory> historyList;
    private BrowseHistoryAdapter adapter;
    /**
     * The in-flight sale-status request, kept so that a new refresh can cancel the previous one
     * before starting another.
     */
    private HttpRequest request;

    /**
     * Does nothing when context is null. The "fragment" extra tells FragmentRootActivity which
     * fragment to host; the other three extras come back to onViewCreated under the same keys.
     */
    public static void start(Context context, CarListViewFragment.SourceEnum sourceEnum, String title, boolean isBuyCar) {
        if (null != context) {
            Intent intent = new Intent(context, FragmentRootActivity.class);
            intent.putExtra(SOURCE_KEY, sourceEnum);
            intent.putExtra(TITLE_KEY, title);
            intent.putExtra(IS_BUY_CAR_KEY, isBuyCar);
            intent.putExtra("fragment", FragmentRootActivity.LoadFragment.BROWSE_CARS);
            context.startActivity(intent);
        }
    }

    /**
     * Args may be null, in which case onViewCreated keeps the field defaults: BROWSECARS as the
     * source, a null title and isBuyCar false.
     */
    public static BrowseCarsFragment newInstance(@Nullable Bundle args) {
        BrowseCarsFragment fragment = new BrowseCarsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.browse_cars, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            source = (CarListViewFragment.SourceEnum) getArguments().getSerializable(SOURCE_KEY);
            title = getArguments().getString(TITLE_KEY);
            isBuyCar = getArguments().getBoolean(IS_BUY_CAR_KEY, false);
        }
        // Views must be bound before initTitleBar, because it triggers refreshStatus, which uses
        // listView, titleBar and refreshLayout.
        initViews(view);
        showLoading();
        initTitleBar();
    }

    private void initViews(View view) {
        titleBar = view.findViewById(R.id.titlebar);
        refreshLayout = view.findViewById(R.id.rotate_header_list_view_frame);
        initRefreshHeader();

        listView = view.findViewById(R.id.browse_listsview);
        loadingLayout = view.findViewById(R.id.layout_start_page_browse_cars);
        listView.setOnMutableItemClickListener(itemClickListener);
        // When the list is empty, the no-data view offers a jump to the buy-car tab, passing the
        // negation of isBuyCar.
        loadingLayout.setOnNoDataClickListener(new LoadingStateLayout.OnNoDataClickListener() {

            @Override
            public void onClick(View v) {
                EventReporter.reportBrowseLook(mContext, BrowseCarsFragment.class.getSimpleName());
                MainTabActivity.startBuyCarWithBackTop(mContext, !isBuyCar);

            }
        });
    }

    private void initRefreshHeader() {
        headerView = new RefreshHeadView(mContext);
        refreshLayout.setHeaderView(headerView.getRootView());
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull gesture reruns the whole load-and-status cycle; stopRefresh in the
                // request callbacks ends the refresh animation.
                refreshStatus();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The library's default check allows a pull only when the content cannot scroll
                // any further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    private void stopRefresh() {
        // Skips the call when the layout has not been bound.
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    private void initTitleBar() {
        titleBar.setTitleText("浏览的车");
        titleBar.setBackOnClickListener(onBackListener);
        titleBar.setRight1Icon(R.drawable.navigation_contrast, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporter.reportContrastShow(mContext, BrowseCarsFragment.class.getSimpleName());
                // Opens the comparison screen tagged with the browsed-car sources, passing null
                // and an empty string for the remaining arguments.
                ContrastNavigator.startContrast(BrowseCarsFragment.class.getSimpleName(), mContext, null, ContrastMainFragment.Source.CAR_BROWSED_CONTRAST,
                        CarListViewFragment.SourceEnum.BROWSECARS_CAR_LIST, "");
            }
        });
        titleBar.setRight2Text("清空", clearClickListener);
        // Shows the clear action's text in gray.
        titleBar.getRight2().setTextColor(ContextCompat.getColor(mContext, R.color.aColorGray2));
        // Loaded here only to give the page-view report its count, 0 when null; refreshStatus
        // reads the store again right after.
        historyList = CarDetailHistoryStore.getHistory();
        EventReporter.reportBrowseRecordPage(mContext, getClass().getSimpleName(), historyList == null ? 0 : historyList.size(), source, title);
        refreshStatus();
    }

    /**
     * Redraws from local history first, so the list appears without waiting for the network, then
     * asks for current sale statuses. Empty history, or history whose ids are all 0, ends the
     * cycle with dismissLoading and sends no request.
     */
    private void refreshStatus() {
        historyList = CarDetailHistoryStore.getHistory();
        updateList();
        if (historyList == null || historyList.size() < 1) {
            dismissLoading();
            return;
        } else {
            // Builds a comma list of the nonzero ids and trims the trailing comma: ids 12, 0 and
            // 34 give "12,34," and then "12,34".
            StringBuilder sbIds = new StringBuilder();
            for (CarDetailHistory history : historyList) {
                if (0 != history.getCarId()) {
                    sbIds.append(history.getCarId()).append(",");
                }
            }
            String carIds = sbIds.toString();
            if (!TextUtils.isEmpty(carIds) && carIds.endsWith(",")) {
                carIds = carIds.substring(0, carIds.length() - 1);
            }
            if (TextUtils.isEmpty(carIds)) {
                dismissLoading();
            } else {
                // Cancels any earlier status request so that only the latest response updates the
                // list.
                if (request != null) {
                    request.cancel();
                }
                request = UsedCarApi.getCarSaleStatus(mContext, carIds, new RequestHelper.StringCallback() {
                    @Override
                    public void onSuccess(HttpRequest request, String response) {
                        dismissLoading();
                        // If the response is not valid JSON, the empty object stays: optInt gives
                        // 0 and optJSONArray gives null, so nothing is updated and only the
                        // refresh animation stops.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        int returncode = jsonObject.optInt("returncode");
                        JSONArray jsonArray = jsonObject.optJSONArray("result");
                        // Applies the result only when returncode is 0 and the result array is
                        // nonempty.
                        if (returncode == 0 && (jsonArray != null && jsonArray.length() > 0)) {
                            final int length = jsonArray.length();
                            // Compares every history entry with every result by infoid, so the
                            // work is entries times results; an entry with no matching result
                            // keeps its old status.
                            for (CarDetailHistory history : historyList) {
                                for (int i = 0; i < length; i++) {
                                    JSONObject object = jsonArray.optJSONObject(i);
                                    if (history.getCarId() == object.optLong("infoid")) {
                                        history.setSalesStatus(object.optString("status"));
                                    }
                                }
                            }
                            // Saves the statuses and re-reads them, so historyList and the adapter
                            // that updateList builds reflect the stored copy.
                            CarDetailHistoryStore.saveHistory(historyList);
                            historyList = CarDetailHistoryStore.getHistory();
                            updateList();
                        }
                        stopRefresh();
                    }

                    @Override
                    public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                        // On failure the list keeps the locally stored statuses, and only the
                        // loading view and the refresh animation are ended.
                        dismissLoading();
                        stopRefresh();
                    }
                });
            }
        }
    }

    /**
     * Builds a new BrowseHistoryAdapter from historyList on every call and switches between the
     * list and the empty state; the contrast and clear title actions show only when there is at
     * least one entry.
     */
    private void updateList() {
        dismissLoading();
        if (historyList != null && historyList.size() > 0) {
            adapter = new BrowseHistoryAdapter(mContext, historyList);
            listView.setMutableListAdapter(adapter);
            if (adapter != null) {
                if (adapter.getListView() != null) {
                    if (adapter.getListView().getChildView(0) != null) {
                        if (adapter.getListView().getChildView(0).getListView() != null) {
                            // The scroll listener goes on the inner list of the first child view,
                            // which onScroll then inspects; each nested null check skips this
                            // wiring when that view is not built.
                            adapter.getListView().getChildView(0).getListView().setOnScrollListener(this);
                            // Handles the call and appointment buttons inside each row.
                            adapter.setOnHistoryActionListener(new BrowseHistoryAdapter.OnHistoryActionListener() {
                                @Override
                                public void onCallClick(CarInfoBean mode) {
                                    if (mode != null) {
                                        EventReporter.reportCallNew(mContext,BrowseCarsFragment.class.getSimpleName());
                                        CarInfoNewSalesPersonBean con = mode.getSalesperson();
                                        if (con == null) {
                                            return;
                                        } else {
                                            // A hidden phone number (ishidephone equal to 1) opens
                                            // a contact dialog with the seller's QQ, WeChat id and
                                            // WeChat image instead of dialing.
                                            if (con.getIshidephone() == 1) {
                                                String wechatCode = con.getWechatcode();
                                                String saleQQ = con.getSalesqq();
                                                String wechatPhoto = con.getWechatpic();
                                                String guideText = "车主隐藏了手机号 \n 请通过以下方式联系车主";
                                                DialogHelper.showContactDialog(mContext,guideText,saleQQ,wechatCode,wechatPhoto);
                                            } else {
                                                // Picks the first usable number: a salesphone that
                                                // is not blank after trimming, else a non-empty
                                                // phone400, else the virtual number; if that one is
                                                // empty too, no call starts.
                                                String phone;
                                                if (!TextUtils.isEmpty(con.getSalesphone())
                                                        && !TextUtils.isEmpty(con.getSalesphone().trim())) {
                                                    phone = con.getSalesphone();
                                                } else if (mode.getPhone400() != null
                                                        && !mode.getPhone400()
                                                        .equals("")) {
                                                    phone = mode.getPhone400();
                                                } else {
                                                    phone = con.getVirtualnumber();
                                                }
                                                if (!TextUtils.isEmpty(phone)) {
                                                    goCallIntent(phone);
                                                }
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onAppointmentClick(final CarInfoBean carInfoBean) {
                                    EventReporter.reportAppointmentNew(mContext, BrowseCarsFragment.class.getSimpleName());
                                    // Opens the bargain dialog with the business car source, an
                                    // empty string and the browsed-car source tags.
                                    BargainDialog.show(getFragmentManager(),BrowseCarsFragment.class.getSimpleName(),mContext,BargainDialog.CarSource.BUSINESS,"",carInfoBean,null,CarListViewFragment.SourceEnum.BROWSECARS_CAR_LIST, ContrastMainFragment.Source.CAR_BROWSED,null, 0,0);
                                    // The enter transition is applied only when a car was passed.
                                    if (null != carInfoBean) {
                                        mContext.overridePendingTransition(R.anim.activity_enter_right_left,
                                                R.anim.activity_nomove);
                                    }
                                }
                            });
                        }
                    }
                }
            }
            titleBar.setRight1Visibility(View.VISIBLE);
            titleBar.setRight2Visibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
            loadingLayout.hide();
        } else {
            // The empty state hides both title actions and the list, and shows the no-data page
            // set for browsing history.
            titleBar.setRight1Visibility(View.GONE);
            titleBar.setRight2Visibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            loadingLayout.setPageSource(LoadingStateLayout.PageSource.BROWSING_HISTORY);
            loadingLayout.showNoData();
        }

    }

    /**
     * Handles row taps and long-presses by reading the row item back from whatever adapter the
     * list holds at that moment, so it keeps working after updateList replaces the adapter.
     */
    private MutableListView.OnMutableItemClickListener itemClickListener = new MutableListView.OnMutableItemClickListener() {

        @Override
        public void onItemClick(MutableListView listView, AdapterView<?> adapterView, View currentView, int sectionID, int sectionHeaderCellCount, int cellCount, long time) {
            CarDetailHistory history;
            BrowseHistoryAdapter selfAdapter = null;
            if (listView.getMutableListAdapter()
                    instanceof BrowseHistoryAdapter) {
                selfAdapter = (BrowseHistoryAdapter) listView.getMutableListAdapter();
                if (selfAdapter.getChild(sectionID, sectionHeaderCellCount, cellCount) != null) {
                    history = (CarDetailHistory) selfAdapter.getChild(sectionID, sectionHeaderCellCount,
                            cellCount);
                    if (history == null)
                        return;
                    // Each row stores the car's full JSON, which Gson parses back into
                    // CarInfoBean; a row without JSON does nothing on tap.
                    if (!TextUtils.isEmpty(history.getCarItemJson())) {
                        Gson gson = new Gson();
                        CarInfoBean carInfoBean = gson.fromJson(history.getCarItemJson(),
                                CarInfoBean.class);
                        if (carInfoBean != null) {
                            EventReporter.reportReservationCar(mContext, BrowseCarsFragment.class.getSimpleName(), carInfoBean);
                        }
                        // Opens the detail page with the browse-list source, the bean's string
                        // form and the car id.
                        if (carInfoBean != null)
                            CarDetailRouter.openCarDetail(CarListViewFragment.SourceEnum.BROWSECARS_CAR_LIST.toString(), carInfoBean
                                    .toString(), String.valueOf(carInfoBean
                                    .getCarid()));
                    }
                }
            }

        }

        @Override
        public boolean onItemLongClick(MutableListView listView, AdapterView<?> adapterView, View currentView, int sectionID, int sectionHeaderCellCount, int cellCount, long time) {
            CarDetailHistory history;
            BrowseHistoryAdapter selfAdapter = null;
            if (listView.getMutableListAdapter()
                    instanceof BrowseHistoryAdapter) {
                selfAdapter = (BrowseHistoryAdapter) listView.getMutableListAdapter();
                if (selfAdapter.getChild(sectionID, sectionHeaderCellCount, cellCount) != null) {
                    history = (CarDetailHistory) selfAdapter.getChild(sectionID, sectionHeaderCellCount,
                            cellCount);
                    if (history != null)
                        showDeleteConfirm(currentView, history);
                }
            }
            // Returns true on every long-press, consuming it even when no history row was found.
            return true;
        }

        @Override
        public void onSectionClick(MutableListView listView, AdapterView<?> adapterView, View currentView, int sectionID, int sectionHeaderCellCount, long time) {

        }
    };

    /**
     * Asks for confirmation; on yes it empties both the in-memory list and the store, and
     * updateList then shows the empty state.
     */
    private View.OnClickListener clearClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            new AlertDialog.Builder(mContext).setMessage("是否清空浏览记录？").setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // When historyList is null the store is left as it is, and updateList still
                    // runs.
                    if (historyList != null) {
                        historyList.clear();
                        CarDetailHistoryStore.clearHistory();
                    }
                    updateList();
                }
            }).setNegativeButton("否", null).show();
        }
    };

    /**
     * Removes the entry from the store at once, then plays the removal animation on the pressed
     * row and reloads through refreshStatus when the animation ends, so the row vanishes only
     * after the animation.
     */
    private void showDeleteConfirm(View v, final CarDetailHistory history) {
        final View anchor = v;
        new AlertDialog.Builder(mContext).setMessage("是否删除该条浏览记录？").setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CarDetailHistoryStore.removeHistory(history);
                historyList = CarDetailHistoryStore.getHistory();
                // The animation and its listener are created once and reused for later deletions,
                // and each one ends by calling refreshStatus.
                if (removeAnimation == null) {
                    removeAnimation = AnimationUtils.loadAnimation(mContext, R.anim.collect_remove);
                    removeAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            refreshStatus();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                anchor.startAnimation(removeAnimation);
            }
        }).setNegativeButton("否", null).show();

    }

    private Animation removeAnimation = null;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Enables pull-to-refresh only when the first visible item is index 0 and its view is absent
     * or at top offset 0; any other position disables it, so scrolling up through the list does
     * not start a refresh.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View firstView = view.getChildAt(firstVisibleItem);
        if (firstVisibleItem == 0 && (firstView == null || firstView.getTop() == 0)) {
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }
    }
}
