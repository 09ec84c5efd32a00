package com.calbedor.ahnetwork;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.calbedor.stubserver.AppCalls;
import com.calbedor.stubserver.StandInServer;
import com.calbedor.usedcar.uccarlist.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** On a network change the manifest's NetworkStateReceiver has NetworkStatusHelper read IP and DNS from the check pages. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateReceiverTest {

    @Test
    public void networkChangeReadsIpAndDns() throws Exception {
        AppCalls.start().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        // Both conditions are waited on together, since the request can be recorded before the
        // helper has stored the parsed reply.
        StandIn.await("the IP/DNS page read", () -> StandInServer.data().requests.toString().contains("host=ipdns.nstool.netease.com")
                && "127.0.0.1".equals(NetworkStatusHelper.getInstance().getIp()));
        assertEquals("127.0.0.1", NetworkStatusHelper.getInstance().getDns());
    }
}
