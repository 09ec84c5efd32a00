/*
 * Runs the settings screen's update check from start to finish under Robolectric. checkForUpgrade
 * builds a SettingActivity, taps its update row, runs the UpgradeService it started by hand and
 * polls until the dialog has its button. The test then taps that button, runs the DownLoadService
 * it starts and polls for the installer activity. A second check, made after the download, must
 * offer to install instead of to download, so the two checks have to run in this order.
 */
package com.calbedor.ucappupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.calbedor.stubserver.AppCalls;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccontent.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screen's update check reads the server's answer into the upgrade dialog, its button
 * starts the download service, and the downloaded package (MD5 checked) is handed to the installer
 * through the FileProvider; a later check offers the downloaded package and installs it the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest {

    @Test
    public void answerStartsDownloadThenInstall() throws Exception {
        Application app = (Application) AppCalls.start();
        Dialog dialog = checkForUpgrade(app);
        // The version text in the dialog is read from the server's answer.
        assertEquals("V5.6.0", ((TextView) dialog.findViewById(R.id.text_version)).getText().toString());

        dialog.findViewById(R.id.button_ok).performClick(); // the "/download" route
        Intent download = shadowOf(app).getNextStartedService();
        // The tap starts a service rather than a screen, and it must be DownLoadService.
        assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
        // Robolectric doesn't run a started service by itself, so the download service is built
        // from the captured intent and started here.
        Robolectric.buildService(DownLoadService.class, download).create().startCommand(0, 2);
        Intent install = null;
        // The download finishes off the main thread. The loop idles the main looper and sleeps 25
        // ms, up to 400 times (about ten seconds), until an activity has been started.
        for (int i = 0; i < 400 && install == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            install = shadowOf(app).getNextStartedActivity();
        }
        assertInstalls(install, "com.calbedor.ucappupdate.fileProvider");

        // A second check on a new settings screen, now that the package is on disk.
        dialog = checkForUpgrade(app);
        // The button now shows the install label, since the package is already downloaded.
        assertEquals("立即安装", ((Button) dialog.findViewById(R.id.button_ok)).getText().toString());
        dialog.findViewById(R.id.button_ok).performClick();
        assertInstalls(shadowOf(app).getNextStartedActivity(), "com.che168.usedcar.fileProvider"); // the app's own
    }

    /** Taps the update row of a new settings screen, runs the check it starts and returns the dialog. */
    private static Dialog checkForUpgrade(Application app) throws Exception {
        // Resetting the dialogs means getLatestDialog can't return the one from an earlier check.
        ShadowDialog.reset();
        // setup() takes the activity through its start-up before the update row is tapped.
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.set_rela_update).performClick();
        Intent check = shadowOf(app).getNextStartedService(); // the "/upgrade" route
        // The upgrade service is started by hand from the captured intent, just as the download
        // service is.
        Robolectric.buildService(UpgradeService.class, check).create().startCommand(0, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog can exist before its content is set, so the loop waits for button_ok and not
        // just for any dialog, within the same bound of 400 tries of 25 ms.
        for (int i = 0; i < 400 && (dialog == null || dialog.findViewById(R.id.button_ok) == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            dialog = ShadowDialog.getLatestDialog();
        }
        assertNotNull("no answer", dialog.findViewById(R.id.button_ok));
        return dialog;
    }

    /**
     * Passes only for a view intent with the package MIME type whose URI comes from the given
     * FileProvider authority.
     */
    private static void assertInstalls(Intent install, String authority) {
        assertNotNull("installer not started", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(authority, install.getData().getAuthority());
    }
}
