/*
 * Shows a horizontal bar of equal-width text items followed by a filter button with a count badge.
 * showItems inflates one view per FilterItem. bindItem records each item's bottom line and text in
 * the parallel lists bottomLines and itemTexts, which every click handler walks to reset all
 * items. Highlighting the chosen item is left to the Listener, which receives the clicked
 * position, line and text; the filter button reports only through onFilterClick.
 */
package com.calbedor.usedcar.ucfilter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.usedcar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterBarView extends FrameLayout {

    private FrameLayout filterLayout;
    private TextView filterText;
    private TextView countText;

    /**
     * 每一个筛选器选项
     */
    public static class FilterItem {
        public String title;

        public int count;

        public FilterItem(String title) {
            this(title, 0);
        }

        public FilterItem(String title, int count) {
            this.title = title;
            this.count = count;
        }
    }

    public interface Listener {

        void onFilterClick();


        void onItemSelected(int position, View lineView, TextView textView);
    }

    private Listener listener;

    /**
     * Position-to-title copy of the last non-empty list given to setDefaultItems.
     */
    private Map<Integer, String> defaultItems = new HashMap<>();

    /**
     * Filled in bind order alongside itemTexts, so the click handler can walk both lists with one
     * index.
     */
    private List<View> bottomLines = new ArrayList<>();
    private List<TextView> itemTexts = new ArrayList<>();

    private LinearLayout itemsLayout;

    public FilterBarView(Context context) {
        this(context, null);
    }

    public FilterBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.filterbar, null);

        itemsLayout = (LinearLayout) view.findViewById(R.id.filterbar_ll_items);
        filterLayout = (FrameLayout) view.findViewById(R.id.filterbar_fl_filter);
        // The filter button reuses the item ids, so its lookups are scoped to filterLayout. Its
        // divider is hidden, and its badge starts INVISIBLE rather than GONE so it keeps its
        // space.
        filterText = (TextView) filterLayout.findViewById(R.id.filterbar_tv);
        filterLayout.findViewById(R.id.filterbar_v_line).setVisibility(View.GONE);

        filterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.buy_screen, 0);
        filterText.setCompoundDrawablePadding(DeviceUtil.dipToPx(getContext(), 3));
        countText = (TextView) filterLayout.findViewById(R.id.filterbar_tv_count);
        countText.setVisibility(View.INVISIBLE);

        filterLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FilterBarView.this.listener != null) {
                    FilterBarView.this.listener.onFilterClick();
                }
            }
        });

        // Hides the first view with this id found in the inflated bar layout.
        View item = view.findViewById(R.id.filterbar_item_bottom_line);
        item.setVisibility(View.GONE);

        addView(view);
    }

    public void setDefaultItems(List<String> items) {
        // A null or empty list is ignored and the current items stay. Otherwise every item starts
        // with count 0, so no item badge shows.
        if(items != null && items.size() > 0) {
            defaultItems.clear();
            List<FilterItem> finalItems = new ArrayList<>();
            for (int j = 0; j < items.size(); j++) {
                defaultItems.put(j, items.get(j));
                finalItems.add(new FilterItem(items.get(j)));
            }
            showItems(finalItems);
        }
    }

    public void showItems(List<FilterItem> items) {
        if (itemsLayout == null) {
            return;
        }
        // Views are removed before the empty check, so a null or empty list clears the row.
        itemsLayout.removeAllViews();

        if (items == null || items.size() < 1) {
            return;
        }

        //每个item都平分itemlayout的宽度
        LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);

        // Both lists are emptied so the new items are tracked from index 0.
        bottomLines.clear();
        itemTexts.clear();
        for (int position = 0; position < items.size(); position++) {
            View itemView = createItemView(position, items.get(position));
            itemsLayout.addView(itemView, itemLp);
        }
    }


    /**
     * 更新某个位置的item的文字和count
     */
    public void updateItem(int index, FilterItem item) {
        // Only an index below the current child count is rebound, in place, without rebuilding the
        // row.
        if (itemsLayout == null || itemsLayout.getChildCount() <= index) {
            return;
        }
        bindItem(itemsLayout.getChildAt(index), index, item);
    }

    private View createItemView(final int index, FilterItem item) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.filterbar_item, itemsLayout, false);
        bindItem(view, index, item);
        return view;
    }

    private void bindItem(View itemView, final int position, FilterItem item) {
        final TextView itemText = (TextView) itemView.findViewById(R.id.filterbar_tv);
        final TextView itemCountText = (TextView) itemView.findViewById(R.id.filterbar_tv_count);
        final View bottomLine = itemView.findViewById(R.id.filterbar_item_bottom_line);
        // Each bind resets the item to unselected, with the line hidden and the text in
        // aColorGray2.
        bottomLine.setVisibility(View.GONE);
        itemText.setText(item.title);
        itemText.setTextColor(getResources().getColor(R.color.aColorGray2));

        bottomLines.add(bottomLine);
        itemTexts.add(itemText);

        // The badge shows only for counts above 1: count 1 stays INVISIBLE, while count 3 shows
        // "3".
        itemCountText.setVisibility(item.count > 1 ? View.VISIBLE : View.INVISIBLE);
        itemCountText.setText(String.valueOf(item.count));

        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tracked item gets a hidden line and aColorGray1 text before the listener
                // is called, so only what the listener does to the passed line and text marks the
                // selection.
                for(int i=0;i<bottomLines.size();i++){
                    View line = bottomLines.get(i);
                    TextView textView = itemTexts.get(i);
                    if(line != null){
                        line.setVisibility(View.GONE);
                    }
                    if(textView != null){
                        textView.setTextColor(getResources().getColor(R.color.aColorGray1));
                    }
                }
                if (listener != null) {
                    listener.onItemSelected(position, bottomLine, itemText);
                }
            }
        });
    }

    /**
     * 更新筛选器的数量
     */
    public void setFilterCount(int count) {
        if (countText == null || filterText == null) {
            return;
        }
        // Unlike item badges, this badge shows for any count above 0, so a count of 1 is visible;
        // the filter text turns aColorGray2 whatever the count.
        countText.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        countText.setText(String.valueOf(count));
        filterText.setTextColor(ContextCompat.getColor(getContext(), R.color.aColorGray2));
    }

    public void setFilterBarViewInterface(Listener listener) {
        this.listener = listener;
    }
}
