/*
 * Chooses where the downloaded APK, always named escapp.apk, is stored, and creates its parent
 * folder on demand.
 */
package com.calbedor.ucappupdate.util;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import com.calbedor.ahkit.device.PermissionUtils;

import java.io.File;

public class ApkFileHelper {

    public static File getApkFile(Context context) {
        final String APK_FILE_NAME = "escapp.apk";
        File apkFile = null;
        if (context != null) {
            // When PermissionUtils reports READ_EXTERNAL_STORAGE as denied, the app-specific
            // Downloads folder is used. Otherwise a fixed folder under the external storage root
            // is used.
            if (PermissionUtils.isPermissionDenied(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                File userDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                apkFile = new File(userDir, APK_FILE_NAME);
            } else {
                String apkDstPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/示例应用/files";
                apkFile = new File(apkDstPath + File.separator + APK_FILE_NAME);
            }
            // The file is returned when its parent already exists as a folder or mkdirs succeeds.
            // When the folder cannot be made, null is returned. A null context also gives null.
            if (apkFile == null || apkFile.isDirectory() || apkFile.getParentFile() == null
                    || apkFile.getParentFile().isDirectory() || apkFile.getParentFile().mkdirs()) {
                return apkFile;
            } else {
                return null;
            }
        }
        return apkFile;
    }
}
