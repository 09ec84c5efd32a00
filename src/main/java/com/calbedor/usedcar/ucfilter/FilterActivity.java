/*
 * Shows a screen of car-search filters built from the FilterBuilder passed in the launching
 * Intent, and turns each FilterItem into a row view chosen by its title. Picks from the rows come
 * back through onResult and onValueSelected, which store them in filterBuilder and in
 * selectedConditions. selectedConditions drives the subscribe bar. In normal mode each change
 * schedules a car-count request 500 ms later, and the bottom button's label shows the count. In
 * subscribe or edit mode the same button adds or modifies a subscription and finishes with a
 * result. The city and brand pickers run as separate activities, and their picks return as
 * EventBus events that are accepted only while the matching selecting flag is set.
 */
package com.calbedor.usedcar.ucfilter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcity.CityListAdapter;
import com.calbedor.ahcity.CitySelectListener;
import com.calbedor.ahcity.SelectCityActivity;
import com.calbedor.ahcity.bean.HotAreaBean;
import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.InputMethodUtil;
import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.ahkit.RequestHelper.ResponseCallback;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahview.TitleBar;
import com.calbedor.ucbrand.BrandItemBinder;
import com.calbedor.ucbrand.BrandSelectActivity;
import com.calbedor.ucbrand.bean.BrandBean;
import com.calbedor.usedcar.BaseActivity;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.search.SearchCountHelper;
import com.calbedor.usedcar.ucfilter.view.FilterResultListener;
import com.calbedor.usedcar.ucview.ToastUtils;
import com.calbedor.usedcar.uccarlist.CarListApi;
import com.calbedor.usedcar.uccarlist.bean.AroundCitiesBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;
import com.calbedor.usedcar.uccarlist.bean.SubscribeResultBean;
import com.calbedor.usedcar.util.CitySelectHelper;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.calbedor.usedcar.util.StatusBarUtils;
import com.calbedor.usedcar.ucfilter.bean.FilterItem;
import com.calbedor.usedcar.ucfilter.bean.FilterResult;
import com.calbedor.usedcar.ucfilter.view.FilterCustomView;
import com.calbedor.usedcar.ucfilter.view.FilterIconView;
import com.calbedor.usedcar.ucfilter.view.FilterNextOrEdtView;
import com.calbedor.usedcar.ucfilter.view.FilterRangeView;
import com.calbedor.usedcar.ucfilter.view.FilterSwitchView;
import com.calbedor.usedcar.ucfilter.view.FilterView;
import com.calbedor.usedcar.ucfilter.view.TextViewOverFlowed;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for its own rows: plain rows report picks through onResult, and next/edit
 * rows report through onValueSelected.
 */
public class FilterActivity extends BaseActivity
        implements FilterConstants, FilterNextOrEdtView.OnValueSelectedListener, FilterResultListener {

    /**
     * Every startFilter overload uses this code with startActivityForResult, so callers match it
     * when the result comes back.
     */
    public static final int REQUEST_CODE = 1999;
    private static final String TAG = "FilterActivity";
    /**
     * The label of findView doubles as state: onFindClicked compares it with this text and with
     * the prompt below to decide whether to cancel, subscribe or close.
     */
    public static final String SUBSCRIBED_TEXT = "已订阅";
    /**
     * Shown when both the local and the around car counts are zero, and handleSubscribeResult
     * swaps it for SUBSCRIBED_TEXT once a subscription id arrives.
     */
    private static final String SUBSCRIBE_PROMPT_TEXT = "暂无车源，添加订阅，有车通知您";

    /**
     * refreshFindText uses these as the bottom button's label in subscribe mode and in edit mode.
     */
    private static final String CONFIRM_ADD_TEXT = "确认添加";
    private static final String CONFIRM_EDIT_TEXT = "确认编辑";
    /**
     * Shown in the subscribe bar when no condition is recorded; the mode picks the hint.
     */
    private static final String SELECT_FILTER_HINT = "请选择筛选条件";
    private static final String SELECT_SUBSCRIBE_HINT = "请选择订阅条件";

    private TextView findView;
    private TextView resetView;
    /**
     * The row views are kept in fields because later events update them; each one stays null if
     * its title is not in the builder's list.
     */
    private FilterNextOrEdtView brandView;

    private FilterNextOrEdtView locationView;
    private FilterRangeView priceRangeView;
    private FilterRangeView ageRangeView;
    private FilterRangeView mileageRangeView;
    private FilterNextOrEdtView searchView;
    private FilterCustomView customFilterView;
    private FilterView displacementView;
    private FilterView serviceView;
    private TitleBar titleBar;
    private RelativeLayout floatSubscribeLayout;
    private View floatSubscribeBg;
    private TextView floatSubscribeText;
    private TextViewOverFlowed subscribeTextView;
    private Button floatSubscribeButton;
    private Button subscribeButton;
    private Button bottomSubscribeButton;
    private View subscribeArrow;
    private View subscribeView;
    private RelativeLayout subscribeLayout;
    private LinearLayout filterContainer;

    public static final String EXTRA_BUILDER = "Extra_Builder";
    public static final String EXTRA_SUBSCRIBE_SOURCE = "Subscribe_Source";

    /**
     * Set in onCreate from the Intent extra or a fallback, and holds the picks, mode, counts,
     * city, brand and subscription id that every method reads.
     */
    private FilterBuilder filterBuilder = null;
    /**
     * Null when the two-argument or fragment overload started the screen; passed on unchanged to
     * SubscribeHelper.subscribe.
     */
    private SubscribeHelper.SubscribeSource subscribeSource;
    /**
     * Set only when a normal-mode screen opens with a zero result count, so onDestroy sends the
     * matching closing page event at most once.
     */
    private boolean isReportPending = false;
    /**
     * Insertion-ordered map filled by SubscribeHelper.updateSelectedCondition; the subscribe bar's
     * text is built from it, and reset clears it.
     */
    private LinkedHashMap<String, String> selectedConditions = new LinkedHashMap<>();

    /**
     * Holds the parameters of the latest count request; the response callback reads this field and
     * passes it to updateCarCount for the around-cities lookup.
     */
    private Map<String, String> queryParams = new HashMap<>();
    /**
     * The Android framework creates the activity on the main thread, so this Handler posts
     * refreshRunnable to the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Kept as a single instance so scheduleRefresh can remove a pending post before posting again.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            requestCarCount();
        }
    };

    /**
     * Each flag is set just before its picker opens and cleared by its event handler, so events of
     * the same type posted when no picker is open are ignored.
     */
    private boolean isSelectingCity;
    private boolean isSelectingBrand;

    /**
     * Starts the screen with no subscribe source.
     */
    public static void startFilter(Activity activity, FilterBuilder builder) {
        startFilter(activity, builder, null);
    }

    /**
     * Does nothing when activity is null; the builder and the source travel as Serializable
     * extras, which onCreate reads back.
     */
    public static void startFilter(Activity activity, FilterBuilder builder, SubscribeHelper.SubscribeSource source) {
        if (activity != null) {
            Intent intent = new Intent(activity, FilterActivity.class);
            intent.putExtra(EXTRA_BUILDER, builder);
            intent.putExtra(EXTRA_SUBSCRIBE_SOURCE, source);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * Sets no source extra, and the result goes to the fragment rather than to its activity.
     */
    public static void startFilter(BaseFragment fragment, FilterBuilder builder) {
        if (fragment != null && fragment.getContext() != null) {
            Intent intent = new Intent(fragment.getContext(), FilterActivity.class);
            intent.putExtra(EXTRA_BUILDER, builder);
            fragment.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.aBackground2, true);

        setContentView(R.layout.activity_filter);
        // Without the extra, a fresh builder is made, so later code can assume filterBuilder is
        // non-null.
        if (getIntent().getSerializableExtra(EXTRA_BUILDER) != null) {
            filterBuilder = (FilterBuilder) getIntent().getSerializableExtra(EXTRA_BUILDER);
        } else {
            filterBuilder = new FilterBuilder("未知");
        }
        // Must run before bindViews and initViews, because they read the builder's mode, title and
        // item list.
        filterBuilder.initFilter();
        subscribeSource = (SubscribeHelper.SubscribeSource) getIntent()
                .getSerializableExtra(EXTRA_SUBSCRIBE_SOURCE);

        // Type 0 opens the page-stay event; onDestroy sends type 1 if this flag is still set.
        if (filterBuilder.isNormalMode() && filterBuilder.getResultCount() == 0) {
            isReportPending = true;
            reportPageEvent(0);
        }
        bindViews();
        initViews();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // While the same normal-mode, zero-result condition holds, onStop reports change type 1
        // each time the screen stops, for example when a picker opens, and onRestart reports type
        // 0 when it comes back.
        if (filterBuilder.isNormalMode() && filterBuilder.getResultCount() == 0) {
            reportPageEventEnd(0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (filterBuilder.isNormalMode() && filterBuilder.getResultCount() == 0) {
            reportPageEventEnd(1);
        }
    }

    /**
     * Finds the fixed views and wires their clicks; it must run before initViews, which writes
     * into these fields.
     */
    private void bindViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setTitleText(filterBuilder.title);
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first, so text typed into the search row does not leave it
                // open after the screen closes.
                InputMethodUtil.hideSoftInput(v, activity);
                closeFilter(false);
            }
        });
        subscribeView = (View) findViewById(R.id.filter_subscribe);
        subscribeLayout = (RelativeLayout) findViewById(R.id.filter_subscribe_rl);
        subscribeTextView = (TextViewOverFlowed) findViewById(R.id.filter_subscribe_tv);
        subscribeButton = (Button) findViewById(R.id.filter_subscribe_btn);
        bottomSubscribeButton = (Button) findViewById(R.id.filter_subscribe_btn_bottom);
        subscribeArrow = findViewById(R.id.filter_subscribe_arrow);

        filterContainer = (LinearLayout) findViewById(R.id.filter_ll_item);
        findView = (TextView) findViewById(R.id.filter_tv_find);
        resetView = (TextView) findViewById(R.id.filter_tv_reset);
        floatSubscribeLayout = (RelativeLayout) findViewById(R.id.float_subscribe_rl);
        floatSubscribeBg = findViewById(R.id.float_subscribe_bg);
        floatSubscribeText = (TextView) findViewById(R.id.float_subscribe_tv);
        // Lets the full condition text scroll inside the floating panel when it is longer than the
        // panel.
        floatSubscribeText.setMovementMethod(ScrollingMovementMethod.getInstance());
        floatSubscribeButton = (Button) findViewById(R.id.float_subscribe_btn);
        // The floating panel starts hidden, and the overflow click in updateSubscribeBar reveals
        // it through SubscribeHelper.showVoteLayout.
        floatSubscribeLayout.setVisibility(View.GONE);
        floatSubscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterAnalytics.onSubscriptionSelected(activity, FilterActivity.class.getSimpleName());
                subscribe();
            }
        });

        // SubscribeHelper wires the touches that dismiss the floating panel; the mode is passed so
        // it can act on it.
        SubscribeHelper.setupVoteTouchDismiss(activity, floatSubscribeLayout, floatSubscribeText,
                bottomSubscribeButton, floatSubscribeButton, floatSubscribeBg, filterBuilder.isNormalMode());

        // Hides the keyboard on any touch in the list, and returns false so the touch still
        // reaches the rows.
        filterContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodUtil.hideSoftInput(v, v.getContext());
                return false;
            }
        });
        findView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFindClicked();
            }
        });
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onResetClicked();
            }
        });
    }

    /**
     * Records the default condition of a range row and pre-fills that row. It skips titles not in
     * the list (view null) and items whose title is not an exact match.
     */
    private void applyRangeDefault(FilterRangeView rangeView, String rangeTitle) {
        if (TextUtils.isEmpty(rangeTitle) || rangeView == null)
            return;

        final FilterItem fi = filterBuilder.getItemByTitle(rangeTitle);
        if (fi != null && rangeTitle.equals(fi.title)) {
            updateSelectedConditions(fi.buildResult());
            rangeView.setDefaultData(fi.deafultValue);
        }
    }

    @Override
    protected void initViews() {
        // initViews also runs on reset, so it removes the old rows and rebuilds them;
        // buildFilterViews then reassigns the row fields.
        filterContainer.removeAllViews();
        buildFilterViews(filterBuilder.datas, filterContainer);

        refreshServiceView();

        // Runs after buildFilterViews, because that call creates the three range views passed
        // here.
        applyRangeDefault(priceRangeView, "价格");
        applyRangeDefault(ageRangeView, "车龄");
        applyRangeDefault(mileageRangeView, "里程");

        // In normal mode a new count is fetched only when both cached counts are zero; otherwise
        // the cached ones are shown, e.g. a local count of 12 gives "查看12条车源 >".
        if (filterBuilder.isNormalMode()) {
            if (filterBuilder.getLocalCarCount() == 0 &&
                    filterBuilder.getAroundCarCount() == 0) {
                scheduleRefresh();
            } else {
                refreshFindText();
            }
            FilterAnalytics.onScreeningPv(activity, FilterActivity.class.getSimpleName(),
                    filterBuilder.getSource());
        } else {
            refreshFindText();
        }
        // Runs last, so the bar reflects every condition recorded by buildFilterViews,
        // refreshServiceView and applyRangeDefault.
        updateSubscribeBar();
    }

    /**
     * Rebuilds the subscribe bar from selectedConditions. With no conditions it shows a hint,
     * disables reset and hides the subscribe buttons and arrow. With conditions it enables reset,
     * shows the buttons only in normal mode, and lets an overflow check decide whether the bar
     * expands on tap.
     */
    private void updateSubscribeBar() {
        final Spanned subscribeDesc = SubscribeHelper.buildConditionText(selectedConditions);
        // Clears the old tap handler first; one is set again only when the text overflows.
        subscribeView.setOnClickListener(null);

        if (TextUtils.isEmpty(subscribeDesc)) {
            if (filterBuilder.isNormalMode()) {
                subscribeTextView.setText(SELECT_FILTER_HINT);
            } else {
                subscribeTextView.setText(SELECT_SUBSCRIBE_HINT);
            }
            setResetEnabled(false);
            subscribeArrow.setVisibility(View.GONE);

            floatSubscribeButton.setVisibility(View.GONE);
            subscribeButton.setVisibility(View.GONE);
            subscribeButton.setOnClickListener(null);

            // With no text the bar takes MATCH_PARENT in both directions with zero margins; the
            // no-overflow branch below uses the same.
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            itemParams.setMargins(0, 0, 0, 0);
            subscribeLayout.setLayoutParams(itemParams);
        } else {
            setResetEnabled(true);
            subscribeButton.setVisibility(filterBuilder.isNormalMode() ? View.VISIBLE : View.GONE);
            floatSubscribeButton.setVisibility(filterBuilder.isNormalMode() ? View.VISIBLE : View.GONE);

            // The overflow result comes through a callback, and only an overflowing text gets the
            // arrow, the tap-to-expand handler and a fixed 46 dp height with a 4 dp top margin.
            subscribeTextView.setTextWithOverflowCheck(subscribeDesc, new TextViewOverFlowed.OverflowListener() {
                @Override
                public void onOverflowChecked(boolean overFlow) {
                    if (overFlow) {
                        subscribeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FilterAnalytics.onSelectedMore(activity, FilterActivity.class.getSimpleName());
                                // Rebuilds the bar before showing the floating panel, so the
                                // panel's text is current when it appears.
                                updateSubscribeBar();
                                SubscribeHelper.showVoteLayout(activity, floatSubscribeLayout, floatSubscribeText,
                                        bottomSubscribeButton, floatSubscribeButton, floatSubscribeBg, filterBuilder.isNormalMode());
                            }
                        });
                        subscribeArrow.setVisibility(View.VISIBLE);

                        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dipToPx(activity, 46));
                        itemParams.setMargins(0, DeviceUtil.dipToPx(activity, 4), 0, 0);
                        subscribeLayout.setLayoutParams(itemParams);
                    } else {
                        subscribeArrow.setVisibility(View.GONE);

                        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        itemParams.setMargins(0, 0, 0, 0);
                        subscribeLayout.setLayoutParams(itemParams);
                    }

                }
            });
            // The floating panel always gets the full text, whether the bar overflows or not.
            floatSubscribeText.setText(subscribeDesc);

            subscribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FilterAnalytics.onSubscriptionSelected(activity, FilterActivity.class.getSimpleName());
                    subscribe();
                }
            });
        }
    }

    /**
     * Records each item's current result into selectedConditions, without refreshing the bar, and
     * adds a row view picked by the item's title. The "more" button calls it again with
     * addMoreDatas, appending rows to the same container.
     */
    private void buildFilterViews(List<FilterItem> filterList, ViewGroup filterContainer) {
        if (filterList == null || filterContainer == null)
            return;
        for (FilterItem filterItem : filterList) {
            String title = filterItem.title;
            // Runs before the switch, so each item's selection is recorded, including items that
            // reach the default branch.
            subscribeFromResult(filterItem.buildResult());
            switch (title) {
                case "当前搜索":
                    searchView = new FilterNextOrEdtView(activity, filterItem, this);
                    filterContainer.addView(searchView);
                    // The search row is pre-filled with the builder's current keywords.
                    searchView.setData(filterBuilder.getKeyWords());
                    break;
                case "所在地":
                    locationView = new FilterNextOrEdtView(activity, filterItem, this);
                    filterContainer.addView(locationView);
                    locationView.setData(filterBuilder.getCity().getCityName());
                    break;
                case "品牌":
                    brandView = new FilterNextOrEdtView(activity, filterItem, this);
                    filterContainer.addView(brandView);
                    // The brand row shows the chosen spec names together with their count.
                    brandView.showValue(filterBuilder.getSpecNames(), filterBuilder.getSpecCount());
                    break;
                case "价格":
                    // Range rows get their default values later, in initViews through
                    // applyRangeDefault.
                    priceRangeView = new FilterRangeView(activity, filterItem, this);
                    filterContainer.addView(priceRangeView);
                    break;
                case "车龄":
                    ageRangeView = new FilterRangeView(activity, filterItem, this);
                    filterContainer.addView(ageRangeView);
                    break;
                case "里程":
                    mileageRangeView = new FilterRangeView(activity, filterItem, this);
                    filterContainer.addView(mileageRangeView);
                    break;
                // One FilterItem feeds two views here, a preset list and a custom input. Picking
                // in either clears the other, so only one displacement choice is active, and both
                // then store the result and schedule a count.
                case "排量":
                    displacementView = new FilterView(activity, filterItem, new FilterResultListener() {
                        @Override
                        public void onResult(FilterResult result) {
                            customFilterView.reset();
                            filterBuilder.addSelResult(result);
                            updateSelectedConditions(result);
                            scheduleRefresh();
                        }
                    });
                    // Paints the root of the preset row white.
                    View child = displacementView.findViewById(R.id.item_filter_ll_root);
                    child.setBackgroundResource(R.color.white);

                    customFilterView = new FilterCustomView(activity, filterItem, new FilterResultListener() {
                        @Override
                        public void onResult(FilterResult result) {
                            displacementView.clearSelection();
                            filterBuilder.addSelResult(result);
                            updateSelectedConditions(result);
                            scheduleRefresh();
                        }
                    });
                    filterContainer.addView(displacementView);
                    //自定义排量
                    filterContainer.addView(customFilterView);

                    break;
                case "级别":
                    filterContainer.addView(new FilterIconView(activity, filterItem, this));
                    break;
                case "配置":
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Gives the configuration row a 40-pixel bottom margin, and makes it foldable
                    // with a label and the builder's hasOptionMatch flag.
                    params.setMargins(0, 0, 0, 40);
                    FilterIconView filterIconView = new FilterIconView(activity, filterItem, this);
                    filterIconView.setFoldable("查看更多亮点配置", 6, filterBuilder.hasOptionMatch());
                    filterContainer.addView(filterIconView, params);
                    break;
                case "排放标准": {
                    // Until the extra items are loaded, this item is shown with a "more" button.
                    // Clicking it appends the addMoreDatas rows through a recursive
                    // buildFilterViews call and hides the clicked view. Once they are loaded, the
                    // item is a plain FilterView.
                    if (filterBuilder.isInitDateMore == false) {
                        final View moreBtnView = new FilterView(activity, filterItem, this);
                        ((FilterView) moreBtnView).setMoreButton("更多筛选条件", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                FilterAnalytics.onMoreTermClick(activity, FilterActivity.class.getSimpleName());
                                buildFilterViews(filterBuilder.addMoreDatas(), filterContainer);
                                view.setVisibility(View.GONE);
                            }
                        });
                        filterContainer.addView(moreBtnView);
                    } else {
                        FilterView filterView = new FilterView(activity, filterItem, this);
                        filterContainer.addView(filterView);
                    }
                    break;
                }
                // Both of these items are on/off switches reporting through onResult.
                case "查看无图车源":
                    filterContainer.addView(new FilterSwitchView(activity, filterItem, this));
                    break;
                case "只看维保可查车源":
                    filterContainer.addView(new FilterSwitchView(activity, filterItem, this));
                    break;
                case "服务":
                    // Kept in a field because a city change can show or hide the service row.
                    serviceView = new FilterView(activity, filterItem, this);
                    filterContainer.addView(serviceView);
                    break;
                default:
                    FilterView item = new FilterView(activity, filterItem, this);
                    filterContainer.addView(item);
                    break;
            }
        }
    }

    /**
     * Handles taps and input from the next/edit rows. A city tap sets its flag and opens the city
     * picker, a brand tap opens the brand picker (which sets its own flag), and search text is
     * stored, recorded and counts are scheduled. Other titles are ignored.
     */
    @Override
    public void onValueSelected(@NonNull String filterTitle, @NonNull String text) {
        if ("所在地".equals(filterTitle)) {
            isSelectingCity = true;
            openCityPicker();
        } else if ("品牌".equals(filterTitle)) {
            openBrandPicker();
        } else if ("当前搜索".equals(filterTitle)) {
            filterBuilder.setKeyWords(text);
            updateSelectedConditions(filterBuilder.getSelResult("当前搜索"));
            scheduleRefresh();
        }
    }

    /**
     * change select items update UI
     */
    @Override
    public void onResult(FilterResult result) {
        // Null results are ignored. The order matters: the builder must hold the result before
        // updateSelectedConditions and the delayed count read it.
        if (result != null) {
            FilterAnalytics.onFilterResultClick(activity, getClass().getSimpleName(), result);
            filterBuilder.addSelResult(result);
            updateSelectedConditions(result);
            scheduleRefresh();
        }
    }

    private void openCityPicker() {
        // SelectCityActivity holds this callback statically and uses it to save the place, city or
        // hot area; the chosen city reaches this screen as a SelectCityBean event.
        SelectCityActivity.setPendingCallback(new CitySelectListener() {
            @Override
            public void onPlaceSelected(CityListAdapter placeInfo) {
                CitySelectHelper.locateAndSelect(activity, placeInfo);
            }

            @Override
            public void onCitySelected(SelectCityBean info) {
                CitySelectHelper.saveSelectedCity(activity, info);
            }

            @Override
            public void onHotAreaSelected(HotAreaBean info) {
                CitySelectHelper.saveHotArea(activity, info);
            }
        });
        Intent it = new Intent(activity, SelectCityActivity.class);
        Bundle bundle = new Bundle();
        // The current city is passed under "city", so the picker can show it.
        bundle.putSerializable("city", filterBuilder.getCity());
        it.putExtras(bundle);
        startActivity(it);
        activity.overridePendingTransition(R.anim.activity_enter_right_left, R.anim.activity_nomove);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectCity(SelectCityBean event) {
        if (event == null || !isSelectingCity) {
            return;
        }
        isSelectingCity = false;
        filterBuilder.setCity(event);
        locationView.setData(event.getCityName());
        if (filterBuilder.isNormalMode()) {
            CitySelectUtil.fillAndSaveSelectedCity(activity, filterBuilder.getCity());
        }
        refreshServiceView();

        updateSelectedConditions(filterBuilder.getSelResult("所在地"));
        scheduleRefresh();
    }

    /**
     * updateServiceItems decides whether the service row is shown. The service condition is
     * recorded again either way, from whatever getSelResult returns after the update.
     */
    private void refreshServiceView() {
        if (filterBuilder.updateServiceItems()) {
            serviceView.setVisibility(View.VISIBLE);
            serviceView.refresh();
        } else {
            serviceView.setVisibility(View.GONE);
        }
        updateSelectedConditions(filterBuilder.getSelResult("服务"));
    }

    private void openBrandPicker() {
        // Set before the picker opens, so onEventSelectBrand accepts the brand event it posts.
        isSelectingBrand = true;
        if (filterBuilder == null) {
            filterBuilder = new FilterBuilder("买车列表");
        }
        // BrandSelectActivity holds this binder statically and calls it while the user picks. It
        // writes the picker's brand, series and specs into filterBuilder and shows a live count in
        // the picker's result text.
        BrandSelectActivity.setBinder(new BrandItemBinder() {
            @Override
            public void bind(BrandBean searchBean, final TextView resultText) {
                filterBuilder.setModels(searchBean.mBrands, searchBean.mSeries, searchBean.mSpecList);
                SearchCountHelper.searchCarCount(activity, filterBuilder,
                        new SearchCountHelper.ResultTextCallback() {
                            @Override
                            public void onResult(String text) {
                                resultText.setText(text);
                            }
                        });
            }
        });

        Intent intent = new Intent(activity, BrandSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowAll", true);
        bundle.putBoolean("multiple", true);
        // The province id is sent only when a city has been saved.
        SelectCityBean provinceInfo = CitySelectUtil.getSelectedCity(activity);
        if (provinceInfo != null) {
            bundle.putLong("provinceId", provinceInfo.getProvinceId());
        }
        // The current brand, series and specs are sent as "filter", so the picker opens with them
        // preselected.
        BrandBean brandBean = new BrandBean();
        brandBean.setBrandInfo(filterBuilder.getBrand(), filterBuilder.getSeries(), filterBuilder.getSpecs());
        bundle.putSerializable("filter", brandBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectBrand(BrandBean event) {
        if (event == null || !isSelectingBrand) {
            return;
        }
        isSelectingBrand = false;
        if (event.mBrands != null) {
            FilterAnalytics.onBrandClick(activity, getClass().getSimpleName(), event.mBrands);
            filterBuilder.setModels(event.mBrands, event.mSeries, event.mSpecList);
            updateSelectedConditions(filterBuilder.getSelResult("品牌"));
            brandView.showValue(filterBuilder.getSpecNames(), filterBuilder.getSpecCount());
            scheduleRefresh();
        }
    }

    private void showFragment(me.yokeyword.fragmentation.SupportFragment
                                      selectBrandFragment) {
        loadRootFragment(R.id.filter_fl, selectBrandFragment, false, false);
    }

    /**
     * Sets the button label by mode. In normal mode a local count wins, then an around count, then
     * the subscribe prompt; e.g. local 0 and around 35 gives "无结果，周边35条车源 >". Analytics get the
     * label with " >" removed.
     */
    private void refreshFindText() {
        if (filterBuilder.isSubscribeMode()) {
            findView.setText(CONFIRM_ADD_TEXT);
        } else if (filterBuilder.isEditSubscribe()) {
            findView.setText(CONFIRM_EDIT_TEXT);
        } else {
            String emptyText = SUBSCRIBE_PROMPT_TEXT;
            if (filterBuilder.getLocalCarCount() > 0) {
                emptyText = "查看" + filterBuilder.getLocalCarCount() + "条车源 >";
            } else if (filterBuilder.getAroundCarCount() > 0) {
                emptyText = "无结果，周边" + filterBuilder.getAroundCarCount() + "条车源 >";
            }
            FilterAnalytics.onResultListPv(activity, FilterActivity.class.getSimpleName(), emptyText.replace(" >", ""));
            findView.setText(emptyText);
        }
    }

    /**
     * Dispatches on the mode and, in normal mode, on the current label. The label is the state
     * here, so changing texts in refreshFindText or handleSubscribeResult changes what a click
     * does. Any other label, such as a count or the in-progress text, closes the screen with the
     * builder as its result.
     */
    private void onFindClicked() {
        String findText = findView.getText().toString();
        if (filterBuilder.isSubscribeMode()) {
            //添加订阅
            FilterAnalytics.onAttentionAdd(activity, FilterActivity.class.getSimpleName(), filterBuilder);
            updateSubscription();
        } else if (filterBuilder.isEditSubscribe()) {
            //编辑订阅
            FilterAnalytics.onAttentionEdit(activity, FilterActivity.class.getSimpleName(), filterBuilder);
            subscribeAndFinish();
        } else {
            if (SUBSCRIBED_TEXT.equals(findText)) {
                //取消订阅
                cancelSubscribe();
            } else if (SUBSCRIBE_PROMPT_TEXT.equals(findText)) {
                //点击订阅
                subscribe();
            } else {
                closeFilter(true);
            }
        }
    }

    /**
     * Resets the builder, clears the conditions and rebuilds the rows. initViews records the
     * defaults again and may schedule a count, and reset is then disabled whatever
     * updateSubscribeBar set.
     */
    private void onResetClicked() {
        FilterAnalytics.onRecordingDeleteAll(activity, FilterActivity.class.getSimpleName());
        filterBuilder.reset();
        selectedConditions.clear();
        initViews();
        setResetEnabled(false);
    }

    /**
     * Grays the reset text out when it is disabled.
     */
    private void setResetEnabled(boolean clickable) {
        resetView.setEnabled(clickable);
        resetView.setTextColor(activity.getResources().getColor(clickable ? R.color.aColorGray1 : R.color.aColorGray3));
    }

    /**
     * The callback ignores the result: it shows the prompt again, sets subscriptionId to 0 so the
     * next subscribe starts fresh, and toasts.
     */
    private void cancelSubscribe() {
        SubscribeHelper.fetchSubscription(activity, filterBuilder.subscriptionId,
                new SubscribeHelper.ResultCallback() {
                    @Override
                    public void onResult(SubscribeResultBean result) {
                        findView.setText(SUBSCRIBE_PROMPT_TEXT);
                        filterBuilder.subscriptionId = 0;
                        ToastUtils.show(activity, "取消订阅成功");
                    }
                });
    }

    /**
     * In normal mode a non-zero id is stored, and the label becomes SUBSCRIBED_TEXT only if it
     * still shows the prompt, so a count label is not overwritten. In the other modes the screen
     * finishes, even with a null result.
     */
    private void handleSubscribeResult(SubscribeResultBean result) {
        if (filterBuilder.isNormalMode()) {
            if (result != null && result.id != 0) {
                filterBuilder.subscriptionId = result.id;
                String findText = findView.getText().toString();
                if (SUBSCRIBE_PROMPT_TEXT.equals(findText)) {
                    findView.setText(SUBSCRIBED_TEXT);
                }
            }
        } else {
            finishWithResult(result);
        }
    }

    /**
     * Opens SubscribeHelper's dialog for the current builder, and its result goes through
     * handleSubscribeResult.
     */
    private void subscribe() {
        SubscribeHelper.showSubscribeDialog(activity, "筛选", filterBuilder,
                new SubscribeHelper.ResultCallback() {
                    @Override
                    public void onResult(SubscribeResultBean result) {
                        handleSubscribeResult(result);
                    }
                });
    }

    /**
     * Sends the current selection map and the launch source, without a dialog.
     */
    private void updateSubscription() {
        SubscribeHelper.subscribe(activity, filterBuilder.buildSelMap(),
                "筛选", subscribeSource, new SubscribeHelper.ResultCallback() {
                    @Override
                    public void onResult(SubscribeResultBean result) {
                        handleSubscribeResult(result);
                    }
                });
    }

    /**
     * Modifies the existing subscription, then finishes whatever the result is.
     */
    private void subscribeAndFinish() {
        SubscribeHelper.modifySubscription(activity, filterBuilder, "筛选",
                new SubscribeHelper.ResultCallback() {
                    @Override
                    public void onResult(SubscribeResultBean result) {
                        finishWithResult(result);
                    }
                });
    }

    /**
     * Debounces counting: each call cancels the pending post and posts again, so rapid changes
     * send one request 500 ms after the last one. Non-normal modes never count.
     */
    private void scheduleRefresh() {
        if (filterBuilder.isNormalMode()) {
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, 500);
        }
    }

    /**
     * Copies the selection into queryParams, shows an in-progress label and asks searchCars,
     * reading only the response's row count. On an unsuccessful response it toasts any server
     * message, and refreshFindText restores a label from the cached counts.
     */
    private void requestCarCount() {
        if (filterBuilder.isNormalMode()) {
            Map<String, String> newQueryParams = filterBuilder.buildSelMap();
            // Cleared and refilled rather than replaced, so the callback sees whatever the latest
            // request put in the field when the response arrives.
            queryParams.clear();
            queryParams.putAll(newQueryParams);
            findView.setText("正在筛选中...");
            CarListApi.searchCars(activity, queryParams, 1, 1, 0,
                    new ResponseCallback<CarInfoListBean>() {
                        @Override
                        public void onSuccess(HttpRequest request, ResponseBean<CarInfoListBean> response) {
                            if ((response != null) && response.isSuccess() && (response.result != null)) {
                                updateCarCount(queryParams, response.result.getRowcount());
                            } else {
                                if (response != null && !TextUtils.isEmpty(response.message)) {
                                    ToastUtils.show(activity, response.message);
                                }
                                refreshFindText();
                            }
                        }

                        @Override
                        public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                            // Cancelled requests restore the label without the connection-error
                            // toast.
                            if (error != HttpRequest.HttpError.CANCEl) {
                                ToastUtils.showWithIcon(activity, activity.getString(R.string.connect_error_toast), R.drawable.icon_dialog_fail);
                            }
                            refreshFindText();
                        }
                    });
        }
    }

    /**
     * A count of zero clears both counts and asks for nearby cities, adding up the counts of
     * entries with a valid city id. E.g. counts 3 and 5 (valid) and 10 (invalid) give 8, and the
     * label "无结果，周边8条车源 >". A null or empty list, or a failure, leaves the prompt.
     */
    private void updateCarCount(Map<String, String> map, int count) {
        if (count == 0) {
            filterBuilder.setLocalCarCount(0);
            filterBuilder.setAroundCarCount(0);
            CarListApi.getAroundCities(activity, map, new ResponseCallback<AroundCitiesBean>() {
                @Override
                public void onSuccess(HttpRequest request, ResponseBean<AroundCitiesBean> response) {
                    if (response != null && response.result != null) {
                        List<AroundCitiesBean.City> cities = response.result.getList();
                        if (cities != null && cities.size() > 0) {
                            int aroundCount = 0;
                            for (AroundCitiesBean.City city : cities) {
                                if (city != null && CitySelectUtil.isValidCityId(city.getCityId())) {
                                    aroundCount += city.getCount();
                                }
                            }
                            filterBuilder.setAroundCarCount(aroundCount);
                        }
                    }
                    refreshFindText();
                }

                @Override
                public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                    refreshFindText();
                }
            });
        } else {
            filterBuilder.setLocalCarCount(count);
            filterBuilder.setAroundCarCount(0);
            refreshFindText();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through closeFilter(false), so analytics and resetEnterFilter run, and the key
        // is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeFilter(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns RESULT_OK in every case, with the result as JSON under "result" only when it is
     * non-null, and resets the builder's enter state before finishing.
     */
    private void finishWithResult(SubscribeResultBean result) {
        Intent intent = new Intent();
        if (result != null) {
            intent.putExtra("result", JsonUtil.toJson(result));
        }
        setResult(RESULT_OK, intent);
        filterBuilder.resetEnterFilter();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Sends the closing type-1 page-stay event once, pairing with the type-0 event from
        // onCreate.
        if (isReportPending) {
            isReportPending = false;
            reportPageEvent(1);
        }
        super.onDestroy();
    }

    /**
     * Viewing cars returns the builder under EXTRA_BUILDER with RESULT_OK. Otherwise no result is
     * set, so Android delivers RESULT_CANCELED to the caller.
     */
    private void closeFilter(boolean isViewCar) {
        if (isViewCar) {
            FilterAnalytics.onViewCarClick(activity, FilterActivity.class.getSimpleName(), filterBuilder);
            Intent intent = new Intent();
            intent.putExtra(EXTRA_BUILDER, filterBuilder);
            setResult(RESULT_OK, intent);
        } else {
            FilterAnalytics.onScreeningBack(activity, FilterActivity.class.getSimpleName(), filterBuilder);
        }
        filterBuilder.resetEnterFilter();
        finish();
    }

    /**
     * Records without refreshing the bar; initViews calls updateSubscribeBar after all rows are
     * built.
     */
    private void subscribeFromResult(FilterResult result) {
        // keywords need get the text from search input
        if ("当前搜索".equals(result.title)) {
            // The row's own result lacks the typed text, so the builder's search result is
            // recorded instead.
            result = filterBuilder.getSelResult("当前搜索");
        }
        SubscribeHelper.updateSelectedCondition(activity, selectedConditions, result, filterBuilder);
    }

    /**
     * Every pick flows through here, so the bar always matches selectedConditions.
     */
    private void updateSelectedConditions(FilterResult result) {
        SubscribeHelper.updateSelectedCondition(activity, selectedConditions, result, filterBuilder);
        updateSubscribeBar();
    }

    private void reportPageEvent(int type) {
        // Opening and closing page-stay events; type 0 on create and 1 on destroy.
        FilterAnalytics.stayScreening(activity, getClass().getSimpleName(), type);
    }

    private void reportPageEventEnd(int type) {
        // Change events sent from onRestart (type 0) and onStop (type 1).
        FilterAnalytics.stayScreeningChange(activity, getClass().getSimpleName(), type);
    }
}
