/*
 * Drives the settings screen. onCreate binds the layout, sets up the title bar, starts a
 * background cache-size count that also wires the row click listeners, sets the logout button from
 * the stored login type, and loads invite data. onResume refreshes the unread-feedback badge.
 * onClick dispatches each row to push settings, cache clearing, upgrade check, inviting friends,
 * feedback, about or logout. Work running off the main thread hands its results back through a
 * Handler using the msgCacheSize and msgClearDone codes.
 */
package com.calbedor.usedcar.uccontent;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.calbedor.ahkit.device.FileUtil;
import com.calbedor.ahrouter.UriRouter;
import com.calbedor.ahsnshelper.ShareConfig;
import com.calbedor.ahsnshelper.ShareDialog;
import com.calbedor.ahview.TitleBar;
import com.calbedor.ucappupdate.UpgradeEventReceiver;
import com.calbedor.ucappupdate.UpgradeService;
import com.calbedor.ucappupdate.bean.UpgradeEvent;
import com.calbedor.usedcar.BaseActivity;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.UpgradeActivity;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.api.UsedCarApi;
import com.calbedor.usedcar.databinding.SettingBinding;
import com.calbedor.usedcar.uclogin.UserStore;
import com.calbedor.usedcar.ucview.ToastUtils;
import com.calbedor.usedcar.util.AppVerifier;
import com.calbedor.usedcar.util.BitmapSaver;
import com.calbedor.usedcar.util.DialogHelper;
import com.calbedor.usedcar.uccontent.bean.MyMarkerBean;
import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：设置界面
 */
public class SettingActivity extends BaseActivity {

    private SettingBinding binding;
    /**
     * Cached from UserStore: -1 means not logged in, 0 means phone login, and any other value
     * means account login. The logout dialog reads it later.
     */
    private int loginType;
    /**
     * Created on the first upgrade event and reused for later ones.
     */
    private Dialog upgradeDialog;
    private Intent intent;
    /**
     * Stays 0 until the marker request returns a value; above 0, the invite row opens the invite
     * page instead of the share dialog.
     */
    private int inviteFriendsId;

    private final int msgCacheSize = 0;
    private final int msgClearDone = 1;

    /**
     * Created while the activity is being built on the main thread, so background threads can post
     * their results here to update views.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message mes) {
            super.handleMessage(mes);
            switch (mes.what) {
                case msgCacheSize:
                    // The cache size arrives as a double; for example 3.14159 is shown as
                    // "3.14MB".
                    DecimalFormat format = new DecimalFormat("0.00");
                    binding.tvClear2.setText(format.format(mes.obj) + "MB");
                    break;
                case msgClearDone:
                    dismissLoadingDialog();
                    // After clearing, the size is computed again on the main thread and shown
                    // without the two-decimal format.
                    binding.tvClear2.setText(BitmapSaver.getFolderSize(Glide.getPhotoCacheDir((Context) SettingActivity.this)) + "MB");
                    ToastUtils.show(SettingActivity.this, getResources().getString(R.string.setting_clearfinsh));
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.setting, null, false);
        setContentView(binding.getRoot());
        initTitleBar();
        // Besides starting the size count, this registers every row's click listener, so it must
        // run before the user can tap anything.
        loadCacheSize();
        refreshLogoutButton();
        fetchInviteInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge updates after returning from the feedback screen.
        refreshUnreadFeedback();
    }

    private void refreshUnreadFeedback() {
        FeedbackAPI.getFeedbackUnreadCount(new UnreadCountCallback(this));
    }

    /**
     * Holds the activity only weakly, so a pending SDK callback does not keep a closed screen
     * alive. It updates the badge on the main looper.
     */
    private static class UnreadCountCallback implements IUnreadCountCallback {

        private WeakReference<SettingActivity> activityRef;

        public UnreadCountCallback(SettingActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(final int i) {
            if (activityRef.get() == null) {
                return;
            }

            // The activity is checked for null here, then dereferenced again inside the posted
            // Runnable when it runs.
            new Handler(activityRef.get().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    activityRef.get().updateUnreadBadge(i);
                }
            });
        }

        @Override
        public void onError(int i, String s) {

        }
    }

    private void updateUnreadBadge(int unreadCount){
        binding.ivFeedbackTip.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
    }

    private void fetchInviteInfo(){
        MyCenterRequests.loadMyMarker(this, new MyCenterRequests.MyMarkerCallback() {
            @Override
            public void onMarkerLoaded(MyMarkerBean myMarker) {
                // A null marker leaves inviteFriendsId at 0 and the gift label's visibility
                // unchanged.
                if(myMarker != null){
                    inviteFriendsId = myMarker.inviteFriendsId;
                    binding.tvFriendsGift.setVisibility(inviteFriendsId > 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.set_rela_push:
                intent = new Intent(this, FragmentRootActivity.class);
                intent.putExtra("fragment", FragmentRootActivity.LoadFragment.SETTING_PUSH);
                startActivity(intent);
                break;
            case R.id.set_rela_clear:
                // The clear runs on its own thread; the loading dialog shown next is dismissed by
                // the msgClearDone message.
                clearCache();
                showLoadingDialog(getResources().getString(R.string.setting_clearing));
                break;
            case R.id.set_rela_update:
                checkForUpgrade();
                break;
            case R.id.set_rela_friends:
                // The event is reported before branching, so it is logged whether the invite page
                // or the share dialog opens.
                EventReporter.reportInviteFriend(this, inviteFriendsId, this.getClass().getSimpleName());
                if(inviteFriendsId > 0){
                    intent = new Intent(this, FragmentRootActivity.class);
                    intent.putExtra("fragment", FragmentRootActivity.LoadFragment.INVITEFRIENDS);
                    intent.putExtra("EXTRA_INVITEFRIENDSID", inviteFriendsId);
                    startActivity(intent);
                } else {
                    showSnsShareDialog();
                }
                break;
            case R.id.set_rela_feedback:
                EventReporter.reportFeedback(this, this.getClass().getSimpleName());
                FeedbackAPI.openFeedbackActivity();
                break;
            case R.id.set_rela_aboutus:
                AboutUsActivity.start(activity, "set_introduce");
                break;
            case R.id.exit:
                EventReporter.reportSetOut(this, this.getClass().getSimpleName());
                showLogoutDialog(getResources().getString(R.string.isout),
                        getResources().getString(R.string.ok),
                        getResources().getString(R.string.cancle));
                break;
        }
    }

    private void showSnsShareDialog(){
        // Nothing is shown when no share configuration is available.
        ShareConfig config = MyCenterRequests.loadInviteShareConfig();
        if(config != null){
            ShareDialog dialog = new ShareDialog(this, config);
            dialog.show();
        }
    }

    /**
     * 刷新登录按钮，显示"退出当前账号"或"退出当前手机号"
     */
    private void refreshLogoutButton() {
        loginType = UserStore.getLoginType();
        // Hides the logout button for -1; the label tells phone login (0) apart from account
        // login.
        if (loginType == -1) {
            binding.exitButton.setVisibility(View.GONE);
        } else if (loginType == 0) {
            binding.exitButton.setVisibility(View.VISIBLE);
            binding.exitButton.setText("退出当前手机号");
        } else {
            binding.exitButton.setVisibility(View.VISIBLE);
            binding.exitButton.setText("退出当前账号");
        }
        hideLoading();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) binding.getRoot().findViewById(R.id.titlebar);
        titleBar.setTitleText(R.string.title_setting);
        titleBar.setRight1Visibility(View.GONE);
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                closeActivity();
            }
        });
    }

    /**
     * 异步线程计算缓存大小，并设置点击监听
     */
    private void loadCacheSize() {
        // Measures the image cache directory off the main thread and posts the size as
        // msgCacheSize.
        new Thread() {
            public void run() {
                double k = BitmapSaver.getFolderSize(Glide.getPhotoCacheDir(getApplicationContext()));
                Message mes = handler.obtainMessage();
                mes.what = msgCacheSize;
                mes.obj = k;
                handler.sendMessage(mes);
            }

        }.start();
        binding.relaPush.setOnClickListener(this);
        binding.relaClear.setOnClickListener(this);
        binding.relaUpdate.setOnClickListener(this);
        binding.relaFriends.setOnClickListener(this);
        binding.relaFeedback.setOnClickListener(this);
        binding.relaAboutus.setOnClickListener(this);
        binding.exitButton.setOnClickListener(this);
    }

    /**
     * 显示进度条
     */
    private void showLoading() {
        if (binding.ibtnUpdate != null) {
            binding.ibtnUpdate.setVisibility(TextView.VISIBLE);
        }
    }

    /**
     * 隐藏进度条
     */
    private void hideLoading() {
        if (binding.ibtnUpdate != null) {
            // INVISIBLE rather than GONE, so the indicator keeps its space in the layout.
            binding.ibtnUpdate.setVisibility(TextView.INVISIBLE);
        }
    }

    /**
     * 展示logout对话框，其中loginType为登录的类型：0 表示手机登录
     *
     * @param title    提示
     * @param okTitle  确定
     * @param cancel   取消
     */
    @SuppressWarnings("deprecation")
    protected void showLogoutDialog(String title, String okTitle, String cancel) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(title);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton(okTitle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Phone login is cleared locally and the screen closes with an exit animation;
                // other login types log out through the API with a loading indicator.
                if (loginType == 0) {
                    UserStore.clearUser(activity);
                    ToastUtils.show(SettingActivity.this, "退出成功");
                    finish();
                    overridePendingTransition(0, R.anim.activity_exit_left_right);
                } else {
                    UsedCarApi.exitWithLoading(SettingActivity.this, getResources().getString(R.string.concern_tv), 0);
                }
            }
        });
        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    /**
     * 检查更新
     */
    private void checkForUpgrade() {
        // The loading dialog shown here is dismissed by the listener on either outcome.
        showLoadingDialog("检查更新中...");
        UpgradeEventReceiver upgradeEventReceiver = new UpgradeEventReceiver(this);
        if (upgradeEventReceiver != null) {
            upgradeEventReceiver.setListener(new UpgradeEventReceiver.UpgradeListener() {
                @Override
                public void onUpgradeAvailable(UpgradeEvent event) {
                    dismissLoadingDialog();
                    // The first event builds the dialog; later events push the new upgrade bean
                    // and refresh the version and text views of the existing dialog.
                    if (upgradeDialog == null) {
                        upgradeDialog = DialogHelper.showUpgradeDialog(SettingActivity.this,
                                SettingActivity.class.getSimpleName(), event,
                                false);
                    } else {
                        if (event != null) {
                            DialogHelper.setUpgradeBean(event
                                    .getUpgradeBean());
                        }
                        TextView text_version = (TextView) upgradeDialog.findViewById(R.id.text_version);
                        TextView text_content_upgrade = (TextView) upgradeDialog.findViewById(R.id.text_content_upgrade);
                        if(text_version != null && text_content_upgrade != null){
                            text_version.setText(event
                                    .getUpgradeBean().getVersion());
                            text_content_upgrade.setText(event.getUpgradeBean().getUpdateText());
                        }
                    }
                    // Shows the dialog only if it is not already visible and the activity is not
                    // finishing.
                    if (upgradeDialog != null && !upgradeDialog.isShowing() && SettingActivity.this != null && !SettingActivity.this.isFinishing()) {
                        upgradeDialog.show();
                    }
                }

                @Override
                public void onNoUpdate() {
                    dismissLoadingDialog();
                    ToastUtils.show(SettingActivity.this, getResources().getString(R.string.connect_error_toast));
                }
            });
            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("key_data_auto_check", false);
            URI uri = UriRouter.buildUri("usedcar", "che168", "/upgrade", data, 0);
            // Registers UpgradeActivity for the upgrade URI and installs an interceptor for it.
            // The interceptor starts UpgradeService with the auto-check flag and the package check
            // result instead of opening a screen.
            UriRouter.getInstance().register(uri, UpgradeActivity.class);
            UriRouter.getInstance().setObjectInterceptor(UpgradeActivity.class, new UriRouter.Interceptor() {
                @Override
                public  boolean intercept(UriRouter router, URI uri, Map data, Object target) {
                    String tmp = (String)data.get("key_data_auto_check");
                    // Auto-check is true only when the value is exactly the string "true".
                    boolean autoCheck = !TextUtils.isEmpty(tmp) && "true".equals(tmp);
                    Intent upIntent = new Intent(activity, UpgradeService.class);
                    upIntent.putExtra("key_data_auto_check", autoCheck);
                    upIntent.putExtra("key_ismajiabao", AppVerifier.isUsedCarPackage());
                    activity.startService(upIntent);
                    return true;
                }
            });
            // Routing the URI runs the interceptor registered above.
            UriRouter.getInstance().route(uri);
        }
    }

    private void clearCache() {
        new Thread() {
            public void run() {
                super.run();
                // Deletes the image cache folder off the main thread, then signals msgClearDone so
                // the size and toast update on the main thread.
                FileUtil.deleteFolder(Glide.getPhotoCacheDir((Context) SettingActivity.this));
                handler.sendMessage(handler.obtainMessage(msgClearDone));
            }
        }.start();
    }


}
