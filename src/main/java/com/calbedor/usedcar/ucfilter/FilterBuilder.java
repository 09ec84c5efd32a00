/*
 * Holds the used-car filter state that list, search and subscription screens share: a
 * request-parameter map (mSelMap), a map of display results keyed by filter title, and the chosen
 * city, brand, series and specs. Setters such as setSelMap, setCity, setModels and setKeyWords
 * write both the request parameters and a FilterResult for the same filter, so the two maps move
 * together. initFilter or reset switches the builder into filter-screen mode and rebuilds the
 * ordered FilterItem list from FilterProvider, applying the current parameters to each item. From
 * then on buildSelMap regenerates the parameters from the results instead of returning the stored
 * map. The source string picks the mode (normal, subscribe, edit-subscribe or search list), which
 * decides which items and parameters appear.
 */
package com.calbedor.usedcar.ucfilter;

import android.text.TextUtils;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ucbrand.bean.MBrands;
import com.calbedor.ucbrand.bean.MSeries;
import com.calbedor.ucbrand.bean.MSpec;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.ucfilter.bean.FilterBean;
import com.calbedor.usedcar.ucfilter.bean.FilterItem;
import com.calbedor.usedcar.ucfilter.bean.FilterResult;
import com.calbedor.usedcar.util.CarSearchUtils;
import com.calbedor.usedcar.util.CitySelectUtil;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 筛选条件数据结构类
 */
public class FilterBuilder implements FilterConstants, Serializable {


    public static final String SOURCE_HOME_QUICK_MORE = "首页快速找车点击更多";
    public static final String SOURCE_FILTER_SCHEME_LIST = "筛选scheme列表";
    public static final String SOURCE_SEARCH_SCHEME_LIST = "搜索scheme列表";
    public static final String SOURCE_BUY_CAR_LIST = "买车列表";
    public static final String SOURCE_SEARCH_LIST = "搜索列表";
    public static final String SOURCE_MY_SUBSCRIPTION = "我的订阅";
    public static final String SOURCE_EDIT_SUBSCRIPTION = "编辑订阅";
    public static final String SOURCE_LIST_NO_DATA = "列表无数据";
    public static final String SOURCE_SEARCH_CORNER_SUBSCRIBE = "搜索右下角订阅";
    public static final String SOURCE_BUY_CAR_CORNER_SUBSCRIBE = "买车右下角订阅";
    public static final String SOURCE_UNKNOWN = "未知";

    /**
     * Value written under "fromtype" by setLoanAndFromType when the certified-source service
     * option is switched on.
     */
    public static final String fromTypeCode = "51";

    /**
     * The source string drives isNormalMode, isSubscribeMode, isEditSubscribe and isSearchList;
     * the annotation has source retention and is gone after compilation.
     */
    @SourceOnly
    //来源
    private String mSource;

    /**
     * Screen title, chosen by initFilter from the mode.
     */
    protected String title = "筛选";
    /**
     * Set by initFilter and reset; while true, buildSelMap rebuilds the parameter map from the
     * results map instead of returning the stored one.
     */
    protected boolean isEnterFilterActivity = false;
    /**
     * Becomes true once addMoreDatas has appended the extra items to datas; initDatas resets it
     * first.
     */
    protected boolean isInitDateMore = false;

    /**
     * Filled lazily by getCity when nothing was set.
     */
    private SelectCityBean mCity;
    private MBrands mBrand;
    private MSeries mSeries;
    private List<MSpec> mSpecs;
    //本地车源数
    private int mLocalCarCount = 0;
    //周边车源数
    private int mAroundCarCount = 0;
    //关键字
    private String mKeyWords = null;
    //订阅ID
    protected int subscriptionId = 0;

    /**
     * Request parameters sent for the car list; setSelMap stores the caller's map itself, so later
     * puts and removes here also change that map.
     */
    protected Map<String, String> mSelMap;
    /**
     * Filter-screen items in display order, rebuilt by initDatas.
     */
    protected LinkedList<FilterItem> datas = new LinkedList<>();
    /**
     * Display results keyed by FilterResult.title, so each filter title holds at most one result.
     */
    private Map<String, FilterResult> mSelResultMap;

    /**
     * Kept so updateServiceItems can swap the options of the service item that sits in datas.
     */
    private FilterItem mServiceFilterItem = null;
    /**
     * Each of these holds the last item handed out by its getter; the getters fetch a fresh item
     * from FilterProvider on every call.
     */
    private FilterItem mRangeFilterCarAge;
    private FilterItem mRangeFilterPrice;
    private FilterItem mFastFilterService;
    private FilterItem mFastFilterOrderBy;
    private FilterItem mFastFilterCarAge;
    private FilterItem mFastFilterPrice;

    public FilterBuilder(String source) {
        mSource = source;
    }

    public String getSource() {
        return mSource;
    }

    public FilterBuilder setSource(String source) {
        mSource = source;
        return this;
    }

    protected void resetEnterFilter() {
        isEnterFilterActivity = false;
    }

    /**
     * Creates the map on first use and cleans it on every call: the no-photo result is dropped
     * outside normal mode, and null and "null" keys are removed before callers see it.
     */
    public Map<String, FilterResult> getSelResults() {
        if (mSelResultMap == null) {
            mSelResultMap = new HashMap<>();
        }
        if (!isNormalMode() && mSelResultMap.containsKey("查看无图车源")) {
            mSelResultMap.remove("查看无图车源");
        }
        mSelResultMap.remove(null);
        mSelResultMap.remove("null");
        return mSelResultMap;
    }

    public FilterResult getSelResult(String key) {
        return getSelResults().get(key);
    }

    /**
     * A null result is ignored, and the current-search result is refused here; setKeyWords writes
     * that one straight into the map.
     */
    protected void addSelResult(FilterResult selResult) {
        if (selResult != null && !"当前搜索".equals(selResult.title)) {
            if (getSelResults().containsKey(selResult.title)) {
                getSelResults().remove(selResult.title);
            }
            getSelResults().put(selResult.title, selResult);
        }
    }

    /**
     * In the search list the car is expressed through the keywords parameter, so brand, series and
     * specs are not counted a second time.
     */
    public int getResultCount() {
        if (isSearchList()) {
            return FilterUtils.countFilters(null, null, null, buildSelMap());
        }
        return FilterUtils.countFilters(getBrand(), getSeries(), getSpecs(), buildSelMap());
    }

    /**
     * Outside filter-screen mode this returns the stored map after cleanup. In filter mode it
     * rebuilds it from the city, then either the keywords or the car fields, then every other
     * result's keyValue. Example: a price result holding priceregion=5-10 yields the area keys,
     * the car keys and priceregion=5-10.
     */
    public Map<String, String> buildSelMap() {
        if (isEnterFilterActivity) {
            mSelMap = new HashMap<>();
            FilterUtils.putAreaParams(mSelMap, getCity());
            if (isSearchList()) {
                mSelMap.put("keywords", getKeyWords());
            } else {
                FilterUtils.putCarParams(mSelMap, getBrand(), getSeries(), getSpecs());
            }

            if (getSelResults().values() != null) {
                for (FilterResult result : getSelResults().values()) {
                    // Brand, location and current-search results are skipped because their
                    // parameters were already written from the car fields, mCity or the keywords
                    // above.
                    switch (result.title) {
                        case "品牌":
                        case "所在地":
                        case "当前搜索":
                            break;
                        default:
                            if (result.keyValue != null && !result.keyValue.isEmpty() && !result.keyValue.isEmpty()) {
                                mSelMap.putAll(result.keyValue);
                            }
                            break;
                    }
                }
            }
        }

        if (mSelMap == null) {
            mSelMap = new HashMap<>();
        }

        // Subscription modes never send the no-photo switch.
        if (!isNormalMode() && mSelMap.containsKey("ispic")) {
            mSelMap.remove("ispic");
        }

        FilterUtils.removeEmptyValues(mSelMap);
        return mSelMap;
    }

    /**
     * The request parameters of buildSelMap whose values are whole numbers (ids, switches such as
     * ispic=1), as numbers; ranges like "0-5", lists and keywords are left out.
     */
    public Map<String, Integer> buildRequestParams() {
        Map<String, Integer> params = new HashMap<>();
        for (Map.Entry<String, String> entry : buildSelMap().entrySet()) {
            try {
                // A value that does not parse, such as "0-5", throws and is skipped, so only its
                // key is missing; "1" becomes 1.
                params.put(entry.getKey(), Integer.parseInt(entry.getValue()));
            } catch (NumberFormatException ignored) {
            }
        }
        return params;
    }

    /**
     * Takes over a full parameter map, for example from a scheme or a saved subscription, and
     * rebuilds the car fields and the display results from it.
     */
    public FilterBuilder setSelMap(Map<String, String> selMap) {
        mSelMap = selMap;

        // Ranges are normalized before anything reads the map, so the parsed items see the
        // normalized form.
        CarSearchUtils.normalizeFilterRanges(mSelMap);

        // Only edit-subscribe mode reads the subscription id; a value that fails to parse leaves
        // the id at 0.
        if (isEditSubscribe() && mSelMap != null && !TextUtils.isEmpty(mSelMap.get("id"))) {
            String idStr = mSelMap.get("id");
            try {
                subscriptionId = Integer.parseInt(idStr);
            } catch (Exception ignored) {
                subscriptionId = 0;
            }
        }

        // Parses brand, series and specs and, through setModels, writes the car keys back and
        // stores a brand result.
        updateFromSelMap(mSelMap);

        if (mSelMap == null || mSelMap.isEmpty()) {
            return this;
        }
        // Works on a copy, so removing the special keys below does not touch mSelMap.
        Map<String, String> selParams = new HashMap<>();
        selParams.putAll(selMap);
        //过滤参数限制
        List<String> specialParamNames = Arrays.asList(
                "title", "lastdate", "aroundcity", "orderby",
                "areaid", "cid", "pid", "areaname", "city", "province",
                "brandid", "specid", "seriesid",
                "brand", "spec", "series");
        //移除过滤参数
        Iterator<String> iterator = selParams.keySet().iterator();
        // The listed keys (area, car, title, date, order and so on) stay in the parameter map but
        // get no result from this loop; the car keys already received a brand result through
        // setModels.
        while (iterator.hasNext()) {
            if (specialParamNames.contains(iterator.next())) {
                iterator.remove();
            }
        }
        FilterUtils.removeEmptyValues(selParams);
        if (selParams == null || selParams.isEmpty()) {
            return this;
        }

        // Each remaining key is mapped to a filter label and then to an item, which reads the full
        // map and stores its result. Keys that share a label produce the same title, so the later
        // result replaces the earlier one.
        for (String key : selParams.keySet()) {
            String label = FilterProvider.getKeyLabel(key);
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            FilterItem temItem = FilterProvider.getFilterItem(label);
            if (temItem == null) {
                continue;
            }
            temItem.applyParams(mSelMap);
            addSelResult(temItem.buildResult());
        }

        return this;
    }

    /**
     * The first call fixes the city: outside edit-subscribe mode it is the app's selected city.
     * When that is absent, or in edit mode, a nationwide bean is created and kept.
     */
    public SelectCityBean getCity() {
        //默认当前城市
        if (mCity == null && !isEditSubscribe()) {
            mCity = CitySelectUtil.getSelectedCity(UsedCarApplication.getContext());
        }

        if (mCity == null) {
            mCity = new SelectCityBean();
            mCity.setCityName("全国");
        }
        return mCity;
    }

    public int getSpecCount() {
        // Returns 0 for a null list as well as an empty one.
        return (mSpecs == null || mSpecs.isEmpty()) ? 0 : mSpecs.size();
    }

    /**
     * Builds the brand label with this priority: the specs, else the series, else the brand.
     * Entries whose id fails isValidCityId are skipped. Example: two valid specs A and B give
     * "A,B". If specs exist but none is valid, the label falls back to "不限品牌" and the series is
     * not tried.
     */
    public String getSpecNames() {
        StringBuilder labels = new StringBuilder();
        if (mSpecs != null && !mSpecs.isEmpty()) {
            for (MSpec spec : mSpecs) {
                if (CitySelectUtil.isValidCityId(spec.getSpecId())) {
                    labels.append(spec.getSpecName()).append(",");
                }
            }
        } else if (mSeries != null && CitySelectUtil.isValidCityId(mSeries.getSeriesId())) {
            labels.append(mSeries.getSeriesName()).append(",");
        } else if (mBrand != null && CitySelectUtil.isValidCityId(mBrand.getBrandId())) {
            labels.append(mBrand.getBrandName()).append(",");
        }
        String brand = "不限品牌";
        if (!TextUtils.isEmpty(labels)) {
            brand = labels.toString();
            // Removes the trailing comma left by the loop.
            if (brand.endsWith(",")) {
                brand = brand.substring(0, brand.length() - 1);
            }
        }
        return brand;
    }

    public MBrands getBrand() {
        return mBrand;
    }

    public MSeries getSeries() {
        return mSeries;
    }

    public List<MSpec> getSpecs() {
        return mSpecs;
    }

    /**
     * Every re-parse goes through setModels, so the brand result is refreshed along with the
     * fields.
     */
    private void updateFromSelMap(Map<String, String> selMap) {
        mBrand = FilterUtils.parseBrand(selMap);
        mSeries = FilterUtils.parseSeries(selMap);
        mSpecs = FilterUtils.parseSpecs(selMap);
        setModels(mBrand, mSeries, mSpecs);
    }

    /**
     * Writes the car keys into mSelMap, creating it if needed. Outside the search list it also
     * stores a brand result whose keyValue holds only the car keys and whose label comes from
     * getSpecNames.
     */
    public FilterBuilder setModels(MBrands brand, MSeries series, List<MSpec> specs) {
        mBrand = brand;
        mSeries = series;
        mSpecs = specs;
        if (mSelMap == null) {
            mSelMap = new HashMap<>();
        }
        FilterUtils.putCarParams(mSelMap, mBrand, mSeries, mSpecs);

        if (!isSearchList()) {
            FilterResult carResult = new FilterResult("品牌");
            HashMap<String, String> tmpMap = new HashMap<>();
            FilterUtils.putCarParams(tmpMap, brand, series, specs);
            carResult.setValues(getSpecNames(), tmpMap);
            addSelResult(carResult);
        }
        return this;
    }

    /**
     * Writes area keys into mSelMap, drops "fromtype" when the city is not a certification city,
     * refreshes the service result, and stores a location result with the city's display name and
     * area keys.
     */
    public FilterBuilder setCity(SelectCityBean city) {
        mCity = city;
        if (mSelMap == null) {
            mSelMap = new HashMap<>();
        }

        // A null city is stored as a nationwide bean, so mCity.getDisplayName below has an object
        // to call.
        if (mCity == null) {
            mCity = new SelectCityBean();
            mCity.setCityName("全国");
        }
        FilterUtils.putAreaParams(mSelMap, city);

        //此处处理城市改变没有认证城市时去除认证车源选项
        boolean isAttestationCity = CitySelectUtil.isAttestationCity(city);
        if (mSelMap.containsKey("fromtype") && !isAttestationCity) {
            mSelMap.remove("fromtype");
        }

        //服务
        refreshServiceItem();
        //结果
        FilterResult cityResult = new FilterResult("所在地");
        HashMap<String, String> areaMap = new HashMap<>();
        FilterUtils.putAreaParams(areaMap, city);
        cityResult.setValues(mCity.getDisplayName(), areaMap);
        addSelResult(cityResult);
        return this;
    }

    /**
     * Stores the keywords, lets FilterUtils derive a brand from a series match, and re-parses the
     * car fields from the map.
     */
    public FilterBuilder setKeyWords(String keywords) {
        mKeyWords = keywords;
        if (mSelMap == null) {
            mSelMap = new HashMap<>();
        }
        mSelMap.put("keywords", getKeyWords());
        FilterUtils.putBrandFromSeries(mSelMap, getKeyWords());
        updateFromSelMap(mSelMap);
        //结果
        List<String> tmpList = new LinkedList<>();
        if (mBrand != null && !TextUtils.isEmpty(mBrand.getBrandName()))
            tmpList.add(mBrand.getBrandName());
        if (mSeries != null && !TextUtils.isEmpty(mSeries.getSeriesName()))
            tmpList.add(mSeries.getSeriesName());
        FilterResult searchResult = new FilterResult("当前搜索");
        // If the map yields a brand or series, the current-search result shows their names, for
        // example [brand, series]. Otherwise it shows the raw keyword, for example "abc" with
        // keywords=abc.
        if (!tmpList.isEmpty()) {
            searchResult.titleValue = tmpList;
        } else if (!TextUtils.isEmpty(getKeyWords())) {
            searchResult.setSingleValue(getKeyWords(), "keywords", getKeyWords());
        }
        //结果
        if (getSelResults().containsKey(searchResult.title)) {
            getSelResults().remove(searchResult.title);
        }
        getSelResults().put(searchResult.title, searchResult);

        return this;
    }

    public String getKeyWords() {
        return mKeyWords;
    }

    public FilterBuilder setLocalCarCount(int localCarCount) {
        mLocalCarCount = localCarCount;
        return this;
    }

    public FilterBuilder setAroundCarCount(int aroundCarCount) {
        mAroundCarCount = aroundCarCount;
        return this;
    }

    public int getLocalCarCount() {
        return mLocalCarCount;
    }

    public int getAroundCarCount() {
        return mAroundCarCount;
    }

    //筛选数据重置
    void reset() {
        isEnterFilterActivity = true;
        datas.clear();
        mLocalCarCount = 0;
        mAroundCarCount = 0;
        if (mSelMap != null) mSelMap.clear();
        mSelMap = null;
        mBrand = null;
        mSeries = null;
        mSpecs = null;
        getSelResults().clear();

        if (isSearchList()) {
            setKeyWords(mKeyWords);
        }
        setCity(mCity);
        initDatas();
    }

    /**
     * Enters filter-screen mode. If the parameter map holds area keys, the city is re-parsed and
     * applied through setCity before the items read the map.
     */
    void initFilter() {
        isEnterFilterActivity = true;
        datas.clear();

        if (FilterUtils.parseCity(mSelMap) != null) {
            mCity = FilterUtils.parseCity(mSelMap);
            setCity(getCity());
        }

        initDatas();
        if (isSubscribeMode()) {
            title = "添加订阅车源";
        } else if (isEditSubscribe()) {
            title = "编辑订阅车源";
        } else {
            title = "筛选";
        }
    }

    public FilterItem getRangeFilterPrice() {
        // A fresh item is fetched on every call and reflects mSelMap as it is at that moment.
        mRangeFilterPrice = FilterProvider.getFilterItem("价格");
        if (mRangeFilterPrice != null) mRangeFilterPrice.applyParams(mSelMap);
        return mRangeFilterPrice;
    }

    public FilterItem getRangeFilterCarAge() {
        mRangeFilterCarAge = FilterProvider.getFilterItem("车龄");
        if (mRangeFilterCarAge != null) mRangeFilterCarAge.applyParams(mSelMap);
        return mRangeFilterCarAge;
    }

    protected FilterItem getItemByTitle(String title) {
        // Linear search by title; returns null for an empty title or when no item matches.
        if (!TextUtils.isEmpty(title) && datas != null && datas.size() > 0) {
            for (FilterItem item : datas) {
                if (title.equals(item.title)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Builds items in display order: service, current search (search list only), location, brand
     * (everywhere else), then the fixed list. Each item reads mSelMap and stores its result, and
     * needMoreFilters may then append the extra items.
     */
    private void initDatas() {
        datas.clear();

        mServiceFilterItem = FilterProvider.getFilterItem("服务");
        datas.add(mServiceFilterItem);

        //搜索不添加品牌，添加当前搜索
        if (isSearchList()) {
            FilterItem searchItem = FilterProvider.getFilterItem("当前搜索");
            datas.add(searchItem);
        }

        FilterItem cityItem = FilterProvider.getFilterItem("所在地");
        datas.add(cityItem);

        if (!isSearchList()) {
            FilterItem brandItem = FilterProvider.getFilterItem("品牌");
            datas.add(brandItem);
        }

        datas.add(FilterProvider.getFilterItem("级别"));
        datas.add(FilterProvider.getFilterItem("价格"));
        datas.add(FilterProvider.getFilterItem("车龄"));
        datas.add(FilterProvider.getFilterItem("里程"));
        datas.add(FilterProvider.getFilterItem("变速箱"));
        datas.add(FilterProvider.getFilterItem("车辆来源"));
        datas.add(FilterProvider.getFilterItem("排量"));
        datas.add(FilterProvider.getFilterItem("排放标准"));

        for (FilterItem filterItem : datas) {
            filterItem.applyParams(mSelMap);
            this.addSelResult(filterItem.buildResult());
        }

        isInitDateMore = false;
        if (needMoreFilters()) {
            addMoreDatas();
        }
    }

    /**
     * Creates the extra items, applies the parameters, stores their results and appends them to
     * datas; it returns only the new items. The no-photo item is added in normal mode only.
     */
    protected LinkedList<FilterItem> addMoreDatas() {

        LinkedList<FilterItem> selectDatas = new LinkedList<>();
        selectDatas.clear();

        FilterItem driveItem = FilterProvider.getFilterItem("驱动");
        selectDatas.add(driveItem);

        FilterItem attrItem = FilterProvider.getFilterItem("属性");
        selectDatas.add(attrItem);

        FilterItem colorItem = FilterProvider.getFilterItem("车身颜色");
        selectDatas.add(colorItem);

        FilterItem structItem = FilterProvider.getFilterItem("结构");
        selectDatas.add(structItem);

        FilterItem seatsItem = FilterProvider.getFilterItem("座位数");
        selectDatas.add(seatsItem);

        FilterItem fuelItem = FilterProvider.getFilterItem("燃料类型");
        selectDatas.add(fuelItem);

        FilterItem typeItem = FilterProvider.getFilterItem("发动机类型");
        selectDatas.add(typeItem);

        FilterItem diguoItem = FilterProvider.getFilterItem("国别");
        selectDatas.add(diguoItem);

        FilterItem insuranceItem = FilterProvider.getFilterItem("质保");
        selectDatas.add(insuranceItem);

        FilterItem distributeItem = FilterProvider.getFilterItem("配置");
        selectDatas.add(distributeItem);

        if (isNormalMode()) {
            FilterItem picItem = FilterProvider.getFilterItem("查看无图车源");
            selectDatas.add(picItem);
        }

        FilterItem fixRecordItem = FilterProvider.getFilterItem("只看维保可查车源");
        selectDatas.add(fixRecordItem);

        if (mSelMap == null) {
            mSelMap = new HashMap<>();
        }
        // A missing "fixrecord" defaults to "0" before the items read the map, so the
        // maintenance-record item always finds a value.
        if (!mSelMap.containsKey("fixrecord")) {
            mSelMap.put("fixrecord", "0");
        }

        for (FilterItem filterItem : selectDatas) {
            filterItem.applyParams(mSelMap);
            this.addSelResult(filterItem.buildResult());
        }

        datas.addAll(selectDatas);
        isInitDateMore = true;

        return selectDatas;
    }

    public FilterItem getFastFilterOrderBy() {
        mFastFilterOrderBy = FilterProvider.getOrderByFilter();
        if (mFastFilterOrderBy != null) mFastFilterOrderBy.applyParams(mSelMap);
        return mFastFilterOrderBy;
    }

    public FilterItem getFastFilterPrice() {
        mFastFilterPrice = FilterProvider.getPriceFilter();
        if (mFastFilterPrice != null) mFastFilterPrice.applyParams(mSelMap);
        return mFastFilterPrice;
    }

    public FilterItem getFastFilterCarAge() {
        mFastFilterCarAge = FilterProvider.getRegisterAgeFilter();
        if (mFastFilterCarAge != null) mFastFilterCarAge.applyParams(mSelMap);
        return mFastFilterCarAge;
    }

    /**
     * 添加结果集
     */
    public void putResult(FilterResult result) {
        if (result == null) return;
        if (getSelResults().containsKey(result.title)) getSelResults().remove(result.title);

        if ("排序".equals(result.title) || "价格".equals(result.title)
                || "车龄".equals(result.title) || "服务".equals(result.title)) {
            if (mSelMap == null) mSelMap = new HashMap<>();
            if (result.keyValue != null && !result.keyValue.isEmpty()) {
                mSelMap.putAll(result.keyValue);
            } else if ("价格".equals(result.title)) {
                mSelMap.remove("priceregion");
            } else if ("车龄".equals(result.title)) {
                mSelMap.remove("registeageregion");
            }
        }
        getSelResults().put(result.title, result);
    }


    /**
     * 标题为服务，设置从认证车或者是否分期值为是
     * 同时刷新服务项
     *
     * @param isFromType 认证车源 True false 为分期 仅在effect 为 true 下有效
     * @param effect     false 时清空
     */
    public void setLoanAndFromType(boolean isFromType, boolean effect) {
        // With effect on, this sets one key: fromtype, or isloan=1. With effect off, both keys are
        // removed. The service result is then refreshed from the map.
        if (mSelMap == null) {
            mSelMap = new HashMap<>();
        }
        if (effect) {
            if (isFromType) {
                mSelMap.put("fromtype", fromTypeCode);
            } else {
                mSelMap.put("isloan", "1");
            }
        } else {
            mSelMap.remove("fromtype");
            mSelMap.remove("isloan");
        }
        refreshServiceItem();
    }

    /**
     * Uses a new service item from FilterProvider, not mServiceFilterItem, and only stores its
     * result.
     */
    private void refreshServiceItem() {
        FilterItem serviceItem = FilterProvider.getFilterItem("服务");
        if (serviceItem != null) {
            serviceItem.applyParams(mSelMap);
            addSelResult(serviceItem.buildResult());
        }
    }

    /**
     * The search list counts as normal mode.
     */
    protected boolean isNormalMode() {
        return !isSubscribeMode() && !isEditSubscribe();
    }

    protected boolean isSubscribeMode() {
        return  SOURCE_BUY_CAR_CORNER_SUBSCRIBE.equals(getSource())   //买车右下角订阅
                || SOURCE_SEARCH_CORNER_SUBSCRIBE.equals(getSource())   //搜索右下角订阅
                || SOURCE_LIST_NO_DATA.equals(getSource())  //列表无数据订阅
                || SOURCE_MY_SUBSCRIPTION.equals(getSource());  //我的订阅
    }

    protected boolean isEditSubscribe() {
        return "编辑订阅".equals(getSource());
    }

    /**
     * Search-list mode replaces the brand item with the current-search item and sends keywords
     * instead of car keys.
     */
    public boolean isSearchList() {
        return SOURCE_SEARCH_LIST.equals(getSource());
    }

    /**
     * 更新认证车源 和分期选项
     *
     * @return true 表示服务项已更新, false 表示没有更新
     */
    public boolean updateServiceItems() {

        boolean isAttestationCity = checkFromType();
        boolean isFromType = isAttestationCity;

        if (mServiceFilterItem != null) {
            List<FilterBean> serviceItems = FilterProvider.getServiceItems(isFromType, true);
            if (mServiceFilterItem.items == null || serviceItems == null) {
                addSelResult(mServiceFilterItem.buildResult());
            } else {
                mServiceFilterItem.items.clear();
                mServiceFilterItem.items.addAll(serviceItems);
                mServiceFilterItem.applyParams(mSelMap);
                addSelResult(mServiceFilterItem.buildResult());
                return true;
            }
        }
        return false;
    }


    /**
     * 是否是认证城市，并移除mSelMap里面的fromtype字段
     */
    private boolean checkFromType() {
        // Returns the city's certification flag and removes a "fromtype" that such a city cannot
        // use.
        boolean isAttestationCity = CitySelectUtil.isAttestationCity(getCity());

        if (mSelMap != null && mSelMap.containsKey("fromtype") && !isAttestationCity) {
            mSelMap.remove("fromtype");
        }

        return isAttestationCity;
    }

    private boolean checkIsLoan() {
        // Same pattern for the finance flag and the "isloan" key.
        boolean isFinanceCity = CitySelectUtil.isFinanceCity(getCity());

        if (mSelMap != null && mSelMap.containsKey("isloan") && !isFinanceCity) {
            mSelMap.remove("isloan");
        }

        return isFinanceCity;
    }



    /**
     * 是否需要展开更多筛选项
     */
    private boolean needMoreFilters() {
        // Subscription modes always expand. In normal mode with a non-empty map, it expands when
        // any listed key is present or when fixrecord or ispic equals "1". A null or empty map
        // gives false and changes nothing.
        boolean needFilters = false;

        if (!isNormalMode()) {
            //订阅模式下展开全部模块
            needFilters = true;
        } else {
            if (mSelMap != null && !mSelMap.isEmpty()) {
                if (mSelMap.containsKey("color") || mSelMap.containsKey("levelid")
                        || mSelMap.containsKey("option") || mSelMap.containsKey("flowmode")
                        || mSelMap.containsKey("setcount") || mSelMap.containsKey("fueltype")
                        || mSelMap.containsKey("countryid") || mSelMap.containsKey("structure")
                        || mSelMap.containsKey("countrytype") || mSelMap.containsKey("powertrain")
                        || mSelMap.containsKey("haswarranty") || mSelMap.containsKey("extrepair")) {
                    needFilters = true;
                }

                // As a side effect, a missing "fixrecord" is set to "0".
                if (mSelMap.containsKey("fixrecord") && "1".equals(mSelMap.get("fixrecord"))) {
                    needFilters = true;
                } else if (!mSelMap.containsKey("fixrecord")) {
                    //默认值设定。不做多余添加值
                    mSelMap.put("fixrecord", "0");
                }

                // When ispic is not "1", it is set to "0" and a no-photo result showing that value
                // is stored.
                if (isNormalMode() && mSelMap.containsKey("ispic") && "1".equals(mSelMap.get("ispic"))) {
                    needFilters = true;
                } else if (isNormalMode()) {
                    mSelMap.put("ispic", "0");
                    FilterResult picResult = new FilterResult("查看无图车源");
                    picResult.setSingleValue("查看无图车源", "ispic", "0");
                    addSelResult(picResult);
                }
            }
        }
        return needFilters;
    }


    public boolean hasOptionMatch() {
        // Subscription modes always report a match. In normal mode the "option" value is tested by
        // substring against the listed codes, so "5,8" gives false while "12" gives true through
        // "1".
        boolean optionMatch = false;

        if ((!isNormalMode())) {
            optionMatch = true;
        } else {
            if (mSelMap != null && !mSelMap.isEmpty() && mSelMap.containsKey("option")) {
                String data = mSelMap.get("option");
                optionMatch = !TextUtils.isEmpty(data) &&
                        (data.contains("20")
                                || data.contains("16")
                                || data.contains("7")
                                || data.contains("21")
                                || data.contains("11")
                                || data.contains("15")
                                || data.contains("9")
                                || data.contains("18")

                                || data.contains("1")
                                || data.contains("19")
                                || data.contains("4")
                                || data.contains("17")

                                || data.contains("2")
                                || data.contains("3")
                                || data.contains("14")
                                || data.contains("22")
                        );
            }
        }
        return optionMatch;
    }

    /**
     * Marker annotation with SOURCE retention: the compiler drops it, so it has no effect at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceOnly {

    }

}
