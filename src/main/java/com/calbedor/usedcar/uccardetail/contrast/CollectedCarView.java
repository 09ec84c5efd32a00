/*
 * Builds the collected-car page around a BasePullToRefreshView whose SectionListView is backed by
 * SectionCarAdapter. Pull-down, pull-up, reload and taps on the empty view are forwarded to the
 * CollectedCarListener. On success the listener calls setPaging, updateList and onLoadFinished in
 * that order; on failure it calls only onLoadFinished. Item taps toggle the comparison pick in the
 * adapter, and the adapter's change notice is passed on as onItemChanged. initView must run before
 * bindListeners, which attaches listeners to the adapter and list that initView creates.
 */
package com.calbedor.usedcar.uccardetail.contrast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.calbedor.ahview.SectionListView;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.ucview.BasePullToRefreshView;
import com.calbedor.usedcar.ucview.BaseViewHolder;
import com.calbedor.usedcar.ucview.LoadingStateLayout;

import java.util.List;

public class CollectedCarView extends BaseViewHolder implements AbsListView.OnScrollListener, BasePullToRefreshView.DownPullListener,
        BasePullToRefreshView.UpPullListener {
    private SectionListView listView;
    private SectionCarAdapter adapter;
    private BasePullToRefreshView refreshView;
    private int pageSize = 24;
    private CollectedCarListener listener;

    public CollectedCarView(Context context, CollectedCarListener listener) {
        this.mContext = context;
        this.listener = listener;

        initView();
        bindListeners();
    }

    @Override
    protected View getRootView() {
        return rootView;
    }

    @Override
    protected void initView() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_contrast_collected_car, null);

        refreshView = (BasePullToRefreshView) rootView.findViewById(R.id.swipe_container);
        listView = refreshView.getListView();
        // The view listens to scrolling only to keep the paging indicator hidden.
        listView.setOnScrollListener(this);

        refreshView.setOnDownPullListener(this);
        refreshView.setOnUpPullListener(this);
        refreshView.setPagingEnabled(true);

        adapter = new SectionCarAdapter(mContext);
        refreshView.setAdapter(adapter);
    }

    private void bindListeners() {
        adapter.setListener(new SectionCarAdapter.SectionCarListener() {
            @Override
            public void onChanged() {
                listener.onItemChanged();
            }
        });
        refreshView.getLoadingLayout().setOnNoDataClickListener(new LoadingStateLayout.OnNoDataClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBack();
            }
        });
        refreshView.getLoadingLayout().setOnReloadListener(new LoadingStateLayout.OnReloadListener() {
            @Override
            public void onReload() {
                listener.onReload();
            }
        });

        // position is taken as the index within the single section and passed straight to the
        // adapter.
        listView.setOnItemClickListener(new SectionListView.OnSectionItemClickListener() {
            @Override
            public void onSectionItemClick(AdapterView<?> parent, View view,
                                           int section, int position, long id) {
                adapter.toggleSelection(position);
            }

            @Override
            public void onHeaderClick(AdapterView<?> parent, View view, int section, long id) {

            }
        });
    }

    /**
     * Hands the server's paging numbers to the refresh view and hides its paging indicator.
     */
    public void setPaging(int pageIndex, int pageCount, int rowCount) {
        refreshView.setPageIndex(pageIndex);
        refreshView.setPageCount(pageCount);
        refreshView.setRowCount(rowCount);
        refreshView.setPagingVisible(false);
    }

    /**
     * page follows CollectedCarFragment's mode flag: 1 replaces all rows, and any other value
     * appends.
     */
    public void updateList(int page, List<CarInfoBean> list) {
        if (page == 1) {
            adapter.replaceAll(list);
        } else {
            adapter.appendAll(list);
        }
    }

    public int getCarCount() {
        return adapter.getCount();
    }

    /**
     * Stops the refresh animation for both outcomes. Only a successful load that leaves zero cars
     * in section 0 shows the empty page for the collected-car source.
     */
    public void onLoadFinished(boolean isSuccess) {
        refreshView.finishRefresh(isSuccess);
        if (isSuccess) {
            int size = adapter.computeItemCount(0);
            if (0 == size) {
                refreshView.showPage(LoadingStateLayout.PageSource.CONTRAST_COLLECTED_CAR);
            }
        }
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Pull-down reloads from the first page and pull-up asks for the next page, both through the
     * listener.
     */
    @Override
    public void onDownPull() {
        listener.onRefresh();
    }

    @Override
    public void onUpPull() {
        listener.onLoadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Called on every scroll, so the paging indicator stays hidden while the list moves.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        refreshView.setPagingVisible(false);
    }

    public interface CollectedCarListener {
        void onBack();

        void onReload();

        void onLoadMore();

        void onRefresh();

        void onItemChanged();
    }
}
