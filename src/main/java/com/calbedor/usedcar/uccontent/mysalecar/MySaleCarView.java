/*
 * Builds the list screen for the sale-car fragment: a pull-to-refresh frame around a ListView
 * backed by ReleasedCarsAdapter, plus a loading and empty-state layout. The owner constructs it
 * (which inflates the layout), must call initView before setCars, and then receives list events
 * through MySaleCarViewListener, while row buttons go from the adapter straight to the
 * ReleasedCarsListener given at construction. carList is shared with the adapter, so setCars
 * refills it in place instead of replacing it.
 */
package com.calbedor.usedcar.uccontent.mysalecar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.ucview.BaseViewHolder;
import com.calbedor.usedcar.ucview.LoadingStateLayout;
import com.calbedor.usedcar.ucview.RefreshHeadView;
import com.calbedor.usedcar.uccontent.mysalecar.adapter.ReleasedCarsAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class MySaleCarView extends BaseViewHolder implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	public interface MySaleCarViewListener {
		void onCarClick(CarInfoBean car);
		void onReload();
		void onAddCar();
		void refreshCars();
	}

	private LoadingStateLayout loadingLayout;
	private PtrClassicFrameLayout refreshLayout;
	private RefreshHeadView refreshHeader;
	private ListView listView;
	private ReleasedCarsAdapter adapter;
	/**
	 * The same list object the adapter holds; replacing it would leave the adapter showing stale
	 * data.
	 */
	private ArrayList<CarInfoBean> carList = new ArrayList<>();
	private MySaleCarViewListener callback;
	private ReleasedCarsAdapter.ReleasedCarsListener adapterListener;

	public MySaleCarView(Context context, MySaleCarViewListener callback, ReleasedCarsAdapter.ReleasedCarsListener adapterListener) {
		this.mContext = context;
		this.callback = callback;
		this.adapterListener = adapterListener;

		// Inflated without a parent, so the returned root is attached by the fragment returning it
		// from onCreateView.
		rootView = LayoutInflater.from(mContext).inflate(R.layout.released_car_view, null);
	}

	@Override
	protected View getRootView() {
		return rootView;
	}

	@Override
	protected void initView() {
		loadingLayout = (LoadingStateLayout) findView(R.id.lgvLoading);

		initRefresh();


		listView = (ListView) findView(R.id.mysalecars_lists);
		listView.setVerticalScrollBarEnabled(false);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);

		listView.setDivider(null);

		adapter = new ReleasedCarsAdapter(mContext, carList);
		adapter.setActionListener(adapterListener);
		listView.setAdapter(adapter);

		loadingLayout.setOnReloadListener(new LoadingStateLayout.OnReloadListener() {
			@Override
			public void onReload() {
				if (callback != null) {
					callback.onReload();
				}
			}
		});

		loadingLayout.setOnNoDataClickListener(new LoadingStateLayout.OnNoDataClickListener() {

			@Override
			public void onClick(View view) {
				if (callback != null) {
					callback.onAddCar();
				}
			}
		});

	}

	private void initRefresh() {
		// 刷新控件
		refreshLayout = (PtrClassicFrameLayout) findView(R.id.rotate_header_list_view_frame);
		refreshHeader = new RefreshHeadView(mContext);
		refreshLayout.setHeaderView(refreshHeader.getRootView());
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				onPullRefresh();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Allows a pull only when the list content is already at its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
	}

	private void hideRefresh() {
		if (refreshLayout != null) {
			refreshLayout.refreshComplete();

		}
	}

	/**
	 * Requires initView to have run, since adapter, loadingLayout and refreshLayout are created
	 * there; always ends any running pull-to-refresh.
	 */
	public void setCars(ArrayList<CarInfoBean> mySaleCars) {
		carList.clear();
		carList.addAll(mySaleCars);
		adapter.notifyDataSetChanged();

		loadingLayout.hide();
		hideRefresh();

		// An empty list hides the refresh frame and shows the sale-car no-data state, whose click
		// leads to onAddCar.
		if (carList != null && carList.size() > 0) {
			refreshLayout.setVisibility(View.VISIBLE);
			loadingLayout.hide();
		} else {
			refreshLayout.setVisibility(View.GONE);

			loadingLayout.setPageSource(LoadingStateLayout.PageSource.SALE_CAR);
			loadingLayout.showNoData();
		}

	}

	@Override
	public void onClick(View v) {

	}

	private void onPullRefresh() {
		if (callback != null) {
			callback.refreshCars();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows for which the adapter returns no car are ignored.
		if (callback != null && adapter != null && adapter.getCarInfo(position) != null) {
			callback.onCarClick(adapter.getCarInfo(position));
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Enables pull-to-refresh only when the first row is at index 0 and its top is not scrolled
	 * away, so pulling in mid-list scrolls instead of refreshing.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		View firstVisibleItemView = view.getChildAt(firstVisibleItem);
		if (firstVisibleItem == 0 && (firstVisibleItemView == null || firstVisibleItemView.getTop() == 0)) {

			refreshLayout.setEnabled(true);

		} else {
			refreshLayout.setEnabled(false);
		}
	}
}
