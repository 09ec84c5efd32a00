/*
 * Shows one question: a title above a nested three-column grid of option cells. create inflates
 * the layout and attaches the spacing decoration once for each holder. bind sets the title, then
 * installs a new GridLayoutManager and a new LikesCollectItemAdapter, passing on the row position
 * and the listener.
 */
package com.calbedor.usedcar.funcmodule.launch.c;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.LikesCollectItemBinding;
import com.calbedor.usedcar.funcmodule.launch.a.LikesCollectAdapter;
import com.calbedor.usedcar.funcmodule.launch.a.LikesCollectItemAdapter;
import com.calbedor.usedcar.funcmodule.launch.bean.LikesCollectItemBean;

public class GridViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private LikesCollectItemBinding binding;

    public GridViewHolder(Context context, LikesCollectItemBinding binding) {
        super(binding.getRoot());
        this.context = context;
        this.binding = binding;
    }

    public static GridViewHolder create(Context context, ViewGroup parent) {
        LikesCollectItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.likes_collect_item, parent, false);

        // Every cell gets a top gap of 15dp. hPadding is a third of 20dp: if dipToPx(context, 20)
        // returns 60, hPadding is 20 px.
        int vPadding = DeviceUtil.dipToPx(context, 15);
        int hPadding = (int) ((double) DeviceUtil.dipToPx(context, 20) / 3);
        // The decoration is added here and not in bind. RecyclerView keeps a list of decorations,
        // so adding one on every rebind would add the spacing again each time.
        binding.itemList.addItemDecoration(new GridSpacingDecoration(vPadding, hPadding));

        return new GridViewHolder(context, binding);
    }

    public static void bind(@NonNull final GridViewHolder holder, @NonNull final LikesCollectItemBean item, final LikesCollectAdapter.OnItemClickListener listener, int position) {
        // @NonNull does not stop nulls at runtime, so this check returns quietly instead.
        if (holder == null || holder.binding == null) {
            return;
        }

        holder.binding.nameText.setText(item.name);

        // A recycled holder gets a new manager and adapter each time, so it never shows the
        // options of an earlier question. The span count of 3 must match the % 3 used in
        // GridSpacingDecoration.
        GridLayoutManager manager = new GridLayoutManager(holder.context, 3);
        holder.binding.itemList.setLayoutManager(manager);

        // position is the row index, which the inner adapter writes into every option as
        // parentPosition.
        LikesCollectItemAdapter itemAdapter = new LikesCollectItemAdapter(holder.context, position);
        itemAdapter.setItems(item.items);
        itemAdapter.setListener(listener);
        holder.binding.itemList.setAdapter(itemAdapter);
    }

    public static class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private int topSpacing;
        private int sideSpacing;

        public GridSpacingDecoration(int topSpacing, int sideSpacing) {
            this.topSpacing = topSpacing;
            this.sideSpacing = sideSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //所有条目都设置上间距
            outRect.top = topSpacing;
            // The layout position is shifted by one and reduced modulo 3. Position 0 gives 1
            // (left), 1 gives 2 (middle), 2 gives 0 (right), and position 3 gives 1 again.
            int columnIndex = (parent.getChildLayoutPosition(view) + 1) % 3;
            if (columnIndex == 1) {
                //左
                outRect.right = sideSpacing * 2;
            } else if (columnIndex == 2) {
                //中间
                outRect.left = sideSpacing;
                // Each pair of neighbouring cells is separated by 3 x sideSpacing: 2s + s between
                // left and middle, and s + 2s between middle and right. Every cell gives up 2s of
                // width, so the columns stay the same width.
                outRect.right = sideSpacing;
            } else {
                //右
                outRect.left = sideSpacing * 2;
            }
        }
    }
}
