/*
 * Holds the flat row list behind the drawer's RecyclerView, where each CarInfoBean's view type
 * picks the holder created and the bind step run. setData replaces the list and adds a no-data row
 * when nothing came back. appendData extends the list and moves the load-more row to the end. Both
 * call notifyDataSetChanged and set whether up-pull is enabled from hasMore. Refresh and load-more
 * state is kept by the CarRecyclerView, and finishRefresh and setRefreshing relay to it. When a
 * CPC car row is attached, its impression is reported once, marked on the bean itself.
 */
package com.calbedor.usedcar.funcmodule.carlistview.rightdrawer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.more.MoreViewHolder;
import com.calbedor.usedcar.funcmodule.ads.AdTracker;
import com.calbedor.usedcar.funcmodule.carlistview.CarRecyclerView;
import com.calbedor.usedcar.uccarlist.carholder.CarItemClickListener;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.CpcCarInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs one list of car rows plus placeholder rows. View type 104 is the trailing load-more row
 * and 102 is the single no-data row. Every real car but a CPC car (101) is re-typed to 0 on insert.
 */
public class CarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * One entry per displayed row, placeholder rows included, so adapter positions and
     * getItemCount map straight onto it.
     */
    private List<CarInfoBean> carList = new ArrayList<CarInfoBean>();

    /**
     * May be null. Each method that uses it checks first, and setData does nothing at all without
     * it.
     */
    private CarRecyclerView recyclerView;

    public CarListAdapter(Context context, CarRecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**
     * 重置加载更多状态
     */
    public void finishRefresh() {
        if (recyclerView != null) {
            recyclerView.resetLoadMore();
        }
    }

    public void setRefreshing(boolean isSuccess) {
        if (recyclerView != null) {
            recyclerView.finishRefresh(isSuccess);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            default:
                // Covers type 0, type 101 and any unknown type. The listener is captured when the
                // holder is created, so a listener set later reaches only holders created after
                // that.
                holder = CarItemViewHolder.create(context, parent, carItemListener);
                break;
            case 102: // 无数据
                holder = NoDataViewHolder.create(context, parent);
                break;
            case 104: // 加载更多
                holder = MoreViewHolder.create(context, parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            default:
                // Passes false for showTitle, so car rows in this list never show the info-bar
                // title.
                CarItemViewHolder.bind((CarItemViewHolder) holder, carList.get(position), false, position);
                break;
            case 102: // 没有数据的展示
                break;
            case 104: // 动态添加加载更多
                MoreViewHolder moreHolder = (MoreViewHolder) holder;
                // The load-more row is always bound with the loading text; this adapter shows no
                // other state for it.
                MoreViewHolder.setTextRes(moreHolder, R.string.loadMore_loading, position);
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getAdapterPosition();

        // Only car rows can carry an impression; placeholder rows fall through to default.
        switch (getItemViewType(holder.getAdapterPosition())) {
            case 0:
            case 101:
                CarInfoBean model = carList.get(position);
                if (model != null) {
                    if (model.getViewType() == 101
                            && model instanceof CpcCarInfoBean) {
                        // The flag lives on the bean, so scrolling a CPC car out and back in
                        // reports it once. A fresh bean from a later setData starts unmarked and
                        // is reported again.
                        if (!model.isUploadSuccess) {
                            model.isUploadSuccess = true;
                            AdTracker.reportAd(context, AdTracker.convert(model));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        CarInfoBean model = getItem(position);
        // A null entry is treated as an ordinary car row of type 0.
        return model != null ? model.getViewType() : 0;
    }

    @Override
    public int getItemCount() {
        return carList.size();
    }

    /**
     * 根据pos返回数据model
     */
    public CarInfoBean getItem(int pos) {
        CarInfoBean bean = null;

        if (carList != null) {
            bean = carList.get(pos);
        }

        return bean;
    }

    /**
     * Appends one row of type 104 at the end of the list, to be bound as the loading row.
     */
    private void addLoadMoreItem() {
        if (carList != null || !carList.isEmpty()) {
            CarInfoBean more = new CarInfoBean();
            more.setViewType(104);
            carList.add(more);
        }
    }

    public void setData(List<CarInfoBean> bean, boolean hasMore) {
        if (recyclerView == null) return;

        // Up-pull follows hasMore. For example, page 1 of 3 enables it and page 3 of 3 disables
        // it.
        recyclerView.setEnabledUpPull(hasMore);

        carList.clear();
        if (bean != null && !bean.isEmpty()) {
            int size = bean.size();
            for (int i = 0; i < size; i++) {
                CarInfoBean item = bean.get(i);
                if (item != null) {
                    // Incoming items are forced to type 0, so placeholder types never come from
                    // the response. CPC cars keep 101 for their ad reporting.
                    if (item.getViewType() != 101) item.setViewType(0);
                    carList.add(item);
                }
            }

            // The load-more row is only added after real cars. An empty result shows the no-data
            // row instead, whatever hasMore says.
            if (hasMore) {
                addLoadMoreItem();
            }
        } else { // 数据被清空
            CarInfoBean nodata = new CarInfoBean();
            nodata.setViewType(102);
            carList.add(nodata);
        }

        this.notifyDataSetChanged();

        // After the full reset the list jumps back to its first row.
        recyclerView.scrollToTop();
    }

    public void appendData(List<CarInfoBean> bean, boolean hasMore) {
        if (recyclerView != null) recyclerView.setEnabledUpPull(hasMore);

        // The old load-more row is removed first. New cars are then appended after the last car,
        // and a new load-more row, if any, ends up last again.
        removeLoadMoreItem();
        if (bean != null && !bean.isEmpty()) {
            int size = bean.size();
            for (int i = 0; i < size; i++) {
                CarInfoBean item = bean.get(i);
                if (item != null) {
                    if (item.getViewType() != 101) item.setViewType(0);
                    carList.add(item);
                }
            }
        }

        // Called with a null list and hasMore false, as after a failed page request, this only
        // drops the load-more row and disables up-pull.
        if (hasMore) {
            addLoadMoreItem();
        }
        this.notifyDataSetChanged();
    }

    private void removeLoadMoreItem() {
        // Scans from the end, where the load-more row is kept, and removes at most one type-104
        // row.
        if (!carList.isEmpty()) {
            int size = carList.size();
            for (int i = size - 1; i >= 0; i--) {
                CarInfoBean item = carList.get(i);
                if (item != null && 104 == item.getViewType()) {
                    carList.remove(i);
                    break;
                }
            }
        }
    }

    private CarItemClickListener<CarItemViewHolder> carItemListener;

    public void setCarItemListener(CarItemClickListener<CarItemViewHolder> listener) {
        this.carItemListener = listener;
    }
}
