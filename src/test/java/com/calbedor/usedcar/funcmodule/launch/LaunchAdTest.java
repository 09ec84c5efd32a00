/*
 * Opens LaunchActivity with the default StandInServer data, where the launch ad is booked. It
 * waits for the ad view to show, taps it, and checks that the next activity is ZoneWebActivity,
 * with the ad's click-tracking URL in the JSON of its "KRouterMainModel" extra and the splash
 * finishing. StandIn.closeAll after the test closes what StandIn.open started.
 */
package com.calbedor.usedcar.funcmodule.launch;

import android.content.Intent;
import android.view.View;

import com.calbedor.stubserver.AppCalls;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccarlist.StandIn;
import com.calbedor.usedcar.uchomepage.ZoneWebActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash screen shows the launch ad (area 1686); a tap opens the ad's link in the zone page. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAdTest {

    @After
    public void closeScreens() {
        // Runs even after a failure, so the launch screen does not remain open into later tests.
        StandIn.closeAll();
    }

    @Test
    public void tappingTheLaunchAdOpensItsLink() throws Exception {
        // Called without adding to unbookedAds, unlike LaunchActivityTest, so the server does
        // serve the ad.
        AppCalls.start();
        LaunchActivity launch = StandIn.open(LaunchActivity.class, null);
        final View ad = launch.findViewById(R.id.imageView3);
        // StandIn.await repeats the check until the ad view is visible, and fails with this
        // description if it never becomes visible.
        StandIn.await("the launch ad", () -> ad.getVisibility() == View.VISIBLE);
        ad.performClick();
        Intent zone = shadowOf(launch).getNextStartedActivity();
        assertEquals(ZoneWebActivity.class.getName(), zone.getComponent().getClassName());
        // The extra is a JSON string, and its "url" field holds the target link.
        String url = new JSONObject(zone.getStringExtra("KRouterMainModel")).getString("url");
        // The link goes through the tracking path carrying the ad's area id, not straight to the
        // ad's landing page.
        assertTrue(url, url.contains("/track/click?areaid=1686&u=usedcar"));
        assertTrue(launch.isFinishing());
    }
}
