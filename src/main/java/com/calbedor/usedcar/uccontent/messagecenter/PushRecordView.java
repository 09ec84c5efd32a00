/*
 * Builds and controls the message-center list UI: a title bar with back and mark-all buttons, and
 * a BasePullToRefreshView holding a ListView backed by PushRecordAdapter. It owns the records
 * list, shared with the adapter, and forwards pull down, pull up, background taps, row taps and
 * title-button taps to a Callback. The fragment implementing it answers through setData,
 * appendData and the finish and stop methods here. initView must run after construction and before
 * any data or button method, since it creates the title bar, refresh view and adapter they use.
 * Paging numbers from each response go to the refresh view, and scrolling reports the page in
 * view.
 */
package com.calbedor.usedcar.uccontent.messagecenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccontent.bean.PushRecordListBean;
import com.calbedor.usedcar.ucview.BasePullToRefreshView;
import com.calbedor.usedcar.ucview.BaseViewHolder;
import com.calbedor.usedcar.ucview.LoadingStateLayout;

import java.util.ArrayList;
import java.util.List;

public class PushRecordView extends BaseViewHolder implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        BasePullToRefreshView.ClickBackgroundListener, BasePullToRefreshView.DownPullListener, BasePullToRefreshView.UpPullListener {
    private Callback callback;
    private TitleBar titleBar;
    private FrameLayout container;
    private BasePullToRefreshView refreshView;
    private PushRecordAdapter adapter;
    private List<PushRecordListBean.PushRecordBean> records;
    /**
     * Starts at 24 and is replaced by each response's pagesize; onScroll divides by it, so it has
     * to stay non-zero.
     */
    private int pageSize = 24;
    /**
     * Row count from the latest response, read through getTotal.
     */
    private int total;

    public PushRecordView(Context context, Callback callback) {
        this.callback = callback;
        this.mContext = context;
        // Inflated without a parent; its child views are looked up in initView.
        this.rootView = LayoutInflater.from(mContext).inflate(R.layout.message_center, null);
        records = new ArrayList<>();
    }

    public interface Callback {
        void loadFirstPage();

        void loadNextPage();

        void onBack();

        boolean onRecordClick(PushRecordListBean.PushRecordBean record);

        void markAllRead();
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void initView() {
        titleBar = findView(R.id.titlebar);
        container = findView(R.id.fl_mc_root);

        titleBar.setTitleText("消息中心");
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onBack();
            }
        });
        // The right title button triggers mark-all; updateRightButton enables it only while unread
        // messages are reported.
        titleBar.setRight1Text("全部已读", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.markAllRead();
            }
        });

        refreshView = new BasePullToRefreshView(mContext);
        refreshView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        refreshView.setOnDownPullListener(this);
        refreshView.setOnUpPullListener(this);
        refreshView.setOnClickBackgroundListener(this);
        refreshView.setBackgroundColor(mContext.getResources().getColor(R.color.aColorWhite));

        ListView refreshableView = refreshView.getListView();
        // Without a ListView the screen is closed through callback.onBack and setup stops before
        // the adapter is created or the refresh view attached.
        if (refreshableView == null) {
            if (callback != null) {
                callback.onBack();
            }
            return;
        }
        refreshableView.setOnItemClickListener(this);
        refreshableView.setOnScrollListener(this);
        refreshableView.setDivider(mContext.getResources().getDrawable(R.color.aLine));
        refreshableView.setDividerHeight(2);
        // The adapter receives this same records list, which is why setData and appendData change
        // it in place and then notify.
        adapter = new PushRecordAdapter(mContext, records);
        refreshView.setAdapter(adapter);
        container.addView(refreshView);
    }

    public void updateRightButton(boolean hasMessage) {
        titleBar.getRight1().setEnabled(hasMessage);
        titleBar.getRight1().setTextColor(mContext.getResources().getColor(hasMessage ? R.color.aColorBlue : R.color.aColorGray4));
    }

    public List<PushRecordListBean.PushRecordBean> getRecords() {
        return this.records;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Replaces the list contents in place, never reassigning records, and copies the server's
     * paging numbers into the refresh view; a row count below 1 switches to the message-center
     * empty page.
     */
    public void setData(PushRecordListBean result) {
        pageSize = result.getPagesize();
        total = result.getRowcount();
        refreshView.pageIndex = result.getPageindex();
        refreshView.pageCount = result.getPagecount();
        records.clear();
        if (result.getList() != null && !result.getList().isEmpty())
            records.addAll(result.getList());
        adapter.notifyDataSetChanged();
        refreshView.finishRefresh(true);

        if (result == null || (result != null && result.getRowcount() < 1))
            refreshView.showPage(LoadingStateLayout.PageSource.MESSAGE_CENTER);
    }

    /**
     * Adds the new rows after the existing ones without clearing, so earlier rows keep their
     * positions; the paging numbers are overwritten with the newest page's values.
     */
    public void appendData(PushRecordListBean result) {
        pageSize = result.getPagesize();
        total = result.getRowcount();
        refreshView.pageIndex = result.getPageindex();
        refreshView.pageCount = result.getPagecount();
        if (result.getList() != null)
            records.addAll(result.getList());
        adapter.notifyDataSetChanged();
        refreshView.getLoadMoreView().setState(true);
        refreshView.finishRefresh(true);
    }

    public void stopRefreshing() {
        // The failure paths pass false here, while finishLoadMore and the data methods pass true.
        refreshView.finishRefresh(false);
    }

    public void finishLoadMore() {
        refreshView.getLoadMoreView().setState(true);
        refreshView.finishRefresh(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    public void finishPtrRefresh() {
        // Ends only the header animation of the inner pull-to-refresh frame, separate from
        // finishRefresh.
        refreshView.getPtrClassicFrameLayout().refreshComplete();
    }

    @Override
    public void onDownPull() {
        callback.loadFirstPage();
    }

    @Override
    public void onUpPull() {
        callback.loadNextPage();
    }

    @Override
    public void onBackgroundClick() {
        // A background tap reloads from page 1 exactly as a downward pull does.
        onDownPull();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the parent list, which accounts for header rows, and is cast to a
        // record.
        Object object = parent.getItemAtPosition(position);
        PushRecordListBean.PushRecordBean item = (PushRecordListBean.PushRecordBean) object;
        // When the callback accepts the click, the row is greyed and its marker hidden at once,
        // before any later rebind from the adapter.
        if (callback.onRecordClick(item)) {
            TextView title = ((TextView) view.findViewById(R.id.tv_mc_title));
            title.setTextColor(mContext.getResources().getColor(R.color.aColorGray2));
            view.findViewById(R.id.iv_mc_tip).setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The last visible row plus header rows is mapped to a 1-based page: with pageSize 24,
        // first visible 30, 10 visible and 1 header, curIndex is 41 and 41 / 24 + 1 gives page 2.
        int curIndex = firstVisibleItem + visibleItemCount + refreshView.getListView().getHeaderViewsCount();
        int pageIndex = curIndex / pageSize + 1;
        refreshView.updatePaging(pageIndex, refreshView.pageCount);
    }
}
