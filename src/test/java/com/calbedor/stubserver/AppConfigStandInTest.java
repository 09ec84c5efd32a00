/*
 * Runs three of the app's requesters against StandInServer after AppCalls.start. UpgradeRequester
 * must offer version V5.6.0. HttpsConfigRequest must return a host map that sends the appsapi host
 * to the local server's port. LogUploader must get the reply "1" while the server keeps the
 * uploaded text among its log uploads.
 */
package com.calbedor.stubserver;

import android.content.Context;

import com.calbedor.ahanalytics.storage.LogUploader;
import com.calbedor.ucappupdate.UpgradeRequester;
import com.calbedor.ucappupdate.bean.UpgradeBean;
import com.calbedor.usedcar.funcmodule.launch.b.HttpsConfigRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** App update offer, the httpsconfig host map, and a log upload kept: UpgradeRequester, HttpsConfigRequest, LogUploader. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigStandInTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = AppCalls.start();
    }

    @Test
    public void updateOfferedToOlderBuild() {
        AppCalls.Answer<UpgradeBean> answer = new AppCalls.Answer<>();
        UpgradeRequester.requestUpgrade(context, false, answer);
        // answer.result fails the test unless the reply parsed with returncode 0.
        assertEquals("V5.6.0", answer.result().getVersion());
    }

    @Test
    public void httpsConfigPointsHostsAtTheServer() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("exception", "1");
        AppCalls.Answer<String> answer = new AppCalls.Answer<>();
        HttpsConfigRequest.fetchHttpsConfig(context, params, answer);
        // The expected mapping includes the server's own port, so it is built from
        // StandInServer.port() rather than written out.
        assertTrue(answer.result().contains("\"https://appsapi.example\":\"http://127.0.0.1:" + StandInServer.port() + "/appsapi.example\""));
    }

    @Test
    public void logUploadKept() {
        final String[] reply = new String[1];
        final boolean[] done = {false};
        LogUploader.upload(LogUploader.eventLogUrl, "event line 1", new LogUploader.UploadCallback() {
            @Override
            public void onResult(String result) {
                reply[0] = result;
                done[0] = true;
            }
        });
        // LogUploader's callback is not an Answer, so a plain flag that the callback sets is
        // passed to AppCalls.await.
        AppCalls.await(done);
        assertEquals("1", reply[0]);
        // get(0) is the first log upload recorded since AppCalls.start reset the server.
        Map<String, Object> kept = StandInServer.data().uploads("log").get(0);
        assertEquals("/app/event_log.ashx", kept.get("path"));
        assertEquals("event line 1", kept.get("text"));
    }
}
