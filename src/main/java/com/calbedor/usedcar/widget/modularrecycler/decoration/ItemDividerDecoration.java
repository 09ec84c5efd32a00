/*
 * Draws dividers between RecyclerView items with one drawable. getItemOffsets reserves a strip of
 * size pixels below every item, and also to its right in grid mode, and onDraw paints the drawable
 * into exactly those strips. The nested Builder makes list dividers only; GridDividerBuilder makes
 * the grid variant.
 */
package com.calbedor.usedcar.widget.modularrecycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calbedor.usedcar.R;

/**
 * 列表分隔线：每项下方画一条 divider；grid 时右侧也画一条
 */
public class ItemDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int size;
    private final boolean grid;

    public ItemDividerDecoration(Drawable divider, boolean grid) {
        this.divider = divider;
        // A ColorDrawable reports an intrinsic height of -1, so the default gray divider becomes 1
        // px thick; the floor of 1 keeps the strip from vanishing.
        this.size = Math.max(divider.getIntrinsicHeight(), 1);
        this.grid = grid;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, grid ? size : 0, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // In grid mode the bottom strip is extended by size to the right so it meets the
            // right-hand strip and fills the corner square.
            divider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + (grid ? size : 0), child.getBottom() + size);
            divider.draw(c);
            if (grid) {
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom());
                divider.draw(c);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private Drawable divider;

        public Builder(Context context) {
            this.context = context;
            // The default is a plain gray color, so build works without setDivider.
            this.divider = new ColorDrawable(ContextCompat.getColor(context, R.color.aColorGray4));
        }

        public Builder setDivider(int drawableRes) {
            // The thickness of the divider then comes from this drawable's intrinsic height.
            divider = ContextCompat.getDrawable(context, drawableRes);
            return this;
        }

        public ItemDividerDecoration build() {
            return new ItemDividerDecoration(divider, false);
        }
    }
}
