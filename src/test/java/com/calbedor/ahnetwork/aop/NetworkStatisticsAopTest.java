/*
 * Installs a NetWorkStatistics listener that queues every JSON report and starts one HttpRequest.
 * It then polls the queue while idling the main looper until a report for that URL appears, and
 * checks the report's fields. tearDown clears the static listener so that later tests do not
 * deliver reports into this test's queue.
 */
package com.calbedor.ahnetwork.aop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.stubserver.AppCalls;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The woven NetworkStatisticsAop measures a request made through HttpRequest and hands the bean to
 * NetWorkStatistics' listener.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkStatisticsAopTest {

    @After
    public void tearDown() {
        NetWorkStatistics.setNetWorkStatisticsListener(null);
    }

    @Test
    public void requestThroughHttpRequestReachesStatistics() throws Exception {
        AppCalls.start();
        // A thread-safe queue, because reports may be delivered from a thread other than the
        // test's.
        final BlockingQueue<String> reports = new LinkedBlockingQueue<>();
        NetWorkStatistics.setNetWorkStatisticsListener(new NetWorkStatisticsListener() {
            @Override
            public void setNetWorkStatisticsListener(String json) {
                reports.add(json);
            }
        });

        // Not signed in: the server answers HTTP 200 with returncode 2049005, which the aspect keeps.
        new HttpRequest("GET", "https://api.example/phone/v46/car/getuserinfo_new.ashx").start();

        JsonObject bean = null;
        // Up to 100 rounds of a 100 ms poll, about ten seconds; reports for other URLs are
        // skipped.
        for (int i = 0; i < 100 && bean == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String json = reports.poll(100, TimeUnit.MILLISECONDS);
            if (json != null && json.contains("getuserinfo_new.ashx")) {
                bean = new JsonParser().parse(json).getAsJsonObject();
            }
        }
        assertNotNull("no statistics for the request", bean);
        assertEquals("GET", bean.get("method").getAsString());
        // The reported url is the rewritten one pointing at the local server, not the host the
        // request was built with.
        assertTrue(bean.get("url").getAsString().startsWith("http://127.0.0.1:"));
        assertEquals("127.0.0.1", bean.get("serIp").getAsString());
        // respCode holds the HTTP status, 200, even though the body carries an error returncode.
        assertEquals(200, bean.get("respCode").getAsInt());
        assertNotNull(bean.get("reqDate"));
        assertTrue(bean.get("resp").getAsString().contains("2049005"));
    }
}
