/*
 * Models one filter category whose title decides how its FilterBean options are handled.
 * applyParams reads a form-data map and sets each option's selected flag, and for some titles
 * stores the raw map value in deafultValue. buildResult later reads those flags and deafultValue
 * back into a new FilterResult of display labels and key/value pairs, so it reflects whatever the
 * last applyParams call left behind. getSortWeight, getDefaultWeight, getUnit and isPrimary also
 * branch on the title alone.
 */
package com.calbedor.usedcar.ucfilter.bean;

import android.text.TextUtils;

import com.calbedor.usedcar.ucfilter.FilterConstants;
import com.calbedor.usedcar.ucfilter.FilterUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选项实体类（筛选项列表内容）
 */
public class FilterItem implements FilterConstants, Serializable {

    public String title;
    public String key;
    /**
     * Compared with deafultValue in buildResult: the toggle titles show their label only when the
     * stored value equals open.
     */
    public String open;
    public String close;
    /**
     * Raw comma-separated string from the form-data map. For 当前搜索 and the toggle titles it is the
     * submitted value itself; for the range titles it is the fallback buildResult uses when no
     * option matched.
     */
    public String deafultValue;
    public List<FilterBean> items;

    /**
     * Leaves key null, so selectByContains and selectNested fall back to 不限 and buildResult puts
     * any value under a null key.
     */
    public FilterItem(String title) {
        this(title, null);
    }

    public FilterItem(String title, String key) {
        this.title = title;
        this.key = key;
    }

    /**
     * 权重
     *
     * @return 权重值，大于等于0的数
     */
    public int getSortWeight() {
        // title must be non-null, because a switch on a null String throws NullPointerException.
        // 价格 gives 50, 里程 and 车龄 give 10, and every other title gives 0.
        switch (title) {
            case "里程":
            case "车龄":
                return 10;
            case "价格":
                return 50;
        }
        return 0;
    }

    /**
     * 默认选择权重
     *
     * @return 权重值，大于等于0的数
     */
    public int getDefaultWeight() {
        // Same null-title rule as getSortWeight; 价格 gives 10, 里程 and 车龄 give 2, and everything
        // else gives 0.
        switch (title) {
            case "里程":
                return 2;
            case "价格":
                return 10;
            case "车龄":
                return 2;
        }
        return 0;
    }

    /**
     * 获取标签的单位
     */
    public String getUnit() {
        // equals is called on the literal, so a null title returns "" rather than throwing.
        if ("排量".equals(title)) {
            return "L";
        } else if ("价格".equals(title)) {
            return "万";
        } else if ("车龄".equals(title)) {
            return "年";
        } else if ("里程".equals(title)) {
            return "万公里";
        } else {
            return "";
        }
    }

    /**
     * @return 是否为首要条件
     */
    public boolean isPrimary() {
        // Null-safe for the same reason as getUnit; five titles count as primary.
        return "质保".equals(title) ||
                "变速箱".equals(title) ||
                "排序".equals(title) ||
                "价格".equals(title) ||
                "车龄".equals(title);
    }

    /**
     * 取formdata中key对应的值作为默认值
     *
     * @param defaultValues
     */
    private void selectByValues(Map<String, String> defaultValues) {
        // Matching is exact and clears every option that does not match. For example, the map
        // value "5,10" selects the options whose value is "5" or "10" and deselects all others. A
        // missing or empty value resets the category to 不限.
        deafultValue = defaultValues.get(key);
        if (!TextUtils.isEmpty(deafultValue)) {
            String[] values = deafultValue.split(",");

            if (items != null && values != null) {
                for (FilterBean bean : items) {
                    if (Arrays.asList(values).contains(bean.value)) {
                        bean.selected = true;
                    } else {
                        bean.selected = false;
                    }
                }
            }
        } else {
            selectUnlimited();
        }
    }

    /**
     * 排序特殊处理
     *
     * @param defaultValues
     */
    private void selectByOrder(Map<String, String> defaultValues) {
        if (items != null) {
            String orderBy = null;
            // When orderby is absent, "0" is written into the caller's map, so the map must be
            // mutable and later readers of it see the default order.
            if (!defaultValues.containsKey("orderby")) {
                defaultValues.put("orderby", "0");
                orderBy = "0";
            } else {
                orderBy = defaultValues.get("orderby");
            }
            for (FilterBean bean : items) {
                // Exactly one option matches the single orderby value; a null value mapped to
                // orderby leaves every option deselected.
                if (!TextUtils.isEmpty(orderBy) && orderBy.equals(bean.value)) {
                    bean.selected = true;
                } else {
                    bean.selected = false;
                }
            }
        }
    }

    /**
     * 取对应keys是否在formdata中存在确定是否要选中
     *
     * @param defaultValues
     * @param keys
     */
    private void selectByKeys(Map<String, String> defaultValues, String... keys) {
        // Presence of any listed key is the only test. Each option is then matched against the map
        // value under its own bean.key, not this item's key.
        boolean hasKey = false;
        if (keys != null && items != null && defaultValues != null) {
            for (String key : keys) {
                if (defaultValues.containsKey(key)) {
                    hasKey = true;
                    break;
                }
            }
        }
        if (hasKey) {
            // Only sets flags to true, so options already selected stay selected. For example,
            // with {haswarranty: "1"}, the option with key haswarranty and value "1" is selected
            // and an extrepair option is left as it was.
            for (FilterBean bean : items) {
                if (bean != null && !TextUtils.isEmpty(bean.value) && !TextUtils.isEmpty(bean.key)) {
                    if (bean.value.equals(defaultValues.get(bean.key))) {
                        bean.selected = true;
                    }
                }
            }
        } else {
            selectUnlimited();
        }
    }

    /**
     * 后台形态有很多value不是单一的值，如座位数，默认筛选时会出现
     *
     * @param defaultValues
     */
    private void selectByContains(Map<String, String> defaultValues) {
        // Falls back to 不限 when the key is empty, the map lacks it or holds an empty value, or
        // there are no options.
        if (TextUtils.isEmpty(key) || !defaultValues.containsKey(key) || TextUtils.isEmpty(defaultValues.get(key)) || items == null) {
            selectUnlimited();
            return;
        }
        String[] values = defaultValues.get(key).split(",");
        // Each comma-separated value selects every option whose value contains it as a substring.
        // For example, "7" selects options valued "7" and "5,7", and "1" would also select "10".
        // Flags are only ever set to true.
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                for (FilterBean bean : items) {
                    if (bean != null && !TextUtils.isEmpty(bean.value)) {
                        //如果有重合项则选中
                        if (bean.value.equals(value)) {
                            bean.selected = true;
                        } else if (bean.value.contains(value)) {
                            bean.selected = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * 品牌，品系，多层级的嵌套处理
     *
     * @param defaultValues
     */
    private void selectNested(Map<String, String> defaultValues) {
        // Uses the same fallback conditions as selectByContains. String.split never returns null.
        if (TextUtils.isEmpty(key) || !defaultValues.containsKey(key) || TextUtils.isEmpty(defaultValues.get(key)) || defaultValues.get(key).split(",") == null || items == null) {
            selectUnlimited();
            return;
        }
        String[] values = defaultValues.get(key).split(",");
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                // Options with children are matched only through their children: a matching child
                // selects itself and its parent. Options without children are matched by their own
                // value. Flags are only set to true.
                for (FilterBean parentBean : items) {
                    if (parentBean != null && parentBean.items != null) {//有子集
                        for (FilterBean bean : parentBean.items) {
                            if (bean != null && !TextUtils.isEmpty(bean.value) && bean.value.equals(value)) {//找到选中项
                                bean.selected = true;
                                parentBean.selected = true;//当子集被选中时，其父集也需要被选中
                            }
                        }
                    } else if (parentBean != null && !TextUtils.isEmpty(parentBean.value) && parentBean.value.equals(value)) {
                        parentBean.selected = true;
                    }
                }
            }
        }
    }

    /**
     * 无限制默认
     */
    private void selectUnlimited() {
        // Every option titled 不限 becomes selected and all the others are cleared, which gives the
        // "no restriction" state.
        if (items != null) {
            for (FilterBean bean : items) {
                if ("不限".equals(bean.title)) {
                    bean.selected = true;
                    continue;
                }

                bean.selected = false;
            }
        }
    }

    /**
     * 根据后台筛选项的key设置对应的默认值
     *
     * @param defaultValues
     */
    public void applyParams(Map<String, String> defaultValues) {
        // An empty or null map resets to 不限 and clears deafultValue.
        if (defaultValues == null || defaultValues.isEmpty()) {
            deafultValue = null;
            selectUnlimited();
            return;
        }
        // The title chooses the strategy and must be non-null. 当前搜索 and the toggle titles only
        // store the raw value and leave the options untouched.
        switch (title) {
            case "当前搜索": {//当前搜索
                deafultValue = defaultValues.get(key);
                break;
            }
            case "查看无图车源":
            case "只看维保可查车源": {//查看无图车源 or 只看维保可查车源
                deafultValue = defaultValues.get(key);
                break;
            }
            case "价格":
            case "里程":
            case "车龄":
            case "排量":
                // selectByValues also stores deafultValue, which buildResult needs for its range
                // fallback.
                selectByValues(defaultValues);
                break;
            case "排序": {
                selectByOrder(defaultValues);
                break;
            }
            case "质保": {//质保
                selectByKeys(defaultValues, "haswarranty", "extrepair");
                break;
            }
            case "服务": {//服务
                selectByKeys(defaultValues, "fromtype", "isloan");
                break;
            }
            case "座位数": {//座位数，因为该处会有一个选中项对应多个值的情况，所以不能完全匹配
                selectByContains(defaultValues);
                break;
            }
            // Every other title, such as nested brand and series lists, goes through the two-level
            // match.
            default: {
                selectNested(defaultValues);
                break;
            }
        }
    }

    /**
     * 构建筛选结果
     */
    public FilterResult buildResult() {
        // Both collections are new on each call, so a result from an earlier call is unaffected.
        // FilterUtils.appendValue receives each selected value under the relevant key.
        Map<String, String> mKeyValue = new HashMap<>();
        List<String> mTitleValue = new ArrayList<>();
        if ("当前搜索".equals(title)) {//当前搜索
            if (!TextUtils.isEmpty(deafultValue)) {
                mKeyValue.put(key, deafultValue);
                mTitleValue.add(deafultValue);
            }
        } else if ("查看无图车源".equals(title) || "只看维保可查车源".equals(title)) {//查看无图车源 or 只看维保可查车源
            // The label appears only when the stored value equals open, but keyValue gets any
            // non-empty deafultValue, so a value other than open is still submitted.
            if (!TextUtils.isEmpty(deafultValue) && deafultValue.equals(open)) {
                mTitleValue.add(title);
            } else {
                mTitleValue.clear();
            }
            if (!TextUtils.isEmpty(deafultValue)) {
                mKeyValue.put(key, deafultValue);
            }
        } else if ("质保".equals(title) || "服务".equals(title)) {//质保 or 服务
            // 质保 and 服务 submit each option under its own bean.key, matching how selectByKeys
            // selected them.
            for (FilterBean bean : items) {
                if (bean != null && bean.selected && !TextUtils.isEmpty(bean.value)) {
                    mTitleValue.add(bean.title);
                    FilterUtils.appendValue(mKeyValue, bean.key, bean.value);
                }
            }
        } else if (items != null) {
            for (FilterBean bean : items) {
                if (bean != null && bean.selected && !TextUtils.isEmpty(bean.value)) {
                    mTitleValue.add(bean.title);
                    FilterUtils.appendValue(mKeyValue, key, bean.value);
                }
                // A selected child with an empty value acts as 全选, so every child listed after it
                // is added whether selected or not. For example, with children [全部(empty,
                // selected), A, B(selected)], both A and B are added. Unselected children before
                // the marker are skipped.
                if (bean.items != null) {//有子集时添加选中的子项
                    boolean selectedAll = false;
                    for (FilterBean b : bean.items) {
                        if (b.selected && TextUtils.isEmpty(b.value)) {//全选
                            selectedAll = true;
                            continue;
                        }
                        if (b.selected && !TextUtils.isEmpty(b.value)) {
                            mTitleValue.add(b.title);
                            FilterUtils.appendValue(mKeyValue, key, b.value);
                        } else if (selectedAll) {//自己未选中而已全选
                            mTitleValue.add(b.title);
                            FilterUtils.appendValue(mKeyValue, key, b.value);
                        }
                    }
                }
            }
        }
        // Runs only when no option produced a pair, so it never runs for 当前搜索 or the toggle titles
        // once they hold a value. Range titles then submit deafultValue with a label from
        // formatRange, using the unit from getUnit. Other titles end with empty labels and an
        // empty map.
        if (mKeyValue.isEmpty() && !TextUtils.isEmpty(deafultValue)) {//当前搜索有，标签没有
            mTitleValue.clear();
            switch (title) {
                case "价格":
                case "车龄":
                case "里程":
                case "排量": {
                    mTitleValue.add(FilterUtils.formatRange(deafultValue, getUnit()));
                    mKeyValue.put(key, deafultValue);
                    break;
                }
            }
        }
        FilterResult result = new FilterResult();
        result.title = title;
        result.titleValue = mTitleValue;
        result.keyValue = mKeyValue;
        return result;
    }
}
