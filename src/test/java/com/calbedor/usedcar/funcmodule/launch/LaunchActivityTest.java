/*
 * Drives LaunchActivity under Robolectric with no launch ad and checks where it leads. On the
 * first run it shows the guide, whose start button opens MainTabActivity. A later launch opens the
 * tabs by itself. A car-management push without a car id, once its notification is tapped, also
 * ends on the tabs. useStandInServerWithoutAds and waitForNextActivity are public static so that
 * other tests reuse them.
 */
package com.calbedor.usedcar.funcmodule.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.calbedor.stubserver.AppCalls;
import com.calbedor.stubserver.StandInServer;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.uccontent.MainTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.igexin.sdk.PushManager;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** With no launch ad the splash screen hands over to the first-run guide, then (and later at once) to the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so both tests see requests routed to StandInServer and no launch
        // ad.
        useStandInServerWithoutAds();
    }

    /** App requests go to the stand-in server (AppCalls.start), which has no launch ad (area 1686) booked. */
    public static void useStandInServerWithoutAds() throws Exception {
        AppCalls.start();
        // Adding the ad area to unbookedAds stops StandInServer from serving a launch ad for it.
        StandInServer.data().unbookedAds.add("1686");
    }

    @Test
    public void withoutAnAdTheFirstRunGuideThenTheMainTabsOpen() throws Exception {
        // the first run of this version: the splash hands over to the guide, whose start button opens the tabs
        AppPreferences.setBoolean(AppPreferences.KEY_IS_GUIDE, false);
        LaunchActivity first = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        View guide = first.findViewById(R.id.guide_layout);
        // Up to 100 passes, each sleeping 50 ms and advancing the looper's clock by 100 ms: about
        // 5 s of real time and 10 s of looper time. The loop stops as soon as the guide is
        // visible.
        for (int i = 0; i < 100 && guide.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, guide.getVisibility());
        first.findViewById(R.id.guide_start).performClick();
        // getNextStartedActivity removes the intent it returns, so the later check on the second
        // activity sees only that activity's start.
        assertEquals(MainTabActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // later launches go straight on
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent next = waitForNextActivity(activity);

        assertNotNull("nothing started", next);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void carManagePushWithoutACarIdOpensTheMainTabs() throws Exception {
        // the app is not running: the push's notification opens the launch screen with it
        Context context = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        // Same action code and type 18 payload as the car-management push in
        // UsedCarPushReceiverTest, but carid is an empty string here.
        extras.putInt("action", 10001);
        extras.putByteArray("payload", "{\"t\":18,\"carid\":\"\",\"aps\":{\"alert\":\"车辆管理\"}}".getBytes(StandardCharsets.UTF_8));
        PushManager.deliver(context, extras);
        // Runs the receiver's posted work so the notification exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted under id 6 and the Intent wrapped by its PendingIntent,
        // which is what a tap would start.
        Intent tapped = shadowOf(shadowOf(manager).getNotification(6).contentIntent).getSavedIntent();
        assertEquals(LaunchActivity.class.getName(), tapped.getComponent().getClassName());

        // Starting LaunchActivity with that Intent reproduces the tap while the app is not
        // running.
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, tapped).setup().get();
        Intent next = waitForNextActivity(activity);
        assertNotNull("nothing started", next);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * The same polling schedule as the guide wait: 100 passes of a 50 ms sleep plus 100 ms of
     * looper time. It returns the first started Intent, or null if nothing starts.
     */
    public static Intent waitForNextActivity(android.app.Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }
}
