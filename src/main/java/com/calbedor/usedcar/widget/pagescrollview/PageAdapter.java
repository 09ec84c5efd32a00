/*
 * Source of HorizontalPageScrollView's row: an item count, one width and left margin shared by all
 * items, and the view for each position, where a null view leaves that position out.
 */
package com.calbedor.usedcar.widget.pagescrollview;

import android.view.View;

/**
 * HorizontalPageScrollView 的数据：项数、每项宽度与左边距、每项视图
 */
public interface PageAdapter {
    int getCount();

    int getItemWidth();

    int getItemLeftMargin();

    View getItemView(int position);
}
