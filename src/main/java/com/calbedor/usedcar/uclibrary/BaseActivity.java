/*
 * Serves as a common base for the app's activities. onCreate sets the analytics restart flag from
 * the launching Intent's source_push extra, builds a ProgressDialog and registers with EventBus,
 * and onDestroy unregisters. Subclasses get loading-dialog helpers that do nothing once the
 * activity is finishing, a finishClickListener that closes the screen, and isAppInBackground.
 */
package com.calbedor.usedcar.uclibrary;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.calbedor.ahanalytics.AhAnalytics;
import com.calbedor.usedcar.ucview.ProgressDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public abstract class BaseActivity extends com.calbedor.ahkit.BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener {

    private String sourcePush = "false";
    /**
     * Cleared by onRestart and never set true in this class. A subclass has to set it for
     * sharedPrefs to be loaded on restart.
     */
    protected boolean restarted;
    /**
     * Loaded only in onRestart from the private usedcar_pre file, so it is null before the first
     * restart unless a subclass sets it.
     */
    protected SharedPreferences sharedPrefs;
    protected Activity activity;
    protected ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        Intent intent = getIntent();
        if (intent != null) {
            // sourcePush becomes null when the extra is absent. Only the value "true" (put as a
            // String by the routers, as a boolean by push) sets the restart flag, and anything
            // else clears it. With no Intent the flag is left as it was.
            Object sourcePushExtra = intent.getExtras() == null ? null : intent.getExtras().get("source_push");
            sourcePush = sourcePushExtra == null ? null : String.valueOf(sourcePushExtra);
            if (!TextUtils.isEmpty(sourcePush) && "true".equals(sourcePush)) {
                AhAnalytics.setRestartFlag(true);
            } else {
                AhAnalytics.setRestartFlag(false);
            }
        }

        // The dialog helpers use loadingDialog without a null check, so they must not run before
        // onCreate reaches this line.
        loadingDialog = new ProgressDialog(activity);

        // EventBus throws here if neither this activity nor its superclasses declare an @Subscribe
        // method. onDestroy removes the registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (restarted) {
            restarted = false;
            if (sharedPrefs == null)
                sharedPrefs = activity.getSharedPreferences("usedcar_pre", Context.MODE_PRIVATE);
        }
    }

    protected void initViews() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * finishClickListener goes through this method, so overriding it changes what that listener
     * does.
     */
    protected void closeActivity() {
        activity.finish();
    }


    public View.OnClickListener finishClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            closeActivity();
        }
    };

    @Override
    public void onClick(View view) {

    }

    /**
     * Skipped while the activity is finishing, because showing a dialog on a finishing activity
     * can throw a BadTokenException.
     */
    public void showLoadingDialog() {
        if (activity != null && !activity.isFinishing()) {
            loadingDialog.show();
        }
    }

    public void showLoadingDialog(String msg) {
        if (activity != null && !activity.isFinishing()) {
            loadingDialog.setMessage(msg);
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (activity != null && !activity.isFinishing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * 监听按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);

    }

    //判断App是否处于后台
    public boolean isAppInBackground(Context context) {
        // Returns true only when the top task's top activity belongs to another package. An empty
        // task list or a null top activity gives false.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity != null && !topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
