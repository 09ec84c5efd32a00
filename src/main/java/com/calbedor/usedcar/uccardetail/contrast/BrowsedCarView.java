/*
 * Builds the browsed-car page: a pull-to-refresh frame around a vertical RecyclerView backed by
 * BrowsedCarAdapter, plus a LoadingStateLayout for the empty state. The owner supplies a Callback
 * and pushes data in through showCars. Pull-down, selection changes in the adapter and taps on the
 * no-data view are all forwarded to that Callback. The constructor must call initView before
 * bindListeners, because the listeners are attached to the adapter and layouts that initView
 * creates.
 */
package com.calbedor.usedcar.uccardetail.contrast;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccardetail.bean.CarDetailHistory;
import com.calbedor.usedcar.ucview.BaseViewHolder;
import com.calbedor.usedcar.ucview.LoadingStateLayout;
import com.calbedor.usedcar.ucview.RefreshHeadView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class BrowsedCarView extends BaseViewHolder {
    private BrowsedCarAdapter adapter;
    private PtrClassicFrameLayout refreshLayout;
    private LoadingStateLayout stateLayout;
    private RecyclerView recyclerView;
    private Callback listener;

    public BrowsedCarView(Context context, Callback listener) {
        this.mContext = context;
        this.listener = listener;

        initView();
        bindListeners();
    }

    @Override
    protected View getRootView() {
        return rootView;
    }

    /**
     * Ends the pull-to-refresh animation first, so it also stops when the list is empty. A null or
     * empty list shows the no-data page tagged with the browsed-car source. A non-empty list hides
     * the state layout and replaces the rows.
     */
    public void showCars(ArrayList<CarDetailHistory> list) {
        refreshLayout.refreshComplete();

        if (list != null && list.size() > 0) {
            stateLayout.hide();
            adapter.replaceAll(list);
        } else {
            stateLayout.setPageSource(LoadingStateLayout.PageSource.CONTRAST_BROWSED_CAR);
            stateLayout.showNoData();
        }
        if (list != null) {
            adapter.replaceAll(list);
        }
    }

    @Override
    protected void initView() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_contrast_browsed_car, null);

        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.swipe_container);
        stateLayout = (LoadingStateLayout) rootView.findViewById(R.id.layout_state);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);

        // Replaces the frame's default pull header with the app's RefreshHeadView.
        RefreshHeadView headView = new RefreshHeadView(mContext);
        refreshLayout.setHeaderView(headView.getRootView());

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        adapter = new BrowsedCarAdapter(mContext);
        recyclerView.setAdapter(adapter);
    }

    private void bindListeners() {
        // A pick toggled in the adapter is reported as onReload, leaving it to the owner to decide
        // how to reload or rebind.
        adapter.setListener(new BrowsedCarAdapter.ChangeListener() {
            @Override
            public void onDataChanged() {
                listener.onReload();
            }
        });

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                listener.onRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows the pull only when the content cannot scroll further up, using the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        stateLayout.setOnNoDataClickListener(new LoadingStateLayout.OnNoDataClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNoDataClick(v);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Rebinds the rows so that picks made in the other list show up here.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            Log.d("XYZ", "浏览的车View update()");
            adapter.refresh();
        }
    }

    /**
     * Ends the refresh animation without touching the rows, for paths that never reach showCars.
     */
    public void stopRefresh() {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    public interface Callback {
        void onNoDataClick(View v);

        void onRefresh();

        void onReload();
    }
}
