/*
 * Base fragment that joins each screen to the default EventBus, a shared progress dialog and a
 * click throttle. Registration spans onCreate to onDestroy, and login or sign-out events reach one
 * overridable hook. Dialog calls are posted to a Handler and skipped if the host activity is gone
 * or finishing. Finishing the activity hides the soft keyboard first.
 */
package com.calbedor.usedcar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calbedor.ahkit.BaseSupportFragment;
import com.calbedor.ahkit.bean.BaseEvent;
import com.calbedor.usedcar.bean.event.LoginSuccessEvent;
import com.calbedor.usedcar.bean.event.SignOutEvent;
import com.calbedor.usedcar.permission.PermissionUtil;
import com.calbedor.usedcar.ucview.ProgressDialog;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragment extends BaseSupportFragment implements View.OnClickListener, BackKeyListener {

    /**
     * Time of the last accepted click; starting at 0 lets the first click pass.
     */
    private long mClicktime;
    /**
     * Host activity, set in onCreate and again in onActivityCreated. The finish helpers call it
     * directly, so they need an attached fragment.
     */
    public Activity mContext;
    /**
     * Made at construction, so it posts to the looper of the constructing thread.
     */
    protected Handler mHandler = new Handler();
    /**
     * Built by whichever of onViewCreated or onActivityCreated first sees null; the loading
     * helpers skip their work while it is null.
     */
    protected ProgressDialog mCustomProgressDialog;

    /**
     * Finishes the host on any click, calling finishActivity without going through the click
     * throttle.
     */
    public View.OnClickListener onBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finishActivity();
        }
    };

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mCustomProgressDialog == null) {
            mCustomProgressDialog = new ProgressDialog(mContext);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.mContext = getActivity();
        if (mCustomProgressDialog == null) {
            mCustomProgressDialog = new ProgressDialog(mContext);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = getActivity();
        // Paired with the unregister in onDestroy. Registration needs a @Subscribe method, which
        // onEventMainThread provides.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Login and sign-out events share one hook. Any other BaseEvent, including the finishing event
     * from finishActivity, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent event) {
        if (event != null) {
            if (event instanceof LoginSuccessEvent) {
                onLoginSateChanged();
            } else if (event instanceof SignOutEvent) {
                onLoginSateChanged();
            }
        }
    }
    public void onLoginSateChanged(){}

    public void showLoading() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the posted task runs, not at the call. Unlike the message variant,
                // this one also needs the fragment to be visible and resumed.
                if (mContext != null && !mContext.isFinishing() && mCustomProgressDialog != null && isVisible() && isResumed()) {
                    mCustomProgressDialog.show();
                }
            }
        });
    }

    public void showLoading(final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mContext != null && !mContext.isFinishing() && mCustomProgressDialog != null) {
                    mCustomProgressDialog.setMessage(message);
                    mCustomProgressDialog.show();
                }
            }
        });
    }

    public void dismissLoading() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Uses the same Handler queue as the show calls, so a dismiss issued after a show
                // runs after it.
                if (mContext != null && !mContext.isFinishing() && mCustomProgressDialog != null) {
                    mCustomProgressDialog.dismiss();
                }
            }
        });
    }

    public void onProgressLoadingFinish(final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mContext != null && !mContext.isFinishing() && mCustomProgressDialog != null) {
                    mCustomProgressDialog.showMessage(message);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // With a click accepted at 1000 ms, one at 1400 (gap 400) is dropped and one at 1600 (gap
        // 600) passes. Dropped clicks leave the timestamp unchanged.
        if (600L <= System.currentTimeMillis() - mClicktime) {
            mClicktime = System.currentTimeMillis();
            onClickEvent(view);
        }
    }

    public void onClickEvent(View view) {
    }

    protected void finishActivity() {
        // peekDecorView gives null when no decor exists yet, and then the keyboard step is
        // skipped.
        View v = mContext.getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // Subscribers get this finishing-flagged event before finish() is called.
        BaseEvent baseEvent = new BaseEvent();
        baseEvent.setFinishing(true);
        EventBus.getDefault().post(baseEvent);
        mContext.finish();
    }

    protected void finishActivityVertically() {
        View v = mContext.getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // Unlike finishActivity, this posts no finishing event. The transition gives no enter
        // animation and the vertical exit animation.
        mContext.finish();
        mContext.overridePendingTransition(0, R.anim.activity_vertical_exit);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void goCallIntent(String phone) {
        // Does nothing unless the host is a BaseActivity.
        if(mContext instanceof BaseActivity){
            ((BaseActivity)mContext).callPhone(phone);
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The results also go to PermissionUtil, together with the host activity.
        PermissionUtil.onRequestPermissionsResult(mContext, requestCode, permissions, grantResults);
    }
}
