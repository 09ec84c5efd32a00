/*
 * Car list opened from a scheme link as a filter or search result. initViews reads the intent's
 * Source, router source, title and a HashMap of filter parameters, and seeds filterBuilder with
 * them. filterBuilder drives the filter bar and tab count. Changes from quick-pick chips, the
 * filter screen's result (request 1999) and the brand picker all go through refreshLoanState into
 * setFilterBuilder. After the filter closes, a brand picker opens and previews counts on a copy of
 * the selection. The chosen brand arrives as an EventBus event on a background thread and is
 * posted to handler, which applies it on that handler's looper.
 */
package com.calbedor.usedcar.uccarlist;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahview.TitleBar;
import com.calbedor.ucbrand.BrandItemBinder;
import com.calbedor.ucbrand.BrandListFragment;
import com.calbedor.ucbrand.bean.BrandBean;
import com.calbedor.ucbrand.bean.MBrands;
import com.calbedor.ucbrand.database.CarInfoDao;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.databinding.FragmentSchemeFilterBinding;
import com.calbedor.usedcar.funcmodule.carlistview.BaseCarListFragment;
import com.calbedor.usedcar.search.SearchCountHelper;
import com.calbedor.usedcar.ucfilter.FilterActivity;
import com.calbedor.usedcar.ucfilter.FilterBarHelper;
import com.calbedor.usedcar.ucfilter.FilterBarView;
import com.calbedor.usedcar.ucfilter.FilterBuilder;
import com.calbedor.usedcar.uchomepage.HomeQuickGetCarModel;
import com.calbedor.usedcar.util.CitySelectUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * scheme列表页【引流中间页和搜索页面】
 */
public class SchemeCarListFragment extends BaseCarListFragment {

    /**
     * Set just before the brand picker opens and cleared by the first brand event after it, so a
     * brand event is applied at most once per picker this fragment opened.
     */
    private boolean waitingBrandSelect;
    /**
     * Intent extra that holds a Source value; without it the source stays HTML_FILTER.
     */
    public static final String SOURCE_EXTRA_KEY = "source_scheme";

    public enum Source {
        HTML_FILTER,
        HTML_SEARCH
    }

    private Source schemeSource = Source.HTML_FILTER;

    private TitleBar titleBar;

    private static final int MSG_SELECT_BRAND = 1;
    /**
     * Created with no Looper, so it uses the looper of the thread that builds the fragment; it
     * moves brand events off the EventBus background thread before filterBuilder is changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SELECT_BRAND:
                    // onEventSelectBrand only posts beans whose mBrands is non-null.
                    BrandBean bean = (BrandBean) msg.obj;
                    filterBuilder.setModels(bean.mBrands, bean.mSeries, bean.mSpecList);
                    refreshLoanState();
                    break;
                default:
                    break;
            }
        }
    };

    private FragmentSchemeFilterBinding binding;

    public SchemeCarListFragment() {
        // WEB is the starting source; initViews may replace it with the intent's router source,
        // and a filter result sets SCREEN.
        super(CarListViewFragment.SourceEnum.WEB);

    }

    @Override
    protected void initViews() {
        // A new builder on each initViews, so earlier selections are dropped and only the intent's
        // map is applied.
        filterBuilder = new FilterBuilder("筛选scheme列表");
        String filterTitle = null;
        Object filterData = null;
        if (mContext != null && mContext.getIntent() != null) {
            if (mContext.getIntent().getSerializableExtra(SOURCE_EXTRA_KEY) != null) {
                schemeSource = (Source) mContext.getIntent().getSerializableExtra(SOURCE_EXTRA_KEY);
            }
            if (mContext.getIntent().getSerializableExtra("KRouterMainSource") != null) {
                setSource((CarListViewFragment.SourceEnum) mContext.getIntent().getSerializableExtra("KRouterMainSource"));
            }
            filterTitle = mContext.getIntent().getStringExtra("title");
            if (mContext.getIntent().getSerializableExtra("data") != null) {
                filterData = mContext.getIntent().getSerializableExtra("data");
            }
        }
        getConfig().setTitle(filterTitle);
        Map map = null;
        if (filterData != null) {
            // The data extra must be a HashMap; any other Serializable fails this cast with
            // ClassCastException.
            map = (HashMap) filterData;
        }
        if (map != null) {
            String title = (String) map.get("title");
            String line = (String) map.get("drainage");
            // Example: {drainage:"1"} becomes {}, with no ispic added; {brandid:"3"} becomes
            // {brandid:"3", ispic:"0"}; an ispic already present is kept.
            if ("1".equals(line)) {   //引流不传参数
                map.remove("drainage");
            } else if (!map.containsKey("ispic")) {
                map.put("ispic", "0");
            }

            // The default title depends on the source; the title key is not removed, so it stays
            // in the map given to setSelMap.
            if (schemeSource == Source.HTML_FILTER) {
                if (TextUtils.isEmpty(title))
                    title = "筛选结果";
            } else if (schemeSource == Source.HTML_SEARCH) {
                if (TextUtils.isEmpty(title))
                    title = "搜索结果";
            }

            String formatTitle = title;
            // Only exactly lowercase "mpv" or "suv" are upper-cased for display.
            if ("mpv".equals(title) || "suv".equals(title)) {
                formatTitle = title.toUpperCase();
            }
            // titleBar is only assigned in getTopView, so that must have run before this line.
            titleBar.setTitleText(formatTitle);

            filterBuilder.setSelMap(map);
        }
    }

    @Override
    protected int getTabCount() {
        // The tab count is the builder's result count, or 0 before a builder exists.
        return filterBuilder == null ? 0 : filterBuilder.getResultCount();
    }

    @Override
    protected List<FilterBarView.FilterItem> getFilterItems() {
        return filterBuilder == null ? null : FilterBarHelper.buildBarItems(filterBuilder);
    }

    @Override
    protected List<String> getFilterTabNames() {
        // Tab labels are a fixed sort list that includes the brand and does not depend on the
        // current selection.
        return FilterBarHelper.getSortLabelsWithBrand();
    }


    @Override
    public void openFilter() {
        if (filterBuilder != null) {
            // The builder's source label and the analytics label follow schemeSource.
            if (schemeSource == Source.HTML_SEARCH) {
                filterBuilder.setSource("搜索scheme列表");
                EventReporter.reportScreeningClick(mContext, this.getClass().getSimpleName(), "搜索scheme列表");
            } else if (schemeSource == Source.HTML_FILTER) {
                filterBuilder.setSource("筛选scheme列表");
                EventReporter.reportScreeningClick(mContext, this.getClass().getSimpleName(), "筛选scheme列表");
            }

            // Counts held by the base list are handed to the filter screen along with the builder.
            filterBuilder.setLocalCarCount(previousCount);

            filterBuilder.setAroundCarCount(aroundTotal);
            FilterActivity.startFilter(getActivity(), filterBuilder);
        }
    }

    @Override
    public void onFilterClosed() {
        // Closing the filter screen leads straight into the brand picker.
        bindToggleListeners();
    }

    @Override
    protected View getTopView() {
        // Created here and kept, since initViews sets its title and bindListeners sets its back
        // action.
        titleBar = new TitleBar(mContext);
        return titleBar;
    }

    @Override
    protected View getFloatView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.fragment_scheme_filter, null, false);
        return binding.getRoot();
    }

    @Override
    protected View getEmptyView() {
        return null;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // The back listener is only attached once both the title bar and the adapter exist.
        if (titleBar != null && adapter != null) {
            titleBar.setBackOnClickListener(onBackListener);
        }
    }

    @Override
    protected void initData() {
        refreshLoanState();
    }

    @Override
    public void onQuickGetCarClick(HomeQuickGetCarModel.HomeQuickGetCarBean bean, String key) {
        // A "brandid" chip looks the brand up by its integer id and replaces the models with it
        // alone, clearing series and specs; a non-numeric value throws NumberFormatException.
        // Other keys are merged into the current selection map.
        if (key.equals("brandid")) {
            MBrands brands = CarInfoDao.getInstance(mContext).getBrand(Integer.valueOf(bean.getValue()).intValue());
            filterBuilder.setModels(brands, null, null);
        } else {
            Map<String, String> map = filterBuilder.buildSelMap();
            map.put(key, bean.getValue());
            filterBuilder.setSelMap(map);
        }
        refreshLoanState();
    }

    private void refreshLoanState() {
        // Hands the current builder to the base list; every selection change in this class goes
        // through here.
        setFilterBuilder(filterBuilder);
    }

    private void bindToggleListeners() {
        // The picker only opens while the fragment is visible; a missing builder is created with
        // the buy-car source first.
        if (isVisible()) {
            if (filterBuilder == null)
                filterBuilder = new FilterBuilder("买车列表");
            // Armed before the picker starts, so its selection event is accepted.
            waitingBrandSelect = true;

            Bundle param = new Bundle();
            // Picker options: show-all entry, multiple choice, and the province of the selected
            // city when one is set.
            param.putBoolean("isShowAll", true);

            param.putBoolean("multiple", true);

            SelectCityBean city = CitySelectUtil.getSelectedCity(mContext);
            if (city != null) {
                param.putLong("provinceId", city.getProvinceId());
            }

            // The picker opens with the current brand, series and specs already chosen.
            BrandBean filter = new BrandBean();
            filter.setBrandInfo(filterBuilder.getBrand(), filterBuilder.getSeries(), filterBuilder.getSpecs());
            param.putSerializable("filter", filter);
            // The count is previewed on a copy of the selection, so backing out of the picker
            // leaves filterBuilder and the shown list as they were.
            final FilterBuilder previewBuilder = new FilterBuilder(filterBuilder.getSource());
            previewBuilder.setSelMap(new HashMap<String, String>(filterBuilder.buildSelMap()));
            BrandListFragment f = BrandListFragment.newInstance(param);
            f.setBinder(new BrandItemBinder() {

                @Override
                public void bind(BrandBean previous, final TextView text) {
                    // Writes the picker's current choice into the preview copy, so the count shown
                    // in text matches it; filterBuilder takes it when the selection event arrives.
                    previewBuilder.setModels(previous.mBrands, previous.mSeries, previous.mSpecList);

                    SearchCountHelper.searchCarCount(mContext, previewBuilder, new SearchCountHelper.ResultTextCallback() {
                        @Override
                        public void onResult(String text2) {
                            text.setText(text2);
                        }
                    });
                }

            });
            // Pushed as a new fragment over this one.
            extraTransaction().start(f);
        }
    }

    /**
     * ASYNC mode runs this off the main thread, so the 500 ms sleep does not block the UI; the
     * flag is checked only after the sleep.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventSelectBrand(BrandBean previous) {
        // 延迟处理品牌选择事件
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Any event that arrives while armed disarms the flag, even one with a null bean or null
        // mBrands that is then dropped.
        if (waitingBrandSelect) {
            waitingBrandSelect = false;

            if (previous != null) {
                if (previous.mBrands != null) {
                    Message message = handler.obtainMessage();
                    message.what = MSG_SELECT_BRAND;
                    message.obj = previous;
                    handler.sendMessage(message);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1999:
                if (data != null) {
                    if (data.getSerializableExtra("Extra_Builder") != null) {
                        // The old selection is copied first so it can be compared with the
                        // returned builder; the list refreshes only when the maps differ, though
                        // source and label are switched either way.
                        Map<String, String> before = new HashMap<>();
                        before.putAll(filterBuilder.buildSelMap());
                        filterBuilder = (FilterBuilder) data.getSerializableExtra("Extra_Builder");
                        filterBuilder.setSource("买车列表");
                        setSource(CarListViewFragment.SourceEnum.SCREEN);
                        if (filterBuilder != null && !before.equals(filterBuilder.buildSelMap())) {
                            refreshLoanState();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean mainRet = false;
        // If another fragment is on top, it is popped and the key is consumed; otherwise the
        // activity is finished and the base class decides the result.
        if (!(getTopFragment() instanceof SchemeCarListFragment)) {
            pop();
            mainRet = true;
        } else {
            finishActivity();
            mainRet = super.onKeyDown(keyCode, event);
        }
        return mainRet;

    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Open popups are dismissed when the fragment is hidden.
        dismissPopup();
    }
}
