/*
 * Base activity that forwards every resume and pause to several analytics agents and toggles
 * PatchManager's background flag. Each pause also schedules a check 500 ms later that kills the
 * process if the top task's activity belongs to another package. Calling, camera and gallery
 * requests first ask for a runtime permission through PermissionUtil; static callbacks hold the
 * activity weakly and, on a grant, route back into private helpers or start CameraActivity, or
 * show a toast on denial. Activity results go to the share API and then to an optional fragment.
 */
package com.calbedor.usedcar;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.calbedor.ahanalytics.AhAnalytics;
import com.calbedor.ahanalytics.adanalytics.ADCollectAgent;
import com.calbedor.ahkit.bean.BaseEvent;
import com.calbedor.ums.UmsAgent;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.analytics.UmengTracker;
import com.calbedor.usedcar.permission.PermissionCallback;
import com.calbedor.usedcar.permission.PermissionUtil;
import com.calbedor.usedcar.photo.camera.CameraActivity;
import com.calbedor.usedcar.photo.pick.utils.PhotoPickerIntent;
import com.calbedor.usedcar.tinker.PatchManager;
import com.calbedor.usedcar.ucview_old1.bean.PhotoSelectBean;
import com.calbedor.usedcar.widget.floatwindow.FloatWindow;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends com.calbedor.usedcar.uclibrary.BaseActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener {
    /**
     * Fragment that receives forwarded activity results after the share API; null means only the
     * share API sees them.
     */
    protected BaseFragment activityResultHandler;
    /**
     * Set to true just before the foreground check kills the process.
     */
    protected boolean killedInBackground;

    @Override
    protected void initViews() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        ADCollectAgent.onResume(this);
        AhAnalytics.onResume(this);
        UmsAgent.onResume(this);
        EventReporter.umengResume(this);
        UmengTracker.trackEvent(this,"dev_activity_onresume");
        String className = this.getClass().getSimpleName();
        // MainTabActivity is excluded here and in onPause, so page start and end calls stay paired
        // for every other subclass.
        if (!className.equals("MainTabActivity")) {
            MobclickAgent.onPageStart(className);
        }
        PatchManager.setBackground(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ADCollectAgent.onPause(this);
        AhAnalytics.onPause(this);
        UmsAgent.onPause(this);
        UmengTracker.trackEvent(this,"dev_activity_onpause");
        EventReporter.umengPause(this);
        String className = this.getClass().getSimpleName();
        if (!className.equals("MainTabActivity")) {
            MobclickAgent.onPageEnd(className);
        }
        // The 500 ms delay lets another activity of this app come to the top after a pause, so
        // moving between the app's own screens does not trigger the kill.
        foregroundCheckHandler.sendEmptyMessageDelayed(0, 500);
        PatchManager.setBackground(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent event) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (activityResultHandler != null) {
            activityResultHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the platform's default back handling never
            // runs and closeActivity decides how the screen closes.
            FloatWindow.onBackPressed(activity);
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ready-made listener that subclasses can attach to exit buttons; it closes the activity like
     * the back key does.
     */
    public View.OnClickListener exitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            closeActivity();
        }
    };

    @Override
    public void onClick(View v) {

    }

    // Kills the process once another app's activity is on top of the task stack
    Handler foregroundCheckHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(isAppInBackground(BaseActivity.this)) {
                BaseActivity.this.killedInBackground = true;
                PatchManager.killSelf(getApplicationContext());
            }
        }
    };

    @Override
    public boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            if (taskList != null && !taskList.isEmpty()) {
                ComponentName componentName = taskList.get(0).topActivity;
                // Returns true only when the top task's activity is from a different package; a
                // null manager, an empty task list or a null component all yield false.
                if (componentName != null && !componentName.getPackageName().equals(context.getPackageName())) {

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 打电话
     *
     * @param phoneNumber
     */
    public void callPhone(String phoneNumber) {
        // Dialing happens only after CALL_PHONE is granted, because ACTION_CALL places the call
        // directly instead of opening the dialer.
        PermissionUtil.requestPermissions(activity,
                new CallPhoneCallback(this, phoneNumber), Manifest.permission.CALL_PHONE);
    }

    private void dialNumber(Activity activity, String phone) {
        // A null or empty number does nothing.
        if (!TextUtils.isEmpty(phone)) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            activity.startActivity(intent);
        }
    }

    /**
     * 打开相机
     *
     * @param photoSelectBean
     * @param showPhotographSample
     */
    protected void openCamera(PhotoSelectBean photoSelectBean, boolean showPhotographSample) {
        PermissionUtil.requestPermissions(activity,
                new CameraCallback(this, photoSelectBean, showPhotographSample), Manifest.permission.CAMERA);
    }

    /**
     * 打开相册
     *
     * @param photoSelectBean
     * @param editNeeded      是否需要编辑
     */
    protected void openGallery(PhotoSelectBean photoSelectBean, boolean editNeeded) {
        PermissionUtil.requestPermissions(activity,
                new PickPhotoCallback(this, photoSelectBean, editNeeded),
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void launchPhotoPicker(PhotoSelectBean photoSelectBean, boolean editNeeded) {
        PhotoPickerIntent intent = new PhotoPickerIntent(activity);
        intent.setShowCamera(false);
        intent.setColumn(4);
        // At most getSelectedcount() photos can be picked, shown in a 4-column grid with the
        // camera tile hidden.
        intent.setMaxCount(photoSelectBean.getSelectedcount());
        intent.setEditNeeded(editNeeded);
        startActivity(intent);
        // This activity finishes as the picker starts, with no transition animation, matching the
        // camera path.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //这样在Activity里面实现系统权限回调的调用
        PermissionUtil.onRequestPermissionsResult(
                activity, requestCode, permissions, grantResults);
    }

    /**
     * Static with a WeakReference so a pending permission request does not keep a destroyed
     * activity in memory.
     */
    private static class CallPhoneCallback implements PermissionCallback {

        private WeakReference<Activity> activityRef;
        private String phoneNumber;

        public CallPhoneCallback(Activity activity, String phoneNumber) {
            activityRef = new WeakReference<>(activity);
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void onPermissionResult(boolean granted,
                                       String[] successPermissions, String[] failedPermissions) {
            // Once the activity has been collected the result is dropped silently, with no toast.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            // The instanceof check is needed because dialNumber is a BaseActivity member; a grant
            // on any other activity type falls through to the denial toast.
            if (granted && activityRef.get() instanceof BaseActivity) {
                ((BaseActivity) activityRef.get()).dialNumber(
                        activityRef.get(), phoneNumber);
            } else {
                Toast.makeText(activityRef.get(),
                        "您拒绝了该权限，会影响软件使用，可以在设置-权限管理中开启！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static class CameraCallback implements PermissionCallback {

        private WeakReference<Activity> activityRef;
        private PhotoSelectBean photoSelectBean;
        private boolean showPhotographSample;

        public CameraCallback(Activity activity,PhotoSelectBean photoSelectBean,boolean showPhotographSample) {
            activityRef = new WeakReference<>(activity);
            this.photoSelectBean = photoSelectBean;
            this.showPhotographSample = showPhotographSample;
        }

        @Override
        public void onPermissionResult(boolean granted,
                                       String[] successPermissions, String[] failedPermissions) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            // Unlike the other callbacks, only Activity methods are used here, so any activity
            // type can open the camera.
            if(granted){
                Intent intent = new Intent(activityRef.get(), CameraActivity.class);
                CameraActivity.Builder builder = new CameraActivity.Builder();
                builder.setPhotoCount(photoSelectBean.getSelectedcount());
                builder.setShowPhotographSample(showPhotographSample);
                // One flag controls both the photograph sample and the edit step.
                builder.setEditActivity(showPhotographSample);
                // The key must match the one CameraActivity reads its builder from.
                intent.putExtra("Extra_Builder", builder);
                activityRef.get().startActivity(intent);
                activityRef.get().finish();
                activityRef.get().overridePendingTransition(0,0);
                return;
            }
            Toast.makeText(activityRef.get(),
                    "您拒绝了该权限，会影响软件使用，可以在设置-权限管理中开启！", Toast.LENGTH_SHORT).show();
        }
    }

    private static class PickPhotoCallback implements PermissionCallback {

        private WeakReference<Activity> activityRef;
        private PhotoSelectBean photoSelectBean;
        private boolean editNeeded;

        public PickPhotoCallback(Activity activity, PhotoSelectBean photoSelectBean, boolean editNeeded) {
            activityRef = new WeakReference<>(activity);
            this.photoSelectBean = photoSelectBean;
            this.editNeeded = editNeeded;
        }

        @Override
        public void onPermissionResult(boolean granted,
                                       String[] successPermissions, String[] failedPermissions) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            // A grant on an activity that is not a BaseActivity shows the same denial toast,
            // because launchPhotoPicker is only reachable on BaseActivity.
            if (granted && activityRef.get() instanceof BaseActivity) {
                ((BaseActivity) activityRef.get()).launchPhotoPicker(photoSelectBean, editNeeded);
            } else {
                Toast.makeText(activityRef.get(),
                        "您拒绝了该权限，会影响软件使用，可以在设置-权限管理中开启！", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
