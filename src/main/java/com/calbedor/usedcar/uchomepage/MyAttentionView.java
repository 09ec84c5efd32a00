/*
 * Builds the subscription page UI: it inflates the layout, sets up the title bar and the sort tab
 * indicator, adds a CarRecyclerView with a sticky-header decoration and a floating history button,
 * and forwards user actions to a Listener. The hosting fragment creates it with itself as the
 * Listener, reads back the root view, recycler and adapter, and pushes data in through
 * setSectionHeaders and setCars. The tab indicator's scroll callbacks show or hide the edge cover
 * images, and its tab clicks become onSortClick. After each load, finishRefresh closes out the
 * refresh state on the adapter.
 */
package com.calbedor.usedcar.uchomepage;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.funcmodule.carlistview.CarRecyclerView;
import com.calbedor.usedcar.funcmodule.stickyheader.StickyHeaderDecoration;
import com.calbedor.usedcar.funcmodule.stickyheader.carlist.CarListAdapter;
import com.calbedor.usedcar.ucview.BaseViewHolder;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.carholder.CarItemClickListener;
import com.calbedor.usedcar.uccarlist.carholder.CarItemHolder;
import com.calbedor.usedcar.uccarlist.carholder.CarViewHolder;
import com.calbedor.usedcar.ucview.indicator.TabIndicator;
import com.calbedor.usedcar.ucview.indicator.TabIndicatorClickListener;

import java.util.List;
import java.util.Map;

/**
 * Acts as both the scroll listener and the click listener of its own tab indicator.
 */
public class MyAttentionView extends BaseViewHolder implements TabIndicator.TabScrollListener, TabIndicatorClickListener {

    private TabIndicator tabIndicator;

    /**
     * Hidden when the tab strip reports it is at its left end, and shown again in the middle.
     */
    private ImageView leftCover;

    /**
     * Hidden when the tab strip reports it is at its right end, and shown again in the middle.
     */
    private ImageView rightCover;

    private CarRecyclerView carRecyclerView;

    /**
     * A single decoration instance is reused; setSectionHeaders detaches it and reattaches it with
     * new keys.
     */
    private StickyHeaderDecoration itemDecoration;

    private View rootView;

    private CarListAdapter adapter;
    private TitleBar titleBar;

    /**
     * context and listener are assigned before initView, which inflates with the context and wires
     * click handlers that read listener.
     */
    public MyAttentionView(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
        initView();
    }

    private Context context;

    /**
     * Every handler checks it for null, so with a null listener the clicks do nothing.
     */
    private Listener listener;

    @Override
    public View getRootView() {
        return rootView;
    }

    public CarRecyclerView getCarRecyclerView() {
        return carRecyclerView;
    }

    @Override
    protected void initView() {
        // Inflated without a parent; the fragment returns it from onCreateView, and setListHeight
        // may later replace its layout params.
        rootView = LayoutInflater.from(context).inflate(R.layout.home_my_attention, null);
        tabIndicator = (TabIndicator) findView(R.id.indicator_title);
        tabIndicator.setDataType(TabIndicator.TabIndicatorType.Home);
        // Tab clicks arrive in onTabMethodClick, and scroll-position changes arrive in the
        // onScrolledTo methods.
        tabIndicator.setClickToFragmentListener(this);
        tabIndicator.setScrollListener(this);
        leftCover = (ImageView) findView(R.id.view_tab_left_cover);
        rightCover = (ImageView) findView(R.id.view_tab_right_cover);
        titleBar = (TitleBar) findView(R.id.titlebar);
        titleBar.setTitleText("我的订阅");
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });

        FrameLayout recyclerViewParent = (FrameLayout) findView(R.id.home_my_attention_FrameLayout);
        // The recycler is created in code and added to the FrameLayout from the layout, with a
        // transparent background.
        carRecyclerView = new CarRecyclerView(context);
        carRecyclerView.setBackgroundResource(R.color.transparent);
        recyclerViewParent.addView(carRecyclerView);
        itemDecoration = new StickyHeaderDecoration(context);
        // Sticky headers are 44dp tall, converted to pixels for the device.
        itemDecoration.setHeaderHeight(DeviceUtil.dipToPx(context, 44));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        carRecyclerView.getRecyclerView().setHasFixedSize(true);
        adapter = new CarListAdapter(context, carRecyclerView);
        // The adapter is bound together with a vertical LinearLayoutManager.
        carRecyclerView.setAdapterWithLayout(adapter, layoutManager);

        if (carRecyclerView != null) {
            // The pull-down and pull-up gestures map to onPullDownRefresh and onPullUpLoadMore.
            carRecyclerView.setOnDownPullListener(new CarRecyclerView.DownPullListener() {
                @Override
                public void onDownPullRefreshing() {
                    if (listener != null) {
                        listener.onPullDownRefresh();
                    }
                }
            });
            carRecyclerView.setOnUpPullListener(new CarRecyclerView.UpPullListener() {
                @Override
                public void onLoadMore() {
                    if (listener != null) {
                        listener.onPullUpLoadMore();
                    }
                }
            });
        }

        if (adapter != null) {
            // The adapter's subscribe entry opens the filter, and its load-more button calls
            // onReloadClick, which in the fragment reloads page 1.
            adapter.setSubscribeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onFilterClick();
                    }
                }
            });
            adapter.setLoadMoreClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onReloadClick();
                    }
                }
            });
            adapter.setItemClickListener(new CarItemClickListener() {
                @Override
                public void onCarViewItemClick(CarViewHolder viewHolder, CarInfoBean car, int position) {
                    // The holder is cast to CarItemHolder before the car and its position are
                    // passed on to the listener.
                    openCarDetail((CarItemHolder) viewHolder, car, position);
                }

                public void openCarDetail(CarItemHolder viewHolder, CarInfoBean car, int position) {
                    if (listener != null) {
                        listener.onCarClick(car, position);
                    }
                }
            });
        }

        // Added after the recycler, so the FrameLayout draws it on top of the list.
        recyclerViewParent.addView(createBuyHistoryButton());
    }

    private View createBuyHistoryButton() {
        // A 50dp square anchored bottom-right, with a 10dp right margin and an 80dp bottom margin.
        int size = DeviceUtil.dipToPx(context, 50);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        int rightMargin = DeviceUtil.dipToPx(context, 10);
        int bottomMargin = DeviceUtil.dipToPx(context, 80);
        params.setMargins(0, 0, rightMargin, bottomMargin);
        ImageButton buyHistory = new ImageButton(context);
        buyHistory.setLayoutParams(params);
        buyHistory.setBackgroundResource(R.drawable.buy_history_selector);
        buyHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHistoryClick();
                }
            }
        });
        return buyHistory;
    }

    @Override
    public void onClick(View v) {

    }

    public void setListHeight(int listHeight) {
        // -1 keeps the inflated size; any other value sets full-width LinearLayout params with
        // that height.
        if (listHeight != -1) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, listHeight);
            rootView.setLayoutParams(params);
        }
    }

    @Override
    public void onScrolledToLeft() {
        // Visibility is changed only when it differs, which avoids redundant updates.
        if (leftCover.getVisibility() != View.INVISIBLE) {
            leftCover.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onScrolledToMiddle() {
        // Both covers are shown while the strip is between its ends.
        if (leftCover.getVisibility() != View.VISIBLE) {
            leftCover.setVisibility(View.VISIBLE);
        }
        if (rightCover.getVisibility() != View.VISIBLE) {
            rightCover.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrolledToRight() {
        if (rightCover.getVisibility() != View.INVISIBLE) {
            rightCover.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onTabMethodClick(TabIndicatorClickListener.MethodEnum methodEnum) {
        // Sort tab clicks go to the fragment, which maps them to an orderby code and reloads.
        if (listener != null) {
            listener.onSortClick(methodEnum);
        }
    }

    public CarListAdapter getCarAdapter() {
        return adapter;
    }

    public void setTabIndex(int index) {
        // Selects a tab on the indicator by index.
        tabIndicator.select(index);
    }

    public void setTitle(String title) {
        if (titleBar != null) {
            titleBar.setTitleText(title);
        }
    }

    public void showMoreButton(){
        if (titleBar != null) {
            // Puts the more icon in the title bar's second right slot; tapping it calls
            // onMoreClick.
            titleBar.setRight2Icon(R.drawable.nav_more, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null){
                        listener.onMoreClick();
                    }
                }
            });
        }
    }

    public void setSectionHeaders(Map<String, Integer> positionKeys, Map<String, Integer> subHeaderKeys){
        if (itemDecoration != null) {
            // The decoration is removed before its keys change and then added back, so the
            // RecyclerView applies the new section positions.
            carRecyclerView.getRecyclerView().removeItemDecoration(itemDecoration);
            itemDecoration.setPositionKeys(positionKeys, subHeaderKeys);
            carRecyclerView.getRecyclerView().addItemDecoration(itemDecoration);
        }
    }

    public void setCars(List<CarInfoBean> carList, int pageNum, int pageCount) {
        if (adapter != null) {
            // More pages exist only while pageNum < pageCount: page 2 of 5 gives true, while page
            // 5 of 5 or a pageCount of 0 gives false.
            boolean bHasMore = pageNum < pageCount;
            adapter.setData(carList, bHasMore);
        }
    }

    public void finishRefresh(boolean flag) {
        if (adapter != null) {
            // Ends the refresh with the success flag, then resets the adapter's load-more state.
            adapter.finishRefresh(flag);
            adapter.resetLoadMore();
        }
    }

    public void setHasMore(boolean hasMore) {
        if (carRecyclerView != null) {
            // Switches pull-up loading on or off.
            carRecyclerView.setEnabledUpPull(hasMore);
        }
    }

    /**
     * Implemented by the hosting fragment; each method matches one UI action wired in initView,
     * showMoreButton, createBuyHistoryButton or a tab click.
     */
    public interface Listener {

        void onMoreClick();

        void onCarClick(CarInfoBean carInfoBean, int position);

        void onSortClick(TabIndicatorClickListener.MethodEnum methodEnum);

        void onBackClick();

        void onPullDownRefresh();

        void onPullUpLoadMore();

        void onReloadClick();

        void onFilterClick();

        void onHistoryClick();
    }
}
