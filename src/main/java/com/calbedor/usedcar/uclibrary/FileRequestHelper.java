/*
 * Exposes RequestHelper's requestFile as a public static downloadFile and passes every argument
 * through unchanged.
 */
package com.calbedor.usedcar.uclibrary;

import android.content.Context;

import com.calbedor.ahkit.RequestHelper;

public class FileRequestHelper extends RequestHelper {

    public static void downloadFile(Context context, String url, String params, DownloadListener listener) {
        requestFile(context, url, params, listener);
    }
}
