/*
 * Builds a four-column grid of quick-search items from the data that HomeQuickGetCarModel returns
 * for the list source. The price, brand and registration-age groups are joined in that order. The
 * first two group sizes go to QuickGetCarAdapter, which labels each click by group. Clicks are
 * relayed to the listener set on this view.
 */
package com.calbedor.usedcar.uccarlist;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.ucview.BaseViewHolder;
import com.calbedor.usedcar.uchomepage.HomeQuickGetCarModel;

import java.util.ArrayList;
import java.util.List;

public class QuickGetCarView extends BaseViewHolder {

    private RecyclerView recyclerView;
    private QuickGetCarAdapter adapter;

    private OnQuickGetCarClickListener listener;

    public void setListener(OnQuickGetCarClickListener listener) {
        this.listener = listener;
    }

    public QuickGetCarView(Context context) {
        super();
        mContext = context;
        // rootView must exist before initView, which looks up the recycler by id.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.quick_get_car, null);
        initView();

    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findView(R.id.quick_get_car_recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(layoutManager);
        List<HomeQuickGetCarModel.HomeQuickGetCarBean> items = new ArrayList<>();
        HomeQuickGetCarModel.HomeQuickGetCar itemBeans = HomeQuickGetCarModel
                .getApplicationGeoBeans(HomeQuickGetCarModel.SourceFrom.LIST);
        // With no data, no adapter is set and the grid stays empty.
        if (null != itemBeans) {
            // A missing group keeps its count at zero. For example, with no price list, positions
            // 0 to brandCount-1 map to brands.
            int priceRegionCount = 0;
            int brandCount = 0;
            List<HomeQuickGetCarModel.HomeQuickGetCarBean> priceregion = itemBeans.getPriceregion();
            List<HomeQuickGetCarModel.HomeQuickGetCarBean> brand = itemBeans.getBrand();
            List<HomeQuickGetCarModel.HomeQuickGetCarBean> registeageregion = itemBeans.getRegisteageregion();
            if (null != priceregion) {
                items.addAll(priceregion);
                priceRegionCount = priceregion.size();
            }
            if (null != brand) {
                items.addAll(brand);
                brandCount = brand.size();
            }
            // The last group's size is not needed, because every position past the first two
            // groups maps to it.
            if (null != registeageregion) {
                items.addAll(registeageregion);
            }
            adapter = new QuickGetCarAdapter(mContext, items, priceRegionCount, brandCount);
            recyclerView.setAdapter(adapter);
            adapter.setListener(new OnQuickGetCarClickListener() {
                @Override
                public void onQuickGetCarClick(HomeQuickGetCarModel.HomeQuickGetCarBean bean, String row) {
                    // The field is read at click time. This lets setListener take effect even
                    // though it can only be called after the constructor has built the adapter.
                    if (listener != null) {
                        listener.onQuickGetCarClick(bean, row);
                    }
                }
            });
        }

    }

    @Override
    public void onClick(View v) {

    }


}
