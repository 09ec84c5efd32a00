/*
 * Backs a car list RecyclerView with a single list of CarInfoBean, where each bean's viewType
 * picks its row. Type 104 is a load-more row appended when more pages exist, type 102 is a
 * no-subscription placeholder shown as the only row when the list is empty, and any other type is
 * a car item. setData replaces the list, resets the types, switches pull-up loading on the
 * attached CarRecyclerView and triggers a full refresh. Click listeners are passed to holders only
 * when onCreateViewHolder builds them, so they should be set first.
 */
package com.calbedor.usedcar.funcmodule.stickyheader.carlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.more.MoreViewHolder;
import com.calbedor.usedcar.funcmodule.carlistview.CarRecyclerView;
import com.calbedor.usedcar.funcmodule.subscribe.NoSubscribeViewHolder;
import com.calbedor.usedcar.uccarlist.carholder.CarItemClickListener;
import com.calbedor.usedcar.uccarlist.carholder.CarItemHolder;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.widget.NoDataBackgroundView;

import java.util.ArrayList;
import java.util.List;

public class CarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private View.OnClickListener loadMoreClickListener;
    private View.OnClickListener subscribeClickListener;
    private CarItemClickListener<CarItemHolder> itemClickListener;
    private NoDataBackgroundView.SearchItemListener searchItemListener;
    private boolean isSelectable = false;
    /**
     * This owned list may end with the synthetic load-more bean, so while it is non-empty, list
     * index equals adapter position.
     */
    private List<CarInfoBean> dataList = new ArrayList<>();
    private boolean showDivider;

    /**
     * Receives refresh and load-more state. While it is null, setData changes nothing.
     */
    private CarRecyclerView recyclerView;

    public CarListAdapter(Context context, CarRecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**
     * 重置加载更多
     */
    public void resetLoadMore() {
        if (recyclerView != null) {
            recyclerView.resetLoadMore();
        }
    }

    /**
     * 结束刷新
     *
     * @param havaMore 加载更多状态
     */
    public void finishRefresh(boolean havaMore) {
        if (recyclerView != null) {
            recyclerView.finishRefresh(havaMore);
        }
    }

    /**
     * 设置显示数据和加载更多按钮
     *
     * @param hasMore  是否还有更多数据
     */
    public void setData(List<CarInfoBean> dataList, boolean hasMore) {
        if (recyclerView != null) {
            // Pull-up loading is enabled exactly when hasMore is true. Without a recycler view,
            // the method returns before touching the list, so the old data stays.
            recyclerView.setEnabledUpPull(hasMore);
        } else {
            return;
        }
        this.dataList.clear();
        // 重置每项的 view type
        if (dataList != null && !dataList.isEmpty()) {
            this.dataList.addAll(dataList);
            for (int i = 0; i < this.dataList.size(); i++) {
                CarInfoBean carInfoBean = this.dataList.get(i);
                if (carInfoBean != null) {
                    // The reset makes every supplied bean render as a car row, whatever type it
                    // carried before, for example one reused from an earlier list.
                    carInfoBean.setViewType(0);// 默认 type
                }
            }
        }
        if (hasMore) {
            // Example: 20 cars with hasMore give 21 items, the last a type-104 bean. An empty
            // input gets no load-more row and shows the placeholder instead.
            addLoadMoreItem();
        }
        notifyDataSetChanged();
    }

    /**
     * 添加一个封装成 CarInfoBean 的 加载更多 的控件
     */
    private void addLoadMoreItem() {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        CarInfoBean moreInfoBean = new CarInfoBean();
        // Type 104 routes this empty bean to MoreViewHolder in onCreateViewHolder and
        // onBindViewHolder.
        moreInfoBean.setViewType(104);
        dataList.add(moreInfoBean);
    }

    /**
     * 移除一个封装成 CarInfoBean 的 加载更多 的控件
     */
    private void removeLoadMoreItem() {
        if (dataList.isEmpty()) {
            return;
        }
        // Scans from the end and removes only the last type-104 bean. It sends no notify call, so
        // the caller must refresh the adapter.
        for (int i = dataList.size() - 1; i >= 0; i--) {
            CarInfoBean moreInfoBean = dataList.get(i);
            if (moreInfoBean != null && 104 == moreInfoBean.getViewType()) {
                dataList.remove(i);
                break;
            }
        }
    }

    /**
     * 设置加载更多点击事件
     */
    public void setLoadMoreClickListener(View.OnClickListener loadMoreClickListener) {
        this.loadMoreClickListener = loadMoreClickListener;
    }

    /**
     * 设置item点击事件
     */
    public void setItemClickListener(CarItemClickListener<CarItemHolder> itemOnClickListener) {
        // Passed to CarItemHolder.create, so only holders created after this call get the new
        // listener.
        this.itemClickListener = itemOnClickListener;
    }

    /**
     * 设置车系订阅点击的事件
     */
    public void setSubscribeClickListener(View.OnClickListener subscribeClickListener) {
        // Given to NoSubscribeViewHolder only when a placeholder holder is created.
        this.subscribeClickListener = subscribeClickListener;
    }

    /**
     * 设置搜索项监听
     */
    public void setSearchItemListener(NoDataBackgroundView.SearchItemListener searchItemListener) {
        this.searchItemListener = searchItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 102: // 无订阅
                holder = NoSubscribeViewHolder.create(context, subscribeClickListener, parent);
                break;
            case 104: // 加载更多
                holder = MoreViewHolder.create(context, parent);
                break;
            default:
                holder = CarItemHolder.create(context, parent, itemClickListener);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatching on getItemViewType means the placeholder at position 0 of an empty list
        // never indexes dataList.
        switch (this.getItemViewType(position)) {
            case 102:
                NoSubscribeViewHolder.bindView((NoSubscribeViewHolder) holder, position);
                break;
            case 104:
                // The load-more row always shows the loading text.
                MoreViewHolder.setTextRes((MoreViewHolder) holder, R.string.loadMore_loading, position);
                break;
            default:
                CarItemHolder.bind((CarItemHolder) holder, dataList.get(position), isSelectable, showDivider, position);
                break;
        }
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list shows one placeholder row (see getItemCount), so position 0 maps to 102
        // without reading the list.
        if (dataList.isEmpty() && position == 0) {
            return 102;
        } else {
            CarInfoBean carInfoBean = getItemAt(position);
            // A null bean falls back to the car-item type 0.
            return (carInfoBean != null) ? carInfoBean.getViewType() : 0;
        }
    }

    @Override
    public int getItemCount() {
        // This never returns 0, because an empty list still yields one placeholder row.
        return (dataList == null || dataList.isEmpty()) ? 1 : dataList.size();
    }

    public CarInfoBean getItemAt(int position) {
        CarInfoBean carInfoBean = null;
        if (dataList != null) {
            // There is no bounds check, so the position must be within dataList.
            carInfoBean = dataList.get(position);
        }
        return carInfoBean;
    }

    public List<CarInfoBean> getDataList() {
        // Returns the internal list itself, including any load-more bean; changes made through it
        // are not followed by notify calls here.
        return dataList;
    }
}
