/*
 * Shows the signed-in user's saved subscriptions as a list, with pull-to-refresh, tap to open
 * results and long press to edit or delete. onCreate must run initViews2, then bindListeners, then
 * initViews, because the later steps use views found by the first and initViews starts the first
 * load. Each load first obtains a nonzero device id, then asks the server, rebuilds concernList
 * from the reply and switches between list and empty views. The adapter is built on that same
 * list, so any change to it must be followed by notifyDataSetChanged. Login and sign-out events
 * refresh the title bar entry.
 */
package com.calbedor.usedcar.uccarlist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.ahkit.bean.BaseEvent;
import com.calbedor.ahkit.device.NetworkUtils;
import com.calbedor.ahkit.RequestHelper.StringCallback;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.BaseActivity;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.api.UsedCarApi;
import com.calbedor.usedcar.bean.event.LoginSuccessEvent;
import com.calbedor.usedcar.bean.event.SignOutEvent;
import com.calbedor.usedcar.funcmodule.push.PushDispatcher;
import com.calbedor.usedcar.funcmodule.service.DeviceIdHelper;
import com.calbedor.usedcar.config.BrowseHistory;
import com.calbedor.usedcar.uccarlist.adapter.ConcernCarAdapter;
import com.calbedor.usedcar.uccarlist.bean.SubscribeResultBean;
import com.calbedor.usedcar.uccontent.MainTabActivity;
import com.calbedor.usedcar.uccontent.bean.Push;
import com.calbedor.usedcar.ucfilter.FilterActivity;
import com.calbedor.usedcar.ucfilter.FilterBuilder;
import com.calbedor.usedcar.ucfilter.SubscribeHelper;
import com.calbedor.usedcar.uclogin.LoginUtil;
import com.calbedor.usedcar.uclogin.UserStore;
import com.calbedor.usedcar.ucview.LoadingStateLayout;
import com.calbedor.usedcar.ucview.RefreshHeadView;
import com.calbedor.usedcar.ucview.ToastUtils;
import com.calbedor.usedcar.util.DateUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConcernCarListNewActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Key of the per-item update count; tapping a row sets it to "0", and it is stripped from the
	 * search map sent to the detail page.
	 */
	public static final String KEY_COUNT = "count";
	/**
	 * Key of the display name; it is passed to the detail page as "seriesname" and removed from
	 * the search map.
	 */
	public static final String KEY_NAME = "name";
	
	/**
	 * Intent actions compared with the entry action to choose the login source and the detail
	 * page's SOURCE extra.
	 */
	public static final String ACTION_MY_ATTENTION = "action_my_attention";
	public static final String ACTION_MY_SUBSCRIBE = "action_my_subscribe";
	
	private TitleBar titleBar;
    private LoadingStateLayout loadingLayout;
    private View rootView;
	private ListView listView;
	private Button subscribeButton;
	private RefreshHeadView headerView;
	private PtrClassicFrameLayout refreshLayout;
	private ConcernCarAdapter adapter;
	
	/**
	 * Same instance the adapter displays; set to null in onDestroy, which is why the network
	 * callbacks check it for null before use.
	 */
	private List<HashMap<String, String>> concernList = new LinkedList<HashMap<String, String>>();
	
	private String requestTag = null;
	/**
	 * Latest concern-list request; it is cancelled before a new one starts, so only one reply
	 * updates the list.
	 */
	private HttpRequest request;
	/**
	 * Built on the first deletion and reused for each later one.
	 */
	private Animation removeAnimation = null;
	
	/**
	 * Set only when the page is opened from a push with source_push true; passed to PV reporting
	 * and to the detail page.
	 */
	private Push push;
	/**
	 * Intent action at entry; null when none was set, in which case row taps send "action_push".
	 */
	private String action; //entry action
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = View.inflate(this, R.layout.concern_list, null);
		this.setContentView(rootView);
			
		initViews2();
		bindListeners();
		initViews();
	}
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Pending callbacks see null after this and skip their list updates.
    	concernList = null;
    }
	
	private void initViews2(){
		titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setBackOnClickListener(backClickListener);
        listView = (ListView)findViewById(R.id.concern_lv_list);
        loadingLayout = (LoadingStateLayout) findViewById(R.id.layout_loading_layout);
        subscribeButton = (Button) findViewById(R.id.button_subscribe);
        initPullToRefresh();
	}
	
	private void initPullToRefresh(){
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
		headerView = new RefreshHeadView(activity);
		refreshLayout.setHeaderView(headerView.getRootView());
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setPtrHandler(new PtrHandler() {
			@Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Uses the library's default check, so a pull starts only when the list cannot
                // scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
		});
	}
	
	private void stopPullRefresh(){
    	if (refreshLayout != null){
    		refreshLayout.refreshComplete();
    	}
	}
	
	private void bindListeners(){
		listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        loadingLayout.setOnReloadListener(new LoadingStateLayout.OnReloadListener() {
            @Override
            public void onReload() {
            	// The reload path shows the loading dialog; pull-to-refresh calls loadData without
            	// it.
            	showLoadingDialog();
            	loadData();
            }
        });
        
        loadingLayout.setOnNoDataClickListener(new LoadingStateLayout.OnNoDataClickListener() {
			@Override
			public void onClick(View view) {
				// The empty view leads straight to the filter page to create a first subscription.
				openFilterPage();
			}
        });
        
        subscribeButton.setOnClickListener(subscribeClickListener);
	}
	
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		    @Override
			public void onClick(View v) {
		    	
		    	// When opened from the notification and no live BuyCarFragment exists, the
		    	// incoming intent, extras kept, is sent to MainTabActivity, so closing this page
		    	// lands on the main screen instead of nothing.
		    	if (getIntent() != null && getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("nofication_concerncarlist")){
					if(BuyCarFragment.sInstance == null||BuyCarFragment.sInstance.get() == null){
						 //注意：从通知栏订阅结果列表页面点击返回按钮--关闭本页面--BuyCarFragment不在前台--返回主页购车
				        Intent intent = getIntent();
				        intent.setClass(ConcernCarListNewActivity.this.activity, MainTabActivity.class);
				        ConcernCarListNewActivity.this.startActivity(intent);
					}
		    	}
	        	ConcernCarListNewActivity.this.onBackPressed();
			}
	};
	
	private View.OnClickListener subscribeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	// Limit is checked against the loaded list: with 10 entries only the toast shows, with
        	// 9 the filter page opens; before the first load finishes the size is 0.
        	if(concernList.size() >= 10){
        		ToastUtils.showToast(activity, "最多可以订阅10条");
        	}else{
        		openFilterPage();
        	}
        }
    };
    
    private void openFilterPage(){
    	 FilterActivity.startFilter(activity, new FilterBuilder("我的订阅"));
    }
    
	@Override
	protected void initViews() {
	    titleBar.setTitleText("订阅车源");
	    titleBar.setRight1Visibility(View.GONE);
	    
	    if (getIntent() != null){
	    	/**
			 * 从推送进入，记录push对象 
			 */
	    	if (getIntent() != null && getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("nofication_concerncarlist")&&getIntent().getBooleanExtra("source_push",false)){
	    		push = (Push) this.getIntent().getSerializableExtra("push");
	    		PushDispatcher.recordPush(this, push);
	    	}
	    }
	    
	    /**
		 * 区分推送、我的订阅、我的关注各自进入本页面的事件
		 */
	    action = getIntent().getAction();
		
		// The adapter receives concernList itself, not a copy, so it sees every later clear, add
		// and remove.
		adapter = new ConcernCarAdapter(activity,concernList);
		listView.setAdapter(adapter);
		
		// Starts the first load; the dialog is dismissed in every outcome of loadData and
		// requestConcernList.
		showLoadingDialog();
		loadData();
		updateLoginEntry();
	}

	/**
	 * Logged in: the right slot shows a greeting with the display name in small gray text and no
	 * click action. Logged out: it shows a large orange login link whose source is
	 * HOME_SUBSCRIPTION for the attention entry and MINE_SUBSCRIPTION otherwise.
	 */
	private void updateLoginEntry() {
		if(titleBar != null && titleBar.getRight2() != null){
			if (UserStore.isLoggedIn(activity)) {
				titleBar.setRight2Text( "你好\n" + UserStore.getDisplayName(activity), null);
				titleBar.getRight2().setTextColor(activity.getResources().getColor(R.color.aColorGray2));
				titleBar.getRight2().setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.a_font_small));
				titleBar.getRight2().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			} else {
				titleBar.setRight2Text("登录", new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						if (ACTION_MY_ATTENTION.equals(action)){
							LoginUtil.startQuickLogin(activity, LoginUtil.Source.HOME_SUBSCRIPTION);
						}else {
							LoginUtil.startQuickLogin(activity, LoginUtil.Source.MINE_SUBSCRIPTION);
						}
					}
				});
				titleBar.getRight2().setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.a_font_large));
				titleBar.getRight2().setTextColor(activity.getResources().getColor(R.color.aColorOriange));
			}
		}
	}
	
	/**
	 * Empty list shows the no-data view and hides both the list and the subscribe button; a
	 * non-empty list reverses that. A null list, after onDestroy, changes nothing.
	 */
	private void updateEmptyState(){
		if (concernList != null) {
		    if (concernList.size() < 1){
		    	loadingLayout.setPageSource(LoadingStateLayout.PageSource.SUBSCRIPTIONS_MINE);
		    	loadingLayout.showNoData();
		    	refreshLayout.setVisibility(View.GONE);
		    	subscribeButton.setVisibility(View.GONE);
		    }else{
		    	loadingLayout.hide();
		    	refreshLayout.setVisibility(View.VISIBLE);
		    	subscribeButton.setVisibility(View.VISIBLE);
		    }
		}
	}
	
	/**
	 * Offline, the dialog and refresh spinner are closed by hand, since no request callback will
	 * run, and the fail view plus a toast are shown.
	 */
	public void loadData() {
		if(NetworkUtils.isNetworkAvailable(activity)){
			checkServiceAndLoad();
		} else {
    		dismissLoadingDialog();
    		//没有网络的情况下，手动关闭刷新
    		stopPullRefresh();
    		loadingLayout.showFail();
    		ToastUtils.showToast(activity, getString(R.string.connect_error_toast), R.drawable.icon_dialog_fail);
    	}
	}
	
	/**
	 * A device id of 0 counts as failure and shows the fail view; the list is requested only with
	 * a nonzero id.
	 */
	private void checkServiceAndLoad() {
        DeviceIdHelper.getInstance().requestDeviceId(new DeviceIdHelper.OnDeviceIdListener() {
            @Override
            public void onDeviceIdResult(int deviceId) {
                if(deviceId == 0) {
                    dismissLoadingDialog();
                    loadingLayout.showFail();
                } else {
                    requestConcernList();
                }
            }
        });
    }
	
	private void requestConcernList() {
        if(request != null){
        	request.cancel();
        }
        request = UsedCarApi.getConcernCars(activity, requestTag,
            new StringCallback() {
                @Override
                public void onSuccess(HttpRequest request, String data) {
                    dismissLoadingDialog();
                    
                    // If parsing throws, json stays an empty object: returncode reads as 0 but
                    // result is null, so the list is left as it was.
                    JSONObject json = new JSONObject();
                    try {
                        json = new JSONObject(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    int code = json.optInt("returncode");
                    String msg = json.optString("message");
                    
                    JSONObject result = json.optJSONObject("result");
                    // The list is replaced only on returncode 0 with a result object; any other
                    // reply keeps the old entries but still updates the empty state.
                    if (code == 0 && result != null) {
                        
                        if (concernList != null) {
                        	concernList.clear();
                        }
                        JSONArray cars = result.optJSONArray("productlist");
                        for (int i = 0; i < cars.length(); i++) {
                            JSONObject json_temp = cars.optJSONObject(i);
                            HashMap<String, String> map_temp = new HashMap<String, String>();
                            Iterator<String> keys_temp = json_temp.keys();
                            while (keys_temp.hasNext()) {
                                String key_temp = String.valueOf(keys_temp.next());
                                String value_temp = json_temp.optString(key_temp);
                                // Keys are lowercased and empty values dropped, so later lookups
                                // use lowercase names: {"ID":"5","City":""} becomes {"id":"5"}.
                                if (value_temp != null && !"".equals(value_temp)) {
                                	map_temp.put(key_temp.toLowerCase(), value_temp);
                                }
                            }
                            if (concernList != null) {
                            	concernList.add(map_temp);
                            }
                        }
                        /**
         				 * 接口成功返回时上报PV 
         				 */
	        			EventReporter.reportAttentionCarListPv(activity, ConcernCarListNewActivity.class.getSimpleName(), push, action);
                    }
                    
                    // An emptied list needs no notify here, because updateEmptyState hides the
                    // list view when size is 0.
                    if (concernList != null && concernList.size() > 0){
                    	adapter.notifyDataSetChanged();
                    }
                    updateEmptyState();
                    
                    stopPullRefresh();
                }

                @Override
                public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                    dismissLoadingDialog();
                    stopPullRefresh();
                    // A cancel comes from a newer request replacing this one, so it must not show
                    // the fail view.
                    if(error!=HttpRequest.HttpError.CANCEl) {
                        loadingLayout.showFail();
                    }
                }
            }
        );
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 1999 matches the request code used when opening a subscription detail; returning reloads
		// the list, whatever the result code, without the loading dialog.
		switch(requestCode){
		case 1999:
			requestConcernList();
			break;
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		final HashMap<String, String> item = (HashMap<String, String>) parent.getAdapter().getItem(position);
		
		// Positive is cancel, negative is delete (behind a second yes/no dialog) and neutral is
		// edit.
		AlertDialog adialog = new AlertDialog.Builder(this).setMessage("对该条订阅内容进行操作").setPositiveButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				    dialog.dismiss();
				}
			}).setNegativeButton("删除", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					DialogInterface.OnClickListener dlgOnclick = new DialogInterface.OnClickListener() {
						@Override
				        public void onClick(DialogInterface dialog,int which) {
				            switch (which) {
				            case DialogInterface.BUTTON_POSITIVE:// "是"按钮
				                dialog.dismiss();
				                
				                // Row view and position are passed so the right row can be
				                // animated out and removed after the server call.
				                deleteConcern(view, position, item.get("id"));
				                
				                break;
				            case DialogInterface.BUTTON_NEGATIVE:// "否"按钮
				                break;
				            default:
				                break;
				            }
						}
				    };
				    new AlertDialog.Builder(ConcernCarListNewActivity.this.activity).setTitle("提醒").setMessage(
				            ConcernCarListNewActivity.this.getResources().getString(R.string.delete_concern)).setPositiveButton("是",
				            dlgOnclick).setNegativeButton("否", dlgOnclick).show();
				}
			}).setNeutralButton("编辑", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					
					FilterBuilder builder = new FilterBuilder("编辑订阅");
					// The filter page opens prefilled with this item's map to edit the
					// subscription.
					builder.setSelMap(item);
					
					FilterActivity.startFilter(activity, builder);
				}
			}).create();
		adialog.show();
		return true;
	}
	
	/**
	 * The id must be a numeric string, since Integer.valueOf throws otherwise.
	 */
	private void deleteConcern(final View view, final int position, String id){
		
		int concernId = Integer.valueOf(id);
		
		SubscribeHelper.fetchSubscription(this.activity, concernId, new SubscribeHelper.ResultCallback(){
            @Override
            public void onResult(SubscribeResultBean resultBean) {
            	// The row at position is removed from the list first; the adapter refresh and
            	// empty-state update wait for the animation to end so the row visibly slides out
            	// before the list redraws.
            	if (view != null && concernList != null && concernList.size() > 0){
	            	concernList.remove(position);
	            	
	            	if (removeAnimation == null){
	            		removeAnimation = AnimationUtils.loadAnimation(ConcernCarListNewActivity.this.activity, R.anim.collect_remove);
	            		removeAnimation.setAnimationListener(new Animation.AnimationListener(){
	            			@Override
	            			public void onAnimationStart(Animation animation) {
	            				
	            			}
	            			@Override
	            			public void onAnimationRepeat(Animation animation) {
	            				
	            			}
	            			@Override
	            			public void onAnimationEnd(Animation animation) {
	            				adapter.notifyDataSetChanged();
            					updateEmptyState();
	            			}
	            		});
	            	}
	            	
					view.startAnimation(removeAnimation);
            	}
            }
        });
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == null || parent.getAdapter() == null) {
		    return;
		}
		/**
		 * 订阅列表点击上报 
		 */
		EventReporter.reportAttentionCarClick(activity, getClass().getSimpleName(), action);
		
		if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast(activity, getString(R.string.connect_error_toast), R.drawable.icon_dialog_fail);
            return;
        }
		
        HashMap<String, String> item = (HashMap<String, String>) parent.getAdapter().getItem(position);
        // Read marking and browse history apply only to a present id other than "0".
        if (null != item.get("id") && !"0".equals(item.get("id"))){
        	/**
			 * 进入订阅详情，保存已读状态
			 */
        	markCarRead(item.get("id"));
        	
			/**
			 * 记录浏览过的车源id 
			 */
			BrowseHistory.addConcernCarId(Integer.valueOf(item.get("id")));
        }
        
        Intent intent = new Intent(this, FragmentRootActivity.class);
        intent.putExtra("SOURCE", ConcernCarListDetailFragment.Source.SUBSCRIBE);
	    intent.putExtra("fragment", FragmentRootActivity.LoadFragment.SUBSCRIBE);
	    if(push != null){
		    intent.putExtra("push", push);
	    }
	    
	    if (ACTION_MY_ATTENTION.equals(action)){
	    	intent.setAction(ACTION_MY_ATTENTION);
	    	/**
			 * 我的关注入口使用单独的SOURCE
			 */
	    	intent.putExtra("SOURCE", ConcernCarListDetailFragment.Source.MY_ATTENTION);
	    }else if (ACTION_MY_SUBSCRIBE.equals(action)){
	    	intent.setAction(ACTION_MY_SUBSCRIBE);
	    }
	    if (TextUtils.isEmpty(action)){
	    	intent.setAction("action_push");
	    }
        
        // Filtering runs on a clone so the item the adapter displays keeps its id, name and count.
        HashMap<String,String> param = (HashMap<String,String>)item.clone();
        intent.putExtra("id", param.get("id"));
        Iterator entries = param.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry)entries.next();
            String key = (String)entry.getKey();
            String value = (String)entry.getValue();
            // Strips empty values and the id, name, count and location keys:
            // {"id":"7","name":"X","count":"3","brand":"b"} leaves {"brand":"b"}, and then ispic
            // "0" is added.
            if (value.equals("") || KEY_COUNT.equals(key)||"id".equals(key)||"province".equals(key)||"city".equals(key)||"areaname".equals(key)||KEY_NAME.equals(key)) {
                entries.remove();
            }
        }
        if (!param.containsKey("ispic")) {
            param.put("ispic", "0");
        }
        intent.putExtra("seriesname", item.get("name"));
        intent.putExtra("searchMap", param);
        // Request code 1999 makes onActivityResult reload the list when the detail page closes.
        this.startActivityForResult(intent, 1999);
        
        // 更新本地数据
        item.put(KEY_COUNT, "0");
        item.put("lastdate", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
        
        // 更新该item显示
        view.findViewById(R.id.iv_updatetips).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_updatetips)).setText("暂无更新");
	}
	
	/**
	 * A cached nonzero device id sends at once; otherwise one is requested, and if it comes back 0
	 * the read mark is dropped.
	 */
	private void markCarRead(final String carId){
		if (DeviceIdHelper.getInstance().getDeviceId() != 0){
			sendMarkRead(carId);
		}else{
			DeviceIdHelper.getInstance().requestDeviceId(new DeviceIdHelper.OnDeviceIdListener() {
                @Override
                public void onDeviceIdResult(int deviceId) {
                    if(deviceId != 0) {
                    	sendMarkRead(carId);
                    }
                }
            });
		}
	}
	
	private void sendMarkRead(String carId){
    	UsedCarApi.updateCarsLastDate(activity, carId);
    }
	
	/**
	 * 响应各种通知事件
	 */
	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BaseEvent event) {
		// Only login and sign-out events change the title bar; other events are ignored.
		if (event != null && (event instanceof LoginSuccessEvent || event instanceof SignOutEvent )) {
			//更新我的订阅顶部
			updateLoginEntry();
		}
	}

}
