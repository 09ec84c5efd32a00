package com.calbedor.ums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calbedor.stubserver.StandInServer;
import com.calbedor.ums.common.ShellUtils;
import com.calbedor.ums.common.UmsConfig;
import com.calbedor.usedcar.util.ClickTracker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** A click tracked by app code on Wi-Fi reaches the UMS collector (pointed at the stand-in server). */
@RunWith(RobolectricTestRunner.class)
public class UmsUploadTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.reset();
        // The URL is a static field, so the rewrite holds for every later test in this JVM.
        UmsConfig.UPLOAD_URL_HTTPS = StandInServer.rewrite("https://log.example/");
    }

    @Test
    public void clickOnWifiIsPostedToTheCollector() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Set by reflection so getTypeName() reports WIFI as well as the TYPE_WIFI constant.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);

        ClickTracker.trackBrandCardClick(context);

        Map<String, Object> post = null;
        // Polls up to 400 times every 25 ms, about 10 s in all. Each pass rescans every upload and
        // keeps the last one carrying the event key.
        for (int i = 0; i < 400 && post == null; i++) {
            for (Map<String, Object> u : StandInServer.data().uploads("ums")) {
                if (String.valueOf(u.get("text")).contains(UmsConfig.EVENT_INFO_KEY)) {
                    post = u; // client data of the session start may come first
                }
            }
            Thread.sleep(25);
        }
        assertNotNull("no event posted", post);
        assertEquals("/" + UmsConfig.UPLOAD_EVENT_NAME, post.get("path"));
        JSONObject container = new JSONObject((String) post.get("text"));
        assertEquals("usedcar", container.getString(UmsConfig.MUTABLE_KEY_1));
        assertEquals("carlist_list_brandcard_click", container.getJSONArray(UmsConfig.EVENT_INFO_KEY)
                .getJSONObject(0).getString(UmsConfig.MUTABLE_KEY_9));
    }

    @Test(timeout = 30000)
    public void shellCommandsWithLongOutputReturnIt() {
        // The second command sends the same 100000 lines to standard error. The expected suffix
        // "99999100000" is the last two numbers joined, so the result holds the lines without
        // separators. The 30 s timeout fails the test if the call does not return.
        ShellUtils.CommandResult result = ShellUtils.runCommand(new String[]{"seq 1 100000", "seq 1 100000 >&2"}, false);

        assertEquals(0, result.result);
        assertTrue(result.successMsg.endsWith("99999100000"));
        assertTrue(result.errorMsg.endsWith("99999100000"));
    }
}
