/*
 * Started service that downloads an update APK described by an UpgradeBean in the "data" extra. It
 * hands the bean to a DownloadNotifier, which shows progress under notification id 107, and stops
 * itself when the notifier reports success or failure. It offers no binding.
 */
package com.calbedor.ucappupdate;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.calbedor.ahrouter.Route;
import com.calbedor.ucappupdate.bean.UpgradeBean;

/**
 * 下载服务
 */

@Route(filters = "/download")
public class DownLoadService extends Service {

    /**
     * Key under which callers put the Serializable UpgradeBean.
     */
    public static final String EXTRA_DATA = "data";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UpgradeBean bean = null;
        if (intent != null) {
            // Only an UpgradeBean payload starts a download; a missing or different extra is
            // ignored, and the service then never calls stopSelf.
            if (intent.getSerializableExtra(EXTRA_DATA) != null && intent.getSerializableExtra(EXTRA_DATA) instanceof UpgradeBean) {
                bean = (UpgradeBean) intent.getSerializableExtra(EXTRA_DATA);
                DownloadNotifier notifier = new DownloadNotifier(getApplicationContext(), 107);
                notifier.download(getApplication(), bean);
                // The listener is set after download() starts, but the notifier only reads it when
                // a download finishes. If download() returns early (no APK file), neither callback
                // fires and the service keeps running.
                notifier.setListener(new DownloadNotifier.DownloadListener() {
                    @Override
                    public void onSuccess() {
                        stopSelf();
                    }

                    @Override
                    public void onFailure() {
                        stopSelf();
                    }
                });
            }
        }

        // Returns the default start mode from Service.
        return super.onStartCommand(intent, flags, startId);
    }
}
