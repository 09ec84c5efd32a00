/*
 * Hosts the push settings screen. It builds a PushSettingView, handles its back and toggle
 * callbacks, and sends the chosen push state to the server through PushTimeSetter. When the server
 * accepts the change, the new state is saved in SharedPreferences under isPushOpen or
 * isPushOpen_article, which the view reads when it is built. When the server rejects the change or
 * the request fails, the view's switch is put back and a toast shows the error. prefs is assigned
 * only in onViewCreated, so the request callbacks depend on that having run first.
 */
package com.calbedor.usedcar.uccontent.pushsetting;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.funcmodule.push.PushTimeSetter;
import com.calbedor.usedcar.uccontent.pushsetting.PushSettingView.PushSettingCallback;

/**
 * 推送设置fragment
 */
public class PushSettingFragment extends BaseFragment implements PushSettingCallback {


	private PushSettingView pushView;
	
	private SharedPreferences prefs;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The fragment passes itself as the callback, so the view's back button and switches route
		// to onBackClick and togglePush.
		pushView = new PushSettingView(mContext, this);
		return pushView.getRootView();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Uses the same preference file name and mode as PushSettingView, so the flags saved here
		// are the ones the view reads.
		prefs = getActivity().getSharedPreferences("usedcar_pre", Activity.MODE_PRIVATE);
	}

	private void showToggleLoading(String push) {
		// Skips the loading dialog once the host activity is finishing.
		if(!mContext.isFinishing()){
			// A push value of "10" shows the opening text; any other value shows the closing text.
			showLoading("10".equals(push) ? "正在打开推送...":"正在关闭推送...");
		}
	}

	// 点击返回按钮
	@Override
	public void onBackClick(View v) {
		finishActivity();
	}
	
	/**
	 * pushType 1 comes from the subscribe switch and 2 from the article switch; value 10 opens and
	 * 20 closes. It reports analytics, shows loading, then sends the fixed window "800" to "2200".
	 */
	@Override
	public void togglePush(final int pushType,final int value) {
		if(pushType == 1){
			EventReporter.reportCarPushSetting(mContext, getClass().getSimpleName());
		}else{
			EventReporter.reportPagePushSetting(mContext, getClass().getSimpleName());
		}
		showToggleLoading(String.valueOf(value));
		// tag is "0" for the subscribe switch (type 1) and "10" for any other type, and it is
		// passed to PushTimeSetter after the two "0" arguments.
		String tag = "0";
		if (pushType == 1) {
			tag = "0";
		} else {
			tag = "10";
		}

		// value: 10 打开, 20 关闭
		PushTimeSetter.setPushTime(mContext,String.valueOf(value), "800", "2200", "0", "0", tag, new RequestHelper.ResponseCallback(){

					@Override
					public void onSuccess(HttpRequest request, ResponseBean bean) {
						dismissLoading();
						if(bean != null){
							if (bean.isSuccess()) {
								// On success, value 10 counts as opened and any other value as
								// closed.
								boolean isOpen;
								String msg;
								if(value == 10){
									isOpen = true;
									msg = "打开成功";
								}else{
									isOpen = false;
									msg = "关闭成功";
								}
								// 0 is the value of Toast.LENGTH_SHORT.
								Toast.makeText(mContext, msg, 0).show();
								if (pushType == 1) {
									// commit writes synchronously, and the saved 1 or 0 is the
									// state the view shows the next time it is built.
									prefs.edit().putInt("isPushOpen", isOpen ? 1 : 0).commit();
								} else {
									prefs.edit().putInt("isPushOpen_article", isOpen ? 1 : 0).commit();
								}
							} else {
								String msg;
								boolean isCheck;
								// On a server rejection the switch goes back to its previous
								// state: off after a failed open (10), and on after a failed
								// close.
								if(value == 10){
									msg = "打开失败";
									isCheck = false;
								}else{
									msg = "关闭失败";
									isCheck = true;
								}
								pushView.restoreSwitch(pushType,msg,isCheck);
							}
						}else{
							// A null response body is handled the same way as a network failure,
							// with a null error.
							onFailure(request, null);
						}
					}

					@Override
					public void onFailure(HttpRequest arg0, HttpRequest.HttpError arg1) {
						dismissLoading();

						// The same revert rule as a rejection applies: a failed open unchecks the
						// switch and a failed close rechecks it, each with its own message.
						String error = "开启推送失败,请稍后重试";
						boolean checked = false;
						if(value == 10){
							error = "开启推送失败,请稍后重试";
							checked = false;
						}else {
							error = "关闭推送失败,请稍后重试";
							checked = true;
						}
						pushView.restoreSwitch(pushType,error,checked);
					}
				});
	}
}
