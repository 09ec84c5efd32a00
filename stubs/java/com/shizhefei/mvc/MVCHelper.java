// Stand-in for MVCHelper (com.shizhefei.mvc, not served by any registry): joins a pull-to-refresh view,
// an async data source and a RecyclerView adapter.
package com.shizhefei.mvc;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Refresh, load more (footer click or scrolling to the end), and the loading / failure / empty status
 * views.
 */
public class MVCHelper<DATA> {
    private final IRefreshView refreshView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ILoadViewFactory.ILoadView loadView;
    private ILoadViewFactory.ILoadMoreView loadMoreView;
    private IAsyncDataSource<DATA> dataSource;
    private IDataAdapter<DATA> adapter;
    private RequestHandle requestHandle;
    private boolean loading;
    private boolean hasMore;
    private int generation;
    private View footView;
    private boolean destroyed;

    /**
     * With no load views given, this stub shows no loading, failure or empty layout, while
     * MVCHelper's own one-argument constructor takes its views from the library's default
     * load-view factory.
     */
    public MVCHelper(IRefreshView refreshView) {
        this(refreshView, null, null);
    }

    public MVCHelper(IRefreshView refreshView, ILoadViewFactory.ILoadView loadView, ILoadViewFactory.ILoadMoreView loadMoreView) {
        this.refreshView = refreshView;
        refreshView.setOnRefreshListener(new IRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        View contentView = refreshView.getContentView();
        if (contentView instanceof RecyclerView) {
            ((RecyclerView) contentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
        setLoadViews(loadView, loadMoreView);
    }

    public void setLoadViewFactory(ILoadViewFactory factory) {
        setLoadViews(factory.madeLoadView(), factory.madeLoadMoreView());
    }

    private void setLoadViews(ILoadViewFactory.ILoadView newLoadView, ILoadViewFactory.ILoadMoreView newLoadMoreView) {
        if (newLoadView != null) {
            loadView = newLoadView;
            loadView.init(refreshView.getSwitchView(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refresh();
                }
            });
        }
        if (newLoadMoreView != null) {
            loadMoreView = newLoadMoreView;
            loadMoreView.init(new ILoadViewFactory.FootViewAdder() {
                @Override
                public View getContentView() {
                    return refreshView.getContentView();
                }

                @Override
                public View addFootView(View view) {
                    footView = view;
                    return view;
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMore();
                }
            });
        }
    }

    /** Sets the adapter on the content list, with the load-more footer under its rows. */
    @SuppressWarnings("unchecked")
    public void setAdapter(IDataAdapter<DATA> adapter) {
        this.adapter = adapter;
        View contentView = refreshView.getContentView();
        if (contentView instanceof RecyclerView && adapter instanceof RecyclerView.Adapter) {
            ((RecyclerView) contentView).setAdapter(new FooterAdapter((RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter));
        }
    }

    public void setDataSource(IAsyncDataSource<DATA> dataSource) {
        this.dataSource = dataSource;
    }

    /** Loads the first page again; a running load is cancelled. */
    public void refresh() {
        if (dataSource == null || adapter == null || destroyed) {
            return;
        }
        cancelRunning();
        if (adapter.isEmpty()) {
            if (loadView != null) {
                loadView.showLoading();
            }
        } else {
            refreshView.showRefreshing();
        }
        request(true);
    }

    private void onRefreshResult(DATA data) {
        loading = false;
        requestHandle = null;
        refreshView.showRefreshComplete();
        if (data == null) {
            Exception e = new Exception("refresh failed");
            if (loadView != null) {
                if (adapter.isEmpty()) {
                    loadView.showFail(e);
                } else {
                    loadView.tipFail(e);
                }
            }
            return;
        }
        adapter.notifyDataChanged(data, true);
        if (loadView != null) {
            if (adapter.isEmpty()) {
                loadView.showEmpty();
            } else {
                loadView.restore();
            }
        }
        showMoreState();
    }

    /** Loads the next page while the data source has more and nothing else is loading. */
    public void loadMore() {
        if (dataSource == null || adapter == null || destroyed || loading || !hasMore) {
            return;
        }
        if (loadMoreView != null) {
            loadMoreView.showLoading();
        }
        request(false);
    }

    /** Asks the data source for the first or the next page; a thrown exception counts as a failed load. */
    private void request(final boolean refresh) {
        loading = true;
        final int current = ++generation;
        ResponseSender<DATA> sender = new ResponseSender<DATA>() {
            @Override
            public void sendData(final DATA data) {
                onMain(current, new Runnable() {
                    @Override
                    public void run() {
                        if (refresh) {
                            onRefreshResult(data);
                        } else {
                            onLoadMoreResult(data);
                        }
                    }
                });
            }
        };
        try {
            requestHandle = refresh ? dataSource.refresh(sender) : dataSource.loadMore(sender);
        } catch (Exception e) {
            sender.sendData(null);
        }
    }

    private void onLoadMoreResult(DATA data) {
        loading = false;
        requestHandle = null;
        if (data == null) {
            if (loadMoreView != null) {
                loadMoreView.showFail(new Exception("load more failed"));
            }
            return;
        }
        adapter.notifyDataChanged(data, false);
        showMoreState();
    }

    private void showMoreState() {
        hasMore = dataSource.hasMore();
        if (loadMoreView != null) {
            if (hasMore) {
                loadMoreView.showNormal();
            } else {
                loadMoreView.showNomore();
            }
        }
    }

    /** Runs a result on the main thread, unless a newer load or destory() came since. */
    private void onMain(final int requestGeneration, final Runnable result) {
        Runnable guarded = new Runnable() {
            @Override
            public void run() {
                if (requestGeneration == generation && !destroyed) {
                    result.run();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            guarded.run();
        } else {
            handler.post(guarded);
        }
    }

    private void cancelRunning() {
        if (requestHandle != null) {
            requestHandle.cancle();
            requestHandle = null;
        }
        loading = false;
    }

    /** Cancels the running load; no result is delivered afterwards. */
    public void destory() {
        destroyed = true;
        cancelRunning();
        generation++;
    }

    /** The adapter's rows followed by the load-more footer (once a footer view was added). */
    private class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_FOOTER = -0x7f00f007;
        private final RecyclerView.Adapter<RecyclerView.ViewHolder> inner;

        FooterAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (footView != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return position == inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                if (footView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footView.getParent()).removeView(footView);
                }
                footView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(footView) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position < inner.getItemCount()) {
                inner.onBindViewHolder(holder, position);
            }
        }
    }
}
