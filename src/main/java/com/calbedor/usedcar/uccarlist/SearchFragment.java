/*
 * Runs a car search screen on top of the shared car list: a title bar with a search field sits
 * above, a CarSearchView suggestion overlay floats over the list, and BaseCarListFragment supplies
 * the filter bar and the results. Typed text feeds the overlay, and a search is submitted from the
 * keyboard search key, the OK button, a chosen suggestion, a quick filter or a filter-screen
 * result. Each of these paths updates the shared filterBuilder and then calls refreshLoanState,
 * which hands the builder to setFilterBuilder. The instance field lastDate carries a pending
 * new-car tip from doSearch to onDataLoaded, and the static keywordSource records where the last
 * submitted keyword came from for event reports. Leaving the screen advances the hint keyword and
 * posts an event, which onEvent handles by refreshing the field hint.
 */
package com.calbedor.usedcar.uccarlist;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.InputMethodUtil;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.bean.event.EventBean;
import com.calbedor.usedcar.databinding.FragmentSearchSearchcarViewBinding;
import com.calbedor.usedcar.databinding.FragmentSearchTitleBinding;
import com.calbedor.usedcar.funcmodule.carlistview.BaseCarListFragment;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.uccardetail.CarDetailWebStoreFragment;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.HotKeyworkBean;
import com.calbedor.usedcar.uccarlist.search.BaseSearchBean;
import com.calbedor.usedcar.uccarlist.search.CarSearchView;
import com.calbedor.usedcar.uccarlist.search.HotKeywordApi;
import com.calbedor.usedcar.ucfilter.FilterActivity;
import com.calbedor.usedcar.ucfilter.FilterBarHelper;
import com.calbedor.usedcar.ucfilter.FilterBarView;
import com.calbedor.usedcar.ucfilter.FilterBuilder;
import com.calbedor.usedcar.ucfilter.FilterUtils;
import com.calbedor.usedcar.uchomepage.HomeQuickGetCarModel;
import com.calbedor.usedcar.uchomepage.bean.ShopRecommendBean;
import com.calbedor.usedcar.util.CitySelectUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相关搜索关键词列表（全屏浮层形式呈现）
 */
public class SearchFragment extends BaseCarListFragment implements CarSearchView.SearchSelectionListener{
    /**
     * sourceName becomes HOME_SOURCE only when the launching intent's SOURCE extra equals this
     * string; any other value, or a missing extra, gives DEFAULT_SOURCE.
     */
    public static final String HOME_SOURCE = "首页";
    public static final String DEFAULT_SOURCE = "默认";
    /**
     * Static and mutable, so the value outlives a single fragment instance; loadMoneyAddBanner
     * sets it, and doSearch and onShopSelected send it with each submit report.
     */
    public static String keywordSource = "默认词";
    /**
     * startWithBean writes these two extra keys and initViews reads them back, so both sides must
     * use the same strings.
     */
    private static final String KEY_SEARCH_BEAN = "keyWork";
    private static final String KEY_TYPE = "Type";
    private FragmentSearchTitleBinding titleBinding;
    private CarSearchView searchView;
    /**
     * Holds a pending new-car tip; doSearch keeps it non-null only when the stored new-car count
     * for the keyword is positive, and onDataLoaded replaces it with the first result's publish
     * time before showing the tip.
     */
    private String lastDate = null;
    /**
     * Mirrors the search field's focus, as recorded by focusChangeListener, so that onResume can
     * restore it.
     */
    private boolean hasFocus = false;
    private String sourceName = DEFAULT_SOURCE;
    private BaseSearchBean searchBean = null;
    /**
     * Copied from the intent's Type extra; the value 1 makes initData search at once with
     * searchBean instead of opening the keyboard.
     */
    private int searchType  = 0;

    public SearchFragment() {
        super(CarListViewFragment.SourceEnum.SEARCH);
    }

    /**
     * Stores the source in the fragment arguments, whereas initViews reads SOURCE from the host
     * activity's intent.
     */
    public static SearchFragment newInstance(String source) {
        SearchFragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SOURCE", source);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void start(Context context, String source) {
        startWithBean(context, source, null);
    }

    /**
     * The bean and its Type travel as extras only when bean is non-null; otherwise initViews
     * leaves searchBean null and searchType at 0, so the screen opens with the keyboard.
     */
    public static void startWithBean(Context context, String source, BaseSearchBean bean) {
        Intent intent = new Intent(context, FragmentRootActivity.class);
        intent.putExtra("SOURCE", source);
        if (bean != null) {
            intent.putExtra(KEY_SEARCH_BEAN, bean);
            intent.putExtra(KEY_TYPE, bean.Type);
        }
        intent.putExtra("fragment", FragmentRootActivity.LoadFragment.SEARCH);
        context.startActivity(intent);
        // overridePendingTransition exists only on Activity, so the fade is skipped for other
        // contexts.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }


    /**
     * 初始化界面容器
     */
    @Override
    protected void initViews() {
        // Reads the launch extras from the host activity's intent (mContext), not from fragment
        // arguments. A missing title extra leaves the title null.
        filterBuilder = new FilterBuilder("搜索列表");
        String title = null;
        if (mContext != null && mContext.getIntent() != null) {
            // For example, a SOURCE extra of "首页" maps to HOME_SOURCE, while null or any other
            // text maps to DEFAULT_SOURCE.
            sourceName = HOME_SOURCE.equals(mContext.getIntent().getStringExtra("SOURCE")) ? HOME_SOURCE : DEFAULT_SOURCE;
            if (mContext.getIntent().getSerializableExtra(KEY_SEARCH_BEAN) != null) {
                searchBean = (BaseSearchBean) mContext.getIntent().getSerializableExtra(KEY_SEARCH_BEAN);
            }
            title = mContext.getIntent().getStringExtra("title");
            searchType = mContext.getIntent().getIntExtra(KEY_TYPE, 0);

        }
        getConfig().setTitleVisible(true).setTitle(title);
    }

    @Override
    protected int getTabCount() {
        // Returns zero until filterBuilder has been created.
        return filterBuilder == null ? 0: filterBuilder.getResultCount();
    }

    @Override
    protected List<FilterBarView.FilterItem> getFilterItems() {
        // The bar is built without the brand item.
        return filterBuilder == null ? null : FilterBarHelper.buildBarItemsWithoutBrand(filterBuilder);
    }

    @Override
    protected List<String> getFilterTabNames() {
        return FilterBarHelper.getDefaultSortLabels();
    }

    @Override
    public void openFilter() {
        // Passes the base list's local and nearby car counts to the filter screen before opening
        // it; nothing happens while filterBuilder is null.
        if (filterBuilder != null) {
            EventReporter.reportScreeningClick(mContext, getClass().getSimpleName(), "搜索列表");
            filterBuilder.setSource("搜索列表");
            filterBuilder.setLocalCarCount(previousCount);
            filterBuilder.setAroundCarCount(aroundTotal);
            FilterActivity.startFilter(getActivity(), filterBuilder);
        }
    }

    /**
     * 创建浮层的top View和bottom View
     */
    @Override
    protected View getTopView() {
        // The binding is kept because bindListeners, initData and the search paths all reach the
        // field, the clear icon and the OK button through it.
        titleBinding = (FragmentSearchTitleBinding) DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.fragment_search_title, null, false);
        return titleBinding.getRoot();
    }

    /**
     * 创建浮层的top View和bottom View
     */
    @Override
    protected View getFloatView() {
        FragmentSearchSearchcarViewBinding carSearchBinding = (FragmentSearchSearchcarViewBinding) DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.fragment_search_searchcar_view, null, false);
        // searchView must be set here before bindListeners runs, because that method returns early
        // when it or titleBinding is null.
        searchView = carSearchBinding.carSearchView;
        return carSearchBinding.getRoot();
    }

    @Override
    protected View getEmptyView() {
        return null;
    }

    /**
     * 绑定事件监听
     */
    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Without both views no listeners are attached, although the base listeners are already
        // bound.
        if (titleBinding == null || searchView == null) {
            return;
        }

        titleBinding.ibtnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same sequence as onBackPressed: advance the hint keyword, then finish with a
                // fade.
                bindFilterBar();
                finishActivity();
            }
        });
        titleBinding.edtSearch.setOnEditorActionListener(editorActionListener);
        titleBinding.edtSearch.setOnFocusChangeListener(focusChangeListener);
        titleBinding.edtSearch.addTextChangedListener(textWatcher);
        titleBinding.ivEdtClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides the clear icon and also
                // shows the overlay.
                titleBinding.edtSearch.getText().clear();
                searchView.show();
            }
        });
        titleBinding.tvSearchOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK button submits exactly as the keyboard search key does.
                loadMoneyAddBanner();
            }
        });
        // Suggestion and shop picks come back through onKeywordSelected and onShopSelected.
        searchView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {

        // The 45dp top margin is applied only when the overlay's parent uses RelativeLayout
        // params; other layouts keep their own margins.
        if (searchView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) searchView.getLayoutParams()).setMargins(0, DeviceUtil.dipToPx(mContext, 45), 0, 0);
        }
        EventReporter.reportSearchSource(mContext, getClass().getSimpleName(), sourceName);
        // The clear icon stays hidden until textWatcher sees non-empty text.
        titleBinding.ivEdtClear.setVisibility(View.GONE);
        searchView.reload();
        bindToggleListeners();
        //搜索确定按钮右入动画
        ObjectAnimator.ofFloat(titleBinding.tvSearchOk, "translationX", 100, 0).
                setDuration(800).
                start();
        // Type 1 starts a search straight away with the bean's keyword plus the series and brand
        // ids read through a HotKeyworkBean cast. Any other case focuses the field and opens the
        // keyboard after a one-second delay.
        if (searchBean != null && searchType == 1) {
            doSearch(searchBean.keyword, "", ((HotKeyworkBean) searchBean).getSeriesId(), ((HotKeyworkBean) searchBean).getBrandId());
        } else {
            titleBinding.edtSearch.requestFocus();
            titleBinding.edtSearch.postDelayed(new Runnable() {
                @Override
                public void run() {
                    titleBinding.edtSearch.setFocusable(true);
                    titleBinding.edtSearch.setFocusableInTouchMode(true);
                    titleBinding.edtSearch.requestFocus();
                    titleBinding.edtSearch.requestFocusFromTouch();
                    InputMethodUtil.showSoftInput(mContext);
                }
            }, 1000);
        }
    }

    /**
     * 列表数据加载完成后，按首条车源的发布时间提示新车数量
     */
    @Override
    public void onDataLoaded(List<CarInfoBean> list, int totalCount, int currentPageIndex, int pageCount) {
        // Acts only when doSearch left a pending tip (lastDate non-empty), and only for page 1 of
        // a non-empty result.
        if (list != null && !list.isEmpty() && !TextUtils.isEmpty(lastDate)) {
            if (currentPageIndex == 1) {
                CarInfoBean carInfoBean = list.get(0);
                if (carInfoBean != null && !TextUtils.isEmpty(carInfoBean.getPublishdate())) {
                    // 转换发布时间格式
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The publish time is converted from dash-separated to slash-separated form;
                    // if parsing fails, the previous lastDate is kept and the tip is still shown.
                    String time = carInfoBean.getPublishdate();
                    try {
                        Date date = simpleDateFormat.parse(time);
                        SimpleDateFormat destFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        lastDate = destFormat.format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                showNewCarTip(lastDate, totalCount);
            }
        }
    }

    /**
     * A "brandid" quick filter becomes a keyword search on the item's title. Any other key is
     * added as filterKey=value to the builder's built selection map, which is then set back.
     */
    @Override
    public void onQuickFilterSelected(HomeQuickGetCarModel.HomeQuickGetCarBean item, String filterKey) {
        //快速筛选车辆信息
        if (filterKey.equals("brandid")) {
            String keyWord = item.getTitle();
            // The title is saved to the search history before the empty check, and an empty title
            // returns without reloading.
            searchView.saveKeyword(mContext, keyWord, "", "", 0, 0, null);
            if (TextUtils.isEmpty(keyWord)) {
                return;
            }
            filterBuilder.setKeyWords(keyWord);
            titleBinding.edtSearch.setText(keyWord);
            titleBinding.edtSearch.setSelection(keyWord.length());
            searchView.hide();
            InputMethodUtil.hideSoftInput(titleBinding.edtSearch, mContext);
        } else {
            Map<String, String> map = filterBuilder.buildSelMap();
            map.put(filterKey, item.getValue());
            filterBuilder.setSelMap(map);
        }
        // Both branches apply through setFilterBuilder; only the empty-title case returns before
        // this line.
        refreshLoanState();
    }

    /**
     * 设置输入框的提示词
     */
    private void bindToggleListeners() {
        // Uses HotKeywordApi's current keyword as the hint and falls back to the search_prompt
        // string when it is empty; called from initData and on the hint-change event.
        if (titleBinding.edtSearch != null) {
            if (!TextUtils.isEmpty(HotKeywordApi.getCurrentKeyword())) {
                titleBinding.edtSearch.setHint(HotKeywordApi.getCurrentKeyword());
            } else {
                titleBinding.edtSearch.setHint(R.string.search_prompt);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Focus is restored only if the field held focus at its last focus change, and the cursor
        // is placed after the last character.
        if (titleBinding.edtSearch != null && hasFocus) {
            titleBinding.edtSearch.requestFocus();
            titleBinding.edtSearch.setSelection(titleBinding.edtSearch.getText().length()); //将光标移至文字末尾
        }
    }

    /**
     * 选择搜索条件
     *
     * @param requestCode 请求码
     * @param resultCode  返回代码
     * @param data        返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1999 is handled, carrying a FilterBuilder under "Extra_Builder". The
        // old selection is copied before filterBuilder is replaced, so a return with the same
        // selection and a keyword equal to the field text reloads nothing.
        switch (requestCode) {
            case 1999:
                if (data != null && data.getSerializableExtra("Extra_Builder") != null) {
                    // A copy is needed because the next line replaces the builder whose map would
                    // otherwise be compared against itself.
                    Map<String, String> oldConditions = new HashMap<>();
                    oldConditions.putAll(filterBuilder.buildSelMap());
                    filterBuilder = (FilterBuilder) data.getSerializableExtra("Extra_Builder");
                    if (filterBuilder != null) {
                        filterBuilder.setSource("搜索列表");
                        String keyword = filterBuilder.getKeyWords();
                        if (oldConditions.equals(filterBuilder.buildSelMap()) && titleBinding.edtSearch.getText().toString().equals(keyword)) {
                            break;
                        }
                        // The returned keyword is saved to history before the empty check, as in
                        // the quick-filter path.
                        searchView.saveKeyword(mContext, keyword, "", "", 0, 0, null);
                        // With an empty keyword the returned builder is kept and reloaded,
                        // leaving the search field as it is.
                        if (TextUtils.isEmpty(keyword)) {
                            refreshLoanState();
                            break;
                        }
                        // With a non-empty keyword, the field is synced, the overlay and keyboard
                        // are hidden, and then the list reloads.
                        filterBuilder.setKeyWords(keyword);
                        titleBinding.edtSearch.setText(keyword);
                        titleBinding.edtSearch.setSelection(keyword.length());
                        searchView.hide();
                        InputMethodUtil.hideSoftInput(titleBinding.edtSearch, mContext);
                        refreshLoanState();
                    }
                }
                break;
        }
    }

    /**
     * Each search path funnels through here to hand the current filterBuilder to the base class.
     */
    private void refreshLoanState() {
        setFilterBuilder(filterBuilder);
    }

    /**
     * 切换到下一个提示词并通知刷新
     */
    private void bindFilterBar() {
        // 切换到下一个提示词
        HotKeywordApi.advanceIndex();
        // The process string must match the case in onEvent, which refreshes the hint; the payload
        // is null.
        EventBus.getDefault().post(new EventBean("猜你想搜的关键字", null));
    }


    @Override
    protected void finishActivity() {
        super.finishActivity();
        // Uses the same fade as startWithBean applies on entry.
        mContext.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @Override
    public boolean onBackPressed() {
        bindFilterBar();
        finishActivity();
        // Returning true consumes the back press after the screen finishes itself.
        return true;
    }


    /**
     * Needs a keyword or a seriesId and builds a fresh parameter map that becomes the builder's
     * selection. An empty lastDate is sent as "2000/1/01 00:00:00"; otherwise a dash-form time is
     * sent in slash form.
     */
    private void doSearch(String keyword, String lastDate,String seriesId,String brandId) {
        if (TextUtils.isEmpty(keyword)&& TextUtils.isEmpty(seriesId)) {
            return;
        }
        filterBuilder.setKeyWords(keyword);
        titleBinding.edtSearch.setText(keyword);
        // The field is set before the overlay is hidden because setText fires afterTextChanged,
        // which shows the overlay again.
        titleBinding.edtSearch.setSelection(keyword.length());
        searchView.hide();
        InputMethodUtil.hideSoftInput(titleBinding.edtSearch, mContext);
        Map<String, String> params = new HashMap<>();
        params.put("ispic", "0");
        // Series and brand ids are added only if they are non-empty and pass
        // CitySelectUtil.isValidCityId.
        if (!TextUtils.isEmpty(seriesId)&&CitySelectUtil.isValidCityId(seriesId)){
            params.put("seriesid", seriesId);
        }
        if (!TextUtils.isEmpty(brandId)&&CitySelectUtil.isValidCityId(brandId)){
            params.put("brandid", brandId);
        }
        if (!TextUtils.isEmpty(keyword)){
            params.put("keywords", keyword);
        }

        if (TextUtils.isEmpty(lastDate)) {
            lastDate = "2000/1/01 00:00:00";
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = simpleDateFormat.parse(lastDate);
                SimpleDateFormat destFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                lastDate = destFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                // On a parse failure the raw string is still sent as lastdate, while the pending
                // tip is cleared.
                this.lastDate = null;
            }
        }
        params.put("lastdate", lastDate);


        resetFilterBar();
        // The tip is cleared first and set again below only when new cars are recorded for this
        // keyword.
        this.lastDate = null;
        if (lastDate != null) {
            String newCarCount = AppPreferences.getString("GetNewCarCount_response");
            if (!TextUtils.isEmpty(newCarCount)) {
                try {
                    JSONObject jsonObject = new JSONObject(newCarCount);
                    // optInt returns 0 for a missing key. For example, a stored {"SUV":3} and
                    // keyword "SUV" keep the tip and rewrite the entry to 0, so the next "SUV"
                    // search shows no tip.
                    int num = jsonObject.optInt(keyword);
                    if (num > 0) {
                        this.lastDate = lastDate;
                    }
                    if (jsonObject != null && jsonObject.optInt(keyword) != 0) {
                        jsonObject.remove(keyword);
                        jsonObject.put(keyword, 0);
                        AppPreferences.setString("GetNewCarCount_response", jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }



        // Adds area parameters for the selected city and sends the submit report. The orderby
        // value is "4" while a new-car tip is pending and "0" otherwise.
        if (filterBuilder != null) {
            FilterUtils.putAreaParams(params, CitySelectUtil.getSelectedCity(mContext));
            EventReporter.reportSearchSubmit(mContext, sourceName, keyword, keywordSource, getClass().getSimpleName());
            // 有新车时更改搜索列表排序
            params.put("orderby", TextUtils.isEmpty(this.lastDate) ? "0" : "4");
            filterBuilder.setSelMap(params);
        }
        refreshLoanState();
    }


    /**
     * Hides the keyboard when focus is lost, reports a search-button event when it is gained, and
     * records the state in hasFocus for onResume.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean b) {
            if (!b) {//失去焦点，隐藏键盘
                InputMethodUtil.hideSoftInput(titleBinding.edtSearch, mContext);
            } else {
                EventReporter.reportSearchButton(mContext, SearchFragment.class.getSimpleName());
            }
            hasFocus = b;
        }
    };

    /**
     * 执行搜索，输入为空时使用当前提示词
     */
    private void loadMoneyAddBanner() {
        // Submits the field text. An empty field falls back to HotKeywordApi's current bean, and a
        // ShopRecommendBean opens that shop instead of searching. A fresh FilterBuilder is created
        // before doSearch, so earlier filter selections are dropped.
        if (titleBinding.edtSearch == null) {
            return;
        }
        keywordSource = "用户输入";
        String keyword = titleBinding.edtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            if (!TextUtils.isEmpty(HotKeywordApi.getCurrentKeyword())) {
                keywordSource = "默认词";
                BaseSearchBean bean = HotKeywordApi.getCurrentBean();
                if (bean != null && bean instanceof ShopRecommendBean) {
                    onShopSelected((ShopRecommendBean) bean);
                    return;
                }
                // For example, an empty field with a current keyword bean marks the source "默认词"
                // and writes the bean's keyword into the field, which is then saved and searched.
                keyword = bean != null ? bean.keyword : "";
                titleBinding.edtSearch.setText(keyword);
            }
        }
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        searchView.saveKeyword(mContext, keyword, "", "", 0, 0, null);
        filterBuilder = new FilterBuilder("搜索列表");
        doSearch(keyword, "","","");
    }

    @Override
    public void onKeywordSelected(String keyword, String lastDate, String seriesId, String brandId) {
        // A picked suggestion also starts from a fresh builder and passes along its own lastDate
        // and ids.
        filterBuilder = new FilterBuilder("搜索列表");
        doSearch(keyword, lastDate,seriesId,brandId);
    }

    @Override
    public void onShopSelected(ShopRecommendBean bean) {
        // The report uses the dealer name, or an empty string when bean is null.
        EventReporter.reportSearchSubmit(mContext, sourceName, (bean != null ? bean.getDealername() : ""), keywordSource, getClass().getSimpleName());
        CarDetailWebStoreFragment.startShopPage(mContext, bean, CarDetailWebStoreFragment.Source.HOME_SEARCH_SHOP);
    }

    /**
     * 监听输入框文本修改
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every change, including setText calls from the search paths: it toggles the
            // clear icon, shows the overlay and queries it with the full text.
            if (titleBinding.edtSearch != null && titleBinding.edtSearch.getText() != null) {
                if (titleBinding.edtSearch.getText().toString().equals("")) {
                    titleBinding.ivEdtClear.setVisibility(View.GONE);
                } else {
                    titleBinding.ivEdtClear.setVisibility(View.VISIBLE);
                }
                searchView.show();
                searchView.search(titleBinding.edtSearch.getText().toString());
            }
        }
    };


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Closes any open popup when the fragment stops being visible.
        dismissPopup();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean bean) {
        if (bean == null) {
            return;
        }
        // Only the hint-change process is handled; other EventBean processes are ignored.
        switch (bean.getProcess()) {
            case "猜你想搜的关键字":
                bindToggleListeners();
                break;
        }
    }

    /**
     * Source-retention annotation with no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SearchSource {
    }


    /**
     * 监听键盘的搜索键
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only IME_ACTION_SEARCH is consumed; other actions return false so that default
            // handling continues.
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                loadMoneyAddBanner();
                handled = true;
            }
            return handled;
        }
    };

}
