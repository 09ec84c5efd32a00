/*
 * Base fragment shared by login screens. After the activity is created, it reads an optional login
 * source from the hosting intent and creates loginApi for subclasses to use. completeLogin is the
 * common success step: it saves the user, reports the login, fetches user info and syncs account
 * info. loginWithAccount wraps a password login around that step and adds failure handling.
 */
package com.calbedor.usedcar.uclogin.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ums.UmsAgent;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.bean.event.LoginFailedEvent;
import com.calbedor.usedcar.bean.event.LoginSuccessEvent;
import com.calbedor.usedcar.uclogin.LoginUtil;
import com.calbedor.usedcar.uclogin.UserStore;
import com.calbedor.usedcar.uclogin.bean.User;
import com.calbedor.usedcar.ucview.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

/**
 * Login Fragment 基类
 */
public class LoginFragmentBase extends BaseFragment {

    protected LoginApi loginApi;
    /**
     * Stays null when the intent has no login_source extra of type LoginUtil.Source.
     */
    protected LoginUtil.Source loginSource;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadLoginSource();
    }

    protected void loadLoginSource(){
        Intent intent = mContext.getIntent();
        if (intent != null) {
            Serializable loginType = intent.getSerializableExtra("login_source");
            // An extra of any other type is ignored rather than cast.
            if (loginType instanceof LoginUtil.Source) {
                loginSource = (LoginUtil.Source) intent.getSerializableExtra("login_source");
            }
        }

        // A new LoginApi is created on every call, even when there is no intent.
        loginApi = new LoginApi();
    }

    protected void completeLogin(User user, boolean shouldStartTimer) {
        completeLogin(user, null, shouldStartTimer);
    }

    protected void completeLogin(User user, RequestHelper.ResponseCallback<User> loginCallback, boolean shouldStartTimer) {
        // The user is saved before getUserInfo starts, so a callback that reads UserStore, as
        // BaseLoginFragment's loginCallback does, finds this user.
        UserStore.saveUser(mContext, user);
        EventReporter.reportLogin(mContext, this.getClass().getSimpleName(), UmsAgent.getDeviceInfo(mContext));
        // loginCallback may be null here, as the two-argument overload passes it.
        loginApi.getUserInfo(mContext, loginCallback, shouldStartTimer);
        // This fully qualified LoginApi is a different class from the type of the loginApi field;
        // it is called statically with a null callback.
        com.calbedor.usedcar.uclogin.LoginApi.syncInfoToAccount(mContext, null);
    }

    protected void postLoginSuccessEvent() {
        LoginSuccessEvent loginSuccessEvent = new LoginSuccessEvent();
        EventBus.getDefault().post(loginSuccessEvent);
    }

    public void loginWithAccount(String accountNo, String accountPassword, final RequestHelper.ResponseCallback<User> userLoginCallback){
        loginApi.loginByPassword(mContext, accountNo, accountPassword, new RequestHelper.ResponseCallback<User>() {
            @Override
            public void onSuccess(HttpRequest cancelable, ResponseBean<User> result) {
                // A null response is routed to onFailure with a null HttpError.
                if (result == null) {
                    onFailure(cancelable, null);
                    return;
                }
                if (result.isSuccess() && result.result != null) {
                    completeLogin(result.result, userLoginCallback, false);
                } else {
                    // Fallback text used when the server sends no message. The caller then gets
                    // onFailure with a null error, whereas the network path passes the real
                    // HttpError.
                    String failMsg = "登录失败，请稍后再试";
                    if (!TextUtils.isEmpty(result.message)) {
                        failMsg = result.message;
                    }
                    ToastUtils.show(mContext, failMsg);
                    if (userLoginCallback != null) {
                        userLoginCallback.onFailure(cancelable, null);
                    }
                }
            }

            @Override
            public void onFailure(HttpRequest cancelable, HttpRequest.HttpError httpError) {
                // Network failures record the error on the shared LoginFailedEvent instance and
                // show no toast.
                LoginFailedEvent.getInstance().setHttpErrorInfo(httpError, "网络连接失败");
                if (userLoginCallback != null) {
                    userLoginCallback.onFailure(cancelable, httpError);
                }
            }
        });
    }

    public interface LoginStateListener {
        void onLoginFailed();

        void onLoginSucceeded(User user);
    }
}
