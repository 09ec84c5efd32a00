/*
 * Shows a sort-order drop-down for a sort bar layout, using the order-by options from
 * FilterProvider. The constructor takes over the layout's click listener, builds the PopupWindow
 * and fills the list, so the layout must already contain R.id.txt_sort. Clicking the layout opens
 * the popup at the layout's screen position. Picking a row dismisses the popup, stores the row as
 * selectedFilter and redraws the highlight, and when a listener is set it also notifies the
 * listener, updates the label and reports the choice.
 */
package com.calbedor.usedcar.uccarlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.uccarlist.adapter.BaseDataAdapter;
import com.calbedor.usedcar.ucfilter.FilterProvider;
import com.calbedor.usedcar.ucfilter.bean.FilterBean;
import com.calbedor.usedcar.ucfilter.bean.FilterItem;

import java.util.List;

public class SortPopup {
    // 排序列表原始数据
    private List<FilterBean> items = null;

    private Context context;
    // 弹出框的Adapter
    private SortAdapter adapter;
    // 弹出框
    private PopupWindow popupWindow;
    private View popupView;

    private RelativeLayout anchorLayout;
    private TextView sortText;
    /**
     * Current choice, taken from the constructor and replaced on each row click; both the row
     * highlight and the anchor label read it.
     */
    private FilterBean selectedFilter;

    /**
     * Optional; without it a click still changes the selection and highlight, but the label,
     * callback and report are skipped.
     */
    private OnFilterSelectedListener listener;

    private ListView listView;

    public interface OnFilterSelectedListener {
        void onFilterSelected(FilterBean filterBean);
    }

    /**
     * curFilter may be null, in which case the first row is highlighted and the label reads
     * "默认排序".
     */
    public SortPopup(Context context, RelativeLayout sortLayout, FilterBean curFilter) {
        this.context = context;
        this.anchorLayout = sortLayout;
        this.selectedFilter = curFilter;

        initView();

    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener filterListener) {
        this.listener = filterListener;
    }

    // 初始化弹出列表
    private void initView() {
        anchorLayout.setOnClickListener(new SortClickListener());
        sortText = (TextView) anchorLayout.findViewById(R.id.txt_sort);

        popupView = LayoutInflater.from(context).inflate(R.layout.layout_pop_sort, null);
        // Fixed 120dp width; the height wraps the list.
        popupWindow = new PopupWindow(popupView,
                DeviceUtil.dipToPx(context, 120), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popupWindow.setAnimationStyle(R.style.popupAnimation);
        // Focusable together with outside-touchable, so that touching outside the popup dismisses
        // it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        listView = (ListView) popupView.findViewById(R.id.listView);

        FilterItem item = FilterProvider.getOrderByFilter();
        // When the provider has no order-by filter, the list gets no items.
        if (item != null && item.items != null) {
            items = item.items;
        }

        adapter = new SortAdapter(context);
        listView.setAdapter(adapter);
        adapter.replaceItems(items);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // item点击事件
                popupWindow.dismiss();

                FilterBean filterBean = (FilterBean) (adapter.getItem(position));
                selectedFilter = filterBean;
                adapter.notifyDataSetChanged();
                // The label is set only inside this check, so it stays unchanged when no listener
                // is registered.
                if (listener != null && selectedFilter != null) {
                    listener.onFilterSelected(selectedFilter);
                    sortText.setText(selectedFilter.title);
                    // Reports the host context's class name, unlike the button report, which uses
                    // SortClickListener's own class.
                    EventReporter.reportSupplementOrderContent(context, context.getClass().getSimpleName(),
                            filterBean.title);
                }
            }

        });
        
    }
    
    /**
     * 在指定位置显示弹窗
     */
    private void showPopup(View parent, int x, int y) {
        // NO_GRAVITY with the anchor's screen coordinates puts the popup's top-left corner on the
        // anchor's top-left corner.
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
        popupWindow.update();
    }

    public class SortClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Resets the label to the current choice, or to "默认排序" when nothing has been selected,
            // each time before opening.
            String title = "默认排序";
            if (selectedFilter != null) {
                title = selectedFilter.title;
            }
            sortText.setText(title);
            EventReporter.reportSupplementOrderButton(context, getClass().getSimpleName());
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            showPopup(v, x, y);
        }

    }

    private final class SortAdapter extends BaseDataAdapter<FilterBean> {

        public SortAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses recycled rows through a ViewHolder stored in the view tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.item_pop_sort, null);
                holder = new ViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.text_item_title);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            FilterBean item = (FilterBean) getItem(position);
            if (item != null) {
                holder.titleView.setText(item.title);

                // Rows are matched by title rather than identity. With no selection only row 0 is
                // marked, and every other row is explicitly unselected because rows are recycled.
                if (selectedFilter == null && position == 0) {
                    holder.titleView.setSelected(true);
                } else if (selectedFilter != null && item.title.equals(selectedFilter.title)) {
                    holder.titleView.setSelected(true);
                } else {
                    holder.titleView.setSelected(false);
                }
            }
            return convertView;
        }

        class ViewHolder {
            private TextView titleView;

        }

    }

}
