package com.calbedor.ahanalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.calbedor.ahanalytics.adanalytics.ADLogManager;
import com.calbedor.stubserver.AppCalls;
import com.calbedor.stubserver.StandInServer;
import com.calbedor.usedcar.funcmodule.ads.AdTracker;
import com.calbedor.usedcar.funcmodule.ads.AdfrontBean;
import com.calbedor.usedcar.ucfilter.FilterAnalytics;

import org.json.JSONObject;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Off Wi-Fi an event logged by app code goes to the log store (each record with its own id); the
 * upload timer posts the stored file to the event collector (the stand-in server) and its reply "1"
 * deletes the file.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsUploadTest {

    @Before
    public void setUp() throws Exception {
        AppCalls.start();
    }

    @Test
    public void eventIsStoredThenUploaded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AhAnalytics.setInterval(context, 90); // seconds between timed uploads off Wi-Fi

        FilterAnalytics.onMoreTermClick(context, "FilterActivity");
        FilterAnalytics.onMoreTermClick(context, "FilterActivity"); // same event, same moment: its own id

        File dir = new File(LogManager.getInstance(context).getStorage().getDirectory(), LogManager.TYPE_EVENT);
        // Storing happens off the test thread, so the file is polled for up to 200 x 25 ms = 5 s.
        for (int i = 0; i < 200 && !hasFile(dir); i++) {
            Thread.sleep(25);
        }
        assertTrue("event not written to the log store", hasFile(dir));

        shadowOf(Looper.getMainLooper()).idleFor(90, TimeUnit.SECONDS); // upload timer
        Map<String, Object> upload = null;
        // Polls for up to 400 x 25 ms = 10 s and stops only when an upload has been seen and the
        // stored file is gone, so it waits for both the post and the deletion.
        for (int i = 0; i < 400 && (upload == null || hasFile(dir)); i++) {
            List<Map<String, Object>> logs = StandInServer.data().uploads("log");
            upload = logs.isEmpty() ? null : logs.get(0);
            shadowOf(Looper.getMainLooper()).idle(); // the reply "1" arrives on the main thread
            Thread.sleep(25);
        }
        assertNotNull("nothing uploaded", upload);
        assertEquals("/app/event_log.ashx", upload.get("path"));
        // The uploaded text is a JSON array with one record per logged event.
        JSONArray records = new JSONArray((String) upload.get("text"));
        JSONObject record = records.getJSONObject(0);
        assertEquals("c_app_2sc_buycar_creening_moreterm", record.getString("title"));
        assertEquals("FilterActivity", record.getString("eventid"));
        // Two records with different start times show that the two identical events were stored
        // and sent as separate records.
        assertNotEquals(record.getString("starttime"), records.getJSONObject(1).getString("starttime"));
        assertFalse("uploaded file kept", hasFile(dir));
    }

    @Test
    public void storedAdLogIsKeptWhenTheReplyIsNotJson() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored once the event has been stored.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null); // offline: the ad event is stored
        AdfrontBean ad = new AdfrontBean();
        ad.rdposturl = "http://t.tracking.example/mtker.gif"; // the tracker answers an image
        AdTracker.reportAd(context, ad);

        File dir = new File(ADLogManager.getManager(context).getLogFileHandle().getRootPath(), ADLogManager.LOG_CACHE_DIRECTORY_AD);
        for (int i = 0; i < 200 && !hasFile(dir); i++) {
            Thread.sleep(25);
        }
        assertTrue("ad event not written to the log store", hasFile(dir));
        // Back online, so that the timed upload can post the stored ad log.
        shadowOf(cm).setActiveNetworkInfo(network);

        shadowOf(Looper.getMainLooper()).idleFor(90, TimeUnit.SECONDS); // upload timer
        // Polls for up to 5 s for a track upload whose recorded text contains the _sign= marker.
        for (int i = 0; i < 200 && !StandInServer.data().uploads("track").toString().contains("_sign="); i++) {
            Thread.sleep(25);
        }
        assertTrue("ad log not posted", StandInServer.data().uploads("track").toString().contains("_sign="));
        // Waits for up to 80 x 25 ms = 2 s. The loop ends early only if the file is deleted, so a
        // passing run always uses the full wait.
        for (int i = 0; i < 80 && hasFile(dir); i++) {
            shadowOf(Looper.getMainLooper()).idle(); // the reply arrives on the main thread
            Thread.sleep(25);
        }
        assertTrue("unsent ad log deleted", hasFile(dir));
    }

    private static boolean hasFile(File dir) {
        // listFiles returns null for a missing directory, which counts as empty.
        File[] files = dir.listFiles();
        return files != null && files.length > 0;
    }
}
