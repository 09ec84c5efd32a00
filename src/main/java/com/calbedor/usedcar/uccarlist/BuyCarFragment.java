/*
 * Runs the main buy-car listing. initViews restores the saved filter selection into a
 * FilterBuilder and puts the chosen city in the title bar. loadFirstPage then hands that builder
 * to the base list and switches the list source between MAIN and SCREEN. Filter results, quick
 * filters, the filter screen's result and picks from the city and brand pickers each update
 * filterBuilder and then call loadFirstPage. City and brand picks arrive on EventBus background
 * threads and are passed to mHandler before they are applied. The header banner comes from the
 * advert service, with the zone list as fallback, and onDestroy writes the selection to FileCache.
 */
package com.calbedor.usedcar.uccarlist;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.EmptyUtils;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ucbrand.BrandItemBinder;
import com.calbedor.ucbrand.BrandListFragment;
import com.calbedor.ucbrand.bean.BrandBean;
import com.calbedor.ucbrand.bean.MBrands;
import com.calbedor.ucbrand.database.CarInfoDao;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.ZoneRouter;
import com.calbedor.usedcar.advertsdk.AdvertRepository;
import com.calbedor.usedcar.advertsdk.bean.AdvertResultBean;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.bean.event.EventBean;
import com.calbedor.usedcar.databinding.FragmentBuycarTitleBinding;
import com.calbedor.usedcar.funcmodule.carlistview.BaseCarListFragment;
import com.calbedor.usedcar.funcmodule.carlistview.holder.AdCloseViewHolder;
import com.calbedor.usedcar.search.SearchCountHelper;
import com.calbedor.usedcar.uccarlist.bean.ZoneListRequest;
import com.calbedor.usedcar.uccarlist.search.HotKeywordApi;
import com.calbedor.usedcar.uccontent.bean.ZoneEntity;
import com.calbedor.usedcar.uccontent.bean.ZoneListBean;
import com.calbedor.usedcar.ucfilter.FilterActivity;
import com.calbedor.usedcar.ucfilter.FilterAnalytics;
import com.calbedor.usedcar.ucfilter.FilterBarHelper;
import com.calbedor.usedcar.ucfilter.FilterBarView;
import com.calbedor.usedcar.ucfilter.FilterBuilder;
import com.calbedor.usedcar.ucfilter.SubscribeHelper;
import com.calbedor.usedcar.ucfilter.bean.FilterResult;
import com.calbedor.usedcar.uchomepage.HomeQuickGetCarModel;
import com.calbedor.usedcar.util.CitySelectHelper;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.calbedor.usedcar.util.FileCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *    desc : 车列表——买车
 */
public class BuyCarFragment extends BaseCarListFragment implements AdCloseViewHolder.AdCloseListener {
    /**
     * Message codes for mHandler, used to tell a relayed city pick from a relayed brand pick.
     */
    private static final int MSG_SELECT_CITY = 1;
    private static final int MSG_SELECT_BRAND = 2;

    /**
     * Set by the constructor and by bindToggleListeners, and cleared in onDestroyView; the weak
     * reference lets the static field refer to the fragment without keeping a destroyed one alive.
     */
    public static WeakReference<BuyCarFragment> sInstance;

    private FragmentBuycarTitleBinding mBinding;
    /**
     * mSortPending and mBrandPending record that a "stay" analytics start (0) was logged and still
     * needs its end (1); mAdEnabled is cleared when the user closes the banner; mWaitingCity and
     * mWaitingBrand are set when this fragment opens a picker, so only picks it asked for are
     * applied.
     */
    private boolean mSortPending=false,mBrandPending=false,mAdEnabled=true,mWaitingCity,mWaitingBrand;

    public BuyCarFragment() {
        super(CarListViewFragment.SourceEnum.MAIN);
        // A page the system restores is made here too, not through bindToggleListeners
        sInstance = new WeakReference<BuyCarFragment>(this);
    }

    @Override
    protected void initViews() {
        getConfig().setEnabled(true);
        String source = "买车列表";
        filterBuilder = new FilterBuilder(source);
        @SuppressWarnings("unchecked")
        HashMap<String, String> selMap= (HashMap<String, String>) FileCache.load("Home_FilterKeyValues");
        filterBuilder.setSelMap(selMap);
        SelectCityBean city = CitySelectUtil.getSelectedCity(mContext);
        filterBuilder.setCity(city);
        // loadAroundCities later compares this label's text with the stored city name to detect a
        // city change.
        if(city!=null&&mBinding.topleftText!=null){
            mBinding.topleftText.setText(city.getDisplayName());
        }
    }

    @Override
    protected int getTabCount() {
        // Returns 0 until initViews has created the builder.
        return null==filterBuilder?0:filterBuilder.getResultCount();
    }

    @Override
    protected List<FilterBarView.FilterItem> getFilterItems() {
        return filterBuilder==null?null:FilterBarHelper.buildBarItems(filterBuilder);
    }

    @Override
    protected List<String> getFilterTabNames() {
        return FilterBarHelper.getSortLabelsWithBrand();
    }

    @Override
    public void openFilter() {
        if(null != filterBuilder) {
            EventReporter.reportScreeningClick(mContext,getClass().getSimpleName(),"买车列表");
            // Passes the current local and nearby totals into the builder so FilterActivity gets
            // them with it.
            filterBuilder.setLocalCarCount(previousCount);
            filterBuilder.setAroundCarCount(aroundTotal);
            FilterActivity.startFilter(this, filterBuilder);
        }
    }

    @Override
    public void onFilterClosed() {
        // Closing the filter popup opens the brand picker through loadAroundCarList.
        loadAroundCarList();
    }

    @Override
    protected void onFilterResult(FilterResult result) {
        if(filterBuilder!=null) {
            filterBuilder.putResult(result);
            loadFirstPage();
        }
    }

    @Override
    public void onPopupShown(String label) {
        // Tracked only when no filter result is applied. A price or car-age popup logs 0 here and
        // 1 in onPopupHidden.
        if(null!=filterBuilder&&filterBuilder.getResultCount()==0) {
            if("价格".equals(label)) {
                mSortPending = true;
                FilterAnalytics.stayQuickPrice(mContext,getClass().getSimpleName(),0);
            } else if("车龄".equals(label)) {
                mSortPending = true;
                FilterAnalytics.stayQuickCarAge(mContext,getClass().getSimpleName(),0);
            }
        }
    }

    @Override
    public void onPopupHidden(String label) {
        // The flag is cleared before logging, so a second hide with no new show logs nothing.
        if(mSortPending) {
            mSortPending =false;
            if("价格".equals(label)) {
                FilterAnalytics.stayQuickPrice(mContext,getClass().getSimpleName(),1);
            } else if("车龄".equals(label)) {
                FilterAnalytics.stayQuickCarAge(mContext,getClass().getSimpleName(),1);
            }
        }
    }

    private View.OnClickListener mSubscribeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //我的订阅
            EventReporter.reportWishListClick(mContext, BuyCarFragment.this.getClass().getSimpleName());

            // A separate builder seeded from the current selection, so the subscription screen
            // starts from the list's filters without changing the live builder.
            FilterBuilder subFB = new FilterBuilder("我的订阅");
            if (null != filterBuilder) {
                subFB.setSelMap(filterBuilder.buildSelMap());
            }
            FilterActivity.startFilter(mContext, subFB, SubscribeHelper.SubscribeSource.BUY_CAR_WISH);
        }
    };
    private View.OnClickListener mSearchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The top-left label shows the city, so this closes any open popup and then opens the
            // city picker through loadNextPage.
            dismissPopup();
            loadNextPage();
        }
    };
    private View.OnClickListener mDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String type = "默认";
            SearchFragment.start(mContext, type);
        }
    };

    @Override
    protected View getTopView() {
        // Inflated without a parent. bindListeners, isMoneyAddEnabled and loadAroundCities read
        // mBinding, so they depend on this having run.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.fragment_buycar_title, null, false);
        return mBinding.getRoot();
    }

    @Override
    protected View getFloatView() {
        return null;
    }

    @Override
    protected View getEmptyView() {
        return null;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Nothing is bound if the top view or the adapter doesn't exist yet.
        if (null == mBinding || null == adapter) {
            return;
        }
        mBinding.topleftText.setOnClickListener(mSearchClickListener);
        mBinding.topTitleLayout.setOnClickListener(mDefaultClickListener);
        mBinding.subscribeLayout.setOnClickListener(mSubscribeClickListener);
        adapter.setHeaderListener((AdCloseViewHolder.AdCloseListener)this);
        refreshLoanState();
    }

    /**
     * The list's wish entry is clickable only while the source is MAIN; in SCREEN the listener is
     * set to null. loadFirstPage calls this after each source change.
     */
    private void refreshLoanState() {
        if(adapter !=null) {
            if(CarListViewFragment.SourceEnum.MAIN == getSource()) {
                adapter.setWishClickListener(mSubscribeClickListener);
            } else {
                adapter.setWishClickListener((View.OnClickListener) null);
            }
        }
    }

    @Override
    protected void initData() {
        // Fills the search hint before the first load.
        isMoneyAddEnabled();
        loadFirstPage();
    }

    @Override
    public void onDownPullRefreshing() {
        super.onDownPullRefreshing();
        //下拉刷新显示挂件
        if(mAdEnabled) {
            loadMoneyAddBanner();
        }
    }

    /**
     * The advert service is tried first. If the first item has an image, it becomes a type-0
     * ZoneEntity using the image src as both title and icon and land as the URL. An item without
     * an image passes a null entity with the list and also asks the zone list. An unsuccessful
     * response, empty data or a failure goes to loadZoneAd only.
     */
    private void loadMoneyAddBanner() {
        if(null==mContext||null==adapter) {
            return;
        }
        AdvertRepository.loadAdvert(mContext, new RequestHelper.ResponseCallback<AdvertResultBean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<AdvertResultBean> response) {
                if (!ResponseBean.isSuccess(response)) {
                    loadZoneAd();
                } else {
                    AdvertResultBean bean;
                    // bean is assigned inside the condition, and each level is checked for
                    // emptiness before the next is read.
                    if (!EmptyUtils.isEmpty(bean = response.result) && !EmptyUtils.isEmpty(bean.list) && !EmptyUtils.isEmpty(bean.list.get(0))) {
                        if (!EmptyUtils.isEmpty(bean.list.get(0).addata) && !EmptyUtils.isEmpty(bean.list.get(0).addata.img)) {
                            ZoneEntity info = new ZoneEntity();
                            info.setTitle(bean.list.get(0).addata.img.src);
                            info.setIcon(bean.list.get(0).addata.img.src);
                            info.setUrl(bean.list.get(0).land);
                            info.type = 0;
                            info.advertItemBean = bean.list.get(0);

                            adapter.setZoneData(info, bean.list);
                        } else {
                            adapter.setZoneData(null, bean.list);
                            loadZoneAd();
                        }
                    } else {
                        loadZoneAd();
                    }
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                loadZoneAd();
            }
        });
    }

    /**
     * On success the first adlist entry is shown and marked type 1, which onZoneClick uses to pick
     * its routing key. A successful response with an empty adlist leaves the current zone
     * unchanged; an unsuccessful response or a failure clears it.
     */
    private void loadZoneAd() {
        ZoneListRequest.requestZoneList(mContext, new RequestHelper.ResponseCallback<ZoneListBean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<ZoneListBean> response) {
                if (response != null && response.isSuccess() && response.result != null) {
                    ZoneListBean bean = response.result;
                    if (null != bean.getAdlist() && bean.getAdlist().size() > 0) {
                        ZoneEntity entity = bean.getAdlist().get(0);
                        entity.type = 1;
                        adapter.setZone(entity);
                    }
                } else {
                    adapter.setZone((ZoneEntity) null);
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                adapter.setZone((ZoneEntity) null);
            }
        });
    }

    @Override
    public void onQuickFilterSelected(HomeQuickGetCarModel.HomeQuickGetCarBean brandFilter, String entryName) {
        // For "brandid" the value is parsed as an int and looked up in the local car database,
        // then set as the brand with no series or specs; Integer.valueOf throws
        // NumberFormatException on a non-numeric value. Any other entry name is put as key and
        // value into the map from buildSelMap, and that map is set back.
        if (entryName.equals("brandid")) {
            CarInfoDao carInfoDao = CarInfoDao.getInstance(mContext);
            MBrands mBrands = carInfoDao.getBrand(Integer.valueOf(brandFilter.getValue()));
            filterBuilder.setModels(mBrands, null, null);
        } else {
            Map<String, String> extraMap = filterBuilder.buildSelMap();
            extraMap.put(entryName, brandFilter.getValue());

            filterBuilder.setSelMap(extraMap);
        }
        loadFirstPage();
    }


    @Override
    public void onLoadingChanged(boolean visible) {
        // Posts the visibility flag on EventBus under the tab-bar event name, for a subscriber to
        // show or hide the tab bar.
        EventBus.getDefault().post(new EventBean("主页面-展示或者隐藏Tabbar", visible));
    }

    /**
     * Sets the search box text to the current hot keyword, or to the prompt string when no keyword
     * is set. The keyword event in onEvent calls it again.
     */
    private void isMoneyAddEnabled() {
        if (null != mBinding && null != mBinding.homeTopTvSearch) {
            if (!TextUtils.isEmpty(HotKeywordApi.getCurrentKeyword())) {
                mBinding.homeTopTvSearch.setText(HotKeywordApi.getCurrentKeyword());
            } else {
                mBinding.homeTopTvSearch.setText(R.string.search_prompt);
            }
        }
    }

    /**
     * Ignored until both the builder and the base views exist. If the city label is out of date,
     * the stored city is applied as well before reloading.
     */
    public void applyFilterParams(Map<String, String> params) {
        if(null == filterBuilder || null == views) {
            return;
        }
        filterBuilder.setSelMap(params);
        if (loadAroundCities()) {
            filterBuilder.setCity(CitySelectUtil.getSelectedCity(mContext));
        }
        loadFirstPage();
    }

    private void loadFirstPage() {
        // Any applied result makes the source SCREEN. For example, getResultCount 2 gives SCREEN
        // and refreshLoanState then removes the wish listener; 0 gives MAIN.
        setSource(filterBuilder.getResultCount()>0? CarListViewFragment.SourceEnum.SCREEN : CarListViewFragment.SourceEnum.MAIN);
        refreshLoanState();
        // Hands the builder to the base list, which runs the load with it.
        setFilterBuilder(filterBuilder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An empty selection is not saved, so the map cached earlier stays in FileCache.
        if(null != filterBuilder && null != filterBuilder.buildSelMap() && !filterBuilder.buildSelMap().isEmpty()) {
            FileCache.save("Home_FilterKeyValues", (HashMap<String, String>) filterBuilder.buildSelMap());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, bindToggleListeners creates a new instance instead of returning this one.
        if(null != sInstance) {
            sInstance.clear();
            sInstance = null;
        }
    }

    @Override
    public void onZoneClick(ZoneEntity info) {
        if (null==info) {
            return;
        }
        EventReporter.reportSellCarClick(mContext,mContext.getClass().getSimpleName(),getSource(),info,info.type);
        // Type 0 comes from the advert service and type 1 from the zone list, so the type picks
        // the routing key.
        String key = info.type==0?"source_buy_car_ad":"source_buy_car_activity";
        ZoneRouter.openZone(key,info.toString(),null);
    }

    @Override
    public void onCloseClick() {
        if (null==adapter) {
            return;
        }
        EventReporter.reportAdClose(mContext,mContext.getClass().getSimpleName(),getSource());
        // Clears the banner and stops pull-to-refresh from reloading it for the rest of this
        // fragment's life.
        mAdEnabled=false;
        adapter.setZone((ZoneEntity) null);
    }



    /**
     * Runs only while visible. It logs the events, sets mWaitingCity and starts the city picker
     * through the parent SupportFragment with the current city as the "city" argument. If the
     * parent is not a SupportFragment, no picker opens but mWaitingCity stays set.
     */
    private void loadNextPage() {
        if(this.isVisible()) {
            EventReporter.reportLocationChoiceShow(getActivity(), this.getClass().getSimpleName());
            EventReporter.reportSearchNewNumber(mContext, this.getClass().getSimpleName(), filterBuilder.buildRequestParams());

            mWaitingCity =true;
            Bundle mArgs = new Bundle();
            mArgs.putSerializable("city", CitySelectUtil.getSelectedCity(mContext));
            if (null != getParentFragment() && getParentFragment() instanceof me.yokeyword.fragmentation.SupportFragment) {
                ((me.yokeyword.fragmentation.SupportFragment)getParentFragment()).extraTransaction().
                        start(CitySelectHelper.createCityPicker(getActivity(), mArgs));
            }
        }
    }

    //异步分发
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventSelectCity(SelectCityBean city) {
        // Runs on an EventBus background thread and sleeps 500 ms before acting; an interruption
        // is printed and ignored.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Clearing the flag means only the first city event after loadNextPage is handled. A null
        // city clears it without any change.
        if(mWaitingCity) {
            mWaitingCity =false;

            if (null != city) {
                // The city is saved here on the background thread. The message carries it to
                // mHandler, which changes the UI and the builder.
                CitySelectUtil.fillAndSaveSelectedCity(mContext,city);
                Message msg = mHandler.obtainMessage();
                msg.obj = city;
                msg.what = MSG_SELECT_CITY;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Opens the brand picker only while visible, and logs the brand "stay" start when no filter
     * result is applied.
     */
    private void loadAroundCarList() {
        if(this.isVisible()) {
            if(null!=filterBuilder&&filterBuilder.getResultCount()==0) {
                mBrandPending=true;
                FilterAnalytics.stayQuickBrand(mContext,getClass().getSimpleName(),0);
            }
            showBrandDialog(filterBuilder);
        }
    }

    //异步分发
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventSelectBrand(BrandBean brandBean) {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // As with cities, only the first brand event after showBrandDialog is applied, and a bean
        // without mBrands is dropped.
        if(mWaitingBrand) {
            mWaitingBrand =false;

            if(null != brandBean&& null != brandBean.mBrands) {
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_SELECT_BRAND;
                msg.obj = brandBean;
                mHandler.sendMessage(msg);
            }
        }
    }

    public void showBrandDialog(FilterBuilder filter) {
        mWaitingBrand=true;

        // The binder counts against a separate preview builder seeded from the passed selection,
        // so tapped models are not written into the passed builder.
        final FilterBuilder fb = filter==null?new FilterBuilder("买车列表"):filter;
        // The preview builder starts from a copy of the passed selection's map, so the original
        // map is not shared with it.
        final FilterBuilder previewFb = new FilterBuilder("买车列表");
        if(filter!=null) {
            previewFb.setSelMap(new HashMap<String, String>(filter.buildSelMap()));
        }
        Bundle args = new Bundle();
        args.putBoolean("isShowAll", true);
        args.putBoolean("multiple", true);
        SelectCityBean city = CitySelectUtil.getSelectedCity(mContext);
        if(city!=null) {
            args.putLong("provinceId", city.getProvinceId());
        }
        BrandBean bean = new BrandBean();
        // The picker opens with the brand, series and specs already chosen in fb, which is a fresh
        // builder when filter is null.
        bean.setBrandInfo(fb.getBrand(), fb.getSeries(), fb.getSpecs());
        args.putSerializable("filter", bean);
        BrandListFragment brandFragment =
                BrandListFragment.newInstance(args);
        brandFragment.setBinder(new BrandItemBinder() {
            @Override
            public void bind(final BrandBean bean, final TextView view) {
                previewFb.setModels(bean.mBrands, bean.mSeries,  bean.mSpecList);
                // Each bound row puts its models into the shared preview builder and asks for the
                // matching car count, which is written into the row's TextView once the callback
                // returns.
                SearchCountHelper.searchCarCount(mContext, previewFb, new SearchCountHelper.ResultTextCallback() {
                    @Override
                    public void onResult(String resultText) {
                        view.setText(resultText);
                    }
                });
            }
        });
        // The picker is started only when the parent is a SupportFragment; otherwise mWaitingBrand
        // stays set with no picker shown.
        if(null != getParentFragment() && getParentFragment() instanceof me.yokeyword.fragmentation.SupportFragment) {
            ((me.yokeyword.fragmentation.SupportFragment)getParentFragment()).extraTransaction().start(brandFragment);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles request code 1999 when the result carries a builder under "Extra_Builder". A
        // copy of the old selection is taken before filterBuilder is replaced. Source becomes
        // SCREEN even if nothing changed, and the list reloads only when the maps differ. For
        // example, {a=1} followed by {a=1} does not reload; {a=1} followed by {a=2} does.
        switch (requestCode) {
            case 1999:
                if (data != null && data.getSerializableExtra("Extra_Builder") != null) {
                    if(null == filterBuilder) {
                        return;
                    }
                    HashMap<String, String> sourceMap = new HashMap<String, String>();
                    sourceMap.putAll(filterBuilder.buildSelMap());
                    filterBuilder = (FilterBuilder) data.getSerializableExtra("Extra_Builder");
                    setSource(CarListViewFragment.SourceEnum.SCREEN);
                    if(null != filterBuilder) {
                        // The builder from the intent gets this page's source label back.
                        filterBuilder.setSource("买车列表");
                        Map<String, String> newMap=filterBuilder.buildSelMap();
                        if (!sourceMap.equals(newMap)) {
                            loadFirstPage();
                        }
                    }
                } else {
                    return;
                }
                break;
        }
    }

    /**
     * Returns true only when the label is non-empty and differs from the stored city name, and it
     * sets the label to that name first. For example, label "A" with stored "B" gives "B" and
     * true, and an immediate second call returns false. Callers then apply the city and reload.
     */
    private boolean loadAroundCities() {
        if(mBinding.topleftText!=null) {
            String curLocationCity=mBinding.topleftText.getText()+"";
            String city = CitySelectUtil.getSelectedCityName(getActivity());
            if(!TextUtils.isEmpty(curLocationCity) && !curLocationCity.equals(city)) {
                mBinding.topleftText.setText(city);
                getEmptyView();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Log.i("MainActivity","BuyCarFragment--->显示了");
        // Reloads with the stored city when the label shows that the city was changed elsewhere.
        if(this.isVisible() && loadAroundCities()) {
            filterBuilder.setCity(CitySelectUtil.getSelectedCity(getActivity()));
            loadFirstPage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("MainActivity","BuyCarFragment，onResume--->显示了");
        // The same city check runs on resume. A check that just updated the label returns false
        // the next time, so the list reloads only once per change.
        onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        Log.i("MainActivity","BuyCarFragment--->隐藏了");
        // Closes any open popup when the page is hidden.
        dismissPopup();
    }

    /**
     * Created with the no-argument constructor during field initialisation, so it handles messages
     * on the Looper of the thread that creates the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SELECT_CITY:
                    // The city is applied only if the page is visible and loadAroundCities finds
                    // that the label differs from the name just saved in onEventSelectCity.
                    if(BuyCarFragment.this.isVisible() && loadAroundCities()) {
                        filterBuilder.setCity((SelectCityBean) msg.obj);
                        filterBuilder.updateServiceItems();
                        loadFirstPage();
                    }
                    break;
                case MSG_SELECT_BRAND:
                    BrandBean brandBean = (BrandBean) msg.obj;
                    // Logs the brand "stay" end only if loadAroundCarList logged its start.
                    if(mBrandPending) {
                        mBrandPending=false;
                        FilterAnalytics.stayQuickBrand(mContext,BuyCarFragment.class.getSimpleName(),1);
                    }
                    filterBuilder.setModels(brandBean.mBrands, brandBean.mSeries,  brandBean.mSpecList);
                    loadFirstPage();
                    break;
            }
        }
    };

    /**
     * Returns the live instance, or creates one when there is none. The constructor already sets
     * sInstance, so the assignment here sets it again to a new reference to the same fragment.
     */
    public static BuyCarFragment bindToggleListeners() {
        if(null == sInstance || null == sInstance.get()) {
            BuyCarFragment carListFragment = new BuyCarFragment();
            sInstance = new WeakReference<BuyCarFragment>(carListFragment);
        }
        return sInstance.get();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        // The keyword event refreshes the search hint. The jump-to-top event scrolls the list up
        // and shows the tab bar through onLoadingChanged(true).
        if(EventBean.matchesName(event,"猜你想搜的关键字")) {
            isMoneyAddEnabled();
        } else if(EventBean.matchesName(event,"主页面-跳转到买车页-返回顶部")) {
            scrollToTop();
            onLoadingChanged(true);
        }
    }
}
