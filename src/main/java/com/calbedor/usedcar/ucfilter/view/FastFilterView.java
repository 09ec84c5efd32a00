/*
 * A quick-filter panel for one range dimension, chosen by the type string "价格" or "车龄". It pairs a
 * three-column grid of preset ranges with a RangeBar, a content text and an OK button. Preset taps
 * and bar drags both go through setRangeBarValue, which keeps minValue and maxValue, the bar and
 * the content text in step. A preset tap reports filterItem.buildResult() at once. The OK button
 * instead builds a "min-max" string from the bar and reports it through a reused FilterResult
 * under rangeItem's key. The pair 0 and 65535 is treated as the full range and is sent as a null
 * parameter.
 */
package com.calbedor.usedcar.ucfilter.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.ucfilter.FilterBuilder;
import com.calbedor.usedcar.ucfilter.FilterUtils;
import com.calbedor.usedcar.ucfilter.bean.FilterBean;
import com.calbedor.usedcar.ucfilter.bean.FilterItem;
import com.calbedor.usedcar.ucfilter.bean.FilterResult;
import com.calbedor.usedcar.ucfilter.view.rangebar.RangeBar;
import com.calbedor.usedcar.widget.list.BaseListAdapter;
import com.calbedor.usedcar.widget.list.ViewHolder;

/**
 * 快捷筛选 筛选视图
 */
public class FastFilterView extends FrameLayout
        implements AdapterView.OnItemClickListener, RangeBar.OnRangeChangeListener {

    // UI对象
    private Context context;
    private TextView titleView;
    private TextView unitView;
    private TextView contentView;
    private Button okButton;
    private GridView gridView;
    private RangeBar rangeBar;
    private BaseAdapter adapter;

    /**
     * These hold the current bar selection; 0 and 65535 are the values the code treats as the
     * unbounded full range.
     */
    private int minValue = 0;
    private int maxValue = 65535;

    // 数据对象
    private FilterItem filterItem;
    /**
     * rangeItem supplies the bar's scale, the unit label and the key used on OK, while filterItem
     * supplies the preset grid beans.
     */
    private FilterItem rangeItem;

    /**
     * Created once and overwritten on every OK press, so the listener receives the same object
     * each time.
     */
    private FilterResult filterResult;
    private FilterResultListener listener;

    public FastFilterView(@NonNull Context context, @NonNull FilterBuilder builder, @NonNull String type, FilterResultListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        if (builder != null) {
            // Only these two exact strings choose data; any other type leaves both items null.
            if("价格".equals(type)) {
                filterItem = builder.getFastFilterPrice();
                rangeItem = builder.getRangeFilterPrice();
            }else if("车龄".equals(type)){
                filterItem = builder.getFastFilterCarAge();
                rangeItem = builder.getRangeFilterCarAge();
            }
            // The OK result is titled from the range item, not from the preset item.
            filterResult = new FilterResult(rangeItem.title);
        }
        initView();
        initData();
    }

    protected void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.filter_item_fast, null);
        // Background resource 0 removes any background on the range container.
        view.findViewById(R.id.item_filter_range_ll).setBackgroundResource(0);
        titleView = (TextView) view.findViewById(R.id.item_filter_tv_title);
        unitView = (TextView) view.findViewById(R.id.item_filter_tv_unit);
        contentView = (TextView) view.findViewById(R.id.item_filter_tv_content);
        okButton = (Button) view.findViewById(R.id.filter_fast_btn_ok);
        gridView = (GridView) view.findViewById(R.id.filter_registeageregion_gv);
        gridView.setOnItemClickListener(this);
        gridView.setNumColumns(3);
        rangeBar = (RangeBar) view.findViewById(R.id.item_filter_rangebar);
        rangeBar.setOnRangeChangeListener(this);
        // 小屏幕上强制设置view的高度
        if(DeviceUtil.getScreenHeight(context) <= 800) {
            addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 550));
        } else{
            addView(view);
        }
    }

    protected void initData() {
        if(rangeItem != null && filterItem != null) {
            // The bar's maximum and step come from rangeItem's sort weight and default weight.
            rangeBar.setItemMaxValueAndInterval(rangeItem.getSortWeight(), rangeItem.getDefaultWeight());
            titleView.setText(filterItem.title);
            // The unit is shown after a slash next to the title.
            unitView.setText("/" + rangeItem.getUnit());
            adapter = new BaseListAdapter<FilterBean>(context, R.layout.item_filter, filterItem.items) {
                @Override
                public void convert(ViewHolder holder, int position, FilterBean item) {

                    if (item != null) {
                        holder.setText(R.id.item_filter_tv_title, item.title);
                        int color = context.getResources().getColor(R.color.aColorGray1);
                        int resid = R.drawable.filter_item;
                        if (item.selected) {
                            color = context.getResources().getColor(R.color.aColorOriange);
                            resid = R.drawable.filter_item_selected;
                        }
                        holder.setTextColor(R.id.item_filter_tv_title, color);
                        holder.getView(R.id.item_filter_ll).setBackgroundResource(resid);
                    }
                }
            };
            gridView.setAdapter(adapter);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // For example, a bar at 5 and 20 gives "5-20", while 0 and 65535 give
                        // null. If the formatted display text is "不限", the parameter is cleared to
                        // null, so that range sends no restriction.
                        String selParams = buildRangeValue(minValue, maxValue);
                        String showContent = FilterUtils.formatRange(selParams, rangeItem.getUnit());
                        selParams = "不限".equals(showContent) ? null : selParams;
                        filterResult.setSingleValue(showContent, rangeItem.key, selParams);
                        listener.onResult(filterResult);
                    }
                }
            });
        }
    }

    public void refresh(FilterBuilder builder) {

        if(builder != null && filterItem != null && adapter != null && rangeBar != null) {
            // After applying the builder's selections, deafultValue holds the chosen preset's
            // range string, and that string repositions the bar to match the grid.
            filterItem.applyParams(builder.buildSelMap());
            setRangeBarValue(filterItem.deafultValue);
            adapter.notifyDataSetChanged();
        }
    }

    private void setRangeBarValue(String value) {
        // "3-5" sets 3 and 5, and "1.5-3.2" becomes 1 and 4 through floor and ceil. A part that
        // fails to parse resets to 0 and 65535. Empty input or input without a dash also gives the
        // full range. A value such as "5-" splits into one part, so it keeps the previous min and
        // max.
        if (!TextUtils.isEmpty(value) && value.contains("-")) {
            if (value.split("-").length == 2) {
                String[] values = value.split("-");
                try {
                    minValue = (int) Math.floor(Float.parseFloat(values[0]));
                    maxValue = (int) Math.ceil(Float.parseFloat(values[1]));
                } catch (Exception e) {
                    minValue = 0;
                    maxValue = 65535;
                }
            }
        } else {
            minValue = 0;
            maxValue = 65535;
        }
        // The bar and text are rewritten even when the values did not change; the text uses
        // filterItem's unit on the raw string.
        rangeBar.setSelectedValues(minValue, maxValue);
        contentView.setText(FilterUtils.formatRange(value, filterItem.getUnit()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (filterItem.items != null || filterItem.items.get(position) != null || adapter != null) {

            // Toggling first lets a second tap on a selected preset unselect it.
            filterItem.items.get(position).selected = !filterItem.items.get(position).selected;
            // A preset with an empty value clears every selection, including its own just-toggled
            // flag, and drops the stored range.
            if (TextUtils.isEmpty(filterItem.items.get(position).value)) {
                //值为空，设置所有item为不选
                for (FilterBean b : filterItem.items) {
                    b.selected = false;
                }
                filterItem.deafultValue = null;
            } else {
                //只能单选
                for (FilterBean b : filterItem.items) {
                    if (filterItem.items.get(position).title.equals(b.title)) {
                        b.selected = filterItem.items.get(position).selected;
                    } else {
                        b.selected = false;
                    }
                }
                // deafultValue mirrors the selected preset's value, which is the string
                // setRangeBarValue parses.
                if (filterItem.items.get(position).selected) {
                    //选中，设置参数
                    filterItem.deafultValue = filterItem.items.get(position).value;
                } else {
                    //取消选中，清空参数
                    filterItem.deafultValue = null;
                }
            }
            if (listener != null && filterItem != null) {
                // The bar and text are resynced only inside this listener check, so with no
                // listener they keep their old position.
                setRangeBarValue(filterItem.deafultValue);
                listener.onResult(filterItem.buildResult());
            }
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onRangeChanged(int min, int max) {

        // The dragged values are stored and then sent back through setRangeBarValue, which updates
        // the text; for example, 3 and 10 become "3-10".
        this.minValue = min;
        this.maxValue = max;
        setRangeBarValue(minValue + "-" + maxValue);
    }

    private String buildRangeValue(int min, int max) {
        String rangeValue;
        // The full range becomes null so that no parameter is sent; any other pair is joined with
        // a dash.
        if (min == 0 && max == 65535) {
            rangeValue = null;
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(min).append("-").append(max);
            rangeValue = builder.toString();
        }
        return rangeValue;
    }
}
