/*
 * Checks three ways analytics records reach the "log" uploads held by StandInServer: a direct
 * EventReporter call, a DNS-failure callback of LaunchActivity.HttpDnsLogger, and an image in the
 * car photo screen that fails to load. setUp routes requests to that server and fakes a connected
 * Wi-Fi network. Each test initialises AhAnalytics, triggers its event, and polls with
 * waitForEventLog, which idles the main looper and searches the upload texts for a substring.
 */
package com.calbedor.usedcar.analytics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calbedor.ahanalytics.AhAnalytics;
import com.calbedor.stubserver.StandInServer;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.funcmodule.launch.LaunchActivity;
import com.calbedor.usedcar.funcmodule.launch.LaunchActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Map;

/** A report made through EventReporter arrives in the analytics event log on the collector. */
@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {

    @Before
    public void setUp() throws Exception {
        // Shares LaunchActivityTest's setup, so requests go to StandInServer and no launch ad is
        // served during these tests.
        LaunchActivityTest.useStandInServerWithoutAds();
        // On Wi-Fi the analytics SDK posts each record at once.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow network must report CONNECTED on TYPE_WIFI. The DNS test also expects "Wifi"
        // as the netType in its record.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void reportReachesTheEventLog() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Must run before reporting; each test calls it again because Robolectric gives each test
        // a fresh application.
        AhAnalytics.init(context, true);

        EventReporter.reportSearchFactShow(context, "BuyCarFragment", 7);

        // Matches on the event id string only, not on the page name or count that were passed in.
        assertTrue("event not in the analytics log", waitForEventLog("s_app_2sc_buycar_searchfact"));
    }

    @Test
    public void dnsFailureReportCarriesTheNetworkSnapshot() throws Exception {
        AhAnalytics.init(RuntimeEnvironment.getApplication(), true);

        // Calls the logger directly, without any DNS lookup; the string argument is the only
        // input.
        new LaunchActivity.HttpDnsLogger().onDnsFailure("hijacked");

        // The Java literal contains backslash-quote pairs, so it matches netType and its value
        // only where their quotes appear escaped inside the uploaded text.
        assertTrue("DNS failure (101) with the network type", waitForEventLog("\\\"netType\\\":\\\"Wifi\\\""));
    }

    @Test
    public void imageThatFailsToLoadIsReportedWithItsUrl() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AhAnalytics.init(context, true);
        // Points at StandInServer's own port, on a path whose file the server does not hold, so
        // the load fails.
        String missing = "http://127.0.0.1:" + StandInServer.port() + "/app.example/img/missing.png";

        // the car's photo gallery with a photo the server does not have
        Robolectric.buildActivity(FragmentRootActivity.class, new Intent(context, FragmentRootActivity.class)
                .putExtra("fragment", FragmentRootActivity.LoadFragment.CARDETAIL_IMAGES)
                .putExtra("imageList", "[" + missing + "]")).setup();

        // The two substrings are looked up separately and may match different uploads. The second
        // search starts only after the first has succeeded.
        assertTrue("image failure in the analytics log", waitForEventLog("dev_img_loading_fail_state") && waitForEventLog("missing.png"));
    }

    /**
     * Tries up to 100 times with 100 ms sleeps, about 10 s in all. It returns false instead of
     * throwing, so callers give the assert message. String.valueOf turns a missing "text" entry
     * into the string "null".
     */
    private static boolean waitForEventLog(String eventId) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            for (Map<String, Object> upload : StandInServer.data().uploads("log")) {
                if (String.valueOf(upload.get("text")).contains(eventId)) {
                    return true;
                }
            }
            Thread.sleep(100);
        }
        return false;
    }
}
