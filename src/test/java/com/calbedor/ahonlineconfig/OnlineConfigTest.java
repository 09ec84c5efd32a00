/*
 * Fetches the online config through OnlineConfigStore and polls the main looper until the callback
 * sets the done flag. It then checks that OnlineConfigFlags and getConfigValue return the values
 * the server supplied.
 */
package com.calbedor.ahonlineconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.calbedor.stubserver.AppCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The online config is fetched from the (stand-in) config server and the flags read its values. */
@RunWith(RobolectricTestRunner.class)
public class OnlineConfigTest {

    @Before
    public void setUp() throws Exception {
        AppCalls.start();
    }

    @Test
    public void fetchedValuesDriveTheFlags() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final boolean[] done = new boolean[1];
        OnlineConfigStore.getInstance().fetch(context, 0, new OnlineConfigStore.Callback() {
            @Override
            public void onComplete() {
                done[0] = true;
            }
        });
        // Up to 400 rounds of 25 ms, about ten seconds, for onComplete to run on the main looper.
        for (int i = 0; i < 400 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("config not fetched", done[0]);
        // The flags are read after the fetch and must reflect its values: two booleans, an int
        // position, a string mark, and one raw value read by key.
        assertTrue(OnlineConfigFlags.isActivityLifecycleEnabled(context));
        assertFalse(OnlineConfigFlags.isHttpDnsEnabled(context));
        assertEquals(5, OnlineConfigFlags.getLowPaymentPosOnCarlist(context));
        assertEquals("新", OnlineConfigFlags.getWalletMark(context));
        assertEquals("1", OnlineConfigStore.getInstance().getConfigValue(context, "raidersShowVip"));
    }
}
