/*
 * Hosts a collect screen built from CollectListView and CollectListDataSource. With no arguments
 * it lists the user's own collected cars page by page; with arguments it shows cars for the carId
 * and cid they carry. The data source is given to the view each time the fragment becomes visible,
 * and its count feeds the tip text.
 */
package com.calbedor.usedcar.uccarlist.collect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.uccontent.MainTabActivity;

/**
 * 
 * 收藏车源列表
 *
 */
public class CollectFragment extends BaseFragment implements CollectListView.CollectListener {

	private CollectListView listView;
	private CollectListDataSource dataSource;

	private boolean isLocal = true;
	private long carId = 0;
	private long cid = 0;

	public static CollectFragment newInstance(Bundle bundle){
		CollectFragment fragment = new CollectFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new CollectListView(mContext, this);
		return listView.getRootView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Missing keys read as 0 through Bundle.getLong.
		if(getArguments() == null){
			isLocal = true;
		}else{
			isLocal = false;
			carId = getArguments().getLong("carId");
			cid = getArguments().getLong("cid");
		}

		dataSource = new CollectListDataSource(mContext, isLocal, carId, cid);
		dataSource.setCountListener(new CollectListDataSource.CountListener() {
			@Override
			public void onCount(int count) {
				listView.showTip("共找到"+count+"辆车");
			}
		});
	}

	@Override
	public void onSupportVisible() {
		super.onSupportVisible();

		if(listView != null){
			// Runs on every visibility change, so coming back to the screen reloads the data; the
			// null check covers a call before onCreateView.
			listView.setData(dataSource);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		listView.destroy();
	}

	@Override
	public void onRetry() {
		MainTabActivity.startBuyCar(mContext);
		finishActivity();
	}
}
