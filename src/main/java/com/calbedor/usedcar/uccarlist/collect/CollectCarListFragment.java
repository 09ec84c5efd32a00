/*
 * Shows the user's collected cars in a pull-to-refresh CarListViewNew and lets them open or delete
 * one. A pull-down reloads page 1 through CollectApi.getCollectList, stores the cars as a single
 * group in carGroups, and pushes that map and the paging counters to the list view. A pull-up
 * appends the next page to the same group. Deleting asks for confirmation, calls
 * CollectApi.deleteCollect, removes the entry from carGroups and plays removeAnimation, whose end
 * handler gives the groups to the list view again. Results coming back from the login or car
 * detail screens trigger a reload.
 */
package com.calbedor.usedcar.uccarlist.collect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.UserInfo;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.config.BrowseHistory;
import com.calbedor.usedcar.uccardetail.CarDetailFragment;
import com.calbedor.usedcar.uccarlist.CarListViewFragment.SourceEnum;
import com.calbedor.usedcar.uccarlist.CarListViewNew;
import com.calbedor.usedcar.uccarlist.adapter.CarListAdapter;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccontent.bean.PersonCollectGetListBean;
import com.calbedor.usedcar.ucview.BasePullToRefreshView;
import com.calbedor.usedcar.ucview.LoadingStateLayout;
import com.calbedor.usedcar.ucview.ToastUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 收藏车源列表<br>
 * 显示收藏车源，可以取消收藏，点击车源列表项进入车源详情页（统一进入车源详细Fragment）
 *
 */
public class CollectCarListFragment extends com.calbedor.usedcar.BaseFragment implements CarListViewNew.CarListListener{
	
	private CarListViewNew carListView;
	private TitleBar titleBar;
	private Animation removeAnimation;
	/**
	 * Holds the loaded cars keyed by group title; only a successful full load replaces its
	 * contents.
	 */
	private LinkedHashMap<String, List<CarInfoBean>> carGroups = new LinkedHashMap<String, List<CarInfoBean>>();
	/**
	 * Told after each full load that gets a response, successful or not, whether rowCount is zero;
	 * it is not told after a network failure, and null means no one is told.
	 */
	private CollectCountListener countListener;
	
	/**
	 * Both request codes are handled alike in onActivityResult: a result for either one reloads
	 * the list from page 1.
	 */
	public static final int REQUEST_CODE_LOGIN = 1245;
	public static final int REQUEST_CODE_CAR_DETAIL = 0x11D1;
	
	/**
	 * Points at the fragment whose initView ran most recently; it is set there and never cleared
	 * here.
	 */
	public static CollectCarListFragment instance;
	
	/**
	 * Rows asked for per page, sent with every getCollectList call for both the first and the
	 * following pages.
	 */
	public int pageSize = 24;
	public int pageIndex;// 当前页
	public int pageCount;// 总页数
	public int rowCount;// 总数量
	private long lastRefreshTime;
	/**
	 * Store handed to BrowseHistory to record opened car ids; it is opened in initView, so
	 * onItemClick relies on initView having run.
	 */
	private SharedPreferences prefs;
	
	/**
	 * Lets the host react to an empty collection: onResult(true) means the last full load ended
	 * with rowCount 0.
	 */
	public static interface CollectCountListener{
		void onResult(boolean noresults);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createContentView(inflater);
	}
	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The loading state is shown before initView sends the first request; dismissLoading in
		// either callback of loadCollectList hides it again.
		showLoading();
		initView();
	}

	public void setTitleBar(TitleBar titleBar){
		this.titleBar = titleBar;
		this.titleBar.setTitleText("收藏");
	}

	/** 创建内容布局 */
	private View createContentView(LayoutInflater inflater) {
		View view = inflater.inflate(
				R.layout.me_collect_carlist, null);
		
		//加载车源列表（可下拉）
		FrameLayout container = (FrameLayout) view.findViewById(R.id.collect_lv_list_RelativeLayout);
		// The builder is marked with the COLLECT source, the same value used below for the empty
		// page and for analytics.
		CarListViewNew.CarListBuilder builder = new CarListViewNew.CarListBuilder();
		builder.source = SourceEnum.COLLECT;
		
		// This fragment is passed as the CarListListener, so pull-down, pull-up, click and
		// long-click events come back to the overridden methods below.
		carListView = new CarListViewNew(mContext, builder, this, null);
		//设置点击背景事件
		carListView.setOnClickBackgroundListener(new BasePullToRefreshView.ClickBackgroundListener() {
			@Override
			public void onBackgroundClick() {
				// Tapping the background shows the loading state and reloads from page 1, the same
				// path as onClickBackgroundRefreshing.
				showLoading();
				onDownPullRefreshing();
			}
		});
		
		container.addView(carListView, 0);
		carListView.getLoadingLayout().setOnNoDataClickListener(new LoadingStateLayout.OnNoDataClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the no-data view finishes the activity with RESULT_OK and int_home_index
				// 0 for the calling screen to read.
				Intent intent = new Intent();
				intent.putExtra("int_home_index", 0);
				mContext.setResult(Activity.RESULT_OK, intent);
				finishActivity();
			}
		});
		return view;
	}
	
	private void initView(){
		instance = this;
		//记录浏览过的车源ID
		prefs = mContext.getSharedPreferences("usedcar_pre", Context.MODE_PRIVATE);
		lastRefreshTime = UserInfo.getUserId(mContext);
		
		// 从资源文件派生一个删除动画
		removeAnimation = AnimationUtils.loadAnimation(mContext,R.anim.collect_remove);
		// Once the remove animation ends, the list view is given carGroups again, so a row taken
		// out in removeCarFromList disappears only after its animation has played.
		removeAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				carListView.setGroups(carGroups);
			}
		});
		
		carListView.setShowPaging(false);// 不显示底部上拉更多
		onDownPullRefreshing();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int group, int position, long id) {
		CarListAdapter adapter = carListView.getAdapter();
		// Nothing happens if the click arrives with no parent or before the adapter exists, or if
		// the position maps to no car.
		if (parent == null || adapter == null) return;
		CarInfoBean car = adapter.getCarInfo(group, position);
		if (car == null) return;
		// A car whose isovertime is 1 only shows a notice dialog; no analytics, browse record or
		// detail screen follows.
		if(car.getIsovertime() == 1){
			new AlertDialog.Builder(mContext).setMessage("该车辆已被下架或被车主删除").setNegativeButton("确定", null).show();
			return;
		}
		
		EventReporter.reportListCarClick(mContext, mContext.getClass().getSimpleName(), SourceEnum.COLLECT, car);
		// 当前车源被点击记录id
		BrowseHistory.addGlancedCar(car.getCarid(), prefs);
		// Redraws the rows after the car id has been added to the browse history.
		adapter.notifyDataSetChanged();
		EventReporter.reportCollectOperation(mContext, getClass().getSimpleName(), "车辆列表操作类型", "点击车辆");
		// Opens the shared car detail screen with the COLLECT source and the clicked row position.
		CarDetailFragment.startAt(mContext, SourceEnum.COLLECT, car, null, position);
	}

	@Override
	public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int group,final int position, long id) {
		EventReporter.reportCollectOperation(mContext, getClass().getSimpleName(), "车辆列表操作类型", "长按车辆");
		// One listener serves both buttons: positive deletes the pressed car and negative only
		// closes the dialog, and each choice is reported.
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					EventReporter.reportCollectOperation(mContext, CollectCarListFragment.class.getSimpleName(),
							"车辆列表操作类型", "确认删除车辆");
					deleteCar(parent, group, position, view);
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					EventReporter.reportCollectOperation(mContext, CollectCarListFragment.class.getSimpleName(),
							"车辆列表操作类型", "取消删除车辆");
					dialog.dismiss();
					break;
				}
			}
		};
		new AlertDialog.Builder(mContext)
				.setMessage(getResources().getString(R.string.isdelete))
				.setPositiveButton("确定", listener)
				.setNegativeButton("取消", listener).show();
		// Returning true consumes the long press, so it is not also delivered as a click.
		return true;
	}

	@Override
	public void onDownPullRefreshing() {
		carListView.hasFooterSpace();
		loadCollectList();
	}

	@Override
	public void onUpPullRefreshing() {
		loadNextPage();
	}

	/** 空数据点击重新加载 */
	@Override
	public void onClickBackgroundRefreshing() {
		showLoading();
		onDownPullRefreshing();
	}

	/** 加载收藏车源 */
	private void loadCollectList() {
		// The counters are reset before the request, so a response without a result leaves them at
		// 1/0/0 and the code below treats the collection as empty.
		pageIndex = 1;
		pageCount = 0;
		rowCount = 0;
		CollectApi.getCollectList(mContext, pageIndex, pageSize, new RequestHelper.ResponseCallback<PersonCollectGetListBean>() {
			@Override
			public void onSuccess(HttpRequest request, ResponseBean<PersonCollectGetListBean> bean) {
				// 消除对话框
				dismissLoading();
				if (bean != null) {
					if(bean.isSuccess()){
						// Only a successful response clears and refills the groups; an
						// unsuccessful one leaves the old cars both in carGroups and on screen.
						carGroups.clear();
						if (bean.result != null) {
							PersonCollectGetListBean result = bean.result;
							// 车源不分组
							String title = "我是本地车源，哈哈";
							// Every car goes into one group under the fixed key that
							// removeCarFromList and removeCarAt also look up, so all three must
							// use the same string.
							carGroups.put(title, result.getList());
							// The tip shows the server's total row count, not the size of this
							// page: 30 collected cars show 30 even though only 24 arrive.
							carListView.showTip("共找到" + result.getRowcount() + "辆车");
							pageIndex = result.getPageindex();
							pageCount = result.getPagecount();
							rowCount = result.getRowcount();
							carListView.setPageIndex(pageIndex);
							carListView.setPageCount(pageCount);
							carListView.setRowCount(rowCount);
						}
						carListView.setGroups(carGroups);
					}
				}
				// This part runs for every response. After an unsuccessful one rowCount is still
				// the 0 set above, so 0 is reported, the empty source page is applied and the
				// listener is told there are no results.
				EventReporter.reportCarListPageView(mContext, SourceEnum.COLLECT, 0, null, false, null);
				EventReporter.reportCollectAmount(mContext, CollectCarListFragment.class.getSimpleName(), rowCount);
				carListView.finishRefresh(true);
				
				if(rowCount == 0){
					carListView.applySourcePage(SourceEnum.COLLECT);
				}
				if(countListener != null){
					countListener.onResult(rowCount == 0);
				}
			}
			
			@Override
			public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
				// 消除对话框
				dismissLoading();
				// A network failure only ends the refresh; the old cars stay on screen while the
				// counters remain as reset above.
				carListView.finishRefresh(false);
			}
		});
	}

	/** 加载更多 */
	private void loadNextPage() {
		// The page index moves forward before the request; on success it is replaced by the page
		// index the server returns.
		pageIndex++;
		CollectApi.getCollectList(mContext, pageIndex, pageSize, new RequestHelper.ResponseCallback<PersonCollectGetListBean>() {
			@Override
			public void onSuccess(HttpRequest request, ResponseBean<PersonCollectGetListBean> bean) {
				if (bean != null) {
					if (bean.isSuccess() && bean.result != null) {
						PersonCollectGetListBean result = bean.result;
						String title = "";
						for (Map.Entry<String, List<CarInfoBean>> entry : carGroups.entrySet()) {
							if (!"".equals(entry.getValue()))
								title = entry.getKey();
						}
						// When no group is found under the chosen key, the new page is dropped but
						// the page index still moves forward.
						if (carGroups.get(title) != null) {
							carGroups.get(title).addAll(result.getList());
						}
						pageIndex = result.getPageindex();
						carListView.setPageIndex(pageIndex);
						carListView.setGroups(carGroups);
					} else {
						carListView.setPageIndex(pageIndex--);
					}
				}
				carListView.finishRefresh(true);
			}

			@Override
			public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
				carListView.finishRefresh(false);
				carListView.setPageIndex(pageIndex--);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code is ignored.
		if (requestCode == REQUEST_CODE_LOGIN || requestCode == REQUEST_CODE_CAR_DETAIL) {
			onDownPullRefreshing();
		}
	}

	/**
	 * 删除车辆
	 */
	private void deleteCar(AdapterView<?> parent, int group, final int position, final View view) {
		// The car is looked up when the user confirms, using the group and position captured at
		// long-press time.
		final CarInfoBean car = carListView.getAdapter().getCarInfo(group, position);
		if (car != null) {
						// Only a successful response removes the car locally. An unsuccessful
						// response shows the server's message and a network error shows a fixed
						// retry toast, and both leave the list unchanged.
						CollectApi.deleteCollect(mContext, car.getCarid(), new RequestHelper.ResponseCallback<ResponseBean>() {
							@Override
							public void onSuccess(HttpRequest request, ResponseBean<ResponseBean> response) {
								if (response != null) {
									if (response.isSuccess()) {
										// 修改汽车列表的值
										removeCarFromList(view, position);
									} else {
										ToastUtils.show(mContext, response.message, R.drawable.icon_dialog_fail);
									}
								}
							}
							@Override
							public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
								ToastUtils.show(mContext, "删除失败，请重试", R.drawable.icon_dialog_fail);
							}
						});

		}
	}
	
	/** 车辆从列表中移除 */
	private void removeCarFromList(View view, int position) {
		List<CarInfoBean> carList = carGroups.get("我是本地车源，哈哈");
		if (carList != null) {
			// Positions past the end are ignored: position 5 in a list of 5 cars removes nothing
			// and plays no animation.
			if (position < carList.size()) {
				carList.remove(position);
				if (view != null && removeAnimation != null) {
					// The list view is only given the groups again in the animation's end handler,
					// so without a view or animation the data changes but the screen is not
					// redrawn here.
					view.startAnimation(removeAnimation);
				}
			}
		}
	}
	
	/**
	 * 删除列表中车辆
	 */
	public void removeCarAt(int position){
		// Removes the car the same way as removeCarFromList but with no animation and no redraw,
		// so the screen keeps the old row until the list view is next given its groups.
		List<CarInfoBean> carList = carGroups.get("我是本地车源，哈哈");
		if (carList != null) {
			if (position < carList.size()) {
				carList.remove(position);
			}
		}
	}
	
	public void setCountListener(CollectCountListener countListener){
		this.countListener = countListener;
	}

}
