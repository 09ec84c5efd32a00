/*
 * Builds a list screen as a FrameLayout stack: a pull-to-refresh frame around a sectioned list, a
 * loading/fail layer, a transient toast bar, a page counter label and a back-to-top button.
 * Pull-down gestures reach the DownPullListener through PtrRefreshHandler. The load-more footer
 * and the loading layer's reload action call back into this view, which forwards them to the
 * UpPullListener and ClickBackgroundListener. Callers keep pageIndex and pageCount current and
 * call finishRefresh after each load, so those fields must be set before that call. finishRefresh
 * decides whether the load-more footer stays and whether the list or the fail state is shown.
 */
package com.calbedor.usedcar.ucview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calbedor.ahview.SectionListView;
import com.calbedor.usedcar.ucview.util.DimensionUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.ref.WeakReference;

public class BasePullToRefreshView extends FrameLayout implements LoadMoreView.OnLoadMoreListener, LoadingStateLayout.OnReloadListener {
    public Context context;
    protected PtrClassicFrameLayout ptrLayout;
    protected LoadingStateLayout loadingLayout;
    protected SectionListView listView;
    private TextView toastText;
    protected LoadMoreView loadMoreView;
    protected TextView pagingText;
    protected ImageButton upButton;

    private BaseAdapter adapter;
    private UpPullListener upPullListener;
    private DownPullListener downPullListener;
    private ClickBackgroundListener clickBackgroundListener;
    private LoadingStateListener loadingStateListener;

    /**
     * Static, so every instance shares it, and each inflation that sets showUpBtnPage overwrites
     * it for all of them; updatePaging shows the up button from this page number on.
     */
    public static int upButtonPage = 2;
    private boolean showListDivider;
    private boolean showToast = true;
    protected boolean pagingEnabled = true;

    /**
     * Set from isCommentList; finishRefresh then always tries to attach the footer and, on the
     * last page, shows the end-of-comments message.
     */
    private boolean commentList;


    public int pageSize = 24;
    /**
     * pageIndex equal to pageCount marks the last page: hasFooterSpace then reports no room, and
     * showNoMoreFooter switches the footer to its end message.
     */
    public int pageIndex;
    public int pageCount;
    public int rowCount;


    private boolean showPaging = true;
    /**
     * When true, hasFooterSpace always reports room and finishRefresh never removes the load-more
     * footer.
     */
    private boolean showMoreFooter;

    public interface UpPullListener {
        void onUpPull();
    }

    public interface DownPullListener {
        void onDownPull();
    }

    public interface ClickBackgroundListener {
        void onBackgroundClick();
    }

    public interface LoadingStateListener {
        void onLoadingShown();

        void onLoadingHidden();
    }

    public BasePullToRefreshView(Context context) {
        this(context, null);
    }

    public BasePullToRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePullToRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Reads the custom attributes, then builds the children. The order matters because
     * setReloadListener and setLoadMoreListener silently do nothing until addChildViews and
     * createLoadMoreView have created loadingLayout and loadMoreView.
     */
    public void init(Context context, AttributeSet attrs) {
        this.context = context;
        setBackgroundResource(R.color.aBackground);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BasePullToRefreshView);
        // getIndexCount only covers attributes actually set in XML, so unset ones keep their field
        // defaults rather than the defaults passed to getBoolean and getInteger.
        int N = ta.getIndexCount();
        for (int i = 0; i < N; i++) {
            int index = ta.getIndex(i);
            if (index == R.styleable.BasePullToRefreshView_isShowListViewDivider) {
                showListDivider = ta.getBoolean(index, false);
            } else if (index == R.styleable.BasePullToRefreshView_showUpBtnPage) {
                upButtonPage = ta.getInteger(index, 2);
            } else if (index == R.styleable.BasePullToRefreshView_isCommentList) {
                commentList = ta.getBoolean(index, false);
            }
        }
        ta.recycle();

        addChildViews();
        // The load-more view is created here but not attached; finishRefresh and showNoMoreFooter
        // add it as a list footer when needed.
        createLoadMoreView(this.context);
        setLoadMoreListener(this);
        setReloadListener(this);
    }

    /**
     * Inflates the list layout without a parent and wires the pull header and handler. It returns
     * the pull frame itself rather than the inflated root, so that frame becomes the first child
     * of this view.
     */
    private View createContentView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.base_pull_refresh_view, null);
        ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_list_view_frame);
        initHeader();
        listView = (SectionListView) view.findViewById(R.id.base_pull_refresh_list_view);
        listView.setId(R.id.list);
        if (showListDivider) {
            listView.setDivider(new ColorDrawable(this.context.getResources().getColor(R.color.aLine)));
            // The height is in raw pixels, not dp.
            listView.setDividerHeight(2);
        } else {
            listView.setDivider(null);
            listView.setSelector(R.color.transparent);
            //关闭滚动到头部(SectionListView)和尾部效果(都有)
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        return ptrLayout;
    }

    /**
     * Children are added back to front, so in this FrameLayout the up button draws above the
     * paging label, the toast, the loading layer and the list.
     */
    private void addChildViews() {
        addChildView(createContentView(context));
        addChildView(createLoadingLayout(context));
        addChildView(createToastText(context));
        addChildView(createPagingText(context));
        addChildView(createUpButton(context));

    }

    private final void addChildView(View childView) {
        addView(childView);
    }

    private TextView createPagingText(Context context) {
        int smallHeight = DimensionUtils.dpToPx(this.context, 4);
        int smallWidth = DimensionUtils.dpToPx(this.context, 11);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        params.bottomMargin = DimensionUtils.dpToPx(this.context, 20);
        pagingText = new TextView(context);
        pagingText.setLayoutParams(params);
        pagingText.setBackgroundResource(R.drawable.paging_rectangle_black_40);
        pagingText.setPadding(smallWidth, smallHeight, smallWidth, smallHeight);
        pagingText.setTextColor(context.getResources().getColor(R.color.aColorWhite));
        pagingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.a_font_small));
        pagingText.setVisibility(View.GONE);
        return pagingText;
    }

    private void initHeader() {
        RefreshHeadView header = new RefreshHeadView(context);
        ptrLayout.setHeaderView(header.getRootView());
        ptrLayout.setLastUpdateTimeRelateObject(this);
        ptrLayout.setPtrHandler(new PtrRefreshHandler(this));
    }

    /**
     * Holds the owner only through a WeakReference, so the handler the pull frame keeps does not
     * by itself keep this view reachable.
     */
    private static class PtrRefreshHandler implements in.srain.cube.views.ptr.PtrHandler {
        private WeakReference<BasePullToRefreshView> ref;

        public PtrRefreshHandler(BasePullToRefreshView view) {
            ref = new WeakReference<BasePullToRefreshView>(view);
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                         View content, View header) {
            // Delegates to the library's default check, which allows a pull only when the content
            // cannot scroll further up.
            return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // The refresh is only reported; the listener must load data and then call
            // finishRefresh, which ends the pull animation.
            if (ref != null && ref.get().downPullListener != null) {
                ref.get().downPullListener.onDownPull();
            }

        }

    }

    protected View createLoadingLayout(Context context) {
        loadingLayout = new LoadingStateLayout(context);
        return loadingLayout;
    }

    protected View createToastText(Context context) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(0, DimensionUtils.dpToPx(context, 10), 0, 0);

        int WidthPadding = DimensionUtils.dpToPx(BasePullToRefreshView.this.context, 15);
        int HeightPadding = DimensionUtils.dpToPx(BasePullToRefreshView.this.context, 5);

        toastText = new TextView(context);
        toastText.setLayoutParams(params);
        toastText.setGravity(Gravity.CENTER);
        toastText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        toastText.setBackgroundResource(R.drawable.bg_orange_round);
        toastText.setPadding(WidthPadding, HeightPadding, WidthPadding, HeightPadding);
        toastText.setTextColor(ContextCompat.getColor(context, R.color.white));
        toastText.setText("提示...");
        toastText.setVisibility(View.GONE);
        return toastText;
    }

    public SectionListView getListView() {
        return listView;
    }

    private LoadMoreView createLoadMoreView(Context context) {
        loadMoreView = new LoadMoreView(context);
        return loadMoreView;
    }

    private ImageButton createUpButton(Context context) {
        int margin = DimensionUtils.dpToPx(this.context, 15);
        int size = DimensionUtils.dpToPx(context, 50);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = size;
        params.height = size;
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.bottomMargin = margin;
        params.rightMargin = margin;
        upButton = new ImageButton(context);
        upButton.setLayoutParams(params);
        upButton.setBackgroundResource(R.drawable.top_selector);
        upButton.setVisibility(View.GONE);
        upButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The jump to the first row happens only when the list has rows, but the button
                // hides in every case.
                if (listView != null && listView.getAdapter() != null && listView.getAdapter().getCount() > 0) {
                    listView.setSelection(0);
                }
                upButton.setVisibility(View.GONE);
            }
        });
        return upButton;
    }

    public void setShowPaging(boolean showPaging) {
        this.showPaging = showPaging;
    }

    public boolean isShowPaging() {
        return showPaging;
    }

    /**
     * Example with pageCount 5 and upButtonPage 2: updatePaging(3, 5) sets the label to "3/5" and
     * shows the up button if pagingEnabled. updatePaging(1, 5) hides the button. A one-page result
     * hides it without touching the label, and updatePaging(6, 5) changes nothing because 6
     * exceeds pageCount.
     */
    public void updatePaging(int currentPage, int totalPages) {
        if (currentPage <= pageCount) {
            if (totalPages > 1) {
                if (pagingText != null) {
                    pagingText.setText(currentPage + "/" + totalPages);
                }
                if (pagingEnabled) {
                    if (currentPage >= upButtonPage) {
                        upButton.setVisibility(View.VISIBLE);
                    } else {
                        upButton.setVisibility(View.GONE);
                    }
                } else {
                    upButton.setVisibility(View.GONE);
                }
            } else {
                upButton.setVisibility(View.GONE);
            }
        }
    }

    public void setPagingVisible(boolean visible) {
        if (pagingText != null) {
            pagingText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    /**
     * A null adapter is ignored and the previous one is kept; finishRefresh and showNoMoreFooter
     * reuse the stored reference when they set the list adapter again after adding a footer.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (adapter != null) {
            this.adapter = adapter;
            listView.setAdapter(adapter);
        }
    }

    public PtrClassicFrameLayout getPtrClassicFrameLayout() {
        return ptrLayout;
    }

    public LoadingStateLayout getLoadingLayout() {
        return loadingLayout;
    }

	/* Listeners */

    @Override
    public void onLoadMore() {
        // The footer's load-more request is reported as an up-pull.
        if (upPullListener != null) {
            upPullListener.onUpPull();
        }
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    public void setEnabledUpPull(boolean enabled) {
        if (loadMoreView != null) {
            loadMoreView.setEnabled(enabled);
        }
    }

    public void setEnabledDownPull(boolean enabled) {
        if (ptrLayout != null) {
            ptrLayout.setEnabled(enabled);
        }
    }

    public void setEnabledClickBackground(boolean enabled) {
        if (loadingLayout != null) {
            loadingLayout.setEnabled(enabled);
        }
    }

    private void setLoadMoreListener(LoadMoreView.OnLoadMoreListener listener) {
        if (loadMoreView != null) {
            loadMoreView.setOnLoadMoreListener(listener);
        }
    }

    private void setReloadListener(LoadingStateLayout.OnReloadListener listener) {
        if (loadingLayout != null) {
            loadingLayout.setOnReloadListener(listener);
        }
    }

    /**
     * Stops both the pull-down and the load-more spinners before deciding the footer and which
     * layer is visible.
     */
    public void finishRefresh(boolean hasData) {
        ptrLayout.refreshComplete();
        loadMoreView.setLoading(false);
        // The footer is added only if there is room, none is attached yet and it is enabled. It is
        // removed only when there is no room and showMoreFooter is off; in all other cases the
        // footer is left as it was.
        if (hasFooterSpace() && listView.getFooterViewsCount() < 1 && loadMoreView.getEnabled()) {
            listView.addFooterView(loadMoreView);
            // Setting the same adapter again after addFooterView makes the ListView rebuild its
            // wrapped adapter, so the new footer appears even though an adapter was set earlier.
            listView.setAdapter(adapter);
        } else if (!hasFooterSpace() && !showMoreFooter) {
            listView.removeFooterView(loadMoreView);
        }

        // With no data and the loading layer enabled, the list frame is hidden and the fail state
        // shown. In every other case, including no data with the layer disabled, the list is shown
        // and the layer hidden; the listener hears which state resulted.
        if (!hasData && loadingLayout.getEnabled()) {
            setVisibility(View.VISIBLE);
            ptrLayout.refreshComplete();
            ptrLayout.setVisibility(View.GONE);
            loadingLayout.showFail();
            loadingLayout.show();
            if (loadingStateListener != null) {
                loadingStateListener.onLoadingShown();
            }
        } else {
            ptrLayout.setVisibility(View.VISIBLE);
            loadingLayout.hide();
            if (loadingStateListener != null) {
                loadingStateListener.onLoadingHidden();
            }
        }
        if (commentList) {
            showNoMoreFooter();
        }
    }

    private void showNoMoreFooter() {
        // Attaches the footer even when hasFooterSpace reports no room, as long as the footer is
        // enabled and none is attached.
        if (listView.getFooterViewsCount() < 1 && loadMoreView.getEnabled()) {
            listView.addFooterView(loadMoreView);
            listView.setAdapter(adapter);
        }
        if (pageIndex == pageCount) {
            loadMoreView.setNoMoreData("没有更多评论了");
        }
    }

    /**
     * Runs only for multi-page results: it puts the footer into its loading state and scrolls back
     * to the first row. With pageCount 0 or 1 nothing changes.
     */
    public void startLoading() {
        if (1 < pageCount) {
            loadMoreView.setLoading(true);
            loadMoreView.setState(true);
            listView.setSelection(0);
        }
    }


    // Always true with showMoreFooter; otherwise true when more pages remain and the rows are expected to fill the list height
    private boolean hasFooterSpace() {
        // Example: if dpToPx(context, 86) gives 172 px, 5 rows are estimated at 860 px, so a 1000
        // px tall list counts as unfilled and gets no footer, while 6 rows (1032 px) keep it. The
        // result is also false with no adapter, no rows or on the last page.
        return showMoreFooter || (listView != null && adapter != null && context != null && adapter.getCount() != 0 && pageIndex != pageCount && !(listView.getHeight() > (DimensionUtils.dpToPx(context, 86) * adapter.getCount())));
    }

    /**
     * The text is replaced on every call, but only a call that finds the toast hidden starts the
     * show animation and the 3000 ms hide timer. Calls during those 3 s change the text without
     * extending the timer. new Handler() binds to the calling thread's Looper, so this must run on
     * a thread that has one, normally the UI thread.
     */
    public void showToast(String text) {
        if (showToast) {
            toastText.setText(text);
            if (toastText.getVisibility() != View.VISIBLE) {
                toastText.setVisibility(View.VISIBLE);
                animateToast(VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toastText.setVisibility(View.GONE);
                        animateToast(GONE);
                    }
                }, 3000);
            }
        }
    }

    private void animateToast(int visible) {
        // VISIBLE selects the slide-in animation; any other value selects the slide-out.
        Animation anim = AnimationUtils.loadAnimation(context, visible == View.VISIBLE ? R.anim.from_top_in : R.anim.from_top_out);
        if (toastText != null)
            toastText.startAnimation(anim);
    }

    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }


    public void setOnUpPullListener(UpPullListener upPullListener) {
        this.upPullListener = upPullListener;
    }

    public void setOnDownPullListener(DownPullListener downPullListener) {
        this.downPullListener = downPullListener;
    }

    public void setOnClickBackgroundListener(ClickBackgroundListener clickBackgroundListener) {
        this.clickBackgroundListener = clickBackgroundListener;
    }

    public void setLoadingSateChangedLister(LoadingStateListener loadingStateListener) {
        this.loadingStateListener = loadingStateListener;
    }

    public void setShowMoreFooter(boolean showMoreFooter) {
        this.showMoreFooter = showMoreFooter;
    }

    public void hideLoading() {
        loadingLayout.hideNoData();
    }

    public void showPage(LoadingStateLayout.PageSource pageSource) {
        loadingLayout.setPageSource(pageSource);
        loadingLayout.showNoData();
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    @Override
    public void onReload() {
        // Reached through the loading layer's reload action and reported as a background click.
        if (clickBackgroundListener != null) {
            clickBackgroundListener.onBackgroundClick();
        }
    }
}
