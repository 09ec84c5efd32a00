/*
 * Static helpers that report the filter screen's clicks, page views and dwell times through
 * AhAnalytics, keeping no state between calls. The click and page-view methods build a string
 * parameter map and log it under a fixed event name. The map usually holds a source name from
 * CarListApi.getSourceNameWithSuffix or a selected filter key and value. onFilterItemClick is the
 * exception: it derives the event name from the filter key. fillResult collects a FilterBuilder's
 * brand and selected filter results into a nested "result" map, which the view-car and attention
 * events use. The stay methods open a timed event when given STATE_OFF and close it for any other
 * state, so callers pair the two calls for each screen.
 */
package com.calbedor.usedcar.ucfilter;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahanalytics.AhAnalytics;
import com.calbedor.ucbrand.bean.MBrands;
import com.calbedor.usedcar.uccarlist.CarListApi;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.ucfilter.bean.FilterResult;
import com.calbedor.usedcar.util.CitySelectUtil;

import java.util.HashMap;
import java.util.Map;

public class FilterAnalytics {
    /**
     * Values for the state argument of the stay methods: STATE_OFF makes them call logEventStart,
     * and any other value, including STATE_ON, makes them call logEventEnd.
     */
    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;

    /**
     * Fixed event names passed to AhAnalytics. The per-filter click events are not listed here
     * because onFilterItemClick builds those names from the filter key.
     */
    private static final String SCREENING_PV_EVENT = "pv_app_2sc_buycar_creening";// 筛选页

    private static final String RESULT_LIST_PV_EVENT = "pv_app_2sc_buycar_filter_resultlist";// 筛选页确定后车源列表

    private static final String SUBSCRIPTION_SELECTED_EVENT = "c_app_2sc_buycar_creening_selected_subscription";// 筛选页-筛选条件订阅图标显示并被选中

    private static final String SELECTED_MORE_EVENT = "c_app_2sc_buycar_creening_selected_more";// 筛选页-展开更多筛选条件可选

    private static final String MORE_TERM_EVENT = "c_app_2sc_buycar_creening_moreterm";// 筛选页-筛选项"更多条件"被点击

    private static final String RECORDING_DELETE_ALL_EVENT = "c_app_2sc_buycar_creening_recording_alldelete";// 筛选页-点击搜索记录删除图标

    private static final String SUBSCRIPTION_PROMPT_EVENT = "c_app_2sc_buycar_subscriptionprompt";//	筛选页-订阅提示按钮点击

    private static final String ATTENTION_ADD_EVENT = "c_app_2sc_attentioncar_add";//关注车源
    private static final String ATTENTION_EDIT_EVENT = "c_app_2sc_attentioncar_edit";//修改条件

    private static final String SCREENING_RESULT_EVENT = "c_app_2sc_buycar_creening_result";//筛选页-筛选结果

    private static final String SCREENING_BACK_EVENT = "c_app_2sc_screening_back";//筛选页-点击返回

    private static final String VIEW_CAR_EVENT = "c_app_2sc_buycar_creening_viewcar";//筛选页-查看二手车点击

    private static final String HISTORY_BRAND_CLICK_EVENT = "c_app_2sc_buycar_creening_historybrand_click";//筛选页-历史筛选品牌点击

    private static final String SORT_TYPE_EVENT = "c_app_2sc_buycar_sorttype";// 排序筛选项选择

    private static final String QUICK_BRAND_EVENT = "c_app_2sc_buycar_quickbrand";//快捷筛选-品牌
    private static final String QUICK_PRICE_EVENT = "c_app_2sc_buycar_quickprice";//快捷筛选-价格
    private static final String CAR_AGE_EVENT = "c_app_2sc_buycar_carage";//快捷筛选-车龄

    private static final String STAY_QUICK_BRAND = "stay_app_2sc_buycar_quickbrand";// 快捷筛选-品牌
    private static final String STAY_QUICK_PRICE = "stay_app_2sc_buycar_quickprice";// 快捷筛选-价格
    private static final String STAY_QUICK_CAR_AGE = "stay_app_2sc_buycar_quickcarage";// 快捷筛选-车龄
    private static final String STAY_SCREENING = "stay_app_2sc_buycar_creening";// 筛选项
    private static final String STAY_SCREENING_CHANGE = "stay_app_2sc_buycar_creening_change";// 筛选项变更


    // 快捷筛选-品牌
    public static void onQuickBrandClick(Context context, String eventTag, CarListViewFragment.SourceEnum source,
                         String isPrice) {
        // A null source logs nothing. Otherwise the source is combined with isPrice by
        // CarListApi.getSourceNameWithSuffix and sent as the only "source" parameter.
        if (source != null) {
            Map params = new HashMap<String, String>();
            String sourceId = CarListApi.getSourceNameWithSuffix(source, isPrice);
            params.put("source", sourceId);
            AhAnalytics.logEvent(context, QUICK_BRAND_EVENT,
                    1, eventTag, params);
        }
    }

    //品牌点击
    public static void onBrandClick(Context mContext, String eventTag, MBrands brands) {
        if (brands != null) {
            // The brand name, not an id, is sent under the "brandid" key, so the event becomes
            // c_app_2sc_buycar_creening_brandid_click; a null brand logs nothing.
            onFilterItemClick(mContext, eventTag, "brandid", brands.getBrandName());
        }
    }

    public static void onFilterResultClick(Context context, String eventTag, FilterResult filterResult) {
        if (filterResult != null) {
            if (!TextUtils.isEmpty(filterResult.title)) {
                // Only mileage, price and car-age results are reported; any other title falls
                // through the switch without logging, and so does a null or empty title.
                switch (filterResult.title) {
                    case FilterConstants.MILEAGE_LABEL:
                    case FilterConstants.PRICE_LABEL:
                    case FilterConstants.CAR_AGE_LABEL:
                        String key = null, value = null;
                        // The key is the first element the keyValue key set yields, and the value
                        // is the first string in titleValue. Either one stays null when its
                        // collection is empty or null, and onFilterItemClick then drops the event.
                        if (filterResult.keyValue != null && !filterResult.keyValue.isEmpty() && filterResult.keyValue.keySet() != null && !filterResult.keyValue.keySet().isEmpty()) {
                            key = filterResult.keyValue.keySet().toArray()[0].toString();
                        }
                        if (filterResult.titleValue != null && !filterResult.titleValue.isEmpty()) {
                            value = filterResult.titleValue.get(0);
                        }
                        onFilterItemClick(context, eventTag, key, value);
                        break;
                }
            }
        }
    }

    public static void onFilterItemClick(Context context, String eventTag, String key, String value) {
        // Nothing is logged when the key or value is empty or when the value is exactly "不限", so
        // that choice never produces a click event.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)
                && !"不限".equals(value)) {
            HashMap params = new HashMap<>();
            params.put(key, value);
            // The currently selected city id from CitySelectUtil is attached to every item click
            // as "cityid", alongside the filter pair.
            params.put("cityid", String.valueOf(CitySelectUtil
                    .getSelectedCityId(context)));
            StringBuilder sb = new StringBuilder();
            // The event name is built from the key, so each filter key gets its own event; for
            // example, key "priceregion" gives c_app_2sc_buycar_creening_priceregion_click.
            sb.append("c_app_2sc_buycar_creening_").append(key).append("_click");
            AhAnalytics.logEvent(context, sb.toString(), 1, eventTag, params);
        }
    }

    // 车龄点击
    public static void onCarAgeClick(Context context, String eventTag, CarListViewFragment.SourceEnum source, String isPrice) {
        // Same source handling as onQuickBrandClick, logged as the car-age event.
        if (source != null) {
            Map params = new HashMap<String, String>();
            String sourceId = CarListApi.getSourceNameWithSuffix(source, isPrice);
            params.put("source", sourceId);
            AhAnalytics.logEvent(context, CAR_AGE_EVENT,
                    1, eventTag, params);
        }
    }

    // 快捷筛选-价格
    public static void onQuickPriceClick(Context context, String eventTag, CarListViewFragment.SourceEnum source,
                         String isPrice) {
        // Same source handling as onQuickBrandClick, logged as the quick-price event.
        if (source != null) {
            Map params = new HashMap<String, String>();
            String sourceId = CarListApi.getSourceNameWithSuffix(source, isPrice);
            params.put("source", sourceId);
            AhAnalytics.logEvent(context, QUICK_PRICE_EVENT,
                    1, eventTag, params);
        }
    }


    /**
     * 排序筛选项选择
     *
     * @param sortType 排序可选项
     */
    public static void onSortTypeSelected(Context context, String eventTag, String sortType) {
        // A null or empty sort type is not logged; otherwise it is sent as the "car_sort"
        // parameter.
        if (!TextUtils.isEmpty(sortType)) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("car_sort", sortType);
            AhAnalytics.logEvent(context,
                    SORT_TYPE_EVENT, 1, eventTag,
                    param);
        }
    }

    /**
     * 筛选页-历史筛选品牌点击
     */
    public static void onHistoryBrandClick(Context context, String eventTag, String odCarName) {
        // The history entry's name goes under "brandid", the same key onBrandClick uses for brand
        // names.
        if (!TextUtils.isEmpty(odCarName)) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("brandid", odCarName);
            AhAnalytics.logEvent(context,
                    HISTORY_BRAND_CLICK_EVENT, 1,
                    eventTag, param);
        }
    }

    /**
     * 筛选页
     */
    public static void onScreeningPv(Context context, String eventTag,
                         String sourceId) {
        // The page view is skipped when sourceId is empty, and otherwise it is sent under
        // "source".
        if (!TextUtils.isEmpty(sourceId)) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("source", sourceId);
            AhAnalytics.logEvent(context,
                    SCREENING_PV_EVENT, 1, eventTag,
                    param);
        }

    }

    /**
     * 筛选页跳转车源列表统计PV
     */
    public static void onResultListPv(Context context, String eventTag,
                         String sourceId) {
        if (!TextUtils.isEmpty(sourceId)) {
            HashMap<String, String> param = new HashMap<String, String>();
            // Here sourceId is sent under the "type" key, not under "source" as in onScreeningPv.
            param.put("type", sourceId);
            AhAnalytics.logEvent(context,
                    RESULT_LIST_PV_EVENT, 1, eventTag,
                    param);
        }


    }


    /**
     * 筛选页-筛选条件订阅图标显示并被选中
     */
    public static void onSubscriptionSelected(Context context, String eventTag) {
        // This event and the next three carry no parameters beyond the event tag.
        AhAnalytics.logEvent(context, SUBSCRIPTION_SELECTED_EVENT,
                1, eventTag);
    }

    /**
     * 筛选页-展开更多筛选条件可选
     */
    public static void onSelectedMore(Context context, String eventTag) {
        AhAnalytics.logEvent(context, SELECTED_MORE_EVENT,
                1, eventTag);
    }

    /**
     * 筛选页-筛选项"更多条件"被点击
     */
    public static void onMoreTermClick(Context context, String eventTag) {
        AhAnalytics.logEvent(context, MORE_TERM_EVENT,
                1, eventTag);
    }

    /**
     * 筛选页-点击搜索记录删除图标
     */
    public static void onRecordingDeleteAll(Context context, String eventTag) {
        AhAnalytics.logEvent(context, RECORDING_DELETE_ALL_EVENT,
                1, eventTag);
    }

    /**
     * 筛选页-订阅提示按钮点击
     */
    public static void onSubscriptionPrompt(Context context, String eventTag) {
        AhAnalytics.logEvent(context, SUBSCRIPTION_PROMPT_EVENT,
                1, eventTag);
    }


    /**
     * 筛选页-查看二手车点击
     */
    public static void onViewCarClick(Context context, String eventTag, FilterBuilder filterBuilder) {
        if (filterBuilder != null) {
            // Only a builder in normal mode reports the click, with the source plus the "result"
            // map from fillResult describing what was filtered on.
            if (filterBuilder.isNormalMode()) {
                Map params = new HashMap<String, String>();
                params.put("source", filterBuilder.getSource());
                fillResult(params, filterBuilder);
                AhAnalytics.logEvent(context, VIEW_CAR_EVENT,
                        1, eventTag, params);
            }
        }
    }

    /**
     * 筛选点击返回
     */
    public static void onScreeningBack(Context context, String eventTag, FilterBuilder filterBuilder) {
        if (filterBuilder != null) {
            // Same normal-mode check as onViewCarClick, but only the source is sent, without the
            // filter result.
            if (filterBuilder.isNormalMode()) {
                Map params = new HashMap<String, String>();
                params.put("source", filterBuilder.getSource());
                AhAnalytics.logEvent(context, SCREENING_BACK_EVENT,
                        1, eventTag, params);
            }
        }
    }

    /**
     * 修改条件
     */
    public static void onAttentionEdit(Context context, String eventTag, FilterBuilder filterBuilder) {
        if (filterBuilder != null) {
            Map params = new HashMap<String, String>();
            fillResult(params, filterBuilder);
            // params starts empty and only fillResult adds to it, so the event is logged only when
            // a brand name or at least one usable filter pair was found.
            if (params != null && !params.isEmpty()) {
                AhAnalytics.logEvent(context, ATTENTION_EDIT_EVENT,
                        1, eventTag, params);
            }
        }
    }

    /**
     * 关注车源
     */
    public static void onAttentionAdd(Context context, String eventTag, FilterBuilder filterBuilder) {
        if (filterBuilder != null) {
            Map params = new HashMap<String, String>();
            fillResult(params, filterBuilder);
            // Same rule as onAttentionEdit, logged as the attention-add event.
            if (params != null && !params.isEmpty()) {
                AhAnalytics.logEvent(context, ATTENTION_ADD_EVENT,
                        1, eventTag, params);
            }
        }
    }

    /**
     * 填充筛选结果
     */
    private static void fillResult(Map params, FilterBuilder filterBuilder) {
        if (filterBuilder != null && params != null) {
            Map<String, FilterResult> filterResultSelected = filterBuilder.getSelResults();
            Map resultParams = new HashMap<String, String>();
            // The brand comes from getBrand() rather than from the selected results, and it is
            // recorded by name under "brandid" only when that name is non-empty.
            if (filterBuilder.getBrand() != null && !TextUtils.isEmpty(filterBuilder.getBrand().getBrandName())) {
                resultParams.put("brandid", filterBuilder.getBrand().getBrandName());
            }

            if (resultParams != null) {
                // Each selected FilterResult can add one pair: the first key of its keyValue map
                // mapped to its titleValue strings joined by commas.
                for (FilterResult selFilterResult : filterResultSelected
                        .values()) {
                    String key = null, value = null;
                    if (selFilterResult.keyValue != null && !selFilterResult.keyValue.isEmpty()
                            && selFilterResult.keyValue.keySet() != null && !selFilterResult.keyValue.keySet().isEmpty()) {
                        key = selFilterResult.keyValue.keySet().toArray()[0].toString();
                    }
                    // Brand results get a null value here so they are skipped, which leaves the
                    // getBrand() entry above as the only brand entry.
                    if (FilterConstants.BRAND_LABEL.equals(selFilterResult.title)) {
                        value = null;
                    } else {
                        if (selFilterResult.titleValue != null && !selFilterResult.titleValue.isEmpty()) {
                            StringBuilder valueSB = new StringBuilder();
                            // Example: titleValue ["a", "b"] builds "a,b,", and the trailing comma
                            // is then trimmed to give "a,b".
                            for (String tvalue : selFilterResult.titleValue) {
                                valueSB.append(tvalue).append(",");
                            }
                            value = valueSB.toString();
                            if (value != null && value.endsWith(",")) {
                                value = value.substring(0, value.length() - 1);
                            }
                        }
                    }
                    // Pairs with an empty key or value, or with the value "不限", are left out, the
                    // same as in onFilterItemClick. A later result with the same key overwrites an
                    // earlier one in the HashMap.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)
                            && !"不限".equals(value)) {
                        resultParams.put(key, value);
                    }
                }
            }
            if (resultParams != null && !resultParams.isEmpty()) {
                // The surviving pairs are nested as one map under the single "result" parameter,
                // so params holds a map value next to its strings. Nothing is added when no pair
                // survived.
                params.put("result", resultParams);
            }
        }
    }

    /**
     * 快捷筛选的品牌页面,页面停留
     * <br>
     * @param state @see STATE_ON @see STATE_OFF
     */
    public static final void stayQuickBrand(Context context, String eventTag, int state) {
        // STATE_OFF starts timing the quick-brand dwell event and any other state ends it. Both
        // calls use the same event name and pass eventTag through from the caller.
        if (state == STATE_OFF) {
            AhAnalytics.logEventStart(context, STAY_QUICK_BRAND,
                    0, eventTag, null);
        } else {
            AhAnalytics.logEventEnd(context, STAY_QUICK_BRAND,
                    0, eventTag, null);
        }
    }

    /**
     * 快捷筛选的价格页面,页面停留
     * <br>
     * @param state @see STATE_ON @see STATE_OFF
     */
    public static final void stayQuickPrice(Context context, String eventTag, int state) {
        // Same start/end switch as stayQuickBrand, for the quick-price dwell event.
        if (state == STATE_OFF) {
            AhAnalytics.logEventStart(context, STAY_QUICK_PRICE,
                    0, eventTag, null);
        } else {
            AhAnalytics.logEventEnd(context, STAY_QUICK_PRICE,
                    0, eventTag, null);
        }
    }

    /**
     * 快捷筛选的车龄，页面停留
     * <br>
     * @param state @see STATE_ON @see STATE_OFF
     */
    public static final void stayQuickCarAge(Context context, String eventTag, int state) {
        // Same start/end switch as stayQuickBrand, for the quick car-age dwell event.
        if (state == STATE_OFF) {
            AhAnalytics.logEventStart(context, STAY_QUICK_CAR_AGE,
                    0, eventTag, null);
        } else {
            AhAnalytics.logEventEnd(context, STAY_QUICK_CAR_AGE,
                    0, eventTag, null);
        }
    }

    /**
     * 筛选项,页面停留
     * <br>
     * @param state @see STATE_ON @see STATE_OFF
     */
    public static final void stayScreening(Context context, String eventTag, int state) {
        // Same start/end switch as stayQuickBrand, for the screening page dwell event.
        if (state == STATE_OFF) {
            AhAnalytics.logEventStart(context, STAY_SCREENING,
                    0, eventTag, null);
        } else {
            AhAnalytics.logEventEnd(context, STAY_SCREENING,
                    0, eventTag, null);
        }
    }

    /**
     * 筛选项变更,页面停留
     * <br>
     * @param state @see STATE_ON @see STATE_OFF
     */
    public static final void stayScreeningChange(Context context, String eventTag, int state) {
        // Same start/end switch as stayQuickBrand, for the screening-change dwell event.
        if (state == STATE_OFF) {
            AhAnalytics.logEventStart(context, STAY_SCREENING_CHANGE,
                    0, eventTag, null);
        } else {
            AhAnalytics.logEventEnd(context, STAY_SCREENING_CHANGE,
                    0, eventTag, null);
        }
    }

}
