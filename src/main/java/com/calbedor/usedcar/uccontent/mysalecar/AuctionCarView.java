/*
 * Wraps the auction car list screen: a pull-to-refresh frame around a RecyclerView, plus a
 * loading-state layout for the error and empty pages. User actions go to an AuctionCarListener.
 * Pulling down calls onRefresh, the reload and empty-page taps call onReload and onEmptyClick, and
 * the adapter gets the same listener for item actions. The owner calls showCars with loaded data
 * and finishRefresh to end the pull animation.
 */
package com.calbedor.usedcar.uccontent.mysalecar;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.AuctionCarViewBinding;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccontent.mysalecar.adapter.SaleCarListAdapter;
import com.calbedor.usedcar.uccontent.mysalecar.bean.AuctionCarListBean;
import com.calbedor.usedcar.ucview.BaseViewHolder;
import com.calbedor.usedcar.ucview.LoadingStateLayout;
import com.calbedor.usedcar.ucview.RefreshHeadView;
import com.calbedor.usedcar.widget.modularrecycler.decoration.ItemDividerDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class AuctionCarView extends BaseViewHolder implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private AuctionCarViewBinding binding;
    private RefreshHeadView header;
    private AuctionCarListener listener;
    private SaleCarListAdapter adapter;
    /**
     * Only the initial empty list given to the adapter; showCars passes later lists to
     * adapter.setItems without touching this field.
     */
    private List<AuctionCarListBean.AuctionCarBean> cars = new ArrayList<AuctionCarListBean.AuctionCarBean>();

    public AuctionCarView(Context context, final AuctionCarListener listener) {
        // initView reads mContext and the listener, so both are set before it runs.
        this.mContext = context;
        this.listener = listener;
        initView();
    }

    @Override
    protected View getRootView() {
        return rootView;
    }

    @Override
    protected void initView() {
        //初始化Layout
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.auction_car_view, null, false);
        rootView = binding.getRoot();

        //初始化刷新规则
        header = new RefreshHeadView(mContext);
        binding.refreshLayout.setHeaderView(header.getRootView());
        binding.refreshLayout.setLastUpdateTimeRelateObject(this);
        binding.refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                notifyRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        //初始化列表视图
        binding.recyclerView.setVerticalScrollBarEnabled(false);
        binding.recyclerView.setOnClickListener(this);
        binding.recyclerView.addItemDecoration(new ItemDividerDecoration.Builder(mContext).setDivider(R.drawable.auction_car_stroke).build());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Tells the RecyclerView that adapter changes do not change its own size.
        binding.recyclerView.setHasFixedSize(true);
        adapter = new SaleCarListAdapter(mContext, cars);
        // Item actions such as onCarSubmit reach the same listener as the refresh events.
        adapter.setItemListener(this.listener);
        binding.recyclerView.setAdapter(adapter);

        //初始化错误页面、空页面
        binding.loadingLayout.setOnReloadListener(new LoadingStateLayout.OnReloadListener() {
            @Override
            public void onReload() {
                if(listener != null) listener.onReload();
            }
        });

        binding.loadingLayout.setOnNoDataClickListener(new LoadingStateLayout.OnNoDataClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) listener.onEmptyClick();
            }
        });
    }

    public void scrollToTop(){
        // Guards against a call made before initView has bound the layout.
        if(binding == null || binding.recyclerView == null) return;
        binding.recyclerView.scrollToPosition(0);
    }

    public void showCars(List<AuctionCarListBean.AuctionCarBean> cars) {
        // A non-empty list makes the frame visible again after an earlier empty result. An empty
        // list hides the frame and shows the no-data page with the SALE_CAR source.
        if (cars.size() > 0) {
            binding.refreshLayout.setVisibility(View.VISIBLE);
            adapter.setItems(cars);
        } else {
            binding.refreshLayout.setVisibility(View.GONE);
            binding.loadingLayout.setPageSource(LoadingStateLayout.PageSource.SALE_CAR);
            binding.loadingLayout.showNoData();
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void finishRefresh() {
        // Ends the header animation; the owner calls it after every load, whether or not a pull
        // started it.
        if (binding.refreshLayout != null) {
            binding.refreshLayout.refreshComplete();
        }
    }

    private void notifyRefresh() {
        if (listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View c = view.getChildAt(firstVisibleItem);
        if (firstVisibleItem == 0 && (c == null || c.getTop() == 0)) {
            binding.refreshLayout.setEnabled(true);
        } else {
            binding.refreshLayout.setEnabled(false);
        }
    }

    /**
     * Callbacks from this view to its owner, implemented by AuctionCarListFragment.
     */
    public interface AuctionCarListener {
        void onRefresh();
        void onReload();
        void onEmptyClick();
        void onCarSelected(CarInfoBean car);
        void onCarSubmit(AuctionCarListBean.AuctionCarBean carInfo);
    }
}
