/*
 * Checks for an upgrade each time it is started, reports the outcome as an UpgradeEvent on the
 * default EventBus, and stops itself. The intent's extras select background mode, which suppresses
 * the "latest version" toast, and the isMajiabao platform. When an update is forced or its type is
 * not 2, a cached APK with a wrong MD5 is deleted. On Wi-Fi the APK is then downloaded silently,
 * or the cached one reused, before an event flagged as downloaded is posted with the file.
 * Otherwise the event carries only the bean. Every path ends in stopSelf, except startDownload
 * when ApkFileHelper returns null.
 */
package com.calbedor.ucappupdate;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.FileUtil;
import com.calbedor.ahkit.device.NetworkUtils;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahrouter.Route;
import com.calbedor.ucappupdate.bean.UpgradeBean;
import com.calbedor.ucappupdate.bean.UpgradeEvent;
import com.calbedor.ucappupdate.util.ApkFileHelper;
import com.calbedor.ucappupdate.util.Md5Verifier;
import com.calbedor.usedcar.uclibrary.FileRequestHelper;
import com.calbedor.usedcar.ucview.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

@Route(filters = "/upgrade")
public class UpgradeService extends Service {
    public static final String EXTRA_AUTO_CHECK = "key_data_auto_check";
    public static final String EXTRA_IS_MAJIABAO = "key_ismajiabao";

    private Context context;
    /**
     * Set on each start and read later by the async callback, so a second start before the first
     * reply arrives changes what the first callback sees.
     */
    private boolean autoCheck;
    private boolean isMajiabao;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // The base context is kept for the request, the file lookups, the network check and the
        // toast.
        context = getBaseContext();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 后台检测版本
        autoCheck = (intent != null) && intent.getBooleanExtra(EXTRA_AUTO_CHECK, false);
        // 是否为马甲包
        isMajiabao = (intent != null) && intent.getBooleanExtra(EXTRA_IS_MAJIABAO, false);

        // Each start issues a new request; nothing prevents overlapping checks.
        requestUpgradeCheck();

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 检测是否需要更新
     */
    private void requestUpgradeCheck() {
        UpgradeRequester.requestUpgrade(context, isMajiabao, new RequestHelper.ResponseCallback<UpgradeBean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<UpgradeBean> data) {
                // A null or unsuccessful response is treated as "no new version".
                if (data != null && data.isSuccess()) {
                    UpgradeBean upgradeBean = data.result;
                    if (upgradeBean != null) {
                        upgradeBean.setCode(0);
                        // Example: isForce 0 with updateType 2 only reports the bean. isForce 1,
                        // or any updateType other than 2, prepares a download.
                        if (upgradeBean.getIsForce() == 1 || upgradeBean.getUpdateType() != 2) {
                            File apk = ApkFileHelper.getApkFile(context);
                            // Only a cached file with a mismatching MD5 is deleted; a matching one
                            // is kept, and startDownload reuses it without downloading.
                            if (apk != null && apk.isFile() && apk.exists()) {
                                boolean md5Success = Md5Verifier.verify(apk.getPath(), upgradeBean.getUrlMd5());
                                if (!md5Success) {
                                    // 只删除Md5验证不通过的
                                    FileUtil.deleteFile(apk);
                                }
                            }
                            // Only Wi-Fi triggers a silent download; on other networks the bean is
                            // posted without a file.
                            if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETWORK_WIFI) {
                                // 网络类型为0时直接下载
                                startDownload(context, upgradeBean);
                            } else {
                                // 其他网络，通知检查结果
                                UpgradeEvent event = new UpgradeEvent();
                                event.setUpgradeBean(upgradeBean);
                                EventBus.getDefault().post(event);
                                stopSelf();
                            }
                        } else {
                            // 非强制更新且更新类型为2，直接通知检查结果
                            UpgradeEvent event = new UpgradeEvent();
                            event.setUpgradeBean(upgradeBean);
                            EventBus.getDefault().post(event);
                            stopSelf();
                        }
                    } else {
                        // A successful response with no result still posts a non-null bean with
                        // code 0.
                        UpgradeEvent event = new UpgradeEvent();
                        UpgradeBean bean = new UpgradeBean();
                        bean.setCode(0);
                        event.setUpgradeBean(bean);
                        EventBus.getDefault().post(event);
                        stopSelf();
                    }
                } else {
                    // 没有新版本
                    UpgradeEvent event = new UpgradeEvent();
                    // The posted bean is empty but non-null, which UpgradeEventReceiver passes to
                    // onUpgradeAvailable.
                    event.setUpgradeBean(new UpgradeBean());
                    EventBus.getDefault().post(event);
                    stopSelf();
                }
                // The toast appears only for a manual check that got an unsuccessful response; a
                // null response shows nothing.
                if (data != null && !data.isSuccess() && !autoCheck) {
                    ToastUtils.showToast(context, "当前为最新版本");
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                UpgradeEvent event = new UpgradeEvent();
                // A null bean marks a request failure and is the only case the receiver reports as
                // onNoUpdate.
                event.setUpgradeBean(null);
                EventBus.getDefault().post(event);
                stopSelf();
            }
        });
    }

    /**
     * 开始下载
     */
    private void startDownload(Context context, final UpgradeBean upgradeBean) {
        File apkFile = ApkFileHelper.getApkFile(context);
        if (apkFile != null) {
            // A file still here passed the MD5 check above, so it is reported as downloaded right
            // away.
            if (apkFile.isFile() && apkFile.exists()) {
                // 文件已存在
                notifyDownloaded(upgradeBean, apkFile);
            } else {
                // 开启下载
                final File finalApkFile = apkFile;
                FileRequestHelper.downloadFile(UpgradeService.this.context, upgradeBean.getUrl(), apkFile.getAbsolutePath(), new RequestHelper.DownloadListener() {
                    @Override
                    public void onProgress(HttpRequest request, long current, long total) {

                    }

                    @Override
                    public void onDownloadSuccess(HttpRequest request, String path) {
                        // The target file is attached, not the path string passed to the callback.
                        notifyDownloaded(upgradeBean, finalApkFile);
                    }

                    @Override
                    public void onDownloadFailure(HttpRequest request, final HttpRequest.HttpError error) {
                        // On failure the bean is posted without the downloaded flag, so the event
                        // looks the same as a non-Wi-Fi result.
                        UpgradeEvent event = new UpgradeEvent();
                        event.setUpgradeBean(upgradeBean);
                        EventBus.getDefault().post(event);
                        stopSelf();
                    }
                });
            }
        }
    }

    /**
     * 通知下载完成
     *
     * @param upgradeBean 更新信息
     * @param apkFile     文件
     */
    private void notifyDownloaded(UpgradeBean upgradeBean, File apkFile) {
        // The downloaded flag and the file distinguish this event from a check-only result.
        UpgradeEvent event = new UpgradeEvent();
        event.setUpgradeBean(upgradeBean);
        event.setDownloaded(true);
        event.setApkFile(apkFile);
        EventBus.getDefault().post(event);
        stopSelf();
    }
}
