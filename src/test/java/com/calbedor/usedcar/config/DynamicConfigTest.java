package com.calbedor.usedcar.config;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.calbedor.ahassets.AssetsManager;
import com.calbedor.stubserver.AppCalls;
import com.calbedor.stubserver.StandInServer;
import com.calbedor.usedcar.tinker.PatchManager;
import com.calbedor.usedcar.uccontent.MainTabActivity;
import com.calbedor.usedcar.uccontent.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dynamic config (AppConfigBase's AssetsManager) as the main screen starts it, and the patch its patch info names. */
@RunWith(RobolectricTestRunner.class)
public class DynamicConfigTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void configFilesCachedAndPatchHandedToTheEngine() throws Exception {
        Context context = AppCalls.start();
        // as on a first start: no manager yet, nothing cached (earlier tests of this run may have built both)
        ReflectionHelpers.setStaticField(AppConfigBase.class, "assetsManager", null);
        File cached = new File(AppConfigBase.HTML_CONFIG_PATH, "dynamic");
        delete(cached);
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
        Screens.launch(MainTabActivity.class, null);

        // The name matches PatchManager's download name for version 5.5.5, patchversion 1. The
        // test expects the engine's copy under files/tinker.
        File handed = new File(context.getFilesDir(), "tinker/patch_5.5.5_1.apk");
        Screens.until("the patch handed to the engine", handed::isFile);
        assertTrue(new String(Files.readAllBytes(handed.toPath()), "UTF-8").startsWith("stand-in patch 1 for version 5.5.5"));
        assertTrue(new File(cached, "detail.data").isFile() && new File(cached, "tabbar/normal.png").isFile());
        assertTrue(new File(AppConfigBase.HTML_CONFIG_PATH, "detail/detail.html").isFile());
        assertTrue(AppConfigBase.getAssetsManager(context).readFile("htmlconfig.cnf")
                .contains("\"moneyAddImageUrl\": \"http://127.0.0.1:" + StandInServer.port() + "/img/ad.png\""));
    }

    @Test
    public void patchDownloadedInTheBackgroundLeavesTheEngineInstalling() throws Exception {
        Context context = AppCalls.start();
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
        ActivityController<MainTabActivity> screen = Screens.controller(MainTabActivity.class, null);
        AssetsManager assetsManager = AppConfigBase.getAssetsManager(context);
        // UpgradePatch reads this file, so the test waits until the screen has fetched it.
        Screens.until("the patch info fetched", () -> assetsManager.readFile("patchs/patchinfos.cnf") != null);
        // the engine installs a patch in its own process, beside the app's
        ActivityManager.RunningAppProcessInfo engine = new ActivityManager.RunningAppProcessInfo(context.getPackageName() + ":patch", 4242, null);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo(context.getPackageName(), Process.myPid(), null), engine));
        // The test relies on the pause to mark the app as in the background before the patch
        // arrives.
        screen.pause();

        PatchManager.UpgradePatch(assetsManager);
        Screens.until("the app ended in the background", () -> ShadowProcess.wasKilled(Process.myPid()));
        // installPatch kills only its own pid, so the faked engine process must stay alive.
        assertFalse("the engine's process is left to finish the install", ShadowProcess.wasKilled(engine.pid));
    }

    private static void delete(File file) {
        // Deletes depth first. listFiles gives null for a plain or missing file, which is then
        // just deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
