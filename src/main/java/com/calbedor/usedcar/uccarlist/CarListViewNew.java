/*
 * Wraps a section list in the pull-to-refresh base view and forwards its down-pull, up-pull,
 * background-tap and item-click events to a CarListListener, which loads the data and feeds it
 * back through setGroups. The constructor rejects a null CarListBuilder, creates the
 * CarListAdapter, registers listeners and then applies the builder's flags. The adapter is
 * attached to the list on the first setGroups call. While the loading layout is shown the list is
 * hidden, and applySourcePage picks the empty-state page for the list's source.
 */
package com.calbedor.usedcar.uccarlist;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.calbedor.ahview.SectionListView;
import com.calbedor.usedcar.uccarlist.adapter.CarListAdapter;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.ucview.BasePullToRefreshView;
import com.calbedor.usedcar.ucview.LoadingStateLayout;

import java.util.LinkedHashMap;
import java.util.List;

public class CarListViewNew extends BasePullToRefreshView
        implements AbsListView.OnScrollListener
        , BasePullToRefreshView.ClickBackgroundListener
        , BasePullToRefreshView.DownPullListener
        , BasePullToRefreshView.UpPullListener {
    private CarListListener listener;
    private CarListAdapter adapter2;
    /**
     * Last scroll state from onScrollStateChanged, read by onScroll.
     */
    int scrollState;

    private boolean firstLoad = true;

    private CarListBuilder builder;

    public CarListViewNew(Context context, CarListBuilder builder, CarListListener listener,String cityCode) {
        super(context);
        // The builder must exist before construction because initAdapter and applyBuilderConfig
        // read it immediately.
        if (builder == null) {
            throw new IllegalArgumentException("Builder用于初始化CarListView配置信息，一定要在初始化CarListView前构建；");
        }
        this.builder = builder;
        this.listener = listener;
        initAdapter();
        initListeners();
        applyBuilderConfig();
    }

    private void initAdapter() {
        // The adapter receives the shared builder; it is not attached to listView here.
        adapter2 = new CarListAdapter(context ,builder);
        setOnUpPullListener(this);
        setOnDownPullListener(this);
        setOnClickBackgroundListener(this);
    }

    private void initListeners() {
        // Item taps are passed to the listener with their section and position; header taps are
        // ignored.
        listView.setOnItemClickListener(new SectionListView.OnSectionItemClickListener() {
            @Override
            public void onSectionItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                listener.onItemClick(adapterView, view, section, position, id);
            }

            @Override
            public void onHeaderClick(AdapterView<?> adapterView, View view, int section, long id) {

            }
        });
        listView.setOnScrollListener(this);
        /*
         * 加载进度数据
         */
        setLoadingSateChangedLister(new LoadingStateListener() {
            @Override
            public void onLoadingShown() {
                listView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingHidden() {
                listView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Copies the builder flags onto the base view; the long-click listener is registered only when
     * enableItemLongClick is set, so without it long clicks never reach the listener.
     */
    private void applyBuilderConfig() {
        if (builder != null) {
            setShowUpButton(builder.showUpButton);
            if (builder.enableDownPull) {
                setEnabledDownPull(true);
            } else {
                setEnabledDownPull(false);
            }
            if (builder.enableUpPull) {
                setEnabledUpPull(true);
            } else {
                setEnabledUpPull(false);
            }
            if (builder.enableClickBackground) {
                setEnabledClickBackground(true);
            } else {
                setEnabledClickBackground(false);
            }
            if (builder.enableItemLongClick) {
                listView.setOnItemLongClickListener(new SectionListView.OnSectionItemLongClickListener() {
                    @Override
                    public boolean onSectionItemLongClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                        return listener.onItemLongClick(adapterView, view, section, position, id);
                    }
                });
            }
        }

    }

    @Override
    public void onDownPull() {
        // Each of the three pull and tap callbacks does nothing when no listener was given.
        if (listener != null) {
            listener.onDownPullRefreshing();
        }
    }

    @Override
    public void onUpPull() {
        if (listener != null) {
            listener.onUpPullRefreshing();
        }
    }

    @Override
    public void onBackgroundClick() {
        if (listener != null) {
            listener.onClickBackgroundRefreshing();
        }
    }

    public void showTip(String tip) {
        showToast(tip);
    }


    /**
     * The builder's showUpButton flag is applied as the paging-enabled setting.
     */
    private void setShowUpButton(boolean show) {
        setPagingEnabled(show);
    }


    public void setGroups(LinkedHashMap<String, List<CarInfoBean>> carGroups) {
        setGroups(carGroups, false);
    }

    /**
     * @param isPriceSort 是否按价格排序
     */
    public void setGroups(LinkedHashMap<String, List<CarInfoBean>> carGroups, boolean isPriceSort) {
        if (null != adapter2) {
            if (null == listView.getAdapter()) {
                this.setAdapter(adapter2);
            }
            adapter2.updateData(carGroups, isPriceSort);
        }
    }


    /**
     * Scrolls back to the first row when the adapter has at least one row.
     */
    public void showNoMoreFooter() {
        if (adapter2 != null && adapter2.getCount() > 0) {
            listView.setSelection(0);
        }
    }


    public void hasFooterSpace() {
        if (firstLoad) {
            firstLoad = false;
        }
    }

    public CarListAdapter getAdapter() {
        return adapter2;
    }

    /**
     * Replaces the adapter reference and re-registers the pull and tap listeners; a null adapter
     * is ignored. setGroups attaches an adapter only when the list has none, so a replacement is
     * displayed only if set before the first setGroups.
     */
    public void setMyAdapter(CarListAdapter adapter) {
        if (adapter != null) {
            adapter2 = adapter;
            setOnUpPullListener(this);
            setOnDownPullListener(this);
            setOnClickBackgroundListener(this);
        }
    }

    public void showPaging() {
        setPagingEnabled(true);
    }

    public void hidePaging() {
        setPagingEnabled(false);
    }

    @Override
    public void setShowPaging(boolean paging) {
        super.setShowPaging(paging);
    }

    public void resetScrollPosition() {
        if (listView != null) {
            ListAdapter la = listView.getAdapter();
            if (la != null && la.getCount() > 0) {
                listView.setSelection(0);
            }
        }
    }

    public interface CarListListener {
        void onDownPullRefreshing();

        void onUpPullRefreshing();

        void onClickBackgroundRefreshing();

        void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

        boolean onItemLongClick(AdapterView<?> parent, View view, int section, int position, long id);
    }

    /**
     * The page indicator is hidden whenever scrolling stops, and shown during scrolling only when
     * paging is enabled and there is more than one page.
     */
    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        this.scrollState = scrollState;
        if (pagingText != null) {
            if (scrollState == SCROLL_STATE_IDLE) {
                pagingText.setVisibility(View.GONE);
            } else if (isShowPaging() && pageCount > 1) {
                pagingText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int pageNow = (firstVisibleItem + visibleItemCount) / pageSize + 1;
        // Every scroll callback hides the paging view.
        setPagingVisible(false);
        if (scrollState == SCROLL_STATE_IDLE) {

        }
    }

    /**
     * Chooses the empty-state page from the source: main, filter and search lists share one page,
     * both browsing-history sources share another, and subscription-like sources share a third.
     * Every other source gets the generic list page, and a null source shows nothing.
     */
    public void applySourcePage(CarListViewFragment.SourceEnum source) {
        if (source != null) {
            LoadingStateLayout.PageSource pageSource;
            switch (source) {
                case MAIN:
                case SCREEN:
                case SEARCH:
                    pageSource = LoadingStateLayout.PageSource.BUY_CAR;
                    break;
                case COLLECT:
                    pageSource = LoadingStateLayout.PageSource.CAR_COLLECT;
                    break;
                case SHOP_COLLECTION:
                    pageSource = LoadingStateLayout.PageSource.SHOP_COLLECT;
                    break;
                case BROWSECARS:
                    pageSource = LoadingStateLayout.PageSource.BROWSING_HISTORY;
                    break;
                case BROWSECARS_CAR_LIST:
                    pageSource = LoadingStateLayout.PageSource.BROWSING_HISTORY;
                    break;
                case SUBSCRIBE:
                case HOME_MY_ATTENTION:
                case CONCERNPUSH:
                    pageSource = LoadingStateLayout.PageSource.SUBSCRIPTIONS_MINE;
                    break;
                default:
                    pageSource = LoadingStateLayout.PageSource.CAR_LIST;
                    break;
            }
            showPage(pageSource);
        }
    }

    @Override
    public void showPage(LoadingStateLayout.PageSource source) {
        super.showPage(source);
    }

    /**
     * Display options read by the CarListViewNew constructor; every flag defaults to true, and
     * source is written by CarListViewFragment.setSource.
     */
    public static class CarListBuilder {

        public CarListViewFragment.SourceEnum source;
        public boolean showUpButton = true;
        public boolean enableUpPull = true;
        public boolean enableDownPull = true;
        public boolean enableClickBackground = true;
        public boolean enableItemLongClick = true;

    }
}
