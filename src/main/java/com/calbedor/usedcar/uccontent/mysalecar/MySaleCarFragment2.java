/*
 * Fragment that lists the user's cars for sale, putting unsaved locally stored cars ahead of the
 * server's list, and handles every row action. MySaleCarView builds the list and forwards reload,
 * empty-state, pull-to-refresh and row clicks here, while ReleasedCarsAdapter forwards the row
 * buttons (delete, edit, republish, mark sold, continue editing, view reason, submit). Every list
 * load goes through refreshCars, whose callback dismisses the loading indicator and hands the
 * merged list to view.setCars. Actions that change a car on the server either call refreshCars
 * after success or open the sell-car screen with the car as JSON. onCreateView must run before
 * onViewCreated, which initialises the view the former created.
 */
package com.calbedor.usedcar.uccontent.mysalecar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.RequestHelper.ResponseCallback;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.CarDetailRouter;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.funcmodule.service.MapNavigator;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;
import com.calbedor.usedcar.uccontent.carmanager.CarManageFragment;
import com.calbedor.usedcar.uccontent.carmanager.CarManagerApi;
import com.calbedor.usedcar.uccontent.carmanager.LocalCarManager;
import com.calbedor.usedcar.uccontent.mysalecar.adapter.ReleasedCarsAdapter;
import com.calbedor.usedcar.uclogin.UserStore;
import com.calbedor.usedcar.ucpublishcar.SellCarFragment;
import com.calbedor.usedcar.ucview.ToastUtils;
import com.calbedor.usedcar.widget.DeleteCarReasonDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MySaleCarFragment2 extends BaseFragment
		implements ReleasedCarsAdapter.ReleasedCarsListener, MySaleCarView.MySaleCarViewListener {
	/**
	 * Page requested from the server; reset to 1 on each refresh and then overwritten with the
	 * page index the server reports.
	 */
	private int pageNo = 1;
	private int pageSize = 100;
	/**
	 * Status filter passed unchanged to every list request.
	 */
	private int status = 0;

	private MySaleCarView view;

	private boolean firstLoad = true;

	public MySaleCarFragment2() {
	}

	public static MySaleCarFragment2 newInstance() {
		return new MySaleCarFragment2();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		view = new MySaleCarView(mContext, this, this);
		return view.getRootView();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.view.initView();
	}

	/**
	 * Public entry for the owner to reload with the loading indicator shown; pull-to-refresh calls
	 * refreshCars directly and so shows no indicator.
	 */
	public void reload() {
		showLoading();
		refreshCars();
	}

	@Override
	public void onReload() {
		showLoading();
		refreshCars();
	}

	@Override
	public void onAddCar() {
		EventReporter.reportMyCarSaleShow(mContext, this.getClass().getSimpleName());
		LocalCarManager.startSellCarActivity(SellCarFragment.Source.MYSALECAR_NODATA, mContext);
	}

	@Override
	public void refreshCars() {
		// Always restarts from the first page, so a refresh replaces the whole list rather than
		// appending.
		pageNo = 1;

		CarManagerApi.loadCarInfoList(mContext, status, pageNo, pageSize, new ResponseCallback<CarInfoListBean>() {
			@Override
			public void onSuccess(HttpRequest request, ResponseBean<CarInfoListBean> response) {
				dismissLoading();

				List<CarInfoBean> msgList = null;

				if (response != null) {
					if (response.isSuccess() && response.result != null) {

						// Only the success branch fills msgList; every error branch leaves it
						// null, so showCars then shows local cars only, or the empty state.
						pageNo = response.result.getPageindex();
						msgList = response.result.getCarlist();

					} else if (response.returncode == 2049037 || response.returncode == 2049038) {
						// For these two return codes the stored user is cleared and the server
						// message, if any, is shown.
						UserStore.clearUser(mContext);
						if (!TextUtils.isEmpty(response.message)) {
							ToastUtils.showToast(mContext, response.message);
						}
					} else if (response.returncode == 2049005) {
						ToastUtils.showToast(mContext, getString(R.string.status_code_2049005));
						MapNavigator.showQuickLoginIfNeeded(mContext);
					} else if (response.returncode != 0 && !TextUtils.isEmpty(response.message)) {
						ToastUtils.showToast(mContext, response.message);

					}
				}

				// Runs for every response, including a null one, so the list and loading state are
				// always updated.
				showCars(msgList);
			}

			@Override
			public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
				dismissLoading();
				showCars(null);
			}

			// Builds the displayed list: local cars not yet saved on the server first, then the
			// server cars, then reports the total count; e.g. 2 local plus 5 server cars shows 7
			// rows and reports 7.
			private void showCars(List<CarInfoBean> carList) {

				ArrayList<CarInfoBean> cars = new ArrayList<>();

				// The server list is passed so the local store can leave out cars already present
				// there; it may be null after a failure.
				ArrayList<CarInfoBean> localCars = LocalCarManager.getUnsavedLocalCars(carList);
				if (localCars != null && !localCars.isEmpty()) {
					cars.addAll(localCars);
				}

				if (carList != null && !carList.isEmpty()) {
					cars.addAll(carList);
				}
				view.setCars(cars);

				//埋点
				int amount = 0;
				if (cars != null && cars.size() > 0) {
					amount = cars.size();
				}
				EventReporter.reportCarAmount(mContext, MySaleCarFragment.class.getSimpleName(), amount);
			}
		});
	}

	@Override
	public void onCarClick(CarInfoBean carInfo) {
		if (carInfo != null) {

			// Only cars in state 1 or 2 react to a tap: state 1 opens the car-manage screen with
			// the car as an extra, state 2 opens the car detail page; any other state does
			// nothing.
			if (carInfo.getState() == 1) {
				Intent intent = new Intent(mContext, FragmentRootActivity.class);
				intent.putExtra("fragment", FragmentRootActivity.LoadFragment.CAR_MANAGE);
				intent.putExtra("source", CarManageFragment.Source.MY_SALE_CAR);
				intent.putExtra("carinfo", carInfo);
				startActivity(intent);
				return;
			} else if (carInfo.getState() == 2) {

				CarDetailRouter.openCarDetail(CarListViewFragment.SourceEnum.MYSALECAR.toString(),
						carInfo.toString(), String.valueOf(carInfo.getCarid()), String.valueOf(carInfo.getEffectiveSourceId()));
			}
		}
	}

	@Override
	public void onDelete(final CarInfoBean carInfo, int position) {
		DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (carInfo != null) {
					// A car with a state of at least 1 and a positive id is deleted on the server;
					// otherwise it exists only locally, so it is removed from the local store and
					// the list reloaded without a request.
					if (carInfo.getState() >= 1 && carInfo.getCarid() > 0) {
						deleteCar(carInfo);
					} else {
						LocalCarManager.removeLocalCar(carInfo.getCarid());
						refreshCars();
					}
				}
			}
		};
		LocalCarManager.showConfirmDialog(mContext, "是否确认删除", positiveClick);
	}

	@Override
	public void onEdit(final CarInfoBean carInfo, int position) {
		new AlertDialog.Builder(mContext).setMessage("修改信息后需要重新审核，是否确认修改？")
				.setPositiveButton("修改", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String carInfoJson = null;

						try {
							CarInfoBean carInfoBean = null;

							// For states 1, 3 and 4 a locally stored copy, if one exists, takes
							// precedence over the server copy when editing.
							if (carInfo.getState() == 1 || carInfo.getState() == 3 || carInfo.getState() == 4) {
								carInfoBean = LocalCarManager.getLocalCar(carInfo.getCarid());
							}

							if (carInfoBean != null) {
								carInfoJson = new Gson().toJson(carInfoBean);//本地存在该车在车源信息，则取本地车源信息
							} else {
								carInfoJson = new Gson().toJson(carInfo);//本地不存在该车源信息，则取server端车源信息
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// carInfoJson stays null if serialization threw, and the sell-car screen
						// is still opened with that null.
						LocalCarManager.startSellCarActivityWithJson(SellCarFragment.Source.OTHER, mContext, carInfoJson);
					}
				}).setNegativeButton("取消", null).show();
	}

	@Override
	public void onRepublish(final CarInfoBean carInfo) {
		if (carInfo != null && carInfo.getCarid() > 0) {
			showLoading(getResources().getString(R.string.adapter_loading));
			// Cars with an id of 0 or less are ignored, since the update request needs a server
			// id.
			CarManagerApi.updateCar(mContext, carInfo.getCarid(), new ResponseCallback() {
				@Override
				public void onSuccess(HttpRequest request, ResponseBean response) {
					dismissLoading();
					if (response != null) {
						if (response.isSuccess()) {
							String carInfoJson = null;
							try {
								carInfoJson = new Gson().toJson(carInfo);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// After a successful update the sell-car screen opens in its success
							// mode with the tapped car's data, not data from the response.
							LocalCarManager.startSellCarActivityFull(SellCarFragment.Source.SALECAR_SUCCESS, mContext,
									carInfoJson, true, true);
						} else if (response.returncode == 2049005) {
							ToastUtils.showToast(mContext, getString(R.string.status_code_2049005));
							MapNavigator.showQuickLoginIfNeeded(mContext);
						} else if (!TextUtils.isEmpty(response.message)) {
							ToastUtils.showToast(mContext, response.message);
						}
					}
				}

				@Override
				public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
					dismissLoading();
				}
			});
		}
	}

	@Override
	public void onSetSold(final CarInfoBean carInfo) {
		DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (carInfo != null) {
					showLoading(getResources().getString(R.string.adapter_loading));
					CarManagerApi.markCarSold(mContext, carInfo, new ResponseCallback() {
						@Override
						public void onSuccess(HttpRequest request, ResponseBean response) {
							dismissLoading();
							if (response != null) {
								if (response.isSuccess()) {
									// Reloads the list only when the server accepted the change;
									// on failure the loading indicator is just dismissed.
									refreshCars();
								} else if (response.returncode == 2049005) {
									ToastUtils.showToast(mContext, getString(R.string.status_code_2049005));
									MapNavigator.showQuickLoginIfNeeded(mContext);
								} else if (!TextUtils.isEmpty(response.message)) {
									ToastUtils.showToast(mContext, response.message);
								}
							}
						}

						@Override
						public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
							dismissLoading();
						}
					});
				}
			}
		};
		LocalCarManager.showConfirmDialog(mContext, "是否标为已售", positiveClick);
	}

	@Override
	public void onContinueEditing(CarInfoBean carInfo, int position) {
		String carInfoJson = null;
		try {
			carInfoJson = new Gson().toJson(carInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LocalCarManager.startSellCarActivityWithJson(SellCarFragment.Source.MYSALECAR_UNDONE, mContext, carInfoJson);
	}

	@Override
	public void onViewReason(CarInfoBean carInfo) {
		LocalCarManager.showRejectDialog(mContext, carInfo);
	}

	@Override
	public void onSubmit(final CarInfoBean carInfo) {
		if (carInfo != null) {
			showLoading(getResources().getString(R.string.adapter_loading));
			CarManagerApi.editCar(mContext, carInfo, new ResponseCallback<String>() {

				@Override
				public void onSuccess(HttpRequest request, ResponseBean<String> response) {
					dismissLoading();

					// The response result is a string passed on to the success screen; only when
					// it is present is the local copy removed, so a failed submit keeps the local
					// draft.
					if (response != null && response.isSuccess() && response.result != null) {
						LocalCarManager.removeLocalCar(carInfo.getCarid());
						LocalCarManager.startSellCarActivityFull(SellCarFragment.Source.SALECAR_SUCCESS, mContext,
								response.result, true, true);
					}
					else {
						if (response != null && !TextUtils.isEmpty(response.message)) {
							ToastUtils.showToast(mContext, response.message);
						}
					}
				}

				@Override
				public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
					dismissLoading();

					ToastUtils.showToastRes(mContext, R.string.connect_error_toast);
				}
			});
		}
	}

	private void deleteCar(final CarInfoBean carInfo) {
		// Unlike onDelete's branch test, this accepts id 0.
		if (carInfo != null && carInfo.getCarid() >= 0) {

			showLoading(mContext.getResources().getString(R.string.concern_tv));

			CarManagerApi.deleteCar(mContext, carInfo.getCarid(), new ResponseCallback() {
				@Override
				public void onSuccess(HttpRequest request, ResponseBean response) {
					dismissLoading();
					if (response.isSuccess() && carInfo != null) {
						LocalCarManager.removeLocalCar(carInfo.getCarid());
						// State-1 cars show a delete-reason dialog first, and the list is
						// refreshed only when that dialog is dismissed; other states show a toast
						// and refresh at once.
						if (carInfo.getState() == 1) {
							DeleteCarReasonDialog dialog = new DeleteCarReasonDialog(mContext, carInfo.getCarid());
							dialog.show();
							dialog.setDismissCallback(new DeleteCarReasonDialog.DismissCallback() {
								@Override
								public void onDismissed() {
									refreshCars();//在删除原因弹窗消失, 刷新车源管理列表
								}
							});
						} else {
							ToastUtils.showToast(mContext, "删除成功");
							refreshCars();//刷新车源管理列表
						}
					} else {
						if (!TextUtils.isEmpty(response.message)) {
							ToastUtils.showToast(mContext, response.message);
						}
					}
				}

				@Override
				public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
					dismissLoading();
					// A cancelled request shows no error toast.
					if (error != HttpRequest.HttpError.CANCEl) {
						ToastUtils.showToastWithIcon(mContext, mContext.getString(R.string.connect_error_toast), R.drawable.icon_dialog_fail);
					}
				}
			});
		}
	}
}
