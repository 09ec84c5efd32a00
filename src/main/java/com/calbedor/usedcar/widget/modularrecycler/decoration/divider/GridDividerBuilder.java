/*
 * Builds the grid form of ItemDividerDecoration from the default gray color drawable, which gives
 * a 1 px strip to the right of and below each item.
 */
package com.calbedor.usedcar.widget.modularrecycler.decoration.divider;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.widget.modularrecycler.decoration.ItemDividerDecoration;

/**
 * 网格分隔线：每项右侧和下方各一条
 */
public class GridDividerBuilder {

    private final Context context;

    public GridDividerBuilder(Context context) {
        this.context = context;
    }

    public ItemDividerDecoration build() {
        return new ItemDividerDecoration(new ColorDrawable(ContextCompat.getColor(context, R.color.aColorGray4)), true);
    }
}
