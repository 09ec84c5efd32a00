/*
 * Hosts the profile-completion screen that binds a third-party account to a phone number. The
 * fragment builds PerfectInfoView, reads PlatformUserInfo from the intent and listens to the
 * view's VerificationCodeController. Tapping send runs the controller, then
 * SubmitListener.onError, then checkMobileRegistered, which requests the SMS code only if the
 * server accepts the number. Tapping login runs onSubmit, controller.submitLogin, loginWithCode,
 * bindThirdPartyAccount and finally completeLogin. The loading dialog shown in onSubmit is
 * dismissed whenever a response or transport failure ends that chain.
 */
package com.calbedor.usedcar.uclogin.perfectinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.uclogin.VerificationCodeController;
import com.calbedor.usedcar.uclogin.bean.User;
import com.calbedor.usedcar.uclogin.bean.VerifyMobileBean;
import com.calbedor.usedcar.uclogin.login.LoginFragmentBase;
import com.calbedor.usedcar.uclogin.thirdpartylogin.PlatformUserInfo;
import com.calbedor.usedcar.uclogin.thirdpartylogin.ThirdPartyLoginApi;
import com.calbedor.usedcar.uclogin.thirdpartylogin.ThirdPartyUserBindResult;
import com.calbedor.usedcar.ucview.ToastUtils;
import com.calbedor.usedcar.ucview.UsedCarDialog;

public class PerfectInfoFragment extends LoginFragmentBase implements PerfectInfoView.PerfectInfoListener {

    /**
     * Intent extra key read in onActivityCreated to get the serialized PlatformUserInfo.
     */
    public static final String PLATFORM_USER_INFO_KEY = "PlatformUserInfo";

    /**
     * Stays null when the intent lacks the extra. In that case bindThirdPartyAccount passes null
     * to insertPlatformRelation.
     */
    private PlatformUserInfo platformUserInfo = null;
    private PerfectInfoView contentView;

    private VerificationCodeController controller;
    private ThirdPartyLoginApi thirdPartyService;
    /**
     * Set once verifyMobile succeeds and a code has been requested. From then on, leaving the
     * screen goes through confirmExit.
     */
    private boolean mobileRegistered;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = new PerfectInfoView(mContext, this);
        return contentView.getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventReporter.reportPersonFileUpdateShow(mContext, this.getClass().getSimpleName());
        // initView must run before getVerificationController, because the controller is created
        // inside initView.
        contentView.initView();
        thirdPartyService = new ThirdPartyLoginApi();
        controller = contentView.getVerificationController();
        Intent intent = mContext.getIntent();
        if (intent != null) {
            platformUserInfo = (PlatformUserInfo) intent.getSerializableExtra(PLATFORM_USER_INFO_KEY);
            if (platformUserInfo != null) {
                contentView.setThirdUserName(platformUserInfo.username);
            }
        }
        // onError here carries the phone text from the send button, because the view builds the
        // controller in login mode.
        controller.setSubmitListener(new VerificationCodeController.SubmitListener() {
            @Override
            public void onSubmit(String mobile, String vCode) {
                loginWithCode(mobile, vCode);
            }

            @Override
            public void onRequestFailed() {
                dismissLoading();
            }

            @Override
            public void onError(String mgsError) {
                checkMobileRegistered(mgsError);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both branches consume the back key. The user may be asked to confirm only after a code
        // has been requested.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mobileRegistered) {
                contentView.confirmExit();
                return true;
            } else {
                onExit();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onExit() {
        finishActivity();
    }

    /**
     * Called from the view's login button after the view's own format and agreement checks.
     */
    @Override
    public void onSubmit(String phoneNumber, String vcode) {
        EventReporter.reportPersonFileUpdate(mContext, this.getClass().getSimpleName());
        showLoading("绑定中...");
        submitCredentials(phoneNumber, vcode);
    }

    @Override
    public void onBackClicked() {
        if (mobileRegistered) {
            contentView.confirmExit();
        } else {
            onExit();
        }
    }

    private void submitCredentials(String phone, String code) {
        if (controller != null) {
            controller.submitLogin(phone, code);
        }
    }

    /**
     * Asks the server whether the phone may be bound before any code is sent. Success requests the
     * SMS code and starts the countdown. Return code 2010600 offers to log in with this number
     * instead. Any other failure shows the server message and then falls through to onFailure,
     * which adds the connection-error toast.
     */
    private void checkMobileRegistered(final String phone) {
        loginApi.verifyMobile(mContext, phone, new RequestHelper.ResponseCallback<VerifyMobileBean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<VerifyMobileBean> response) {
                dismissLoading();
                if (response != null) {
                    if (response.isSuccess()) {
                        if (controller != null) {
                            controller.sendVerificationCode();
                        }
                        mobileRegistered = true;
                    } else {
                        if (response.returncode == 2010600) {
                            new UsedCarDialog(mContext).setTitle("手机号已注册")
                                    .setContent("是否直接登录？").setConfirmText("继续登录")
                                    .setContentVisible(true)
                                    .setConfirmListener(new UsedCarDialog.DialogClickListener() {
                                        @Override
                                        public void onDialogClick(UsedCarDialog dialog) {
                                            finishWithPhone(phone);
                                            dialog.dismiss();
                                        }
                                    }).setCloseListener(new UsedCarDialog.DialogClickListener() {
                                @Override
                                public void onDialogClick(UsedCarDialog dialog) {
                                    finishWithPhone("");
                                    dialog.dismiss();
                                }
                            }).show();
                            // Returning here skips the onFailure call below, so the dialog is the
                            // only feedback.
                            return;
                        } else {
                            ToastUtils.show(mContext, response.message);
                        }
                    }
                }
                // Also reached for a null response, which gets only the connection-error toast.
                if (response == null || !response.isSuccess()) {
                    onFailure(request, HttpRequest.HttpError.NETWORK_ERROR);
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                dismissLoading();
                ToastUtils.show(mContext, mContext.getResources().getString(R.string.connect_error_toast));
            }
        });
    }

    /**
     * Hands the phone back to the caller with result code 10 under the "Phone" extra. Closing the
     * dialog passes an empty string instead of the number.
     */
    private void finishWithPhone(final String phone) {
        Intent data = new Intent();
        data.putExtra("Phone", phone);
        mContext.setResult(10, data);
        onExit();
    }

    /**
     * Loading stays up on success because bindThirdPartyAccount still has to run, and it dismisses
     * the dialog itself.
     */
    private void loginWithCode(String phone, String vcode) {
        loginApi.loginByMobileCode(mContext, phone, vcode, new RequestHelper.ResponseCallback<User>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<User> response) {
                if (response != null) {
                    if (response.isSuccess()&& response.result != null) {
                        User user = response.result;
                        bindThirdPartyAccount(user);
                    } else {
                        dismissLoading();
                        String content = TextUtils.isEmpty(response.message) ? "登录失败，请稍后再试" : response.message;
                        ToastUtils.show(mContext, content);
                    }
                } else {
                    // A null response is handled like a transport failure: loading is dismissed
                    // and the connection-error toast is shown.
                    onFailure(request, null);
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                dismissLoading();
                ToastUtils.show(mContext, mContext.getResources().getString(R.string.connect_error_toast));
            }
        });
    }

    /**
     * Links the logged-in user to the third-party account. On success, the user's name is replaced
     * by the result's orginalName when a result exists, then completeLogin runs with
     * userInfoCallback. A null response or a transport failure only dismisses loading, with no
     * message.
     */
    private void bindThirdPartyAccount(final User user) {
        thirdPartyService.insertPlatformRelation(mContext, user, platformUserInfo, new RequestHelper.ResponseCallback<ThirdPartyUserBindResult>() {

            @Override
            public void onSuccess(HttpRequest request, ResponseBean<ThirdPartyUserBindResult> response) {
                dismissLoading();
                if (response != null) {
                    if (response.isSuccess()) {
                        ThirdPartyUserBindResult result = response.result;
                        if (result != null) {
                            user.setUsername(result.orginalName);
                        }
                        completeLogin(user, userInfoCallback, true);
                    } else {
                        ToastUtils.show(mContext, response.message);
                    }
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                dismissLoading();
            }
        });
    }

    /**
     * Any user-info response, failed ones included, posts the login event. A transport failure is ignored.
     */
    RequestHelper.ResponseCallback<User> userInfoCallback = new RequestHelper.ResponseCallback<User>() {

        @Override
        public void onSuccess(HttpRequest request, ResponseBean<User> response) {
            postLoginSuccessEvent();
        }

        @Override
        public void onFailure(HttpRequest request, HttpRequest.HttpError error) {

        }
    };

    /**
     * Leaves the screen when notified of a login state change.
     */
    @Override
    public void onLoginSateChanged() {
        onExit();
    }
}
