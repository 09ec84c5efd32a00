/*
 * RecyclerView adapter over one flat list of quick-search items laid out as three consecutive
 * groups: price ranges, brands, then registration-age ranges. The two leading group sizes given to
 * the constructor let a clicked position be mapped back to its group name, which goes to the
 * listener along with the item. The RecyclerView callbacks delegate to createItemHolder and
 * bindItem.
 */
package com.calbedor.usedcar.uccarlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uchomepage.HomeQuickGetCarModel;
import com.calbedor.usedcar.widget.modularrecycler.ModularViewHolder;
import com.calbedor.usedcar.widget.modularrecycler.OnItemClickListener;

import java.util.List;

public class QuickGetCarAdapter extends RecyclerView.Adapter{

    private OnQuickGetCarClickListener listener;

    private Context context;
    private List<HomeQuickGetCarModel.HomeQuickGetCarBean> items;
    /**
     * Number of leading items in the price group. The next brandCount items are brands, and all
     * remaining ones are registration-age ranges.
     */
    private int priceRegionCount;
    private int brandCount;

    public void setListener(OnQuickGetCarClickListener listener) {
        this.listener = listener;
    }

    public QuickGetCarAdapter(Context context, List<HomeQuickGetCarModel.HomeQuickGetCarBean> items, int priceRegionCount,int brandCount){
        this.context = context;
        this.items = items;
        this.priceRegionCount = priceRegionCount;
        this.brandCount = brandCount;
    }
    



    public HomeQuickGetCarModel.HomeQuickGetCarBean getItem(int position) {
        return items.get(position);
    }


    public ModularViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quick_get_car_item, parent, false);
        return new ModularViewHolder(view);
    }

    public void bindItem(ModularViewHolder holder, final int position){
        final HomeQuickGetCarModel.HomeQuickGetCarBean bean = getItem(position);
        // A null item is skipped, so its holder gets no title or click handler here.
        if (bean != null) {
            holder.viewHelper.setText(R.id.quick_search_car_tv, (CharSequence) bean.getTitle());
            holder.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int adapterPosition, int viewId) {
                    // 按位置区分：价格区间、品牌、车龄
                    String row = adapterPosition < priceRegionCount ? "priceregion" : adapterPosition >= priceRegionCount && adapterPosition < priceRegionCount + brandCount ? "brandid" : "registeageregion";
                    if(listener != null && bean != null){
                        listener.onQuickGetCarClick(bean, row);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, int adapterPosition, int viewId) {
                    // Long clicks are not consumed.
                    return false;
                }
            });

            holder.bindData(bean);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows zero items.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ModularViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
}
