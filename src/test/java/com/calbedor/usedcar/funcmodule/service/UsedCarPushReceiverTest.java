/*
 * Delivers a type 18 car-management push for car 50001 through PushManager.deliver while no
 * activity is open. The test checks the notification posted under id 6 and its text, then replays
 * its tap by starting LaunchActivity with the wrapped Intent. It waits with
 * LaunchActivityTest.waitForNextActivity and checks that FragmentRootActivity opens on CAR_MANAGE
 * with the car id as a String extra.
 */
package com.calbedor.usedcar.funcmodule.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.funcmodule.launch.LaunchActivity;
import com.calbedor.usedcar.funcmodule.launch.LaunchActivityTest;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

/**
 * A car-management push (type 18) that arrives while the app is not open is shown as a notification;
 * tapping it goes through the launch screen to the car-management page of that car.
 */
@RunWith(RobolectricTestRunner.class)
public class UsedCarPushReceiverTest {

    @Before
    public void setUp() throws Exception {
        // Without an ad, LaunchActivity moves on without waiting on one.
        LaunchActivityTest.useStandInServerWithoutAds();
    }

    @Test
    public void carManagePushNotifiesAndOpensCarManagement() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putInt("action", 10001);
        // Unlike the push in LaunchActivityTest, this carid is not empty, which is what sends the
        // tap to car management instead of the main tabs.
        extras.putByteArray("payload", ("{\"t\":18,\"carid\":\"50001\",\"aps\":{\"alert\":\"车源已通过审核\",\"badge\":\"1\"},"
                + "\"ext\":\"role:1,_TASK_ID:task-1\"}").getBytes(StandardCharsets.UTF_8));
        extras.putString("taskid", "task-1");
        extras.putString("messageid", "msg-1");

        PushManager.deliver(context, extras);
        // Lets the receiver's posted work build and post the notification before it is read.
        ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 6 is the same notification slot read in LaunchActivityTest's push test.
        Notification notification = shadowOf(manager).getNotification(6);
        assertNotNull("no notification", notification);
        assertEquals("车源已通过审核", shadowOf(notification).getContentText().toString());
        // The PendingIntent's saved Intent is what a tap would start.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LaunchActivity.class.getName(), tapped.getComponent().getClassName());

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, tapped).setup().get();
        Intent next = LaunchActivityTest.waitForNextActivity(launch);

        assertNotNull("nothing opened", next);
        assertEquals(FragmentRootActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(FragmentRootActivity.LoadFragment.CAR_MANAGE, next.getSerializableExtra("fragment"));
        // The car id from the payload's "carid" field reaches the car-management screen as a
        // String extra.
        assertEquals("50001", next.getStringExtra("carid"));
    }
}
