/*
 * Drives the screen where a seller manages one listed car. onActivityCreated takes the car from
 * the launching Intent or fetches it by id, and closes the activity when neither yields a car.
 * setupPage then binds the car, requests its assessed price and loads the first page of price
 * inquiries. Inquiry lists and network errors pass through ActionHandler, which drops them once
 * the activity is finishing; other callbacks update CarManagerView directly. Modify, and
 * successful delete, sell or price updates, set resultChanged, so onBackClick sets a result before
 * finishing.
 */
package com.calbedor.usedcar.uccontent.carmanager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahsnshelper.ShareConfig;
import com.calbedor.ahsnshelper.ShareDialog;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.CarDetailRouter;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.funcmodule.service.MapNavigator;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.ucpublishcar.SellCarFragment;
import com.calbedor.usedcar.ucview.ToastUtils;
import com.calbedor.usedcar.widget.DeleteCarReasonDialog;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CarManageFragment extends BaseFragment implements
		CarManageViewHeader.Listener, CarManagerView.CarManagerListener
{
	/**
	 * Intent extra holding a Source value; it only chooses the label sent with the sale-manage
	 * event.
	 */
	public static final String KEY_SOURCE = "source";
	/** Key for car info. @see CarInfoBean */
	public static final String KEY_CAR_INFO = "carinfo";
	/** Key for car id. */
	public static final String KEY_CAR_ID = "carid";

	/**
	 * Message codes for ActionHandler; MSG_LOAD_LIST carries the inquiry list in obj.
	 */
	private static final int MSG_LOAD_LIST = 1;
	private static final int MSG_REFRESH_FOOTER = 2;
	private static final int MSG_NETWORK_ERROR = 3;

	/**
	 * FOOTER_LIST_TYPE is passed both as the list type to loadCarOfferOrderLog and to every
	 * setFooterState call.
	 */
	private static final int PAGE_FIRST = 1;
	private static final int FOOTER_LIST_TYPE = 5;

	private CarManagerView view;
	private ActionHandler handler;
	/**
	 * Paging state copied from the latest page response: priceCount is the total inquiry rows
	 * shown in the view, while currentPage and pageCount drive onHeaderClick.
	 */
	private int priceCount;
	private String carId;
	private CarInfoBean carInfo = null;
	/**
	 * Read by onPriceSubmit as "lower-upper"; when null, empty or without a dash, every submitted
	 * price needs confirmation.
	 */
	private String priceRange;
	private int currentPage;
	private int pageCount;
	/** True when car info changed, so a result is returned on back. */
	private boolean resultChanged;

	/**
	 * Launch sources checked in onActivityCreated; any other value, including null, sends no
	 * report.
	 */
	public enum Source
	{
		MY_SALE_CAR, MY
	}
	@Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState )
    {
        // The fragment serves as both header listener and manager listener; the view must exist
        // before onActivityCreated, which calls into it.
        view = new CarManagerView( mContext,this,this);
        return view.getRootView();
    }
	@Override
    public void onActivityCreated( Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );
        // The car comes from the hosting activity's Intent, not from fragment arguments.
        final Intent intent = getActivity().getIntent();
        if ( intent == null )
        {
            finishActivity();
            return;
        }

        Source source = (Source) intent.getSerializableExtra( KEY_SOURCE );
        if ( source == Source.MY )
        {
            EventReporter.reportForSaleManage( mContext,
                    getClass().getSimpleName(), "个人中心" );
        }
        else if ( source == Source.MY_SALE_CAR )
        {
            EventReporter.reportForSaleManage( mContext,
                    getClass().getSimpleName(), "我卖的车" );
        }
        // A full CarInfoBean extra wins and carId is used only when it is absent. Example: no car
        // extra and carid "42" leads to loadCarInfo; no car extra and an empty carid finishes the
        // activity.
        carInfo = (CarInfoBean) intent.getSerializableExtra( KEY_CAR_INFO );
        carId = intent.getStringExtra( KEY_CAR_ID );
        if ( carInfo == null )
        {
            if ( TextUtils.isEmpty( carId ) )
            {
                finishActivity();
            }
            else
            {
                loadCarInfo();
            }
        }
        else
        {
            setupPage();
        }
    }
    /**
     * Any outcome other than a successful response with a non-null result closes the activity, so
     * setupPage only runs with carInfo set.
     */
    private void loadCarInfo()
    {
        CarManagerApi.loadCarInfoDetail( mContext, carId,
                new RequestHelper.ResponseCallback<CarInfoBean>()
                {
                    @Override
                    public void onSuccess( HttpRequest httpRequest,
                            ResponseBean<CarInfoBean> responseBean )
                    {
                        if ( responseBean == null )
                        {
                            finishActivity();
                        }
                        else if ( responseBean
                                .isSuccess() )
                        {
                            carInfo = responseBean.result;
                            if ( carInfo == null )
                            {
                                finishActivity();
                            }
                            else
                            {
                                setupPage();
                            }
                        }
                        else
                        {
                            finishActivity();
                        }
                    }

                    @Override
                    public void onFailure( HttpRequest httpRequest,
                            HttpRequest.HttpError httpError )
                    {
                        finishActivity();
                    }
                } );
    }

    private void setupPage()
    {
        // Created here, before loadPage, because page callbacks post to this handler.
        handler = new ActionHandler( mContext );
        view.initView();
        // Source type and title are set before bindCarInfo so that the view renders them.
        carInfo.setSourceid( 1 );
        carInfo.setCarname(carInfo.getCarname());
        view.bindCarInfo( mContext, carInfo );
        loadAssessPrice( carInfo.getCarid() );
        loadPage( PAGE_FIRST );
    }

	/**
	 * Fetches one page of price inquiries. A successful response with no data sets the footer to
	 * TheEnd; with data, the paging totals update at once and the list is posted to the handler. A
	 * failed body shows its message, a transport failure posts MSG_NETWORK_ERROR, and a null
	 * response changes nothing.
	 */
	private void loadPage( int page )
	{
		CarManagerApi.loadCarOfferOrderLog( mContext,
				FOOTER_LIST_TYPE,
				page, carInfo.getCarid(),
				new RequestHelper.ResponseCallback<SellCarManagerBean>()
				{
					@Override
					public void onSuccess(
							HttpRequest httpRequest,
							ResponseBean<SellCarManagerBean> selfSellingCarStatusResponseBean )
					{
						if ( selfSellingCarStatusResponseBean != null )
						{
							if ( selfSellingCarStatusResponseBean
									.isSuccess() )
							{
								SellCarManagerBean data = selfSellingCarStatusResponseBean.result;
								if ( data == null )
								{
									view.setFooterState( mContext,
											FOOTER_LIST_TYPE,
											LoadingFooter.State.TheEnd, false );
								}
								else
								{
									// These replace the previous totals, so onHeaderClick compares
									// against the server's latest page index.
									currentPage = data.getPageindex();
									priceCount = data.getRowcount();
									pageCount = data.getPagecount();
									view.setPriceCount( priceCount );
									ArrayList<AskPriceInfo> askpricelist = data.list;
									// With a null list the counts are still updated, but the
									// footer keeps its previous state.
									if ( askpricelist != null )
									{
										Message message = handler.obtainMessage();
										message.what = MSG_LOAD_LIST;
										message.obj = askpricelist;
										handler.sendMessage( message );
										
									}
								}
							}
							else
							{
								showToast( selfSellingCarStatusResponseBean
										.message );
							}
						}
					}

					@Override
					public void onFailure( HttpRequest httpRequest,
							HttpRequest.HttpError httpError )
					{
						handler.sendEmptyMessage( MSG_NETWORK_ERROR );
					}
				} );

	}

	/**
	 * Only a failed response body gives feedback, as a toast; a null result or a transport failure
	 * leaves the price area as it was.
	 */
	private void loadAssessPrice( long carId )
	{
		CarManagerApi.loadAssessPrice( mContext,
				carId,
				new RequestHelper.ResponseCallback<AssessPrice>()
				{

					@Override
					public void onSuccess(
							HttpRequest httpRequest,
							ResponseBean<AssessPrice> responseBean )
					{
						if ( responseBean != null )
						{
							if ( responseBean.isSuccess() )
							{
								AssessPrice assessPriceBean = responseBean.result;
								if ( assessPriceBean != null )
								{
									view.setPriceInfo( assessPriceBean );
								}
							}
							else
							{
								showToast( responseBean
										.message );
							}
						}
					}

					@Override
					public void onFailure( HttpRequest httpRequest,
							HttpRequest.HttpError httpError )
					{

					}
				} );
	}

	/**
	 * Requests the next page while currentPage is below pageCount. Example: after page 2 of 3 it
	 * shows Loading and asks for page 3; after page 3 of 3 it only sets TheEnd. Before any page
	 * arrives both are zero, so it sets TheEnd.
	 */
	@Override
	public void onHeaderClick()
	{
		if ( currentPage < pageCount )
		{
			view.setFooterState( mContext,
					FOOTER_LIST_TYPE,
					LoadingFooter.State.Loading,
					false );
			loadPage( currentPage + 1 );
		}
		else
		{
			view.setFooterState( mContext,
					FOOTER_LIST_TYPE,
					LoadingFooter.State.TheEnd,
					false );
		}
	}

	@Override
	public void onShareClick()
	{
		// The share configuration is built by CarManagerApi from carInfo; onShareError does
		// nothing, so no dialog appears on error.
		CarManagerApi.shareCar( carInfo,
				new CarManagerApi.ShareCallback()
				{
					@Override
					public void onShareReady( ShareConfig config )
					{
						ShareDialog dialog = new ShareDialog( mContext, config );
						dialog.show();
					}
	
					@Override
					public void onShareError()
					{
					}
				} );
	}

	@Override
	public void onBackClick()
	{
		// Result code 1002 with an empty Intent is set only when resultChanged is true; otherwise
		// the activity finishes without this call setting a result.
		if ( resultChanged )
		{
			Intent data = new Intent();
			mContext.setResult( 1002, data );
		}
		finishActivity();
	}

	@Override
	public void onAskPriceClick( AskPriceInfo askpriceinfo )
	{
		// 拨打
		EventReporter.reportAskPriceCall( mContext, getClass()
				.getSimpleName() );
		// Dials the mobile number of the clicked inquiry row.
		goCallIntent( askpriceinfo.getMobile() );
	}

	private void showToast( String msg )
	{
		ToastUtils.show( mContext, msg );
	}

	/**
	 * Holds the activity weakly and ignores every message once it is gone or finishing, so late
	 * network results do not touch a closing screen. As an inner class it still reaches view and
	 * mContext through the fragment.
	 */
	private class ActionHandler extends Handler
	{
		private WeakReference<Activity> activityRef;

		ActionHandler( Activity activity )
		{
			activityRef = new WeakReference<>( activity );
		}

		@Override
		public void handleMessage( Message msg )
		{
			Activity activity = activityRef.get();
			if ( activity != null && !activity.isFinishing() )
			{
				switch ( msg.what )
				{
					case MSG_LOAD_LIST :
						ArrayList<AskPriceInfo> askPriceList = (ArrayList<AskPriceInfo>) msg.obj;
						updateAskPriceList(
								askPriceList );
						// After a page is shown the footer returns to Normal so a further page can
						// be requested.
						view.setFooterState( mContext,
								FOOTER_LIST_TYPE,
								LoadingFooter.State.Normal,
								true );
						break;
					// Only refreshes the view; nothing else in this class reacts to this code.
					case MSG_REFRESH_FOOTER :
						view.refreshList();
						break;
					case MSG_NETWORK_ERROR :
						view.setFooterState( mContext,
								FOOTER_LIST_TYPE,
								LoadingFooter.State.NetWorkError,
								true );
						break;
					default :
						break;
				}
			}
		}
	}

	private void updateAskPriceList( ArrayList<AskPriceInfo> askPriceList )
	{
		view.setAskPriceList( askPriceList );
	}

	/**
	 * Deletion starts only after confirmation and only when carInfo is loaded.
	 */
	@Override
	public void onDelete()
	{
		LocalCarManager.showConfirmDialog( mContext, "是否确认删除",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if ( carInfo != null )
						{
							performDelete( carInfo );
						}
					}
				} );
	}
	/**
	 * After confirmation, opens the sell-car editor with the car as JSON. For states 1, 3 and 4 a
	 * local copy from LocalCarManager is preferred when one exists; otherwise the loaded carInfo
	 * is serialized. If serialization throws, carJson stays null and the editor is still started
	 * with it. This screen then closes with resultChanged set.
	 */
	@Override
	public void onModify()
	{
		LocalCarManager.showConfirmDialog( mContext,
				"修改信息后需要重新审核，是否确认修改？",
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick( DialogInterface dialog, int which )
					{
						String carJson = null;
						CarInfoBean localcar = null;
						try
						{
							if ( carInfo.getState() == 1
									|| carInfo.getState() == 3
									|| carInfo.getState() == 4 )
							{
								localcar = LocalCarManager
										.getLocalCar( carInfo.getCarid() );
							}
							if ( localcar != null )
							{
								Gson gson = new Gson();
								carJson = gson.toJson( localcar );
							}
							else
							{
								Gson gson = new Gson();
								carJson = gson.toJson( carInfo );
							}
						}
						catch ( Exception e )
						{
							e.printStackTrace();
						}
						LocalCarManager
								.startSellCarActivityWithJson(
										SellCarFragment.Source.OTHER,
										mContext,
										carJson );
						resultChanged = true;
						onBackClick();
					}
				} );
	}

	/**
	 * Marks the car sold after confirmation, with a loading indicator until the response. Success
	 * sets the sell state and closes with resultChanged set. Return code 2049005 shows its string
	 * resource and calls MapNavigator.showQuickLoginIfNeeded. Any other failure resets the sell
	 * state and shows the server message if present. A transport failure only hides the loader.
	 */
	@Override
	public void onSell()
	{
		LocalCarManager.showConfirmDialog( mContext, "是否标为已售",
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick( DialogInterface dialog,
							int which )
					{
						if ( carInfo != null )
						{
							showLoading( CarManageFragment.this.getResources()
									.getString( R.string.adapter_loading ) );
							CarManagerApi.markCarSold( mContext,
									carInfo,
									new RequestHelper.ResponseCallback()
									{

										@Override
										public void onSuccess(
												HttpRequest httpRequest,
												ResponseBean responseBean )
										{
											dismissLoading();
											if ( responseBean != null )
											{
												if ( responseBean.isSuccess() )
												{
													view.setSellState( true );
													resultChanged = true;
													onBackClick();
												}
												else
												{
													if ( responseBean.returncode == 2049005 )
													{
														ToastUtils
																.show( mContext,
																		getString( R.string.status_code_2049005 ) );
														MapNavigator
																.showQuickLoginIfNeeded(
																		mContext );
														view.setSellState(
																false );
														// Returns so the generic message toast below is not
														// shown as well.
														return;
													}
													if ( !TextUtils
															.isEmpty( responseBean
																	.message ) )
													{
														ToastUtils
																.show( mContext,
																		responseBean
																				.message );
													}
													view.setSellState(
															false );
												}
											}
											else
											{
												view.setSellState(
														false );
											}
										}

										@Override
										public void onFailure(
												HttpRequest httpRequest,
												HttpRequest.HttpError httpError )
										{
											dismissLoading();
										}
									} );
						}

					}
				} );
	}

	/**
	 * Empty input is rejected with a toast. Otherwise the price is submitted directly only when
	 * priceRange parses as two numbers and the price passes the bounds check below. Every other
	 * case, including parse errors, goes through confirmPriceOutOfRange. Both paths end in the
	 * same updateCarPrice call with UpdatePriceCallback.
	 */
	@Override
	public void onPriceSubmit( final String price )
	{
		if ( TextUtils.isEmpty( price ) )
		{
			showToast( "请填写价格信息" );
			return;
		}
		//判断价格是否合法
		boolean isNormalPrice = false;
		if ( !(TextUtils.isEmpty( priceRange ) || !priceRange
				.contains( "-" )) )
		{
			try
			{
				String[] range = priceRange.split(
						"-" );
				// "10-20-30" fails this length check; "-20" splits into an empty and a numeric
				// part and fails in Float.valueOf, which the catch turns into a confirmation.
				if ( range == null || range.length != 2 )
				{
					isNormalPrice = false;
				}
				else
				{
					float lower = Float.valueOf(
							range[0] );
					float upper = Float.valueOf(
							range[1] );
					float currentPrice = Float.valueOf(
							price );
					// Accepted only when the price is below 200, at least 0.8 times lower and at
					// most 1.5 times upper. Example: range "10-20" gives bounds 8 and 30, so "15"
					// is accepted and "35" needs confirmation.
					if ( !(currentPrice >= 200
							|| currentPrice < (float) (lower * 0.8)
							|| currentPrice > (float) (upper * 1.5)) )
					{
						isNormalPrice = true;
					}
				}
			}
			catch ( Exception e )
			{
				isNormalPrice = false;
			}
		}
		//非合法价格二次确认
		if ( !isNormalPrice )
		{
			confirmPriceOutOfRange( price );
		}
		else
		{
			if ( carInfo != null )
			{
				// The price is set on carInfo before the request, so it stays there even if the
				// update fails.
				carInfo.setPrice( price );
				CarManagerApi.updateCarPrice( mContext,
						carInfo.getCarid(),
						price,
						carInfo.getSellertel(),
						priceRange,
						new UpdatePriceCallback() );
			}
		}

	}

	/**
	 * Shared by both price submission paths. On success it sets resultChanged, opens the sell-car
	 * screen with the updated car as JSON and closes this screen; a failed body shows its message,
	 * and transport failures are ignored.
	 */
	class UpdatePriceCallback implements RequestHelper.ResponseCallback
	{
		@Override
		public void onSuccess( com.calbedor.ahnetwork.HttpRequest httpRequest, ResponseBean responseBean )
		{
			if ( responseBean != null )
			{
				if ( responseBean.isSuccess() )
				{
					resultChanged = true;
					showToast( "修改成功" );
					LocalCarManager.startSellCarActivityFull(
							SellCarFragment.Source.SALECAR_SUCCESS,
							mContext,
							new Gson().toJson( carInfo ),
							true, true );
					onBackClick();
				}
				else
				{
					showToast( responseBean.message );
				}
			}
		}

		@Override
		public void onFailure( com.calbedor.ahnetwork.HttpRequest httpRequest, HttpRequest.HttpError httpError )
		{
		}
	}

	/**
	 * Opens car detail with carInfo.toString(), its id and its effective source id as strings;
	 * does nothing before the car is loaded.
	 */
	@Override
	public void onCarInfoClick()
	{
		if ( carInfo != null )
		{
			CarDetailRouter.openCarDetail( null, carInfo
					.toString(), String
					.valueOf( carInfo.getCarid() ), String.valueOf( carInfo.getEffectiveSourceId() ) );
		}
	}

	/**
	 * 非合法范围二次确认
	 * @param price 价格
	 */
	private void confirmPriceOutOfRange( final String price )
	{
		// The listener repeats the direct submission path, so confirming sends the out-of-range
		// price unchanged with the same priceRange.
		LocalCarManager.showTwoButtonDialog( mContext,
				"修改价格不在合理范围内哦~若为虚假信息将会强制下架哟",
				"确认提交",
				"返回修改",
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick( DialogInterface dialog, int which )
					{
						if ( carInfo != null )
						{
							carInfo.setPrice( price );
							CarManagerApi.updateCarPrice( mContext,
									carInfo.getCarid(),
									price,
									carInfo.getSellertel(),
									priceRange,
									new UpdatePriceCallback() );
						}
					}
				} );
	}

	/**
	 * Runs only for a non-negative car id. On success a car in state 1 first shows
	 * DeleteCarReasonDialog and closes the screen only when that dialog is dismissed; other states
	 * toast and close at once. A failed body shows its message if present.
	 */
	private void performDelete( final CarInfoBean car )
	{
		if ( car != null && car.getCarid() >= 0 )
		{
			showLoading( mContext.getResources().getString(
					R.string.concern_tv ) );
			CarManagerApi.deleteCar( mContext,
					car.getCarid(),
					new RequestHelper.ResponseCallback()
					{
						@Override
						public void onSuccess(
								com.calbedor.ahnetwork.HttpRequest httpRequest,
								ResponseBean responseBean )
						{
							dismissLoading();
							if ( responseBean.isSuccess()
									&& car != null )
							{
								if ( car.getState() == 1 )
								{
									DeleteCarReasonDialog deldialog = new DeleteCarReasonDialog(
											mContext, car.getCarid() );
									deldialog.show();
									deldialog
											.setDismissCallback( new DeleteCarReasonDialog.DismissCallback()
											{
												@Override
												public void onDismissed()
												{
													resultChanged = true;
													onBackClick();
												}
											} );
								}
								else
								{
									ToastUtils.show( mContext, "删除成功" );
									resultChanged = true;
									onBackClick();
								}
							}
							else
							{
								if ( !TextUtils.isEmpty( responseBean.message ) )
								{
									ToastUtils.show( mContext, responseBean
											.message );
								}
							}
						}

						@Override
						public void onFailure(
								com.calbedor.ahnetwork.HttpRequest httpRequest,
								HttpRequest.HttpError httpError )
						{
							dismissLoading();
							// A cancelled request only hides the loader; any other transport error
							// shows a connection error toast.
							if ( httpError != HttpRequest.HttpError.CANCEl )
							{
								ToastUtils.showWithIcon( mContext, mContext
										.getString( R.string.connect_error_toast ),
										R.drawable.icon_dialog_fail );
							}
						}
					} );
		}
	}
}
