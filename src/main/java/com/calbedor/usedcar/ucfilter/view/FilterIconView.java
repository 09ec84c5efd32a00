/*
 * A FilterView variant that draws each bean as an icon plus title in a grid. Each icon is looked
 * up by name in R.mipmap and swapped to the bean's iconpre icon, with orange text, when the bean
 * is selected. The row count is capped at selectedIndex when that value is non-zero. A sub-item
 * click opens a FilterChildDialog for that bean when the context is a BaseActivity; on confirm it
 * reports filterItem.buildResult() and redraws the grid.
 */
package com.calbedor.usedcar.ucfilter.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calbedor.usedcar.BaseActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.ucfilter.bean.FilterBean;
import com.calbedor.usedcar.ucfilter.bean.FilterItem;
import com.calbedor.usedcar.widget.list.BaseListAdapter;
import com.calbedor.usedcar.widget.list.ViewHolder;

import java.lang.reflect.Field;

/**
 * 筛选 图标筛选视图
 */
public class FilterIconView extends FilterView {

    /**
     * A new dialog replaces this reference on every sub-item click.
     */
    private FilterChildDialog iconDialog;


    public FilterIconView(@NonNull Context context, FilterItem item, FilterResultListener listener) {
        super(context, item, listener);
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new BaseListAdapter<FilterBean>(context, R.layout.item_filter_icon, filterItem.items) {
            @Override
            public void convert(ViewHolder holder, int position, FilterBean item) {

                if(item != null) {
                    holder.setText(R.id.item_filter_icon_tv_title, item.title);
                    int color = context.getResources().getColor(R.color.aColorGray1);

                    // The unselected icon is looked up first and replaced by the iconpre icon only
                    // when the bean is selected.
                    int iconRid = getIconResId(item.icon);
                    if(item.selected) {
                        color = context.getResources().getColor(R.color.aColorOriange);
                        iconRid = getIconResId(item.iconpre);
                    }
                    ImageView imageView = (ImageView) holder.getView(R.id.item_filter_icon_iv_icon);
                    imageView.setImageResource(iconRid);
                    holder.setTextColor(R.id.item_filter_icon_tv_title, color);
                }
            }
            @Override
            public int getCount() {
                int realCount = super.getCount();
                // With 12 beans, a selectedIndex of 8 shows 8 rows, a selectedIndex of 20 shows
                // all 12, and 0 shows every bean.
                if (selectedIndex != 0) {
                    if(realCount >= selectedIndex){
                        return selectedIndex;
                    }else{
                        return realCount;
                    }
                } else {
                    return realCount;
                }
            }
        };
    }

    @Override
    protected void onSubItemClick(FilterBean item) {
        if(context!= null && context instanceof BaseActivity) {
            iconDialog = new FilterChildDialog();
            iconDialog.setFilterData(item, new FilterChildDialog.OnConfirmListener() {

                @Override
                public void onConfirm() {
                    // The result is rebuilt from filterItem after the dialog confirms, and the
                    // grid is redrawn whether or not a listener is set.
                    if (listener != null && filterItem != null) {
                        listener.onResult(filterItem.buildResult());
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            FragmentManager fm = ((BaseActivity) context).getSupportFragmentManager();
            // The dialog is shown through the activity's support fragment manager with the tag
            // "childView".
            iconDialog.show(fm, "childView");
        }
    }


    public int getIconResId(String icon) {
        // A ".png" suffix is stripped, so "ic_a.png" looks up the field named "ic_a". Reading a
        // static field ignores the object argument to getInt. An empty name or any lookup failure
        // leaves the result at 0.
        int resid = 0x00;
        if(!TextUtils.isEmpty(icon)) {
            String tmpStr = icon;
            if(icon.endsWith(".png")) {
                tmpStr = icon.substring(0, icon.length() - 4);
            }

            try {
                Field field = R.mipmap.class.getField(tmpStr);
                resid = field.getInt(field.getName());
            } catch (Exception e) {
            }
        }
        return resid;
    }
}
