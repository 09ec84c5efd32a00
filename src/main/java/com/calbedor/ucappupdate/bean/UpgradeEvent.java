/*
 * Event that carries an UpgradeBean together with the downloaded APK file and a flag saying
 * whether that download is present.
 */
package com.calbedor.ucappupdate.bean;

import android.content.Context;

import com.calbedor.ahkit.bean.BaseEvent;
import com.calbedor.ucappupdate.util.ApkFileHelper;

import java.io.File;

public class UpgradeEvent extends BaseEvent {
    private boolean downloaded; //是否已下载成功
    private UpgradeBean upgradeBean;
    private File apkFile;

    /**
     * 检查是否已下载完成，判断apkFile是否存在
     */
    public boolean checkDownloaded(Context context) {
        // When ApkFileHelper gives null, apkFile is left alone and the earlier downloaded value is
        // returned. Otherwise the flag becomes true only if a regular file exists at that path.
        if (ApkFileHelper.getApkFile(context) != null) {
            apkFile = ApkFileHelper.getApkFile(context);
            downloaded = apkFile.isFile() && apkFile.exists();
        }
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public File getApkFile() {
        return apkFile;
    }

    public void setApkFile(File apkFile) {
        this.apkFile = apkFile;
    }

    public UpgradeBean getUpgradeBean() {
        return upgradeBean;
    }

    public void setUpgradeBean(UpgradeBean upgradeBean) {
        this.upgradeBean = upgradeBean;
    }
}
