/*
 * Builds the empty-result row of the car list in code rather than from a layout. create wraps a
 * NoDataBackgroundView, already given both listeners, in a full-size FrameLayout. The constructor
 * recovers that view as the frame's first child, and refresh calls show on it when the row is
 * bound.
 */
package com.calbedor.usedcar.funcmodule.carlistview.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calbedor.usedcar.widget.NoDataBackgroundView;

/**NoDataViewHolder 没有数据
 *
 * @package com.calbedor.usedcar.funcmodule.carlistview.holder
 */

public class NoDataViewHolder extends RecyclerView.ViewHolder{

    private NoDataBackgroundView noDataView;
    private Context context;

    public NoDataViewHolder(Context context, FrameLayout view) {
        super(view);
        this.context = context;
        // noDataView stays null when the frame is null or has no children, so refresh depends on
        // create having added the view first.
        if (view != null && view.getChildCount() > 0) {
            noDataView = (NoDataBackgroundView) view.getChildAt(0);
        }

    }

    public static NoDataViewHolder create(Context context, NoDataBackgroundView.SubscribeClickListener subscribeClickListener, NoDataBackgroundView.SearchItemListener searchItemListener, ViewGroup parent) {
        FrameLayout layout = new FrameLayout(context);
        // MATCH_PARENT in both directions makes the empty-state view fill the list area.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        NoDataBackgroundView v = new NoDataBackgroundView(context);
        v.setOnItemClickListener(searchItemListener);
        v.setOnSubscribeClickListener(subscribeClickListener);
        layout.addView(v);
        return new NoDataViewHolder(context, layout);
    }

    public static void refresh(@NonNull NoDataViewHolder holder, int position) {
        if (null == holder || null == holder.itemView) {
            return;
        }
        holder.noDataView.show();
    }
}
