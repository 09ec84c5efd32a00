/*
 * Builds a GetRequestTask with the started app's context and the single parameter atsev=999, then
 * points the JVM's http proxy properties at StandInServer's port. It sends the request and checks
 * the reply text, along with the host and parameters of the recorded track upload. The @After hook
 * clears both proxy properties so that later tests connect directly.
 */
package com.evtelin.sdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calbedor.stubserver.AppCalls;
import com.calbedor.stubserver.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The tracking pixel opens its own connection: the JVM's http proxy setting takes it to the stand-in, by its host. */
@RunWith(RobolectricTestRunner.class)
public class GetRequestTaskTest {

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void pixelReachesTheTrackerThroughTheProxySetting() throws Exception {
        GetRequestTask task = new GetRequestTask(AppCalls.start(), Collections.<String, Object>singletonMap("atsev", 999), null);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(StandInServer.port()));

        assertEquals("ok", task.sendGetRequest());

        List<Map<String, Object>> track = StandInServer.data().uploads("track");
        // Index 0 assumes this request is the first track upload that was recorded.
        assertEquals("t.tracking.example", track.get(0).get("host"));
        assertTrue(track.get(0).get("params").toString().contains("atsev=999"));
    }
}
