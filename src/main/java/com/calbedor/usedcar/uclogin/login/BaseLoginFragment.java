/*
 * Abstract fragment that supplies the password-login behaviour behind BaseLoginBindAccountView:
 * subclasses build the view and react to login start, end and success, while this class answers
 * the view's callbacks. A login hashes the password, calls loginApi, and on success hands the
 * returned user to completeLogin together with loginCallback, which then reads the stored user and
 * calls onUserLoggedIn. A failure with return code 2010202 switches the view into verification
 * mode instead of showing a message. Both loginView and loginApi must exist before any callback
 * fires, which holds once onCreateView and loadLoginSource have run.
 */
package com.calbedor.usedcar.uclogin.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.HashUtil;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.ZoneRouter;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.uccontent.bean.ZoneEntity;
import com.calbedor.usedcar.uclogin.UserStore;
import com.calbedor.usedcar.uclogin.bean.User;
import com.calbedor.usedcar.uclogin.bean.VerificationCodeBean;
import com.calbedor.usedcar.ucview.ToastUtils;

public abstract class BaseLoginFragment extends LoginFragmentBase implements BaseLoginBindAccountView.LoginViewCallback {

    private static final String FORGET_PASSWORD_URL = "https://login.example/password?isapp=1";
    private BaseLoginBindAccountView loginView;
	private static final String MODEL_KEY = "model";
    /**
     * Passed to getUserInfo after a successful password login. On success it ignores the response
     * body and reads the user back from UserStore, where completeLogin saved it just before the
     * request.
     */
    RequestHelper.ResponseCallback<User> loginCallback = new RequestHelper.ResponseCallback<User>() {
        @Override
        public void onSuccess(HttpRequest cancelable, ResponseBean<User> result) {
            onUserLoggedIn(UserStore.getUser(mContext));
        }

        @Override
        public void onFailure(HttpRequest cancelable, HttpRequest.HttpError httpError) {

        }
    };

	@Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	loginView = createLoginView();
    	return loginView;
    }

    @Override
    protected void loadLoginSource() {
        super.loadLoginSource();
        // initViews runs after the superclass has read the login source and created loginApi, so
        // subclasses can use both there.
        initViews();
    }

    public abstract BaseLoginBindAccountView createLoginView();

    protected abstract void onUserLoggedIn(User user);

    protected abstract void initViews();

    protected abstract void onLoginStart();

    protected abstract void onLoginEnd();

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                isHandled = true;
                break;
        }
		// Back is always consumed and routed to goBack, which concrete subclasses must implement
		// from the view callback; any other key falls through to the superclass.
		return isHandled || super.onKeyDown(keyCode, event);
	}

	@Override
	public void requestVerificationCode() {
		// Both callbacks dismiss the loading indicator first, before any null or error check, so
		// it does not stay on screen after a reply.
		showLoading("正在获取验证码...");
		loginApi.createLoginCode(mContext, new RequestHelper.ResponseCallback() {
			@Override
			public void onSuccess(HttpRequest cancelable, ResponseBean result) {
                dismissLoading();
                // A null or non-success result returns silently. A toast appears only on success
                // with a missing bean (server message or default text) or an empty code (status
                // 500 text).
                if (result == null) {
                    return;
                }
                if(result.isSuccess()){
                    VerificationCodeBean verificationCodeBean = (VerificationCodeBean) result.result;
                    if(verificationCodeBean != null){
                        String code = verificationCodeBean.code;
                        if(!TextUtils.isEmpty(code)){
                            loginView.setVerificationCodeContent(code);
                        }else {
                            ToastUtils.show(mContext,mContext.getResources().getString(R.string.status_code_500));
                        }
                    }else {
                        String message = result.message;
                        if (TextUtils.isEmpty(message)) {
                            message = "获取验证码失败";
                        }
                        ToastUtils.show(mContext, message);
                    }
                }
            }

			@Override
			public void onFailure(HttpRequest cancelable, HttpRequest.HttpError httpError) {
				dismissLoading();
				ToastUtils.show(mContext,mContext.getResources().getString(R.string.connect_error_toast));
			}
		});
	}

	@Override
	public void callPhone(String contactNumber) {
		goCallIntent(contactNumber);
	}

	@Override
	public void login(String userName, String password, String verificationCode) {
        onLoginStart();
		// hash the password before it is sent
		String passwordEncode = HashUtil.encode(HashUtil.digest(password));
		loginApi.loginByPassword(mContext,userName,passwordEncode,verificationCode,new RequestHelper.ResponseCallback<User>() {
            @Override
            public void onSuccess(HttpRequest cancelable, ResponseBean<User> result) {
                // A null response is treated like a network failure, which shows the connection
                // toast and ends the login.
                if (result == null) {
                    onFailure(cancelable, null);
                    return;
                }
                if(result.isSuccess() && result.result != null){
                    User user = result.result;
                    // onLoginEnd is not called on this path; the flow continues through
                    // completeLogin and loginCallback to onUserLoggedIn.
                    completeLogin(user, loginCallback, false);

                }else {
                    // This return code switches the form to code entry. If the response also
                    // carries a non-empty code in the user's code field, that image is shown at
                    // once; otherwise the user has to tap refresh.
                    if (result.returncode == 2010202) {
                        loginView.showVerificationMode();
                        if ((result.result != null) && !TextUtils.isEmpty(result.result.getCode())) {
                            loginView.setVerificationCodeContent(result.result.getCode());
                        }
                    } else {
                        if (!TextUtils.isEmpty(result.message)) {
                            ToastUtils.show(mContext, result.message);
                        }
                    }
                    // Each non-success result, whichever branch ran, ends the login here exactly
                    // once.
                    onLoginEnd();
                }
            }

            @Override
            public void onFailure(HttpRequest cancelable, HttpRequest.HttpError httpError) {
                ToastUtils.show(mContext, mContext.getResources().getString(R.string.connect_error_toast));
                onLoginEnd();
            }
		});
	}
	
	@Override
	public void forgetPassword() {
		// The simple class name identifies which login subclass raised the event.
		EventReporter.reportForgetPassword(mContext,this.getClass().getSimpleName());

        ZoneEntity zoneEntity = new ZoneEntity();
        zoneEntity.setUrl(FORGET_PASSWORD_URL);
        // The password page opens as a zone keyed "forget_password", with the URL wrapped in a
        // ZoneEntity and passed in its string form.
        ZoneRouter.openZone("forget_password",zoneEntity.toString(),null);
	}
}
