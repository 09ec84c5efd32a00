/*
 * Builds and drives the push settings layout. It has a master message switch and two child
 * switches, one for subscription pushes and one for article pushes, and tapping a row also flips
 * its switch. Starting states come from the usedcar_pre SharedPreferences keys
 * push_opened_message, isPushOpen and isPushOpen_article. The master switch turns the push SDK on
 * or off on the device and shows or hides the child rows. Each child switch passes its new state
 * to PushSettingCallback.togglePush, and the host calls restoreSwitch when the server call does
 * not succeed.
 */
package com.calbedor.usedcar.uccontent.pushsetting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calbedor.ahkit.device.NetworkUtils;
import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.ucview.BaseViewHolder;
import com.calbedor.usedcar.ucview.UISwitchButton;
import com.igexin.sdk.PushManager;

public class PushSettingView extends BaseViewHolder{

	private Context context;
	
	private TitleBar titleBar;
	
	private RelativeLayout mainSwitchLayout,subscribeLayout,strategyLayout;
	
	private UISwitchButton messageSwitch;
	
	private UISwitchButton pushSwitch;
	
	private UISwitchButton articlePushSwitch;//攻略推送
	
	private SharedPreferences prefs;
	
	private PushSettingCallback callback;
	
	/**
	 * Builds the whole view immediately. callback may be null, in which case the back button and
	 * the child switches send nothing.
	 */
	public PushSettingView(Context context,PushSettingCallback callback) {
		this.context = context;
		this.callback = callback;
		initView();
	}
	
	@Override
	protected void initView() {
		prefs = context.getSharedPreferences("usedcar_pre", Activity.MODE_PRIVATE);
		rootView = LayoutInflater.from(context).inflate(R.layout.usercenter_push_setting, null);
		
		titleBar = (TitleBar) rootView.findViewById(R.id.titlebar);
		titleBar.setTitleText("推送设置");
		titleBar.setRight1Visibility(View.GONE);
		titleBar.setBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(callback != null){
					callback.onBackClick(v);
				}
			}
		});
		
		mainSwitchLayout = (RelativeLayout) rootView.findViewById(R.id.layout_push_main_switch);
		subscribeLayout = (RelativeLayout) rootView.findViewById(R.id.layout_push_subscribe);
		strategyLayout = (RelativeLayout) rootView.findViewById(R.id.layout_push_strategy);
		
		mainSwitchLayout.setOnClickListener(this);
		subscribeLayout.setOnClickListener(this);
		strategyLayout.setOnClickListener(this);
		
		messageSwitch = (UISwitchButton) rootView.findViewById(R.id.switch_button_message);
		// The default of 0 means that on first launch the master switch starts off and both child
		// rows are hidden.
		if (prefs.getInt("push_opened_message", 0) == 1) {
			messageSwitch.setChecked(true);
			subscribeLayout.setVisibility(View.VISIBLE);
			strategyLayout.setVisibility(View.VISIBLE);
		} else {
			messageSwitch.setChecked(false);
			subscribeLayout.setVisibility(View.GONE);
			strategyLayout.setVisibility(View.GONE);
		}
		pushSwitch = (UISwitchButton) rootView.findViewById(R.id.switch_button);
		if (prefs.getInt("isPushOpen", 0) == 1) {
			pushSwitch.setChecked(true);
		} else {
			pushSwitch.setChecked(false);
		}
		articlePushSwitch = (UISwitchButton) rootView.findViewById(R.id.switch_button_article);
		if(prefs.getInt("isPushOpen_article",0) == 1){
			articlePushSwitch.setChecked(true);
		}else{
			articlePushSwitch.setChecked(false);
		}
		// Clicking the master switch flips its checked state, which in turn fires
		// mainSwitchListener.
		messageSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				messageSwitch.setChecked(messageSwitch.isChecked()?(false):(true));
			}
		});
		// Listeners are attached only after the saved states are applied above, so loading those
		// states sends no requests and does not touch the push SDK.
		messageSwitch.setOnCheckedChangeListener(mainSwitchListener);
		pushSwitch.setOnCheckedChangeListener(subscribeListener);
		articlePushSwitch.setOnCheckedChangeListener(strategyListener);
	}
	
	
	/**
	 * The listener is detached before the old state is put back, so the revert does not trigger
	 * togglePush again; it is then reattached and the error is shown. pushType 1 targets the
	 * subscribe switch, and any other value targets the article switch.
	 */
	public void restoreSwitch(int pushType,String error,boolean isCheck){
		if(pushType == 1){
			pushSwitch.setOnCheckedChangeListener(null);
			pushSwitch.setChecked(isCheck);
			pushSwitch.setOnCheckedChangeListener(subscribeListener);
		}else{
			articlePushSwitch.setOnCheckedChangeListener(null);
			articlePushSwitch.setChecked(isCheck);
			articlePushSwitch.setOnCheckedChangeListener(strategyListener);
		}
		Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected View getRootView() {
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// A row tap flips the matching switch, which then fires that switch's checked change
		// listener, just as pressing the switch itself would.
		switch (v.getId()) {
		case R.id.layout_push_main_switch:
			messageSwitch.setChecked(messageSwitch.isChecked() ? (false) : (true));
			break;
		case R.id.layout_push_subscribe:
			pushSwitch.setChecked(pushSwitch.isChecked() ? false : true);
			break;
		case R.id.layout_push_strategy:
			articlePushSwitch.setChecked(articlePushSwitch.isChecked() ? false : true);
			break;
		default:
			break;
		}
	}

	/**
	 * Acts only on the device: it turns the push SDK on or off, shows or hides the child rows and
	 * saves 1 or 0 under push_opened_message. It makes no server request.
	 */
	CompoundButton.OnCheckedChangeListener mainSwitchListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				PushManager.getInstance().turnOnPush(context);
				subscribeLayout.setVisibility(View.VISIBLE);
				strategyLayout.setVisibility(View.VISIBLE);
			} else {
				PushManager.getInstance().turnOffPush(context);
				subscribeLayout.setVisibility(View.GONE);
				strategyLayout.setVisibility(View.GONE);
			}
			int result = isChecked ? 1 : 0;
			prefs.edit().putInt("push_opened_message", result).commit();
		}
	};
	
	//定阅推送开关
	CompoundButton.OnCheckedChangeListener subscribeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,	boolean check) {
			// When offline, the switch is flipped back to its prior state and no request is sent.
			if(!NetworkUtils.isNetworkAvailable(context)){
				Toast.makeText(UsedCarApplication.getContext(), "网络未连接，请检查您的网络设置",
						Toast.LENGTH_SHORT).show();
				buttonView.setChecked(check ? false : true);
				return;
			}
			// 10 asks to open and 20 to close, so switching on leads to togglePush(1, 10).
			int value = check ? 10 : 20;
			if (callback != null) {
				// The subscribe switch sends type 1.
				callback.togglePush(1,value);
			}
		}
	};
	
	//攻略推送开关
	CompoundButton.OnCheckedChangeListener strategyListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
			// Same offline handling as the subscribe switch, except that the toast uses this
			// view's context.
			if(!NetworkUtils.isNetworkAvailable(context)){
				Toast.makeText(context, "网络未连接，请检查您的网络设置",
						Toast.LENGTH_SHORT).show();
				buttonView.setChecked(checked ? false : true);
				return;
			}
			// For example, switching off leads to togglePush(2, 20).
			int value = checked ? 10 : 20;
			if (callback != null) {
				// The article switch sends type 2.
				callback.togglePush(2,value);
			}
		}
	};
	
	
	/**
	 * Implemented by the hosting screen: onBackClick handles the title bar back button, and
	 * togglePush receives type 1 or 2 together with value 10 or 20.
	 */
	public interface PushSettingCallback{
		
		void onBackClick(View v);
		
		void togglePush(int pushType,int value);
	}

}
