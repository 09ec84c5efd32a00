/*
 * Builds the text shown in the filter bar from a FilterBuilder's current selection, plus a fixed
 * list of sort labels. buildBarItemList emits the sort, optional brand, price and car-age items in
 * that order. Each label except brand comes from getBarLabel. getBarLabel reads
 * builder.buildSelMap() and turns the order-by id into the matching fast-filter option title, or
 * formats the price and age ranges through FilterUtils.formatRange. When nothing is selected it
 * falls back to the plain label.
 */
package com.calbedor.usedcar.ucfilter;

import android.text.TextUtils;

import com.calbedor.usedcar.ucfilter.bean.FilterBean;
import com.calbedor.usedcar.ucfilter.bean.FilterItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FilterBarHelper {
    private static final String EMPTY_ID = "-65535";

    public static List<String> getDefaultSortLabels() {
        return getSortLabels(false);
    }

    public static List<String> getSortLabelsWithBrand() {
        return getSortLabels(true);
    }

    /**
     * The list is default sort, an optional brand entry, then price and car age, the same order
     * buildBarItemList uses for the bar items.
     */
    public static List<String> getSortLabels(boolean hasBrand) {
        List<String> sortLabels = new ArrayList<>();
        sortLabels.add("默认排序");
        if (hasBrand) {
            sortLabels.add(FilterConstants.BRAND_LABEL);
        }
        sortLabels.add(FilterConstants.PRICE_LABEL);
        sortLabels.add(FilterConstants.CAR_AGE_LABEL);
        return sortLabels;
    }

    public static List<FilterBarView.FilterItem> buildBarItemsWithoutBrand(FilterBuilder builder) {
        return buildBarItemList(builder, false);
    }

    public static List<FilterBarView.FilterItem> buildBarItems(FilterBuilder builder) {
        return buildBarItemList(builder, true);
    }

    private static List<FilterBarView.FilterItem> buildBarItemList(FilterBuilder builder, boolean hasBrand) {
        // A null builder returns null rather than an empty list.
        List<FilterBarView.FilterItem> result = null;
        if (builder != null) {
            result = new ArrayList<>();
            //排序
            result.add(new FilterBarView.FilterItem(getBarLabel(builder, FilterConstants.SORT_KEY_LABEL)));
            if (hasBrand) {
                String specNames = builder.getSpecNames();
                // An empty spec name, or either whole-brand text, falls back to the plain brand
                // label, while the spec count from getSpecCount is shown unchanged.
                if (TextUtils.isEmpty(specNames) || "全部品牌".equals(specNames) || "不限品牌".equals(specNames)) {
                    specNames = FilterConstants.BRAND_LABEL;
                }
                int specCount = builder.getSpecCount();
                result.add(new FilterBarView.FilterItem(specNames, specCount));
            }
            //价格
            result.add(new FilterBarView.FilterItem(getBarLabel(builder, FilterConstants.PRICE_LABEL), 0));
            //车龄
            result.add(new FilterBarView.FilterItem(getBarLabel(builder, FilterConstants.CAR_AGE_LABEL), 0));
        }
        return result;
    }

    private static String getBarLabel(FilterBuilder builder, String title) {
        // The selection map is rebuilt on every call, so once per labelled bar item. A null map
        // turns the label into an empty string.
        Map<String, String> selMap = builder.buildSelMap();
        if (selMap == null) {
            title = "";
        } else {
            switch (title) {
                case FilterConstants.SORT_KEY_LABEL:
                    //排序
                    if (selMap.containsKey(FilterConstants.ORDER_BY_KEY) && !TextUtils.isEmpty(selMap.get(FilterConstants.ORDER_BY_KEY))) {
                        String sortId = selMap.get(FilterConstants.ORDER_BY_KEY);
                        title = "默认排序";
                        FilterItem item = builder.getFastFilterOrderBy();
                        if (item == null || item.items == null) {
                            title = "默认排序";
                        } else {
                            for (FilterBean labelId : item.items) {
                                if (sortId.equals(labelId.value)) {
                                    title = labelId.title;
                                    break;
                                }
                            }
                        }
                    } else {
                        title = "默认排序";
                    }
                    break;
                case FilterConstants.PRICE_LABEL:
                    // A selected price range is formatted by FilterUtils.formatRange with the "万"
                    // unit. With no range, the title stays "价格" as passed in.
                    if (selMap.containsKey(FilterConstants.PRICE_REGION_KEY) && !TextUtils.isEmpty(selMap.get(FilterConstants.PRICE_REGION_KEY))) {
                        title = FilterUtils.formatRange(selMap.get(FilterConstants.PRICE_REGION_KEY), "万");
                    }
                    break;
                case FilterConstants.CAR_AGE_LABEL:
                    // The register-age range is formatted the same way with the "年" unit. Titles
                    // that match no case are returned unchanged.
                    if (selMap.containsKey(FilterConstants.REGISTER_AGE_REGION_KEY) && !TextUtils.isEmpty(selMap.get(FilterConstants.REGISTER_AGE_REGION_KEY))) {
                        title = FilterUtils.formatRange(selMap.get(FilterConstants.REGISTER_AGE_REGION_KEY), "年");
                    }
                    break;
                default:
                    break;
            }
        }

        return title;
    }
}
