/*
 * Hosts the phone-and-verification-code login screen and answers every callback from
 * QuickLoginView. A code login runs through the shared VerificationCodeController, then a server
 * check of whether the phone already belongs to an account, then either a bind-or-skip dialog or a
 * direct login through loginWithAccount. A third-party result is copied into a User and handed to
 * completeLogin. Loading is shown when an attempt starts and dismissed as it ends. Failures write
 * their code and message into the LoginFailedEvent singleton. Activity results reach the view for
 * the third-party platforms, and also fill in the phone returned from the perfect-information
 * screen.
 */
package com.calbedor.usedcar.uclogin.login.quick;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.BaseActivity;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.bean.event.LoginFailedEvent;
import com.calbedor.usedcar.uclogin.LoginUtil;
import com.calbedor.usedcar.uclogin.VerificationCodeController;
import com.calbedor.usedcar.uclogin.bean.User;
import com.calbedor.usedcar.uclogin.bean.VerifyMobileBean;
import com.calbedor.usedcar.uclogin.login.LoginFragmentBase;
import com.calbedor.usedcar.uclogin.thirdpartylogin.PlatformUserInfo;
import com.calbedor.usedcar.uclogin.thirdpartylogin.ThirdPartyUserLoginResult;
import com.calbedor.usedcar.ucview.ToastUtils;
import com.calbedor.usedcar.util.DialogHelper;
import com.calbedor.usedcar.permission.PermissionUtil;

/**
 * 快捷登录
 */
public class QuickLoginFragment extends LoginFragmentBase implements QuickLoginView.QuickLoginCallback {
    /**
     * Built in onCreateView; verificationHandler is then taken from it, so the fragment and the
     * view drive the same controller instance.
     */
    private QuickLoginView quickLoginView;
    private VerificationCodeController verificationHandler;
    /**
     * Request code passed to startActivityForResult in onPerfectInfoNeeded.
     */
    public final static int REQUEST_PERFECT_INFO = 10;
    /**
     * Extra key under which onActivityResult reads the phone returned by the perfect-information
     * screen.
     */
    public final static String PHONE_KEY = "Phone";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        quickLoginView = new QuickLoginView(mContext, this);
        verificationHandler = quickLoginView.getVerificationHandler();
        return quickLoginView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventReporter.reportPersonRegistration(mContext, this.getClass().getSimpleName(), "快捷登录");
        // The permission request is made only when the host context is a BaseActivity.
        if (mContext instanceof BaseActivity) {
            PermissionUtil.requestPermissions(mContext, null, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the view can ask for confirmation when the fields are filled,
        // instead of the screen closing at once; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quickLoginView.confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCloseRequested() {
        finishActivityVertically();
    }

    @Override
    public void onBindAccountRequested() {
        EventReporter.reportOtherLogin(mContext, this.getClass().getSimpleName(), "账号密码登录");
        LoginUtil.startOrdinaryLogin(mContext, loginSource);
    }

    @Override
    public void onQuickLogin(String phone, String code) {
        EventReporter.reportQuickLogin(mContext, this.getClass().getSimpleName());
        // The loading indicator stays up until one of the verification or login callbacks
        // dismisses it.
        showLoading("登录中...");
        verifyCode(phone, code);
    }


    @Override
    public void onThirdPartyLoginResult(ThirdPartyUserLoginResult userLoginResult, String nickName) {
        if (userLoginResult != null) {
            User user = new User();
            user.setUserid(userLoginResult.userid);
            // A non-empty platform nickname replaces the server username; with nickName "" or
            // null, userLoginResult.username is kept.
            user.setUsername(TextUtils.isEmpty(nickName) ? userLoginResult.username : nickName);
            user.setMobile(userLoginResult.mobile);
            user.setType(userLoginResult.type);
            user.setUserkey(userLoginResult.userkey);
            user.setPcpopclub(userLoginResult.pcpopclub);
            completeLogin(user, true);
        }
    }

    @Override
    public void onThirdPartyLoginStart(int type) {
        showLoading("登录中...");
        // Types 1, 2 and 3 map to the QQ, Weibo and WeChat labels; any other type leaves loginName
        // null, and that null is passed to both reports.
        String loginName = null;
        if (1 == type)
            loginName = "QQ登录";
        else if (2 == type)
            loginName = "微博登录";
        else if (3 == type)
            loginName = "微信登录";
        EventReporter.reportOtherLogin(mContext, this.getClass().getSimpleName(), loginName);
        EventReporter.reportPersonRegistration(mContext, this.getClass().getSimpleName(), loginName);
    }

    @Override
    public void onLoginFailed() {
        dismissLoading();
        LoginFailedEvent.getInstance().setErrorInfo(-1000, "登录失败");
    }


    @Override
    public void onPerfectInfoNeeded(PlatformUserInfo plat) {
        // Loading is dismissed because control moves to another activity; the platform info
        // travels as an extra, and the phone comes back through onActivityResult.
        dismissLoading();
        Intent intent = new Intent(mContext, FragmentRootActivity.class);
        intent.putExtra("fragment", FragmentRootActivity.LoadFragment.PERFECT_INFORMATION);
        intent.putExtra("PlatformUserInfo", plat);
        mContext.startActivityForResult(intent, REQUEST_PERFECT_INFO);
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissLoading();
    }


    private void verifyCode(String phone, String code) {
        // The controller gets the phone and code; its onSubmit continues to checkMobileBound, and
        // onRequestFailed shows the connection toast, records the same text as the failure and
        // dismisses loading.
        verificationHandler.submitLogin(phone, code);
        verificationHandler.setSubmitListener(new VerificationCodeController.SubmitListener() {
            @Override
            public void onSubmit(String phone, String code) {
                checkMobileBound(phone, code);
            }

            @Override
            public void onRequestFailed() {
                ToastUtils.showToast(UsedCarApplication.getContext(),
                        mContext.getResources().getString(R.string.connect_error_toast));
                LoginFailedEvent.getInstance().setErrorInfo(-1000, mContext.getResources().getString(R.string.connect_error_toast));
                dismissLoading();
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * 检测手机号是否已绑定账号
     */
    private void checkMobileBound(final String phone, final String code) {
        // A successful response means the phone is already bound to an account. If the response is
        // not successful, 2010600 leads straight to loginWithCode and 2010500 means a wrong code.
        // Any other return code shows the server message, then falls through to the check below,
        // which also reports a network error; for example, code 123 produces two toasts.
        loginApi.verifyMobile(mContext, phone, new RequestHelper.ResponseCallback<VerifyMobileBean>() {
            @Override
            public void onSuccess(HttpRequest httpRequest, ResponseBean<VerifyMobileBean> rb) {
                if (rb != null) {
                    if (rb.isSuccess()) {
                        // 弹窗提示已有账号
                        dismissLoading();
                        // Loading is dismissed before the dialog. The first button starts account
                        // binding with the phone and code, and the second logs in with the code
                        // directly.
                        DialogHelper.showBindPhoneDialog(mContext, QuickLoginFragment.class.getSimpleName(),
                                "绑定账号",
                                "绑定已有账号（邮箱，用户名），同步您的账户和浏览信息",
                                "已有账号，去绑定",
                                "跳过并登录",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        LoginUtil.startAccountBind(mContext, loginSource, phone, code);
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        loginWithCode(phone, code);
                                    }
                                });
                    } else {
                        if (rb.returncode == 2010600) {
                            loginWithCode(phone, code);
                            // The early return keeps the fallthrough check below from also calling
                            // onFailure after a login has started.
                            return;
                        } else if (rb.returncode == 2010500) {
                            ToastUtils.showToast(mContext, "验证码错误，请重新尝试");
                            LoginFailedEvent.getInstance().setErrorInfo(rb.returncode, rb.message);
                            dismissLoading();
                            // Returning here records the server's own return code and message
                            // rather than the generic network error below.
                            return;
                        } else {
                            ToastUtils.showToast(mContext, rb.message);
                        }
                    }
                }
                // Reached for a null response, for a success (no effect), and for unrecognized
                // return codes.
                if (rb == null || !rb.isSuccess()) {
                    onFailure(httpRequest, HttpRequest.HttpError.NETWORK_ERROR);
                }
            }

            @Override
            public void onFailure(HttpRequest httpRequest, HttpRequest.HttpError httpError) {
                // Shared end of a failed check: loading is dismissed, the HTTP error is recorded
                // with the connection message, and a toast shows the same message.
                dismissLoading();
                LoginFailedEvent.getInstance().setHttpErrorInfo(httpError, mContext.getResources().getString(R.string.connect_error_toast));
                ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.connect_error_toast));
            }
        });
    }

    /**
     * 使用手机号和验证码登录
     */
    private void loginWithCode(String phone, String code) {
        // Logs in through the base class with the phone as account and the code as credential; on
        // success the login text shows for 500 ms before loading is dismissed and the success
        // event posted.
        loginWithAccount(phone, code, new RequestHelper.ResponseCallback<User>() {
            @Override
            public void onSuccess(HttpRequest httpRequest, ResponseBean<User> rb) {
                onProgressLoadingFinish("登录成功");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        postLoginSuccessEvent();
                    }
                }, 500);
            }

            @Override
            public void onFailure(HttpRequest httpRequest, HttpRequest.HttpError httpError) {
                dismissLoading();
                LoginFailedEvent.getInstance().setErrorInfo(-1000, "登录失败");
            }
        });
    }

    @Override
    public void onLoginSateChanged() {
        // A login-state change closes the screen the same way as the close button.
        onCloseRequested();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //第三方登录回调
        if (quickLoginView != null) {
            // Every result goes to the view first, whatever its request code, so the third-party
            // platform view receives its own callbacks.
            quickLoginView.forwardActivityResult(requestCode, resultCode, data);
        }
        // Matches on resultCode, not requestCode: a result code of 10 reads the phone under
        // PHONE_KEY and, if non-empty, puts it in the phone field.
        switch (resultCode) {
            case REQUEST_PERFECT_INFO:
                String tempPhone = data.getStringExtra(PHONE_KEY);
                if (quickLoginView != null) {
                    quickLoginView.setPhoneText(tempPhone);
                }
                break;
        }
    }

}
