package com.calbedor.ucappupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.calbedor.ahnetwork.ApplicationHolder;
import com.calbedor.stubserver.StandInServer;
import com.calbedor.ucappupdate.bean.UpgradeEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The update check reads the server's answer, the answer starts the download service, and the
 * downloaded package (MD5 checked) is handed to the installer through the FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.reset();
        ApplicationHolder.setCallback(new ApplicationHolder.Callback() {
            @Override
            public void onMessage(String msg) {
            }

            @Override
            public String convert(String url) {
                return StandInServer.rewrite(url);
            }
        });
    }

    @After
    public void tearDown() {
        ApplicationHolder.setCallback(null);
    }

    @Test
    public void answerStartsDownloadThenInstall() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final UpgradeEvent[] received = new UpgradeEvent[1];
        new UpgradeEventReceiver(app).setListener(new UpgradeEventReceiver.UpgradeListener() {
            @Override
            public void onUpgradeAvailable(UpgradeEvent event) {
                received[0] = event;
                // as the upgrade dialog's "/download" route does
                app.startService(new Intent(app, DownLoadService.class).putExtra("data", event.getUpgradeBean()));
            }

            @Override
            public void onNoUpdate() {
            }
        });

        Robolectric.buildService(UpgradeService.class,
                new Intent(app, UpgradeService.class).putExtra(UpgradeService.EXTRA_AUTO_CHECK, true))
                .create().startCommand(0, 1);
        for (int i = 0; i < 400 && received[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull("no answer", received[0]);
        assertEquals("V1.1.0", received[0].getUpgradeBean().getVersion());

        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(DownLoadService.class, download).create().startCommand(0, 2);
        Intent install = null;
        for (int i = 0; i < 400 && install == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            install = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("installer not started", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.calbedor.ucappupdate.fileProvider", install.getData().getAuthority());
    }
}
