/*
 * Downloads a hot-fix patch and hands it to the patch engine once three things are in place.
 * UpgradePatch reads the patch info through the given assets manager, takes the first entry whose
 * version equals the app's version name, and downloads it into the cache. The download callback
 * stores the file in pendingPatch. installPatch runs at the end of init, setCanUpgradePatch and a
 * finished download, and acts only once a patch is waiting, the storage permission has been asked
 * and a context is kept. So whichever of the three comes last triggers the hand-over. All state is
 * in static fields shared by these calls.
 */
package com.calbedor.usedcar.tinker;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.calbedor.ahassets.AssetsManager;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.device.AppInfo;
import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.IKeepBean;
import com.calbedor.usedcar.UsedCarApplication;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;
import java.util.List;

/**
 * 热修复入口。动态配置的 patchs/patchinfos.cnf 列出补丁 {"patchs":[{version, patchversion, url}]}，
 * 与本应用版本相同的补丁经应用的网络下载，在主页启动、存储权限申请过之后交给补丁引擎（Tinker），
 * 下次启动生效；此时应用在后台则结束进程。
 */
public class PatchManager extends RequestHelper {

    /**
     * Path as the assets manager names it. UpgradePatch reads it on each call.
     */
    private static final String PATCH_INFO_FILE = "patchs/patchinfos.cnf";

    /**
     * Set only by init. It is the application context, so the engine call does not hold on to the
     * screen.
     */
    private static Context context;
    /**
     * Read only right after a patch is handed over, to decide whether this process ends.
     */
    private static boolean isBackground;
    /**
     * Nothing here sets it back to false, so after the first permission request every later
     * download is installed at once.
     */
    private static boolean canUpgradePatch;
    /** The downloaded patch not yet handed to the engine. */
    private static File pendingPatch;

    /** The main screen is up: keeps the application context for the engine and hands on a waiting patch. */
    public static void init(Activity activity) {
        context = activity.getApplicationContext();
        installPatch();
    }

    public static void setBackground(boolean background) {
        isBackground = background;
    }

    /** The storage permission was asked, whatever the answer: patches may be installed from now on. */
    public static void setCanUpgradePatch() {
        canUpgradePatch = true;
        installPatch();
    }

    /** The patch info changed: downloads the patch listed for this app version. */
    public static void UpgradePatch(AssetsManager assetsManager) {
        // The JSON parse may give null, for example when there is no file yet. The check below
        // covers that and also a missing list.
        PatchInfos infos = JsonUtil.fromJson(assetsManager.readFile(PATCH_INFO_FILE), PatchInfos.class);
        Context appContext = UsedCarApplication.getContext();
        if (infos == null || infos.patchs == null) {
            return;
        }
        // The return after the request ends the loop, so at most one entry is downloaded per call,
        // even if that download later fails.
        for (PatchInfo info : infos.patchs) {
            // Exact string match against the version name. For an app at 5.5.5, an entry {version
            // "5.5.5", patchversion "1"} is saved as cache/patchs/patch_5.5.5_1.apk. Entries
            // without a url are skipped.
            if (info != null && info.url != null && AppInfo.getVersionName(appContext).equals(info.version)) {
                final File patch = new File(appContext.getCacheDir(), "patchs/patch_" + info.version + "_" + info.patchversion + ".apk");
                patch.getParentFile().mkdirs();
                requestFile(null, info.url, patch.getAbsolutePath(), new DownloadListener() {
                    @Override
                    public void onDownloadSuccess(HttpRequest httpRequest, String response) {
                        // If init has not run or the permission has not been asked yet,
                        // installPatch returns early and the file waits here for that later call.
                        pendingPatch = patch;
                        installPatch();
                    }

                    // On a failure pendingPatch keeps its old value, and nothing in this class
                    // starts the download again.
                    @Override
                    public void onDownloadFailure(HttpRequest httpRequest, HttpRequest.HttpError error) {
                    }

                    @Override
                    public void onProgress(HttpRequest httpRequest, long totalSize, long finishedSize) {
                    }
                });
                return;
            }
        }
    }

    private static void installPatch() {
        // All three must hold. Missing any one of them leaves the patch pending, to be picked up
        // by the call that supplies it.
        if (pendingPatch == null || !canUpgradePatch || context == null) {
            return;
        }
        TinkerInstaller.onReceiveUpgradePatch(context, pendingPatch.getAbsolutePath());
        // Cleared after the hand-over so a later init or setCanUpgradePatch does not hand over the
        // same file a second time.
        pendingPatch = null;
        // 在后台时结束本进程，下次启动即加载补丁；补丁引擎的进程留下，异步安装才能完成
        if (isBackground) {
            Process.killProcess(Process.myPid());
        }
    }

    /** Ends the app: its other processes (the patch engine's) first, then this one. */
    public static void killSelf(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // With no activity manager or no process list, only this process is ended at the end.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The prefix match takes every process of the package, such as "<package>:patch".
                // This process is skipped here so that it is killed last.
                if (process.pid != Process.myPid() && process.processName.startsWith(context.getPackageName())) {
                    Process.killProcess(process.pid);
                }
            }
        }
        Process.killProcess(Process.myPid());
    }

    /**
     * Shape of the patch info JSON; field names must match its keys.
     */
    private static class PatchInfos implements IKeepBean {
        List<PatchInfo> patchs;
    }

    private static class PatchInfo implements IKeepBean {
        String version;
        String patchversion;
        String url;
    }
}
