/*
 * Lets a user who arrived with a mobile number and a verification code log in to an existing
 * account and attach that number to it. loadLoginSource reads the number and code from the
 * launching intent, and the overridden hooks report analytics events and show or hide loading
 * around the login. When the logged-in account has no mobile number, changeMobile binds the number
 * from the intent. Otherwise a toast reports the conflict and the number and code are used to log
 * in with loginWithAccount instead.
 */
package com.calbedor.usedcar.uclogin.login.bind;

import android.content.Intent;
import android.text.TextUtils;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.uclogin.UserStore;
import com.calbedor.usedcar.uclogin.bean.PhoneBindBean;
import com.calbedor.usedcar.uclogin.bean.User;
import com.calbedor.usedcar.uclogin.login.BaseLoginBindAccountView;
import com.calbedor.usedcar.uclogin.login.BaseLoginFragment;
import com.calbedor.usedcar.uclogin.login.ordinary.OrdinaryLoginView;
import com.calbedor.usedcar.ucview.ToastUtils;

public class BindAccountActivity extends BaseLoginFragment {
    /**
     * Intent extra keys under which the launcher passes the number and code to be bound.
     */
    public static final String MOBILE_PHONE_KEY = "key_mobile_phone";
    public static final String VERIFICATION_CODE_KEY = "key_verification_code";

    private String mobilePhone;
    private String verificationCode;
    /**
     * Kept so that initViews can set the title and hint on the same view instance that
     * createLoginView returned.
     */
    private OrdinaryLoginView loginView2;

    @Override
    public BaseLoginBindAccountView createLoginView() {
        loginView2 = new OrdinaryLoginView(mContext, this);
        return loginView2;
    }

    @Override
    protected void loadLoginSource() {
        super.loadLoginSource();
        EventReporter.reportLoginAccountBindShow(mContext,
                this.getClass().getSimpleName());

        // If the intent is null or lacks the extras, mobilePhone and verificationCode stay null
        // and are passed as null to changeMobile or loginWithAccount.
        Intent intent = mContext.getIntent();
        if (intent != null) {
            mobilePhone = intent.getStringExtra(MOBILE_PHONE_KEY);
            verificationCode = intent.getStringExtra(VERIFICATION_CODE_KEY);
        }
    }

    @Override
    public void initViews() {
        // This assumes createLoginView has already run, because loginView2 is null until then.
        loginView2.setTitleAndHint("绑定账号", "请输入邮箱/用户名");
    }

    @Override
    protected void onLoginStart() {
        EventReporter.reportAccountBindButton(mContext, getClass().getSimpleName(), "登录");
        // The loading dialog shown here is dismissed in onLoginEnd or in the bind and login
        // callbacks below.
        showLoading("登录中...");
    }

    @Override
    public void goBack() {
        EventReporter.reportAccountBindButton(mContext, getClass().getSimpleName(), "放弃");
        finishActivity();
    }

    @Override
    protected void onUserLoggedIn(User user) {
        final String phoneNum = user.getMobile();
        // TextUtils.isEmpty treats a null mobile as empty, so an account with no number takes the
        // bind path.
        if (TextUtils.isEmpty(phoneNum)) {
            loginApi.changeMobile(mContext, mobilePhone, verificationCode, user.getUserid(), new RequestHelper.ResponseCallback<PhoneBindBean>() {
                @Override
                public void onSuccess(HttpRequest request, ResponseBean<PhoneBindBean> baseBean) {
                    dismissLoading();
                    if (null != baseBean) {
                        if (baseBean.isSuccess() && null != baseBean.result) {
                            PhoneBindBean phoneBindBean = baseBean.result;
                            UserStore.savePhoneBind(mContext, phoneBindBean);
                            completeLogin(null, false);
                            postLoginSuccessEvent();
                        } else {
                            String msg = TextUtils.isEmpty(baseBean.message) ?
                                    "绑定账号失败，请稍后再试" : baseBean.message;
                            ToastUtils.showToast(mContext, msg);
                        }
                    } else {
                        // A null body is treated as a network failure, so the connection-error
                        // toast is shown; the error passed along is null.
                        onFailure(request, null);
                    }
                }

                @Override
                public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                    dismissLoading();
                    ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.connect_error_toast));
                }
            });
        } else {
            ToastUtils.showToast(mContext, "失败，当前账户已绑定其他手机号");
            // Loading is dismissed on both outcomes of this login, but only success posts the
            // login event.
            loginWithAccount(mobilePhone, verificationCode, new RequestHelper.ResponseCallback<User>() {
                @Override
                public void onSuccess(HttpRequest request, ResponseBean<User> baseBean) {
                    dismissLoading();
                    postLoginSuccessEvent();
                }

                @Override
                public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                    dismissLoading();
                }
            });
        }
    }

    @Override
    protected void onLoginEnd() {
        dismissLoading();
    }

    @Override
    public void onLoginSateChanged() {
        // A login state change is handled like the give-up action, including its analytics report,
        // before the activity finishes.
        goBack();

    }

}
