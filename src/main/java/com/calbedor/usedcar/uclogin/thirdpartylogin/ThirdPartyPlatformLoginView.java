/*
 * Shows QQ, Weibo and Weixin login entries and runs the login flow for whichever one is tapped. A
 * tap tells the listener which platform was chosen and asks ThirdPartyLoginHelper to authorize,
 * and the helper reports back through the PlatformLoginCallback methods here. checkToken has the
 * server validate the token, checkBindAndLogin then queries the bind status, and an already-bound
 * account goes on to loginWithOAuth, whose result reaches the listener. Each failure, including a
 * cancel, ends in the listener's onLoginFailed when a listener is set.
 */
package com.calbedor.usedcar.uclogin.thirdpartylogin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.ucview.ToastUtils;

public class ThirdPartyPlatformLoginView extends LinearLayout implements View.OnClickListener, PlatformLoginCallback{


    /**
     * The constructor's context, used for requests, toasts and event reports.
     */
    private Context context;
    /**
     * Login types passed to onPlatformSelected. These are separate from the platform ids in
     * PlatformInfo.
     */
    public static final int LOGIN_TYPE_WEIBO = 2;
    public static final int LOGIN_TYPE_QQ = 1;
    public static final int LOGIN_TYPE_WEIXIN = 3;
    private LinearLayout qqLayout;
    private LinearLayout weiboLayout;
    private LinearLayout weixinLayout;

    /**
     * May be null. Every use checks it first, so events that arrive before a listener is set are
     * dropped.
     */
    private Listener listener;

    private ThirdPartyLoginHelper authorizer;
    private ThirdPartyLoginApi loginApi;



    public ThirdPartyPlatformLoginView(Context context) {
        this(context,null);
    }

    public ThirdPartyPlatformLoginView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ThirdPartyPlatformLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // With attachToRoot true, inflate adds the layout's children to this view and returns this
        // view, so the lookups below search it.
        View view = LayoutInflater.from(context).inflate(R.layout.third_party_platform_login_view,this,true);

        qqLayout = (LinearLayout) view.findViewById(R.id.platform_qq);
        weiboLayout = (LinearLayout) view.findViewById(R.id.platform_weibo);
        weixinLayout = (LinearLayout) view.findViewById(R.id.platform_weixin);

        qqLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        loginApi = new ThirdPartyLoginApi();

        // Registering this view as the callback routes authorization results into checkToken,
        // onUserInfoReceived, onLoginFailed and onCancel.
        authorizer = new ThirdPartyLoginHelper(context);
        authorizer.setCallback(this);

        // The QQ and Weixin entries are hidden when the helper reports the app as missing. The
        // Weibo entry always stays visible.
        qqLayout.setVisibility(authorizer.isQqInstalled() ? VISIBLE : GONE);
        weixinLayout.setVisibility(authorizer.isWeixinInstalled() ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // The listener hears about the choice before the helper starts authorizing.
        switch(v.getId()){
            case R.id.platform_qq:
                if(listener != null){
                    listener.onPlatformSelected(LOGIN_TYPE_QQ);
                }
                authorizer.loginWithQq();
                break;
            case R.id.platform_weibo:
                if(listener != null){
                    listener.onPlatformSelected(LOGIN_TYPE_WEIBO);
                }
                authorizer.loginWithSina();
                break;
            case R.id.platform_weixin:
                if(listener != null){
                    listener.onPlatformSelected(LOGIN_TYPE_WEIXIN);
                }
                authorizer.loginWithWeixin();
                break;
        }
    }


    /**
     * LinearLayout has no onActivityResult of its own, so this runs only when the hosting screen
     * calls it, and it passes the result to the helper.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(authorizer != null){
            authorizer.handleActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void checkToken(final PlatformInfo info) {
        // A missing or unsuccessful body shows a toast and fails. On success, the result's
        // oAuthName is passed on as oAuthUserId, or null when the result is absent.
        loginApi.checkTokenValidity(context, info,new RequestHelper.ResponseCallback<TokenResult>(){
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<TokenResult> bean) {
                if(bean == null || !bean.isSuccess()){
                    if(listener != null){
                        listener.onLoginFailed();
                    }
                    ToastUtils.show(ThirdPartyPlatformLoginView.this.context,"授权失败,请重新授权");
                }else{
                    TokenResult result = bean.result;
                    String oAuthUserId = null;
                    if(result != null){
                        oAuthUserId = result.oAuthName;
                    }
                    checkBindAndLogin(info,oAuthUserId);
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                // A network error fails without showing the toast.
                onLoginFailed();
            }
        });

    }


    @Override
    public void onUserInfoReceived(PlatformUserInfo info) {
        if(listener != null)
        listener.onUserInfoReceived(info);
    }

    @Override
    public void onLoginFailed() {
        if(listener != null)
            listener.onLoginFailed();
    }

    @Override
    public void onCancel() {
        if(listener != null)
            listener.onLoginFailed();
    }

    /**
     * On success, the helper gets info back. Code 2010600 continues to loginWithOAuth, and any
     * other code fails.
     */
    private void checkBindAndLogin(final PlatformInfo info,final String oAuthUserId){
        loginApi.queryBindStatus(context, info,new RequestHelper.ResponseCallback<BindResult>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<BindResult> bean) {
                if(bean == null){
                    onLoginFailed();
                }else {
                    if(bean.isSuccess()){
                        authorizer.handlePlatformInfo(info);
                    }else{
                        if(bean.returncode == 2010600){
                            // 已经绑定/关联
                            loginWithOAuth(info, oAuthUserId);
                        }else{
                            onLoginFailed();
                        }
                    }
                    // Reported for every non-null body, after the branch above, with the success
                    // flag as the bind flag.
                    showBindStatus(info, bean.isSuccess());
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                onLoginFailed();
            }
        });
    }


    /**
     * On success, the result and oAuthUserId go to onLoginSuccess. If the result body or the
     * listener is missing, nothing further happens.
     */
    private void loginWithOAuth(final PlatformInfo info, final String oAuthUserId){
        loginApi.oauthLogin(context, info,new RequestHelper.ResponseCallback<ThirdPartyUserLoginResult>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<ThirdPartyUserLoginResult> bean) {
                if(bean == null){
                    onLoginFailed();
                }else if(bean.isSuccess()){
                    if(listener != null && null != bean.result){
                        ThirdPartyUserLoginResult result = bean.result;
                        listener.onLoginSuccess(result, oAuthUserId);
                    }
                }else{
                    // Otherwise a non-empty server message is shown as a long toast before
                    // failing.
                    if(ThirdPartyPlatformLoginView.this.context != null){
                        if(!TextUtils.isEmpty(bean.message)){
                            Toast.makeText(ThirdPartyPlatformLoginView.this.context,
                                    bean.message, Toast.LENGTH_LONG).show();
                        }
                    }
                    onLoginFailed();
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                onLoginFailed();
            }
        });
    }

    /** 上报绑定情况 */
    private void showBindStatus(PlatformInfo info, boolean isIsExistsBind) {
        // Maps the flag to a bind-status text and the platform id to a label. Both Weixin ids
        // share one label, and any other id leaves the label empty.
        String bindStatus = (isIsExistsBind) ? "未绑定手机号" : "已绑定手机号";
        String label = "";
        if (PlatformInfo.PLATFORM_ID_QQ.equals(info.plantformid)) {
            label = "QQ登录";
        } else if (PlatformInfo.PLATFORM_ID_WEIXIN_ORIGINAL.equals(info.plantformid)) {
            label = "微信登录";
        } else if (PlatformInfo.PLATFORM_ID_WEIXIN_UNION.equals(info.plantformid)) {
            label = "微信登录";
        }

        EventReporter.reportThirdLogin(context, getClass().getSimpleName(),bindStatus,label);
    }

	public void setOnThirdPartyPlatformLoginViewListener(Listener listener) {
		this.listener = listener;
	}

	/**
	 * onLoginSuccess's openId argument receives the oAuthUserId taken from the token check.
	 */
	public interface Listener{
        void onPlatformSelected(int loginType);
        void onUserInfoReceived(PlatformUserInfo info);
        void onLoginSuccess(ThirdPartyUserLoginResult result, String openId);
        void onLoginFailed();
    }


}
