/*
 * Downloads an update APK into the file chosen by ApkFileHelper and reflects the download in a
 * status-bar notification. download prepares the notification, and FileRequestHelper's callbacks
 * then post throttled progress. On completion the file's MD5 is checked against the bean, the
 * package installer is launched, and a finished or failed notice replaces the progress one. The
 * single builder, the last shown progress and the notification id are shared state changed by
 * those callbacks. Call setListener before the download ends so the listener receives onSuccess or
 * onFailure.
 */
package com.calbedor.ucappupdate;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.device.FileUtil;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ucappupdate.bean.UpgradeBean;
import com.calbedor.ucappupdate.util.ApkFileHelper;
import com.calbedor.ucappupdate.util.Md5Verifier;
import com.calbedor.usedcar.uclibrary.FileRequestHelper;

import java.io.File;
import java.io.IOException;

/**
 * 下载，通知
 */
public class DownloadNotifier {
    private NotificationManager notificationManager;
    private Notification notification;

    private Context context;
    /**
     * Last percentage actually posted; starts at 0 and drives the throttle in onProgress.
     */
    private int progress;

    /**
     * Id of the live notification; it is incremented after each cancel, so the final notice is
     * posted as a separate notification.
     */
    private int notificationId;
    /**
     * One builder serves every update, so a setting stays in place until a later call overwrites
     * it.
     */
    private NotificationCompat.Builder builder;

    private DownloadListener listener;

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * 构造函数
     *
     * @param notifyId 通知Id
     */
    public DownloadNotifier(Context context, int notifyId) {
        this.notificationId = notifyId;
        this.context = context;

        // Manager used for both notify and cancel with notificationId.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        builder = new NotificationCompat.Builder(context);
    }

    /**
     * 更新通知
     */
    private void updateNotification(
            PendingIntent pendingIntent, int icon, String tickerText,
            String notificationTitle, String notificationText,
            boolean sound, boolean vibrate, boolean lights) {
        // Only configures the shared builder; nothing is shown until showNotification runs.
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(icon);
        builder.setTicker(tickerText);
        builder.setContentTitle(notificationTitle);
        builder.setContentText(notificationText);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(false);
        builder.setPriority(Notification.PRIORITY_MAX);

        // Builds the defaults bitmask from the flags. download passes all three as false, so
        // defaults is 0: no sound, vibration or lights.
        int defaults = 0;
        if (sound) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (lights) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }

        builder.setDefaults(defaults);
        // Ongoing, so the user cannot swipe the notification away while the download runs.
        builder.setOngoing(true);
    }

    /**
     * 下载
     *
     * @param upgradeBean 更新信息
     */
    public void download(final Context context, final UpgradeBean upgradeBean) {
        if (context == null) {
            return;
        }
        // A null file is treated as lack of storage; the toast uses the constructor's context, not
        // the argument.
        File fileTempy = ApkFileHelper.getApkFile(context);
        if (fileTempy == null) {
            Toast.makeText(this.context, "存储空间不足，无法下载安装包", Toast.LENGTH_SHORT).show();
            return;
        }

        // Tapping the in-progress notification fires a VIEW intent on the app's scheme URI.
        Intent contentIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("usedcar://scheme.usedcar.example/main?"));
        PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The builder is only prepared here; the notification first appears on the first progress
        // callback that passes the throttle.
        updateNotification(pendingIntent, R.drawable.ic_launcher, "正在更新",
                (context != null) ? context.getResources().getString(R.string.app_name) : "示例应用", "正在下载...", false, false, false);
        final File apkFile = fileTempy;
        // A createNewFile failure is only logged, and the download still targets the same path.
        if (!apkFile.exists()) {
            try {
                apkFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String url = upgradeBean.getUrl();
        FileRequestHelper.downloadFile(DownloadNotifier.this.context, url, apkFile.getAbsolutePath(), new RequestHelper.DownloadListener() {

            @Override
            public void onProgress(HttpRequest request, long progress, long total) {
                // Example: 512 of 2048 bytes gives 0.25 × 100 = 25. A total of 0 or less yields
                // -1.
                int persent = (int) (total > 0 ? 1.0 * progress / total * 100 : -1);
                Log.d("UpgradeDL", "onProgress() percent = " + persent);
                // Posts only when the value rose by at least 5 points since the last post, or
                // equals 1 or 100. Example: last 20, then 24 is skipped and 25 is posted. With -1
                // the difference from 0 is negative, so an unknown total never updates the
                // notification.
                if (persent - DownloadNotifier.this.progress >= 5 || persent == 1 || persent == 100) {
                    DownloadNotifier.this.progress = persent;

                    // A determinate bar scaled to 100 shows the percentage directly.
                    builder.setProgress(100, DownloadNotifier.this.progress, false);
                    builder.setContentText("正在下载" + DownloadNotifier.this.progress + "%");
                    builder.setOngoing(true);
                    showNotification();
                }
            }

            @Override
            public void onDownloadSuccess(HttpRequest request, String data) {
                Log.d("UpgradeDL", "下载完成");
                // 在进行安装之前，需要进行Md5校验
                boolean verifySuccess = Md5Verifier.verify(apkFile.getPath(), upgradeBean.getUrlMd5());
                if (verifySuccess) {
                    //下载完成一定要打开这个Intent
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri;
                    // From API 24 a file URI cannot be shared, so a FileProvider content URI with
                    // a read grant is used; this authority must match the FileProvider the app
                    // declares.
                    if (Build.VERSION.SDK_INT >= 24) {
                        // started from the application context: a new task is required
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Uses the context passed to download, while startActivity below uses the
                        // constructor's context.
                        uri = FileProvider.getUriForFile(context, "com.calbedor.ucappupdate.fileProvider", apkFile);
                    } else {
                        uri = Uri.fromFile(apkFile);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    // FLAG_ACTIVITY_NEW_TASK is set in both branches because this context is not
                    // necessarily an Activity.
                    DownloadNotifier.this.context.startActivity(intent);
                    // 下载完成
                    notificationManager.cancel(notificationId);
                    // The ongoing progress notification is cancelled and the id moved on, so the
                    // completion notice is posted as a new, dismissible notification.
                    notificationId++;

                    // An empty Intent replaces the scheme intent as the content action of the
                    // finished notice.
                    Intent contentIntent = new Intent();
                    PendingIntent pendingIntent = PendingIntent.getActivity(DownloadNotifier.this.context, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    builder.setContentIntent(pendingIntent);
                    builder.setAutoCancel(true);
                    // setProgress(0, 0, false) removes the progress bar from the shared builder.
                    builder.setProgress(0, 0, false);
                    builder.setOngoing(false);

                    builder.setContentText("下载完成");
                    showNotification();
                    // The listener is told only after the installer has been launched and the
                    // notice posted.
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    // The mismatching file is deleted, and then the failure path runs with a null
                    // error.
                    FileUtil.deleteFile(apkFile);
                    onDownloadFailure(request, null);
                }
            }

            @Override
            public void onDownloadFailure(HttpRequest request, HttpRequest.HttpError error) {
                // Same cancel-and-increment as on success, so the failure notice replaces the
                // progress one under a new id.
                notificationManager.cancel(notificationId);
                notificationId++;

                builder.setProgress(0, 0, false);
                builder.setAutoCancel(true);
                builder.setOngoing(false);
                builder.setContentText("下载失败");
                showNotification();
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

    private void showNotification() {
        // Built from the shared builder at call time, so it reflects every setting made so far.
        notification = builder.build();
        notificationManager.notify(notificationId, notification);
    }

    public interface DownloadListener {
        void onSuccess();

        void onFailure();
    }
}
