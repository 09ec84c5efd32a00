/*
 * Hosts BindPhoneView so that the account whose id comes from the launching intent can have a
 * mobile number bound to it. Submitting the view's number and code calls changeMobile; on success
 * the returned binding is stored, login is completed and a success event is posted. Cancelling
 * from the view or pressing back calls exitWithLoading, clears the stored user and closes the
 * activity.
 */
package com.calbedor.usedcar.uclogin.login.bind;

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
import com.calbedor.usedcar.api.UsedCarApi;
import com.calbedor.usedcar.uclogin.UserStore;
import com.calbedor.usedcar.uclogin.bean.PhoneBindBean;
import com.calbedor.usedcar.uclogin.login.LoginFragmentBase;
import com.calbedor.usedcar.ucview.ToastUtils;

public class BindPhoneFragment extends LoginFragmentBase implements BindPhoneView.Callback {
    public static final String KEY_USER_ID = "key_user_id";

    /**
     * Read from KEY_USER_ID in loadLoginSource; it stays 0 if the extra is missing or the intent
     * is null.
     */
    private long userId;
    private BindPhoneView bindPhoneView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        bindPhoneView = new BindPhoneView(mContext, this);
        return bindPhoneView;
    }

    @Override
    protected void loadLoginSource() {
        super.loadLoginSource();
        EventReporter.reportAccountLoginBindShow(mContext, this.getClass().getSimpleName());

        Intent intent = mContext.getIntent();
        if (intent != null) {
            userId = intent.getLongExtra(KEY_USER_ID, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键等同于取消绑定
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so the base class never handles back here; unlike
            // onCancel, no button event is reported.
            cancelBinding();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCancel() {
        EventReporter.reportAccountBindButton(mContext, getClass().getSimpleName(), "取消");
        cancelBinding();
    }

    private void cancelBinding() {
        // Both exitWithLoading and UserStore.clearUser run before onFinish closes the activity, so
        // the stored user is cleared by the time the screen closes.
        UsedCarApi.exitWithLoading(mContext, "", 0);
        UserStore.clearUser(mContext);
        onFinish();
    }

    @Override
    public void onFinish() {
        finishActivity();
    }

    @Override
    public void onBind(String phone, String validCode) {
        bindMobile(phone, validCode);
    }

    private void bindMobile(final String phone, String validCode) {
        EventReporter.reportAccountBindButton(mContext, getClass().getSimpleName(), "确定");
        showLoading("正在绑定手机号...");

        // userId is the value read from the intent, so a missing extra sends 0.
        loginApi.changeMobile(mContext, phone, validCode, userId, new RequestHelper.ResponseCallback<PhoneBindBean>() {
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
                                "绑定手机号失败，请稍后再试" : baseBean.message;
                        ToastUtils.showToast(mContext, msg);
                    }
                } else {
                    // A null body falls through to onFailure with a null error, which shows the
                    // same connection-error toast.
                    onFailure(request, null);
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                dismissLoading();
                ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.connect_error_toast));
            }
        });
    }

    @Override
    public void onLoginSateChanged() {
        // A login state change just closes the activity, without the exit call and user clearing
        // that cancelBinding performs.
        onFinish();
    }
}
