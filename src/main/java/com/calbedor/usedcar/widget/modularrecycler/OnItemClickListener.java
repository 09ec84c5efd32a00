/*
 * Callback contract for the row taps and long presses raised by ModularViewHolder; the long-press
 * method's return value decides whether the press counts as consumed.
 */
package com.calbedor.usedcar.widget.modularrecycler;

import android.view.View;

/**
 * 列表项点击：被点的视图、位置与视图类型
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position, int viewType);

    boolean onItemLongClick(View view, int position, int viewType);
}
