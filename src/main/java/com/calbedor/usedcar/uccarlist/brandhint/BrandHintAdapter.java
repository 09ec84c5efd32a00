/*
 * Shows search hint entries in a RecyclerView, one title per row, and reports taps to a registered
 * listener together with the fact type supplied with the data. setData replaces the whole list and
 * refreshes every row; createHolder and bindHolder do the inflating and binding that the
 * RecyclerView callbacks delegate to.
 */
package com.calbedor.usedcar.uccarlist.brandhint;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccarlist.bean.SearchFactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌提示页
 */

public class BrandHintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Public and mutable; code that changes it directly must call notifyDataSetChanged itself, as
     * setData does.
     */
    public List<SearchFactBean.Result.Info> infos = new ArrayList<>();
    private int factType;
    private ItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casts without checking, relying on createHolder being the only source of holders.
        bindHolder((HintViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }

    /**
     * A null list is ignored entirely, which leaves the old rows and the old factType in place;
     * otherwise the contents are copied into infos, so later changes to infoList do not reach the
     * adapter.
     */
    public void setData(int facttype, List<SearchFactBean.Result.Info> infoList) {
        if (infoList != null) {
            this.factType = facttype;
            infos.clear();
            infos.addAll(infoList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    public SearchFactBean.Result.Info getItem(int position) {
        return infos.get(position);
    }

    public HintViewHolder createHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.buycar_list_brand_hint_item, null);
        return new HintViewHolder(inflate);
    }

    public void bindHolder(HintViewHolder holder, int position) {
        final SearchFactBean.Result.Info info = getItem(position);
        if (info != null){
            holder.titleView.setText(info.getName());
            // The click handler reads listener and factType at tap time, not at bind time, so a
            // listener set after binding still receives clicks and the latest factType is
            // reported.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null){
                        listener.onItemClick(factType, info);
                    }
                }
            });
        }
    }

    class HintViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout rootLayout;
        private TextView titleView;
        public HintViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.layout_root);
            titleView = (TextView) itemView.findViewById(R.id.text_item_title);
        }
    }

    public interface ItemClickListener{
        void onItemClick(int factType, SearchFactBean.Result.Info info);
    }

}
