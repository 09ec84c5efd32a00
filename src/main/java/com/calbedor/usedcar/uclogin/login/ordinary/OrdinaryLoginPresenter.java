/*
 * Drives the account-and-password login screen. It builds an OrdinaryLoginView with itself as the
 * callback, then sets that view's title and hint. It answers the login hooks from
 * BaseLoginFragment by showing and dismissing a loading indicator. After a login, a user with no
 * mobile number goes to phone binding; any other user sees a success message, and the success
 * event is posted half a second later. onLoginEnd writes a generic failure into the shared
 * LoginFailedEvent singleton.
 */
package com.calbedor.usedcar.uclogin.login.ordinary;

import android.os.Handler;
import android.text.TextUtils;

import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.bean.event.LoginFailedEvent;
import com.calbedor.usedcar.uclogin.LoginUtil;
import com.calbedor.usedcar.uclogin.bean.User;
import com.calbedor.usedcar.uclogin.login.BaseLoginBindAccountView;
import com.calbedor.usedcar.uclogin.login.BaseLoginFragment;

/**
 * 普通登录
 */
public class OrdinaryLoginPresenter extends BaseLoginFragment {
    /**
     * Assigned only in createLoginView, so initViews needs createLoginView to have run first or
     * this is still null.
     */
    private OrdinaryLoginView loginView;

    @Override
    public BaseLoginBindAccountView createLoginView() {
        EventReporter.reportPersonRegistration(mContext, this.getClass().getSimpleName(), "账号密码登录");
        loginView = new OrdinaryLoginView(mContext, this);
        return loginView;
    }

    @Override
    public void goBack() {
        finishActivity();
    }

    @Override
    public void initViews() {
        loginView.setTitleAndHint("账号密码登录", "请输入手机号/邮箱/用户名");
    }

    @Override
    protected void onLoginStart() {
        showLoading("登录中...");
    }

    @Override
    protected void onUserLoggedIn(User user) {
        // An empty or null mobile means the account has no phone yet, so the loading indicator is
        // dismissed and the phone-binding flow starts with the user id instead of reporting
        // success.
        if (TextUtils.isEmpty(user.getMobile())) {
            dismissLoading();
            LoginUtil.startPhoneBind(mContext, loginSource, user.getUserid());
        } else {
            onProgressLoadingFinish("登录成功");
            // The success text set by onProgressLoadingFinish stays for 500 ms before the loading
            // is dismissed and the success event posted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    postLoginSuccessEvent();
                }
            }, 500);
        }
    }

    @Override
    protected void onLoginEnd() {
        dismissLoading();
        // -1000 is the generic failure code; each call overwrites what the shared singleton holds.
        LoginFailedEvent.getInstance().setErrorInfo(-1000, "登录失败");
    }

    @Override
    public void onLoginSateChanged() {
        goBack();
    }
}
