/*
 * Renders the home quick-menu grid from a list of quick-entry beans. initView inflates the layout
 * into the parent and must run before setData, which reads the binding it creates. setData
 * rebuilds both rows, showing at most ten entries. Indices 0 to 4 go into the first row and the
 * rest into the second. Each item view carries its index as a tag, so one shared click listener
 * can look up the bean in mDatas and pass it to the registered ToolBarListener.
 */
package com.calbedor.usedcar.uccard.home;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.databinding.QuickMenuItemBinding;
import com.calbedor.usedcar.databinding.ToolbarViewBinding;
import com.calbedor.usedcar.uccard.ICardView;
import com.calbedor.usedcar.uchomepage.bean.HomeQuickBean;

import java.util.List;

/**
 * 首页二手车金刚区View
 */

public class ToolsCardView implements ICardView {
    /**
     * Items whose index is below this count go into the first row; the others go into the second.
     */
    private static final int ROW_NUMBER = 5;
    /**
     * The cap on items shown; initView overwrites it with the length of titles, which is ten.
     */
    private static int MAX_NUMBER = 10;
    private List<HomeQuickBean> mDatas;

    private ToolbarViewBinding mDataBinding;
    private ToolBarListener mListener;

    @Override
    public View getRootView() {
        return mDataBinding.getRoot();
    }

    @Override
    public void initView(@NonNull Context context, @Nullable ViewGroup parentView) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The last argument is true, so the layout is attached to parentView as it is inflated.
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.home_toolbar_view, parentView, true);
        MAX_NUMBER = titles.length;
        EventReporter.reportQuickGuideScreens(context, this.getClass().getSimpleName(), "1");
    }

    public void setData(Context context, List<HomeQuickBean> data) {
        // With a null context or list, nothing is changed and the previous items stay on screen.
        if (context == null || data == null) {
            return;
        }
        mDatas = data;
        mDataBinding.row1.removeAllViews();
        mDataBinding.row2.removeAllViews();
        // The count is the smaller of the list size and MAX_NUMBER, so twelve beans give ten
        // items: indices 0 to 4 in row1 and 5 to 9 in row2.
        for (int i = 0; i < (data.size() > MAX_NUMBER ? MAX_NUMBER : data.size()); i++) {
            QuickMenuItemBinding dataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.quick_menu_item, null, false);
            View itemView = dataBinding.getRoot();
            // Each index takes fixed view ids from the three parallel arrays below, and the bounds
            // checks keep an index past their length from going out of range.
            if(i < icons.length)
                dataBinding.toolIcon.setId(icons[i]);

            if(i < titles.length)
                dataBinding.toolTitle.setId(titles[i]);

            if(i < items.length)
                dataBinding.root.setId(items[i]);

            HomeQuickBean item = data.get(i);
            if(item != null) {
                // Only type 0 entries get a title and an image, with a placeholder while it loads;
                // other types are still placed and clickable, but keep the layout's defaults.
                if(item.getType() == 0) {
                    dataBinding.toolTitle.setText(item.getName());
                    ImageLoader.loadImageWithPlaceholder(context, item.getImgurl(), R.drawable.home_default, dataBinding.toolIcon);
                }
            }

            // The click listener reads this index back to find the matching bean.
            itemView.setTag(i);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Weight 1 on every item in a row lets the items share the row's spare width.
            params.weight = 1;
            itemView.setLayoutParams(params);
            itemView.setOnClickListener(myClickListener);
            if (i < ROW_NUMBER) {
                mDataBinding.row1.addView(itemView);
            } else {
                mDataBinding.row2.addView(itemView);
            }
        }
    }

    private View.OnClickListener myClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == null || v.getContext() == null) {
                return;
            }
            int position = (int) v.getTag();
            // The size check keeps a tag from reading past the end of mDatas.
            if (mListener != null && mDatas != null && mDatas.size() > position) {
                HomeQuickBean tool = mDatas.get(position);
                mListener.onItemClick(tool);
            }
        }
    };

    /**
     * Entry i is the id given to item i's root view; icons and titles below follow the same
     * indexing.
     */
    private int[] items = new int[] {
            R.id.uc_tool_item1, R.id.uc_tool_item2,
            R.id.uc_tool_item3, R.id.uc_tool_item4,
            R.id.uc_tool_item5, R.id.uc_tool_item6,
            R.id.uc_tool_item7, R.id.uc_tool_item8,
            R.id.uc_tool_item9, R.id.uc_tool_item10, };

    private int[] icons = new int[] {
            R.id.uc_tool_icon1, R.id.uc_tool_icon2,
            R.id.uc_tool_icon3, R.id.uc_tool_icon4,
            R.id.uc_tool_icon5, R.id.uc_tool_icon6,
            R.id.uc_tool_icon7, R.id.uc_tool_icon8,
            R.id.uc_tool_icon9, R.id.uc_tool_icon10, };

    private int[] titles = new int[] {
            R.id.uc_tool_title1, R.id.uc_tool_title2,
            R.id.uc_tool_title3, R.id.uc_tool_title4,
            R.id.uc_tool_title5, R.id.uc_tool_title6,
            R.id.uc_tool_title7, R.id.uc_tool_title8,
            R.id.uc_tool_title9, R.id.uc_tool_title10, };

    public interface ToolBarListener {
        void onItemClick(HomeQuickBean item);
    }

    public void setToolBarListener(ToolBarListener l) {
        mListener = l;
    }
}
