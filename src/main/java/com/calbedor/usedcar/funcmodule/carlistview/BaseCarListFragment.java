/*
 * Shows a paged, filterable list of cars and fills it from the car search API, with extra sections
 * mixed in from further requests. setFilterBuilder copies the builder's selections into
 * filterParams and triggers onDownPullRefreshing, which reloads the filter bar and calls
 * loadFirstPage. A successful first page then starts independent loads for recommended cars,
 * preemptive cars, search facts, adverts and, when local results are few, cars from around cities.
 * loadNextPage appends later pages and switches to pendingParams once around-city cars are
 * showing. Subclasses supply the top, floating and empty views, the filter tabs and the initial
 * data; onViewCreated calls them in a fixed order.
 */
package com.calbedor.usedcar.funcmodule.carlistview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.EmptyUtils;
import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.ahkit.RequestHelper.ResponseCallback;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ucbrand.bean.MBrands;
import com.calbedor.ucbrand.bean.MSeries;
import com.calbedor.ucbrand.database.CarInfoDao;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.advertsdk.AdvertRepository;
import com.calbedor.usedcar.advertsdk.bean.AdvertItemBean;
import com.calbedor.usedcar.advertsdk.bean.AdvertResultBean;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.bean.DynamicDomainBean;
import com.calbedor.usedcar.config.BrowseHistory;
import com.calbedor.usedcar.funcmodule.ads.AdTracker;
import com.calbedor.usedcar.funcmodule.carlistview.bean.AroundTitleBean;
import com.calbedor.usedcar.funcmodule.carlistview.bean.CarPreemptiveBean;
import com.calbedor.usedcar.funcmodule.carlistview.bean.CarPreemptiveListBean;
import com.calbedor.usedcar.funcmodule.carlistview.holder.AroundTitleViewHolder;
import com.calbedor.usedcar.funcmodule.carlistview.holder.AttestationViewHolder;
import com.calbedor.usedcar.funcmodule.carlistview.holder.CarPreemptiveViewHolder;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.uccardetail.CarDetailFragment;
import com.calbedor.usedcar.uccarlist.BrowseCarsFragment;
import com.calbedor.usedcar.uccarlist.CarListApi;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uccarlist.OnQuickGetCarClickListener;
import com.calbedor.usedcar.uccarlist.SearchFragment;
import com.calbedor.usedcar.uccarlist.carholder.CarItemClickListener;
import com.calbedor.usedcar.uccarlist.carholder.CarItemHolder;
import com.calbedor.usedcar.uccarlist.carholder.CarViewHolder;
import com.calbedor.usedcar.uccarlist.bean.AroundCitiesBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoAdvListBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;
import com.calbedor.usedcar.uccarlist.bean.CpcCarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.SearchFactBean;
import com.calbedor.usedcar.uccarlist.bean.SubscribeResultBean;
import com.calbedor.usedcar.uccarlist.brandhint.BrandHintAdapter;
import com.calbedor.usedcar.uccarlist.search.BaseSearchBean;
import com.calbedor.usedcar.uccarlist.slidinguppanel.SlidingUpPanelLayout;
import com.calbedor.usedcar.uccontent.carmanager.LocalCarManager;
import com.calbedor.usedcar.uccontent.web.UCBuilder;
import com.calbedor.usedcar.uccontent.web.UCWebActivity;
import com.calbedor.usedcar.ucfilter.FilterActivity;
import com.calbedor.usedcar.ucfilter.FilterAnalytics;
import com.calbedor.usedcar.ucfilter.FilterBarView;
import com.calbedor.usedcar.ucfilter.FilterBuilder;
import com.calbedor.usedcar.ucfilter.FilterUtils;
import com.calbedor.usedcar.ucfilter.SubscribeHelper;
import com.calbedor.usedcar.ucfilter.bean.FilterBean;
import com.calbedor.usedcar.ucfilter.bean.FilterResult;
import com.calbedor.usedcar.ucfilter.view.FastFilterOrderView;
import com.calbedor.usedcar.ucfilter.view.FastFilterView;
import com.calbedor.usedcar.ucfilter.view.FilterResultListener;
import com.calbedor.usedcar.uchomepage.HomeQuickGetCarModel;
import com.calbedor.usedcar.ucpublishcar.SellCarFragment;
import com.calbedor.usedcar.ucpublishcar.citylist.CityListRequester;
import com.calbedor.usedcar.ucview.CustomPopupView;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.calbedor.usedcar.util.CityParamEncoder;
import com.calbedor.usedcar.util.ClickTracker;
import com.calbedor.usedcar.widget.NoDataBackgroundView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own listener for pull-to-refresh, load-more, list callbacks, car item
 * clicks, quick-get clicks and sliding panel changes. bindListeners registers it for all of these,
 * so none of those callbacks fire until that method has run with views and adapter present.
 */
public abstract class BaseCarListFragment extends BaseFragment implements CarRecyclerView.DownPullListener, CarRecyclerView.UpPullListener,
        CarRecyclerCallback, CarItemClickListener, OnQuickGetCarClickListener, SlidingUpPanelLayout.PanelSlideListener {
    /**
     * Besides being the page size of every search request, this value is a threshold in several
     * places. Fewer rows than this triggers the around-city supplement and can show the filter
     * badge. A last visible position above it shows the floating button. More than twice this many
     * rows (48) is needed before search facts are requested.
     */
    public static final int PAGE_SIZE = 24;

    /**
     * Holds display options set through fluent setters that return this, so calls can be chained,
     * for example new ListConfig().setEnabled(true).setSource("x"). enabled controls the floating
     * layout and the filter badge. source is passed on to analytics and detail screens as a
     * secondary source label.
     */
    public static class ListConfig {
        public boolean enabled = false;
        public String source = null;
        public boolean titleVisible = false;
        public String title = null;

        public ListConfig setTitleVisible(boolean titleVisible) {
            this.titleVisible = titleVisible;
            return this;
        }

        public ListConfig setTitle(String title) {
            this.title = title;
            return this;
        }

        public ListConfig setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public ListConfig setSource(String source) {
            this.source = source;
            return this;
        }
    }

    /**
     * Mutable at runtime: quick-get clicks, the bottom toggle and brand hint clicks all rewrite
     * it. It selects the money-add URL and dirty flag, whether the bottom panel shows, and the
     * values sent to every analytics call.
     */
    private CarListViewFragment.SourceEnum source;
    /**
     * Stays null when the no-argument constructor is used. getConfig creates one lazily, but
     * onViewCreated and updateFilterBadge read the field directly, so with a null field the
     * floating layout setup and the badge are skipped.
     */
    private ListConfig config;

    protected CarListLayout views;
    protected CarListAdapter adapter;

    /**
     * Paging state. pageIndex is the current page, starting at 1. visibleCount is the page size
     * the server reports. pageCount is the total number of pages, and loadedCount is the total row
     * count. The around-city load adds its rows to loadedCount instead of replacing it.
     */
    public int visibleCount, pageCount, pageIndex, loadedCount;

    private static final int MSG_REFRESH = 1;

    /**
     * The cpcnum value returned with each page. It is sent back with the next request and reset to
     * 0 before every first-page load.
     */
    public int cursor;
    protected FilterBuilder filterBuilder = null;
    // origin to query
    private Map<String, String> filterParams = new HashMap<>();
    // for aroundcity
    private Map<String, String> pendingParams = new HashMap<>();
    /**
     * The total row count of the last first-page load. updateFilterBadge uses it: a value between
     * 1 and 23 shows the badge even when no filter is selected.
     */
    public int previousCount = 0;

    /**
     * The around-city tab the user last chose. aroundCityListener compares against it to ignore a
     * tap on the same city. It is cleared when a first page needs no supplement, and again
     * whenever around cities are loaded.
     */
    private AroundCitiesBean.City selectedCity;
    /**
     * Built by loadAroundCities from the around-city response and the selected city's display
     * name. It is then handed to the adapter together with the around-city cars.
     */
    private AroundTitleBean aroundTitle;
    /**
     * The sum of the counts of every around city whose id is not "0". It is reset to 0 before each
     * sum.
     */
    public int aroundTotal = 0;

    /**
     * The toggle text view that is currently active. The toggle click handlers ignore a click on
     * this view, so tapping the active option does not reload. updateToggleStyle keeps it in step
     * with the highlight.
     */
    private View selectedView = null;
    /**
     * Taken from CitySelectUtil.isTranCity in refreshLoanState. It chooses the second toggle's
     * label, and which parameter marks that toggle as active: fromtype "51" when true, isloan "1"
     * when false. It is also passed to setLoanAndFromType.
     */
    private boolean loanMode = false;
    /**
     * Captured from the last filter bar onItemSelected call. Until a tab has been selected, both
     * titleBarView and filterTitleView are null and updateTitleBar does nothing.
     */
    private View titleBarView;
    private TextView filterTitleView;

    /**
     * Hook for subclasses. It is called only after a valid first page, with that page's cars, the
     * total row count, the page index and the page count. Next pages and around-city loads do not
     * call it.
     */
    protected void onDataLoaded(List<CarInfoBean> data, int total, int currentPage, int totalPages) {
    }
    /**
     * Hook called from applyLoadingState just before the bottom panel is updated. It receives true
     * on view creation, on a successful first-page callback and on panel collapse, and the scroll
     * direction flag while scrolling.
     */
    protected void onLoadingChanged(boolean isShowing) { }

    private final String TAG = BaseCarListFragment.class.getSimpleName();

    /**
     * Leaves source and config null. Source-dependent branches then take their default paths, and
     * getConfig creates an empty ListConfig on first use.
     */
    public BaseCarListFragment() {

    }

    /**
     * getFilterTabNames supplies the default filter bar labels. initViews runs before any loading
     * state is applied, and initData runs last in onViewCreated, after every listener is bound.
     */
    protected abstract List<String> getFilterTabNames();
    protected abstract void initViews();
    protected abstract void initData();
    /**
     * The top, float and empty views are each requested once, in onCreateView, and passed into
     * CarListLayout.
     */
    protected abstract View getTopView();
    protected abstract View getFloatView();
    protected abstract View getEmptyView();

    /**
     * Gives the fragment its starting source and a default ListConfig, which is disabled with no
     * title.
     */
    public BaseCarListFragment(CarListViewFragment.SourceEnum source) {
        this.source = source;
        this.config = new ListConfig();
    }

    public CarListViewFragment.SourceEnum getSource() {
        return source;
    }

    public void setSource(CarListViewFragment.SourceEnum source) {
        this.source = source;
    }

    /**
     * Never returns null: a missing config is created here and stored, so later direct reads of
     * the field see it.
     */
    public ListConfig getConfig() {
        if (config == null) {
            config = new ListConfig();
        }
        return config;
    }

    public void setConfig(ListConfig config) {
        this.config = config;
    }

    /**
     * Sets all four paging fields at once. Example: updatePaging(1, 0, 0, 0) before a first page
     * leaves pageIndex at 1 and the other three at 0 until the response arrives.
     */
    private void updatePaging(int pageIndex, int visibleItems, int totalPages, int totalItems) {
        this.pageIndex = pageIndex;
        this.visibleCount = visibleItems;
        this.pageCount = totalPages;
        this.loadedCount = totalItems;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must exist before the adapter, because the adapter is bound to the layout's
        // recyclerView. The same recyclerView then gets the adapter.
        views = new CarListLayout(mContext, inflater, getTopView(), getFloatView(), getEmptyView());
        adapter = new CarListAdapter(mContext, views.recyclerView);
        views.recyclerView.setAdapter(adapter);
        return views.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pan mode keeps the list from being resized when a soft keyboard opens, and STATE_HIDDEN
        // keeps the keyboard closed on entry.
        Window window = getActivity().getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        // The order matters. initViews prepares subclass views first, and the filter items, banner
        // and listeners are set up next. initData runs last, so any load it starts finds every
        // adapter callback already registered.
        initViews();
        applyLoadingState(true);
        if (config != null) {
            // The floating layout is shown only when the config is enabled. The floating button
            // always starts hidden; ScrollListener shows it later, but only while this layout is
            // invisible.
            views.floatingLayout.setVisibility(config.enabled ? View.VISIBLE : View.INVISIBLE);
            views.floatingButton.setVisibility(View.INVISIBLE);
        }
        views.setDefaultFilterItems(getFilterTabNames());
        loadMoneyAddBanner();
        bindToggleListeners();
        bindListeners();
        initData();
    }

    /**
     * Default does nothing. It is reached from the filter bar's filter click and from the list
     * title click listener.
     */
    protected void openFilter() {
    }

    protected void onFilterClosed() {
    }

    /**
     * Merges the popup's result into the current builder and passes it back through
     * setFilterBuilder, which rebuilds filterParams and reloads from page 1. With no builder, the
     * result is dropped.
     */
    protected void onFilterResult(FilterResult result) {
        if (filterBuilder != null) {
            filterBuilder.putResult(result);
            setFilterBuilder(filterBuilder);
        }
    }

    /**
     * Hooks that receive the tag text of the filter popup being shown or hidden. Only popups with
     * a tag, the price and age views, produce a call.
     */
    protected void onPopupShown(String tag) {}
    protected void onPopupHidden(String tag) { }

    /**
     * All bindings require views, the recycler and the adapter. If any is missing, nothing is
     * bound, and pull, item and filter callbacks never reach this fragment.
     */
    protected void bindListeners() {
        if (views != null && views.recyclerView != null && adapter != null) {
            views.recyclerView.setOnDownPullListener(this);
            views.recyclerView.setOnUpPullListener(this);
            views.recyclerView.addScrollListener(new ScrollListener(this));
            views.setCarListListener(this);
            views.carListRoot.setListener(this);
            views.slidingPanel.addPanelSlideListener(this);
            bindFilterBar();
            // The cast picks the CarItemClickListener overload of setItemListener for this
            // fragment.
            adapter.setItemListener((CarItemClickListener) this);
            adapter.setSellClickListener(sellCarListener);
            adapter.setAdvertClickListener(adClickListener);
            adapter.setNoDataRetryListener(searchRecommendListener);
            adapter.setNoDataListener(noDataListener);
            adapter.setDataListener(brandHintListener);
            adapter.setAroundListener(orderByListener);
            adapter.setCityListener(aroundCityListener);
            adapter.setTitleClickListener(openFilterListener);
            adapter.setTipClickListener(subscribeClickListener);
            adapter.setPreemptiveListener(preemptiveListener);
            adapter.setAdListener(bannerListener);
        }
    }

    /**
     * Wires the two bottom toggle options. Each click on an option that is not already selected
     * reapplies the loan/fromtype choice, with false for allTxt and true for otherTxt, then
     * reloads through setFilterBuilder.
     */
    private void bindToggleListeners() {
        if (views != null && views.bottomCenterFloating != null) {
            // Setting a listener makes the root clickable, so taps on the panel background are
            // consumed here and do nothing.
            views.bottomCenterFloating.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            views.bottomCenterFloating.allTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (filterBuilder != null
                            && (selectedView == null || selectedView != view)) {
                        selectedView = view;
                        filterBuilder.setLoanAndFromType(loanMode, false);
                        setFilterBuilder(filterBuilder);

                        // Source is only flipped when it is already MAIN or SCREEN. Example: a
                        // result count of 2 after the toggle gives SCREEN, and 0 gives MAIN. Other
                        // sources, such as SEARCH, are left alone.
                        if (CarListViewFragment.SourceEnum.MAIN == source
                                || CarListViewFragment.SourceEnum.SCREEN == source) {
                            setSource(filterBuilder.getResultCount() > 0 ? CarListViewFragment.SourceEnum.SCREEN : CarListViewFragment.SourceEnum.MAIN);
                        }
                    }
                }
            });

            views.bottomCenterFloating.otherTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (filterBuilder != null
                            && (selectedView == null || selectedView != view)) {
                        selectedView = view;
                        filterBuilder.setLoanAndFromType(loanMode, true);
                        setFilterBuilder(filterBuilder);

                        if (CarListViewFragment.SourceEnum.MAIN == source
                                || CarListViewFragment.SourceEnum.SCREEN == source) {
                            setSource(filterBuilder.getResultCount() > 0 ? CarListViewFragment.SourceEnum.SCREEN : CarListViewFragment.SourceEnum.MAIN);
                        }
                    }
                }
            });
        }
    }

    /**
     * true highlights allTxt in green with the radio background and greys otherTxt with no
     * background; false does the reverse. selectedView is updated here as well, so the click
     * guards match the highlight.
     */
    private void updateToggleStyle(boolean isToggleOn) {
        if (views != null && views.bottomCenterFloating != null) {
            selectedView = isToggleOn ? views.bottomCenterFloating.allTxt : views.bottomCenterFloating.otherTxt;

            views.bottomCenterFloating.allTxt.setTextColor(ContextCompat.getColor(mContext, isToggleOn ? R.color.aColorGreen1 : R.color.aColorGray3));
            views.bottomCenterFloating.allTxt.setBackgroundResource(isToggleOn ? R.drawable.bg_carlist_bottom_center_floating_radio : 0);
            views.bottomCenterFloating.otherTxt.setTextColor(ContextCompat.getColor(mContext, !isToggleOn ? R.color.aColorGreen1 : R.color.aColorGray3));
            views.bottomCenterFloating.otherTxt.setBackgroundResource(!isToggleOn ? R.drawable.bg_carlist_bottom_center_floating_radio : 0);
        }
    }

    /**
     * Derives loanMode from the selected city, then picks the highlighted toggle from the current
     * filterParams. Example: with loanMode true and fromtype "51", otherTxt is highlighted. With
     * loanMode false and isloan "1", otherTxt is highlighted too. Any other combination highlights
     * allTxt.
     */
    private void refreshLoanState() {
        if (views != null && views.bottomCenterFloating != null) {
            loanMode = CitySelectUtil.isTranCity(mContext);

            // The second toggle's label changes with loanMode, so the same button stands for the
            // fromtype option in one mode and the isloan option in the other.
            views.bottomCenterFloating.otherTxt.setText(loanMode ? "7天包退" : "分期购");

            if (loanMode
                    && filterParams.containsKey("fromtype")
                    && "51".equals(filterParams.get("fromtype"))) {
                updateToggleStyle(false);
            } else if (!loanMode
                    && filterParams.containsKey("isloan")
                    && "1".equals(filterParams.get("isloan"))) {
                updateToggleStyle(false);
            } else {
                updateToggleStyle(true);
            }
        }
    }

    /**
     * Popup contents are created on first use and cached. Each later show calls refresh with the
     * current filterBuilder, so they reflect selections made elsewhere.
     */
    private FastFilterOrderView orderFilterView;
    private FastFilterView priceFilterView;
    private FastFilterView ageFilterView;
    /**
     * The popup's result is not applied at once. This listener installs a finish listener on the
     * popup, and onFilterResult runs only when the popup reports it has finished.
     */
    private FilterResultListener filterListener = new FilterResultListener() {
        @Override
        public void onResult(FilterResult result) {
            if (views != null) {
                views.setPopupFinishListener(new CustomPopupView.PopupFinishListener() {
                    @Override
                    public void onFinish(View view) {
                        onFilterResult(result);
                    }
                });
            }
        }
    };

    /**
     * Shows the tab's title bar and turns the title orange while a popup is open; otherwise the
     * bar is gone and the title is grey.
     */
    private void updateTitleBar(final boolean pressed) {
        if (titleBarView != null && mContext != null && filterTitleView != null) {
            titleBarView.setVisibility(pressed ? View.VISIBLE : View.GONE);
            filterTitleView.setTextColor(ContextCompat.getColor(mContext, pressed ? R.color.aColorOriange : R.color.aColorGray1));
        }
    }

    private void bindFilterBar() {
        if (views != null) {
            // Both callbacks act only while the fragment is visible, so popups closing after the
            // fragment is hidden do not restyle the bar or call the hooks.
            views.setPopupListener(new CustomPopupView.PopupListener() {
                @Override
                public void onShow(View view) {
                    if (isVisible()) {
                        updateTitleBar(true);

                        if (view != null && view.getTag() != null) {
                            String label = view.getTag().toString();
                            onPopupShown(label);
                        }
                    }
                }

                @Override
                public void onHide(View view) {
                    if (isVisible()) {
                        updateTitleBar(false);

                        if (view != null && view.getTag() != null) {
                            String label = view.getTag().toString();
                            onPopupHidden(label);
                        }
                    }
                }

            });

            views.setFilterBarListener(new FilterBarView.Listener() {
                @Override
                public void onFilterClick() {
                    openFilter();
                }

                @Override
                public void onItemSelected(int index, View titleBarView, TextView titleView) {
                    if (mContext == null || views == null) {
                        return;
                    }

                    BaseCarListFragment.this.titleBarView = titleBarView;
                    BaseCarListFragment.this.filterTitleView = titleView;
                    // For SEARCH, every tab after the first is shifted up by one, so the brand
                    // case is never reached. Example: SEARCH tab 1 becomes 2, the price filter,
                    // and tab 2 becomes 3, the age filter. Tab 0 stays the sort order in all
                    // sources, and an index above 3 matches no case.
                    index = (CarListViewFragment.SourceEnum.SEARCH == getSource() && index != 0) ? index + 1 : index;

                    switch (index) {
                        case 0: //排序
                            showOrderFilter();
                            break;

                        case 1:
                            showBrandFilter();
                            break;

                        case 2: //价格
                            showPriceFilter();
                            break;

                        case 3: //车龄
                            showAgeFilter();
                            break;
                    }
                }

                private void showOrderFilter() {
                    if (views != null) {
                        if (orderFilterView == null) {
                            orderFilterView = new FastFilterOrderView(mContext, filterBuilder, filterListener);
                        }
                        orderFilterView.refresh(filterBuilder);
                        views.setPopupContent(orderFilterView);
                    }
                }

                // Opens no popup. It only reports the click, clears the popup finish listener and
                // calls the onFilterClosed hook, which is empty by default.
                private void showBrandFilter() {
                    if (views != null) {
                        FilterAnalytics.onQuickBrandClick(mContext, BaseCarListFragment.this.getClass().getSimpleName(), getSource(), getConfig().source);
                        views.setPopupFinishListener(null);
                        onFilterClosed();
                    }
                }

                // The "价格" tag doubles as the label given to onPopupShown and onPopupHidden. The
                // age view uses "车龄" the same way.
                private void showPriceFilter() {
                    if (views != null) {
                        FilterAnalytics.onQuickPriceClick(mContext, BaseCarListFragment.this.getClass().getSimpleName(), getSource(), getConfig().source);

                        if (priceFilterView == null) {
                            priceFilterView = new FastFilterView(mContext, filterBuilder, "价格", filterListener);
                            priceFilterView.setTag("价格");
                        }
                        priceFilterView.refresh(filterBuilder);

                        views.setPopupContent(priceFilterView);
                    }
                }

                private void showAgeFilter() {
                    if (views != null) {
                        FilterAnalytics.onCarAgeClick(mContext, BaseCarListFragment.this.getClass().getSimpleName(), getSource(), getConfig().source);

                        if (ageFilterView == null) {
                            ageFilterView = new FastFilterView(mContext, filterBuilder, "车龄", filterListener);
                            ageFilterView.setTag("车龄");
                        }
                        ageFilterView.refresh(filterBuilder);

                        views.setPopupContent(ageFilterView);
                    }
                }
            });
        }
    }

    /**
     * Clears the popup finish listener. filterListener applies a chosen result through that
     * listener, so a result installed before this call is not applied through it afterwards.
     */
    public void dismissPopup() {
        if (views != null) {
            views.setPopupFinishListener((CustomPopupView.PopupFinishListener) null);
        }
    }

    /**
     * 筛选条件的标题，如 "宝马 3系 10-20万"
     */
    public static String getFilterTitle(Map<String, String> params) {
        // Static and independent of fragment state. A FilterBuilder built with a null argument is
        // used only to hold the given map so SubscribeHelper can collect the condition titles,
        // which are then joined with single spaces.
        ArrayList<String> titles = new ArrayList<>();
        SubscribeHelper.collectConditionTitles(new FilterBuilder(null).setSelMap(params), titles, null);
        return TextUtils.join(" ", titles);
    }

    /**
     * Both methods are no-ops before onCreateView has built the views.
     */
    public void showNewCarTip(String txt, int color) {
        if (views != null) {
            views.showUpdateInfo(txt, color);
        }
    }

    public void resetFilterBar() {
        if (views != null) {
            views.hideUpdateInfo();
        }
    }

    /**
     * The bottom panel may appear only for MAIN and SCREEN. The subclass hook always hears the
     * state first, and the third argument to updateBottomPanel is always true here.
     */
    private void applyLoadingState(final boolean isShowing) {
        if (mContext != null && views != null) {
            boolean showBottomPanel = CarListViewFragment.SourceEnum.MAIN == source || CarListViewFragment.SourceEnum.SCREEN == source;
            onLoadingChanged(isShowing);
            views.updateBottomPanel(isShowing, showBottomPanel, true);
        }
    }

    /**
     * The banner needs both a configured image URL and the dirty flag for the current source;
     * without either it is hidden at once. After a successful image load, the tag is set to true,
     * and updateMoneyAddVisibility checks that tag before doing anything. The banner is still
     * hidden when the city is in the publish list.
     */
    private void loadMoneyAddBanner() {
        String imageUrl = DynamicDomainBean.getMoneyAddImageUrl();
        if (TextUtils.isEmpty(imageUrl) || !isMoneyAddEnabled()) {
            views.subscribeLayout.setVisibility(View.GONE);
            return;
        }

        views.subscribeLayout.setVisibility(View.VISIBLE);
        ImageLoader.loadImageWithListener(mContext, imageUrl,
                views.floatingImage, new ImageLoader.ImageLoadingListener<Bitmap>() {
                    @Override
                    public void onLoadComplete(Bitmap bitmap) {
                        if (bitmap != null && views.subscribeLayout != null) {
                            views.subscribeLayout.setTag(true);
                            views.subscribeLayout.setVisibility(View.VISIBLE);
                            views.floatingImage.setImageBitmap(bitmap);
                            if (CarListApi.isCityInPublishList()) {
                                views.subscribeLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed() {
                        views.subscribeLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Slide offsets are ignored; only final state changes matter.
     */
    @Override
    public void onPanelSlide(View panel, float slideOffset) {

    }

    /**
     * Each time the panel settles collapsed, the quick-buy display is reported and the loading
     * state is applied with true.
     */
    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            EventReporter.reportQuickBuyShow(mContext, getClass().getSimpleName(), source, getConfig().source);
            applyLoadingState(true);
        }
    }

    protected void onQuickFilterSelected(HomeQuickGetCarModel.HomeQuickGetCarBean carBean, String filterName) {
    }

    /**
     * filterName selects the new source. "priceregion" selects the price source and "brandid" the
     * brand source. Any other name falls to the car-age branch. The panel is then expanded before
     * the subclass hook runs.
     */
    @Override
    public void onQuickGetCarClick(HomeQuickGetCarModel.HomeQuickGetCarBean carBean, String filterName) {
        if (filterName != null && carBean != null
                && views != null && views.slidingPanel != null) {

            if (filterName.equals("priceregion")) {
                setSource(CarListViewFragment.SourceEnum.CAR_LIST_PRICE);
                EventReporter.reportQuickPriceClick(mContext, getClass().getSimpleName(), carBean);
            } else if (filterName.equals("brandid")) {
                setSource(CarListViewFragment.SourceEnum.CAR_LIST_BRAND);
                EventReporter.reportQuickBrandClick(mContext, getClass().getSimpleName(), carBean);
            } else {
                setSource(CarListViewFragment.SourceEnum.CAR_LIST_AGE);
                EventReporter.reportQuickCarAgeClick(mContext, getClass().getSimpleName(), carBean);
            }

            views.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            onQuickFilterSelected(carBean, filterName);
        }
    }

    /**
     * Ignores the click when the holder, the bean or the adapter is missing. Analytics get a
     * snapshot of at most visibleCount displayed items. Example: with 30 items displayed and
     * visibleCount 24, the first 24 are sent; with 10 displayed, all 10 are sent.
     */
    public void onCarItemClicked(CarItemHolder holder, CarInfoBean bean, int position) {
        if (holder == null || bean == null || adapter == null) {
            return;
        }

        EventReporter.reportRecommendCar(mContext, getClass().getSimpleName(), bean, filterParams);

        if (bean.getCertificatetype() > 0) {
            ClickTracker.trackBrandCardClick(mContext);
        }

        if (source != null) {
            List<CarInfoBean> carList = new ArrayList<>();
            if (adapter != null && EmptyUtils.isNotEmpty(adapter.getDisplayItems())) {
                if (adapter.getDisplayItems().size() > visibleCount) {
                   for (int i = 0; i < visibleCount; i++) {
                       carList.add(adapter.getDisplayItems().get(i));
                   }
                } else {
                    carList.addAll(adapter.getDisplayItems());
                }
            }

            // viewType 51 is reported as an around-city car and 0 as a local car. Any other value
            // leaves the second source as it was and reports isAround as false.
            boolean isAround = false;

            if (bean.getViewType() == 51) {
                isAround = true;
                source.setSecondSource(CarListViewFragment.SourceEnum.SecondSource.CAR_LIST_AROUND);
            } else if (bean.getViewType() == 0) {
                isAround = false;
                source.setSecondSource(CarListViewFragment.SourceEnum.SecondSource.CAR_LIST_LOCAL);
            }

            EventReporter.reportCarListCarClick(mContext, getClass().getSimpleName(), source, filterParams,
                    position, adapter.getGroupStartIndex(), pageIndex, PAGE_SIZE, carList, bean, getConfig().source,
                    isAround, adapter.hasZoneEntity());
        }

        EventReporter.reportListCarClick(mContext, mContext.getClass().getSimpleName(), source, bean);
        // The car is added to browse history before notifyItemChanged, so the rebound row sees the
        // updated history.
        BrowseHistory.addGlancedCar(bean.getCarid(), AppPreferences.getPreferences());
        adapter.notifyItemChanged(position);

        CarDetailFragment.startAt(mContext, source, bean, getConfig().source, position);

        // Third-party click URLs are requested only when the view type is 101 and the bean really
        // is a CpcCarInfoBean. This happens after the detail screen has been started.
        if (bean.getViewType() == 101 && bean instanceof CpcCarInfoBean) {
            CpcCarInfoBean cpc = (CpcCarInfoBean) bean;
            AdTracker.requestUrls(mContext, cpc.thirdclickurl);
        }
    }

    @Override
    public void onCarViewItemClick(CarViewHolder holder, CarInfoBean bean, int position) {
        onCarItemClicked((CarItemHolder) holder, bean, position);
    }

    /**
     * Reports the click, then opens a web page in FragmentRootActivity whose URL depends on the
     * source. MAIN and SCREEN share one URL, SEARCH has its own, and every other source uses the
     * scheme URL. An empty URL opens nothing.
     */
    @Override
    public void resetState() {
        if (mContext == null || source == null) {
            return;
        }

        EventReporter.reportBuyCarMainAccountClick(mContext, getClass().getSimpleName());

        String url = null;

        switch (source) {
            case MAIN:
            case SCREEN:
                url = DynamicDomainBean.getMoneyAddUrlBuyCar();
                break;
            case SEARCH:
                url = DynamicDomainBean.getMoneyAddUrlSearch();
                break;
            default:
                url = DynamicDomainBean.getMoneyAddUrlScheme();
                break;
        }

        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(mContext, FragmentRootActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("fragment", FragmentRootActivity.LoadFragment.WEB);
            mContext.startActivity(intent);
        }
    }

    /**
     * Clears the BrowseHistory flag that isMoneyAddEnabled reads for this source group. The banner
     * then stays hidden for that group until the flag is set again elsewhere.
     */
    @Override
    public void onMoneyAddClosed() {
        if (views != null) {
            switch (source) {
                case MAIN:
                case SCREEN:
                    BrowseHistory.carSetDirty = false;
                    break;
                case SEARCH:
                    BrowseHistory.articleSetDirty = false;
                    break;
                default:
                    BrowseHistory.searchHistoryDirty = false;
                    break;
            }

            views.subscribeLayout.setVisibility(View.GONE);
            EventReporter.reportBuyCarMainAccountClose(mContext, getClass().getSimpleName());
        }
    }

    /**
     * Reports the click and opens BrowseCarsFragment. The last argument is true only for the MAIN
     * and SCREEN sources.
     */
    @Override
    public void scrollToTop() {
        EventReporter.reportFootprintClick(mContext, getClass().getSimpleName(), source, getConfig().source);

        boolean isLogo = CarListViewFragment.SourceEnum.MAIN.equals(source) || CarListViewFragment.SourceEnum.SCREEN.equals(source);
        BrowseCarsFragment.start(mContext, source, getConfig().source, isLogo);
    }

    @Override
    public void onLoadComplete() {
        showSubscribe();
    }

    @Override
    public void onRefreshComplete() {
        if (views != null) {
            views.hideTopButton();
        }
    }

    /**
     * The main entry for applying filters. filterParams is cleared and refilled from the builder,
     * so keys written into it directly, such as by the brand hint listener, last only until the
     * next call. Passing null stores null and does nothing more.
     */
    public void setFilterBuilder(FilterBuilder builder) {
        this.filterBuilder = builder;

        if (filterBuilder != null) {
            filterParams.clear();

            Map<String,String> _params = filterBuilder.buildSelMap();
            if (_params != null && _params.size() > 0) {
                filterParams.putAll(_params);
            }

            updateMoneyAddVisibility();
            refreshLoanState();
            // Reloading last means the first-page request uses the rebuilt filterParams and the
            // updated toggle state.
            onDownPullRefreshing();
        }
    }

    /**
     * Returns the BrowseHistory dirty flag for the current source group, with the same grouping as
     * resetState. A null source returns false.
     */
    private boolean isMoneyAddEnabled() {
        boolean isDirty = false;

        if (source != null) {
            switch (source) {
                case MAIN:
                case SCREEN:
                    isDirty = BrowseHistory.carSetDirty;
                    break;

                case SEARCH:
                    isDirty = BrowseHistory.articleSetDirty;
                    break;

                default:
                    isDirty = BrowseHistory.searchHistoryDirty;
                    break;
            }
        }

        return isDirty;
    }

    /**
     * Does nothing until the banner image has loaded and set the tag. After that, the banner is
     * visible only when the flag is set, the city is not in the publish list and the image is
     * available.
     */
    public void updateMoneyAddVisibility() {
        if (views != null && views.subscribeLayout != null && views.subscribeLayout.getTag() != null) {
            boolean isImageAvailable = (Boolean) views.subscribeLayout.getTag();
            boolean isCarDirty = isMoneyAddEnabled();
            boolean isOpenCityEnabled = CarListApi.isCityInPublishList();

            if (isCarDirty && !isOpenCityEnabled && isImageAvailable) {
                views.subscribeLayout.setVisibility(View.VISIBLE);
            } else {
                views.subscribeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refreshes only when a filterBuilder has been set. Before setFilterBuilder is first called,
     * pull-to-refresh does nothing.
     */
    @Override
    public void onDownPullRefreshing() {
        if (views != null && views.recyclerView != null && adapter != null && filterBuilder != null) {
            views.setFilterItems(getFilterItems(), getTabCount());
            loadFirstPage();
        }
    }

    protected abstract List<FilterBarView.FilterItem> getFilterItems();

    protected abstract int getTabCount();

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    /**
     * Both true branches need isLoan to be false, so the result equals "not loan" for any non-null
     * map; is51 does not change it. Example: isLoan true gives false, and isLoan false gives true.
     * A null map gives false.
     */
    public static boolean hasValidFilter(Map<String, String> filterParams) {
        boolean valid = false;
        if (filterParams != null) {
            boolean is51 = FilterUtils.isFromType51(filterParams);
            boolean isLoan = FilterUtils.isLoan(filterParams);

            if (is51 && !isLoan) {
                valid = true;
            } else if (!is51 && !isLoan) {
                valid = true;
            }
        }

        return valid;
    }

    /**
     * The header is hidden whenever cid is not a valid city id, and row labels follow
     * hasValidFilter.
     */
    private void loadFirstPage() {
        adapter.setHideHeader(!CitySelectUtil.isValidCityId(filterParams.get("cid")));
        adapter.setShowLabel(hasValidFilter(filterParams));

        // Paging, the cursor, the previous count and the around-city parameters are all reset.
        // This way a new filter never continues an old page sequence or around-city query.
        updatePaging(1, 0, 0, 0);
        cursor = 0;
        previousCount = 0;
        pendingParams.clear();

        views.resetSubscribeIcon();
        views.floatingButton.setVisibility(View.INVISIBLE);
        if (views.slidingPanel != null) {
            views.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }

        // pageIndex is 1 after the reset above, and cursor is 0, so this always fetches the first
        // page of the current filterParams.
        CarListApi.searchCars(mContext, filterParams, PAGE_SIZE, pageIndex, cursor, new ResponseCallback<CarInfoListBean>() {

            @Override
            public void onSuccess(HttpRequest httpRequest, ResponseBean<CarInfoListBean> response) {
                // Runs for any success callback, even an invalid body, so the loading state is
                // applied whether or not data arrived.
                applyLoadingState(true);

                if (ResponseBean.isValid(response)) {
                    final CarInfoListBean carList = (CarInfoListBean) response.result;
                    updatePaging(carList.getPageindex(), carList.getPagesize(), carList.getPagecount(), carList.getRowcount());
                    onDataLoaded(carList.getCarlist(), loadedCount, pageIndex, pageCount);

                    // cursor and previousCount are stored before the secondary loads start.
                    // loadNextPage and updateFilterBadge read them later.
                    cursor = carList.getCpcnum();
                    previousCount = loadedCount;
                    // These loads run independently, and each one sets its own adapter section
                    // when its response arrives. Recommended cars and preemptive cars are passed
                    // the total row count, and search facts get the row count from the response.
                    loadRecommendCars(loadedCount);
                    loadPreemptiveCars(loadedCount);
                    loadSearchFacts(carList.getRowcount());

                    EventReporter.reportCarListCarShow(mContext, BaseCarListFragment.this.getClass().getSimpleName(), source, filterParams,
                                    String.valueOf(pageIndex), carList.getCarlist(),
                                    "我是本地车源，哈哈", getConfig().source, adapter.getCityCount());

                    // Fewer than PAGE_SIZE rows with a specific selected city starts the
                    // around-city supplement and hides the empty view for now. Otherwise any
                    // earlier around-city state is cleared and the empty view may show.
                    if (isLocalCityOnly(loadedCount)) {
                        adapter.setShowEmptyView(false);
                        loadAroundCities();
                    } else {
                        pendingParams.clear();
                        selectedCity = null;
                        adapter.setShowEmptyView(true);
                    }

                    loadAdverts(carList.getAdlist());

                    // Condition tags are collected only when the total is at most 24, the same as
                    // PAGE_SIZE. Larger totals pass null tags to the adapter.
                    ArrayList<String> tags = null;
                    if (loadedCount <= 24) {
                        tags = new ArrayList<>();
                        SubscribeHelper.collectConditionTitles(filterBuilder, tags, null);
                    }

                    // The third argument tells the adapter whether more pages exist. Example: page
                    // 1 of 3 gives true; page 1 of 1 gives false.
                    adapter.resetWithTags(carList.getCarlist(), tags, pageIndex < pageCount);
                    views.setCarListKeyword("共找到" + loadedCount + "辆车");
                    updateFilterBadge();

                    EventReporter.reportCarListPageView(mContext, source, visibleCount, filterParams, false, getConfig().source);
                } else if (response != null) {
                    views.setCarListKeyword(response.message);
                }

                // Load-more is enabled after any success callback and disabled after a failure.
                adapter.setRecyclerUpPull(true);
            }

            @Override
            public void onFailure(HttpRequest httpRequest, HttpRequest.HttpError error) {
                views.setCarListKeyword("连接失败，点击屏幕重试");
                adapter.setRecyclerUpPull(false);
            }
        });
    }

    /**
     * Recommended cars are requested only when there are at least 4 rows, the city passes
     * isTranCity and the source is MAIN. In every other case the section is cleared. A response
     * needs at least 2 cars, or the section is cleared.
     */
    private void loadRecommendCars(final int totalItems) {
        if (mContext == null || totalItems < 4 || !CitySelectUtil.isTranCity(mContext) || source != CarListViewFragment.SourceEnum.MAIN) {
            adapter.setTopCars((List<CarInfoBean>) null);
            return;
        }

        CarListApi.getHomeCarList(mContext, new ResponseCallback<CarInfoListBean>() {
            @Override
            public void onSuccess(HttpRequest httpRequest, ResponseBean<CarInfoListBean> response) {
                if (response != null && response.isSuccess() && response.result != null
                        && response.result.getCarlist() != null && response.result.getCarlist().size() >= 2) {
                    List<CarInfoBean> list = response.result.getCarlist();
                    ClickTracker.trackCityBrandCardShow(mContext);
                    adapter.setTopCars(list);

                    // Joins the non-null car ids with commas for the impression report. Example:
                    // ids 11 and 12 give "11,12".
                    StringBuffer buffer = new StringBuffer();

                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) != null) {
                            buffer.append(list.get(i).getCarid());
                            if (i != list.size() - 1) {
                                buffer.append(",");
                            }
                        }
                    }

                    EventReporter.reportCertifiedCarInfoShow(mContext, BaseCarListFragment.class.getSimpleName(),
                            String.valueOf(CitySelectUtil.getSelectedCityId(mContext)), buffer.toString());
                } else {
                    adapter.setTopCars((List<CarInfoBean>) null);
                }
            }

            @Override
            public void onFailure(HttpRequest httpRequest, HttpRequest.HttpError httpError) {
                adapter.setTopCars((List<CarInfoBean>) null);
            }
        });
    }

    private void loadPreemptiveCars(final int totalItems) {
        if (mContext == null && EmptyUtils.isNotEmpty(filterParams)) {
            return;
        }

        // cid comes from the current filterParams. It is checked with isValidCityId before it is
        // parsed, and then looked up in the rental city list.
        String cityId = filterParams.get("cid");

        // 是支持抢先开车的城市
        if (totalItems <= 0 || !EmptyUtils.isNotEmpty(CityListRequester.getRentalCities())
                || !CitySelectUtil.isValidCityId(cityId)
                || !CityListRequester.getRentalCities().contains(Integer.parseInt(cityId))) {
            adapter.setPreemptiveBeans((List<CarPreemptiveBean>) null);
            return;
        }

        CarPreemptiveApi.requestPreemptiveList(mContext, filterParams, new ResponseCallback<CarPreemptiveListBean>() {
            @Override
            public void onSuccess(HttpRequest httpRequest, ResponseBean<CarPreemptiveListBean> response) {
                // An empty or invalid response clears the section, so a stale preemptive list
                // never outlives a new filter.
                if (ResponseBean.isValid(response) && EmptyUtils.isNotEmpty(response.result.carlist)) {
                    adapter.setPreemptiveBeans(response.result.carlist);
                } else {
                    adapter.setPreemptiveBeans((List<CarPreemptiveBean>) null);
                }
            }

            @Override
            public void onFailure(HttpRequest httpRequest, HttpRequest.HttpError httpError) {
                adapter.setPreemptiveBeans((List<CarPreemptiveBean>) null);
            }
        });
    }

    /**
     * pageIndex is incremented before the request. Both the invalid-response path and the failure
     * path undo the increment, so the next load-more asks for the same page again.
     */
    private void loadNextPage() {
        pageIndex++;

        Map<String, String> query = new HashMap<>();

        // Once around-city cars are in the adapter, later pages follow pendingParams, which is the
        // around-city query. Otherwise they follow filterParams.
        if (adapter.hasAroundCars()) {
            query.putAll(pendingParams);
        } else {
            query.putAll(filterParams);
        }

        CarListApi.searchCars(mContext, query, PAGE_SIZE,
                pageIndex, cursor, new ResponseCallback<CarInfoListBean>() {
                    @Override
                    public void onSuccess(HttpRequest httpRequest, ResponseBean<CarInfoListBean> response) {
                        if (ResponseBean.isValid(response)) {
                            CarInfoListBean carList = (CarInfoListBean) response.result;
                            updatePaging(carList.getPageindex(), carList.getPagecount(), carList.getPagecount(), carList.getRowcount());
                            cursor = carList.getCpcnum();
                            adapter.appendCars(carList.getCarlist(), pageIndex < pageCount);
                            // The analytics reason text depends on whether around-city cars are
                            // showing.
                            String reason = adapter.hasAroundCars() ? "车源较少，为您推荐全国车源" : "我是本地车源，哈哈";
                            EventReporter.reportCarListCarShow(mContext, BaseCarListFragment.this.getClass().getSimpleName(), source, filterParams,
                                    String.valueOf(pageIndex), carList.getCarlist(), reason, getConfig().source, adapter.getCityCount());
                            EventReporter.reportCarListPageView(mContext, source, visibleCount, filterParams, false, getConfig().source);
                        } else {
                            pageIndex--;
                            // An invalid response appends nothing and keeps hasMore based on the
                            // restored pageIndex. A network failure below instead passes false,
                            // which stops further paging.
                            adapter.appendCars(null, pageIndex < pageCount);
                        }

                        adapter.refreshList();
                    }

                    @Override
                    public void onFailure(HttpRequest httpRequest, HttpRequest.HttpError httpError) {
                        views.setCarListKeyword("网络连接失败，请稍后重试");
                        adapter.refreshList();

                        pageIndex--;
                        adapter.appendCars(null, false);
                    }
                });
    }

    /**
     * A failed request or an empty city list leaves the list unchanged, with no supplement. The
     * first city in the response is the default for the around-city query.
     */
    private void loadAroundCities() {
        CarListApi.getAroundCities(mContext, filterParams, new ResponseCallback<AroundCitiesBean>() {
            @Override
            public void onSuccess(HttpRequest httpRequest, ResponseBean<AroundCitiesBean> response) {
                if (ResponseBean.isValid(response)) {
                    List<AroundCitiesBean.City> cities = response.result.getList();
                    aroundTitle = new AroundTitleBean();
                    aroundTitle.mCities = cities;

                    if (CitySelectUtil.getSelectedCity(mContext) != null) {
                        aroundTitle.cityName = CitySelectUtil.getSelectedCity(mContext).getDisplayName();
                    }

                    if (cities != null && cities.size() > 0) {
                        selectedCity = null;
                        aroundTotal = 0;

                        // Cities with id "0" are left out of the total. Example: counts 5, 3 and
                        // 2, where the 2 belongs to id "0", give aroundTotal 8.
                        for (AroundCitiesBean.City city : cities) {
                            if (city != null && !"0".equals(city.getCityId())) {
                                aroundTotal += city.getCount();
                            }
                        }

                        String aroundCityId = cities.get(0).getCityId();

                        if (!TextUtils.isEmpty(aroundCityId)) {
                            // pendingParams starts from the full local filter and then gets the
                            // first around city, with orderby "0". loadAroundCarList strips the
                            // local location keys afterwards.
                            pendingParams.putAll(filterParams);
                            pendingParams.put("aroundcity", aroundCityId);
                            pendingParams.put("orderby", "0");
                            loadAroundCarList();
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpRequest httpRequest, HttpRequest.HttpError httpError) {

            }
        });
    }

    /**
     * An empty list clears the adverts. Otherwise the adareaid values are joined with commas, and
     * brandId ends as the last entry's adbrandid. Example: entries (area 5, brand 3) and (area 7,
     * brand 9) request keywords "5,7" with brand "9".
     */
    private void loadAdverts(List<CarInfoAdvListBean> list) {
        if (EmptyUtils.isEmpty(list)) {
            adapter.setAdverts((List<AdvertItemBean>) null);
        } else {
            StringBuilder keywordBuilder = new StringBuilder();
            int brandId = 0;
            for (int i = 0; i < list.size(); i++) {
                if (i != 0) {
                    keywordBuilder.append(",");
                }
                keywordBuilder.append(list.get(i).adareaid);
                brandId = list.get(i).adbrandid;
            }

            // Without any joined keyword, the method returns without requesting or changing
            // adverts.
            if (keywordBuilder.length() < 1) {
                return;
            }

            AdvertRepository.loadAdvertList(mContext, String.valueOf(brandId), String.valueOf(keywordBuilder), new ResponseCallback<AdvertResultBean>() {
                @Override
                public void onSuccess(HttpRequest httpRequest, ResponseBean<AdvertResultBean> advertResultBeanResponseBean) {
                    if (ResponseBean.isValid(advertResultBeanResponseBean)) {
                        AdvertResultBean resultBean = (AdvertResultBean) advertResultBeanResponseBean.result;

                        // Adverts are replaced only when the first returned item is present.
                        // Failures and empty results leave the adapter's current adverts as they
                        // are.
                        if (resultBean != null && resultBean.list != null && resultBean.list.size() != 0 && resultBean.list.get(0) != null) {
                            List<AdvertItemBean> advertItemList = (List<AdvertItemBean>) resultBean.list;
                            adapter.setAdverts(advertItemList);
                        }
                    }
                }

                @Override
                public void onFailure(HttpRequest request, HttpRequest.HttpError error) {

                }
            });
        }
    }

    private void loadSearchFacts(final int loaded) {
        if (adapter == null) {
            return;
        }

        // 只有搜索车结果大于2页的时候才显示品牌热榜
        if (loaded <= PAGE_SIZE * 2) {
            adapter.setSearchResult(null);
            return;
        }

        // Search facts are requested only when no brand, series or spec is selected, or a brand is
        // selected without a series. All three ids are tested with the same isValidCityId check.
        // Example: a valid brandid with no seriesid qualifies, while any valid seriesid does not.
        if (!CitySelectUtil.isValidCityId(filterParams.get("brandid")) && !CitySelectUtil.isValidCityId(filterParams.get("seriesid")) && !CitySelectUtil.isValidCityId(filterParams.get("specid"))
                || CitySelectUtil.isValidCityId(filterParams.get("brandid")) && !CitySelectUtil.isValidCityId(filterParams.get("seriesid"))) {
            Map<String, String> queryMap = new HashMap<>();

            // With keywords, brand and series ids are first derived from the keyword text. If none
            // of the three comes out valid, no request is made.
            if (filterParams.containsKey("keywords")) {
                FilterUtils.putBrandFromSeries(queryMap, filterParams.get("keywords"));

                if (!CitySelectUtil.isValidCityId(queryMap.get("brandid"))
                        && !CitySelectUtil.isValidCityId(queryMap.get("seriesid"))
                        && !CitySelectUtil.isValidCityId(queryMap.get("specid"))) {
                    return;
                }
            }

            // The filter parameters are copied over the derived ones, so any key present in both
            // takes the filter's value.
            queryMap.putAll(filterParams);
            CarListApi.searchFact(mContext, queryMap, PAGE_SIZE, pageIndex, new CarListApi.SearchFactCallback() {
                @Override
                public void onSearchFactList(int size, List<SearchFactBean.Result.Info> list) {
                    EventReporter.reportSearchFactShow(mContext, mContext.getClass().getSimpleName(), size);
                }

                @Override
                public void onSearchFactError(HttpRequest.HttpError error) {

                }

                @Override
                public void onSearchFactResult(SearchFactBean.Result result) {
                    adapter.setSearchResult(result);
                }
            });
        }
    }

    /**
     * The badge needs an enabled config and either a selected condition or a previous total
     * between 1 and 23. Example: no selections with previousCount 10 shows it; previousCount 24
     * hides it; a disabled config always hides it.
     */
    private void updateFilterBadge() {
        if (config != null && filterBuilder != null && views != null) {
            int selectedCount = filterBuilder.getResultCount();
            boolean showFilterBadge = config.enabled ? (selectedCount > 0 || (previousCount > 0 && previousCount < PAGE_SIZE)) : false;
            views.toggleFloatingButton(showFilterBadge);
        }
    }

    /**
     * True only when there are fewer than PAGE_SIZE rows and the selected city is not nationwide
     * with a valid city, province or hot-area id. Example: 10 rows in a city with a valid id gives
     * true. Totals of PAGE_SIZE or more are reported as a recommend source and give false.
     */
    private boolean isLocalCityOnly(int loadedCount) {
        boolean isLocalCityOnly = false;

        if (loadedCount < PAGE_SIZE) {
            SelectCityBean cityBean = CitySelectUtil.getSelectedCity(mContext);

            if (cityBean != null && !cityBean.isNationwide()) {
                isLocalCityOnly = CitySelectUtil.isValidCityId(cityBean.getCityId()) || CitySelectUtil.isValidCityId(cityBean.getProvinceId())
                        || CitySelectUtil.isValidCityId(cityBean.getHotAreaId());
            }
        } else {
            EventReporter.reportRecommendSource(mContext, source, loadedCount);
        }

        return isLocalCityOnly;
    }

    /**
     * Needs a builder and views. In SEARCH, if the keywords are empty or CarInfoDao finds no
     * parameters for them, the filter screen opens with a copy of the current selections instead
     * of the subscribe dialog.
     */
    private void showSubscribe() {
        if (filterBuilder == null || views == null) {
            return;
        }

        EventReporter.reportSubscribeClick(mContext, getClass().getSimpleName());
        boolean isSearch = CarListViewFragment.SourceEnum.SEARCH == source;

        if (isSearch) {
            String keywords = filterBuilder.getKeyWords();
            boolean skipSubscribe = false;

            if (!TextUtils.isEmpty(keywords)) {
                HashMap<String, String> params = CarInfoDao.getInstance(mContext).findByName(keywords);
                skipSubscribe = params == null || params.isEmpty();
            } else {
                skipSubscribe = true;
            }

            if (skipSubscribe) {
                FilterBuilder builder = new FilterBuilder("搜索右下角订阅");
                builder.setSelMap(filterBuilder.buildSelMap());

                FilterActivity.startFilter(mContext, builder);
                return;
            }
        }

        // The dialog label depends on the source. On success the subscribe animation plays and the
        // success is reported.
        SubscribeHelper.showSubscribeDialog(mContext, isSearch ? "搜索车源" : "买车列表", filterBuilder,
                new SubscribeHelper.ResultCallback() {
                    @Override
                    public void onResult(SubscribeResultBean resultBean) {
                        views.playSubscribeAnimation();
                        EventReporter.reportSubscribeSuccess(mContext, BaseCarListFragment.this.getClass().getSimpleName(), isSearch ? "买车右下角订阅" : "搜索右下角订阅", null);
                    }
                });
    }

    /**
     * Only the most specific valid location of the selected city is excluded: city before province
     * before hot area. The inclusive cid, pid and areaid keys are then removed, so the search
     * covers other places, narrowed by aroundcity.
     */
    private void loadAroundCarList() {
        SelectCityBean cityBean = CitySelectUtil.getSelectedCity(mContext);
        if (cityBean != null) {
            if (CitySelectUtil.isValidCityId(cityBean.getCityId())) {
                pendingParams.put("notcid", String.valueOf(cityBean.getCityId()));
            } else if (CitySelectUtil.isValidCityId(cityBean.getProvinceId())) {
                pendingParams.put("notpid", String.valueOf(cityBean.getProvinceId()));
            } else if (CitySelectUtil.isValidCityId(cityBean.getHotAreaId())) {
                pendingParams.put("notareaid", String.valueOf(cityBean.getHotAreaId()));
            }
        }

        pendingParams.remove("cid");
        pendingParams.remove("pid");
        pendingParams.remove("areaid");

        // Always requests page 1 of the around-city query, using the cursor left by the local
        // first page.
        CarListApi.searchCars(mContext, pendingParams, PAGE_SIZE, 1, cursor,
                new ResponseCallback<CarInfoListBean>() {
                    @Override
                    public void onSuccess(HttpRequest httpRequest, ResponseBean<CarInfoListBean> carInfoListBeanResponseBean) {
                        dismissLoading();

                        if (carInfoListBeanResponseBean != null && carInfoListBeanResponseBean.isSuccess() && carInfoListBeanResponseBean.result != null) {
                            CarInfoListBean cars = carInfoListBeanResponseBean.result;
                            cursor = cars.getCpcnum();
                            // pageIndex and pageCount are replaced with the around-city values
                            // while loadedCount accumulates. Later load-more calls therefore page
                            // through the around-city results using pendingParams. A failure is
                            // ignored and leaves the local list alone.
                            pageIndex = cars.getPageindex();
                            pageCount = cars.getPagecount();
                            loadedCount += cars.getRowcount();

                            adapter.setShowEmptyView(true);
                            adapter.setAroundData(cars.getCarlist(), aroundTitle, pageIndex < pageCount);
                            EventReporter.reportCarListCarShow(mContext, BaseCarListFragment.this.getClass().getSimpleName(), source, filterParams,
                                    String.valueOf(pageIndex), cars.getCarlist(), null, getConfig().source, adapter.getCityCount());
                            EventReporter.reportCarListPageView(mContext, source, visibleCount, filterParams, false, getConfig().source);
                        }
                    }

                    @Override
                    public void onFailure(HttpRequest httpRequest, HttpRequest.HttpError httpError) {

                    }
                });
    }

    /**
     * Debounces around-city reloads. The order and city listeners remove any pending MSG_REFRESH
     * and post a new one 500 ms later, so several quick taps produce one request. A Handler built
     * with no Looper uses the Looper of the thread that constructs the fragment.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    loadAroundCarList();
                    break;
            }
        }
    };

    /**
     * Handles the certified-car section. The banner click opens the configured banner URL, with
     * module "banner1" for all brands and "banner2" otherwise. An item click reports a 1-based
     * position and opens the detail screen. The more click opens a filter deep link.
     */
    private AttestationViewHolder.AttestationListener bannerListener
            = new AttestationViewHolder.AttestationListener() {
        @Override
        public void onSectionClick(boolean isAllBrands) {
            String moduleName = (isAllBrands ? "banner1" : "banner2");
            EventReporter.reportCertificationBannerClick(mContext, BaseCarListFragment.class.getSimpleName(),
                    String.valueOf(CitySelectUtil.getSelectedCityId(mContext)), moduleName);

            String bannerUrl = DynamicDomainBean.getAuthCarBanner();
            Intent intent = new Intent(mContext, FragmentRootActivity.class);
            intent.putExtra("url", bannerUrl);
            intent.putExtra("fragment", FragmentRootActivity.LoadFragment.WEB);
            mContext.startActivity(intent);
        }

        @Override
        public void onItemClick(CarInfoBean entity, int position) {
            ClickTracker.trackCityBrandCard1Click(mContext);
            EventReporter.reportCertifiedCarInfoClick(mContext, BaseCarListFragment.class.getSimpleName(),
                    String.valueOf(CitySelectUtil.getSelectedCityId(mContext)),
                    String.valueOf(entity.getCarid()), String.valueOf(position + 1));
            CarDetailFragment.startAt(mContext, source, entity, getConfig().source, position);
        }

        @Override
        public void onMoreClick() {
            ClickTracker.trackCityBrandCard2Click(mContext);
            // The encoded filter parameter is kept as written; only the selected city's parameters
            // are appended by CityParamEncoder.
            String target = "usedcar://scheme.usedcars.example/filter?param=%7b%22title%22%3a%22%e5%ae%b6%e8%ae%a4%e8%af%81%22%2c%22fromtype%22%3a%2251%22%7d";
            SelectCityBean city = CitySelectUtil.getSelectedCity(mContext);
            if (city != null) {
                target = CityParamEncoder.appendCityParams(target, city);
            }
            // The target is opened with a generic view intent, so whichever activity handles the
            // scheme receives it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            mContext.startActivity(intent);
        }
    };

    /**
     * Ignores beans without a link. With a selected city, a link L becomes L?cid=<city id> before
     * it is opened in UCWebActivity.
     */
    private CarPreemptiveViewHolder.PreemptiveClickListener preemptiveListener
            = new CarPreemptiveViewHolder.PreemptiveClickListener() {
        @Override
        public void onItemClick(CarPreemptiveBean bean, int postion) {
            if (bean == null || EmptyUtils.isEmpty(bean.link)) {
                return;
            }

            StringBuilder sb = new StringBuilder(bean.link);

            SelectCityBean selectCity = CitySelectUtil.getSelectedCity(mContext);

            if (selectCity != null) {
                sb.append("?cid=").append(selectCity.getCityId());
            }

            EventReporter.reportQiangXianKaiClick(mContext, BaseCarListFragment.this.getClass().getSimpleName(), bean.specid, bean.postion);

            UCWebActivity.start(mContext, new UCBuilder("列表页-抢先开车源", sb.toString()));
        }
    };

    /**
     * Subscribes with the builder's current selections from the list tip. It reads filterBuilder
     * directly when clicked.
     */
    private View.OnClickListener subscribeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            EventReporter.reportSubscriptionClick(mContext, BaseCarListFragment.this.getClass().getSimpleName());
            SubscribeHelper.subscribe(mContext, filterBuilder.buildSelMap(), "买车列表",
                    SubscribeHelper.SubscribeSource.LIST, null);

        }
    };

    private View.OnClickListener openFilterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            EventReporter.reportOpenFilterClick(mContext, BaseCarListFragment.this.getClass().getSimpleName());
            openFilter();
        }
    };

    /**
     * Reseeds pendingParams from filterParams and sets the new order. Keys such as aroundcity
     * stay, because putAll does not remove them. The local location keys that come back in are
     * stripped again by loadAroundCarList when the debounced reload runs.
     */
    private AroundTitleViewHolder.FilterListener orderByListener = new AroundTitleViewHolder.FilterListener() {
        @Override
        public void onFilterSelected(FilterBean bean) {
            if (bean == null || TextUtils.isEmpty(bean.value)) {
                return;
            }

            pendingParams.putAll(filterParams);
            pendingParams.put("orderby", bean.value);
            refreshHandler.removeMessages(MSG_REFRESH);
            refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, 500);
        }
    };

    /**
     * Tapping the city that is already selected does nothing. Otherwise the city is remembered,
     * and pendingParams is reseeded from filterParams with its aroundcity changed.
     */
    private AroundTitleViewHolder.CityTabListener aroundCityListener = new AroundTitleViewHolder.CityTabListener() {
        @Override
        public void onCitySelected(int index, AroundCitiesBean.City city) {
            if (selectedCity != null) {
                String selectedId = selectedCity.getCityId();

                if (!TextUtils.isEmpty(selectedId) && selectedId.equals(city.getCityId())) {
                    return;
                }
            }

            EventReporter.reportSupplementCityOrder(mContext, BaseCarListFragment.this.getClass().getSimpleName(), index);
            selectedCity = city;

            // The earlier order is saved before putAll, because filterParams may carry its own
            // orderby that would overwrite the user's around-city sort.
            String preOrderBy = pendingParams.get("orderby");

            pendingParams.putAll(filterParams);

            if (!TextUtils.isEmpty(preOrderBy)) {
                pendingParams.put("orderby", preOrderBy);
            }

            if (city != null && !TextUtils.isEmpty(city.getCityId())) {
                pendingParams.put("aroundcity", city.getCityId());
            }

            refreshHandler.removeMessages(MSG_REFRESH);
            refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, 500);
        }

    };

    /**
     * Reports the click and opens the sell-car flow with the car-list source.
     */
    private View.OnClickListener sellCarListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            EventReporter.reportBuyCarSellClick(mContext, BaseCarListFragment.this.getClass().getSimpleName());

            LocalCarManager.startSellCarActivity(SellCarFragment.Source.CAR_LIST, mContext);
        }
    };

    /**
     * Acts only when the view's tag is an AdvertItemBean with a landing URL, which is then opened
     * in the web fragment.
     */
    private View.OnClickListener adClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v != null && v.getTag() != null) {
                if (v.getTag() instanceof AdvertItemBean) {
                    final AdvertItemBean item = (AdvertItemBean) v.getTag();
                    if (item == null || item.land == null) {
                        return;
                    }
                    EventReporter.reportLocationAdClick(mContext, BaseCarListFragment.class.getSimpleName(), item.areaid);

                    Intent intent = new Intent(mContext, FragmentRootActivity.class);
                    intent.putExtra("fragment", FragmentRootActivity.LoadFragment.WEB);
                    intent.putExtra("url", item.land);
                    mContext.startActivity(intent);
                }
            }
        }
    };

    /**
     * Clicks from the no-data view go through the same showSubscribe path as the list's
     * load-complete callback.
     */
    private NoDataBackgroundView.SubscribeClickListener noDataListener = new NoDataBackgroundView.SubscribeClickListener() {
        @Override
        public void onSubscribeClick(View v) {
            showSubscribe();
        }
    };

    /**
     * A recommended search opens SearchFragment with that bean; null beans are ignored.
     */
    private NoDataBackgroundView.SearchItemListener searchRecommendListener = new NoDataBackgroundView.SearchItemListener() {
        @Override
        public void onSearchItemClick(BaseSearchBean bean) {
            if (bean != null) {
                SearchFragment.startWithBean(mContext, "默认", bean);
            }
        }
    };

    /**
     * Type 1 builds a brand directly from the clicked entry. Type 2 looks up the brand and series
     * in CarInfoDao by the entry's id. Any other type leaves both null, and those nulls still
     * reach setModels.
     */
    private BrandHintAdapter.ItemClickListener brandHintListener = new BrandHintAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int type, SearchFactBean.Result.Info bean) {
            if (bean == null) {
                return;
            }

            MBrands brand = null;
            MSeries series = null;

            if (type == 1) {
                brand = new MBrands();
                brand.setBrandName(bean.getName());
                brand.setBrandId(bean.getId());

                EventReporter.reportMidBrandScreeningShow(mContext, BaseCarListFragment.this.getClass().getSimpleName(),
                        bean.getName(), bean.getCount());
            } else if (type == 2) {
                brand = CarInfoDao.getInstance(mContext).getBrandBySeriesId(bean.getId());
                series = CarInfoDao.getInstance(mContext).getSeries(bean.getId());

                EventReporter.reportSeriesScreeningShow(mContext, BaseCarListFragment.this.getClass().getSimpleName(),
                        bean.getName(), bean.getCount());
            }

            // The ids are written straight into filterParams and the builder is updated.
            // onDownPullRefreshing then reloads without going through setFilterBuilder, so the
            // written keys are kept for this load.
            if (brand != null) {
                filterParams.put("brandid", String.valueOf(brand.getBrandId()));
            }

            if (series != null) {
                filterParams.put("seriesid", String.valueOf(series.getSeriesId()));
            }

            if (filterBuilder != null) {
                filterBuilder.setModels(brand, series, null);
            }

            // Picking a hint moves MAIN to SCREEN, the same pair the toggle handlers switch
            // between.
            if (source == CarListViewFragment.SourceEnum.MAIN) {
                setSource(CarListViewFragment.SourceEnum.SCREEN);
            }

            onDownPullRefreshing();
        }
    };

    /**
     * Holds the fragment through a WeakReference so the recycler does not keep it alive. The
     * constructor reads the owner's context at once, so it needs a fragment whose context is
     * already set.
     */
    private static class ScrollListener extends RecyclerView.OnScrollListener {
        private WeakReference<BaseCarListFragment> owner;
        private boolean scrollingDown = true;
        private int touchSlop;

        public ScrollListener(BaseCarListFragment owner) {
            this.owner = new WeakReference<>(owner);
            this.touchSlop = ViewConfiguration.get(this.owner.get().mContext).getScaledTouchSlop();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (owner == null || owner.get() == null || owner.get().views == null
                    || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }

            // The floating button appears only while the floating layout is invisible and the last
            // visible position is above PAGE_SIZE. Example: position 30 shows it, and position 20
            // hides it.
            int index = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

            if (owner.get().views.floatingLayout.getVisibility() == View.INVISIBLE) {
                owner.get().views.floatingButton.setVisibility(index > PAGE_SIZE ? View.VISIBLE : View.INVISIBLE);
            } else {
                owner.get().views.floatingButton.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            Log.d("hcp", dx + ":dx\tdy:" + dy);


            // Scrolls no larger than the touch slop are ignored, so small jitter does not toggle
            // the loading state.
            if (owner == null || owner.get() == null || owner.get().views == null || touchSlop >= Math.abs(dy)) {
                return;
            }

            // Every scroll that gets here has an absolute dy above the slop, which is at least
            // zero. So the flag is true exactly when dy is negative, meaning the list moves toward
            // its start. That flag becomes the isShowing value for the bottom panel.
            scrollingDown = (dy <= 0);
            owner.get().applyLoadingState(scrollingDown);
        }
    }
}
