/*
 * Simulates an incoming call from a seller's number and follows it through the app. A PHONE_STATE
 * broadcast starts PhoneCallService. The service is then built and started by hand, since
 * Robolectric does not run started services on its own. Once the service has stopped itself, the
 * last view added to the window manager must show the seller's car name.
 */
package com.calbedor.usedcar.funcmodule.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calbedor.stubserver.AppCalls;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccontent.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A call rings from a seller's number: the receiver starts the lookup, which floats that seller's car over the call. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCallServiceTest {

    @Test
    public void ringingSellerNumberFloatsTheirCar() throws Exception {
        // AppCalls.start routes requests to StandInServer, which must know this number as a seller
        // with a car.
        Context context = AppCalls.start();
        String seller = "13800000002";
        // The TelephonyManager shadow must report the call as ringing, as well as the broadcast
        // carrying the number.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING, seller);
        context.sendBroadcast(new Intent("android.intent.action.PHONE_STATE").putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, seller));
        // Screens.settle gives the receiver time to handle the broadcast and start the service.
        Screens.settle(100);
        // Robolectric records started services instead of running them, so the Intent is read back
        // here and used to build the service.
        Intent started = shadowOf((Application) context).getNextStartedService();
        assertEquals(PhoneCallService.class.getName(), started.getComponent().getClassName());

        // startCommand(0, 1) passes flags 0 and start id 1; the service then does its lookup.
        PhoneCallService service = Robolectric.buildService(PhoneCallService.class, started).create().startCommand(0, 1).get();
        // Stopping itself is the only completion signal used here, so the test waits for it before
        // reading the window.
        Screens.until("the car looked up", () -> shadowOf(service).isStoppedBySelf());
        List<View> shown = ((ShadowWindowManagerImpl) shadowOf((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))).getViews();
        // The floating card is taken to be the most recently added window view.
        TextView name = (TextView) shown.get(shown.size() - 1).findViewById(R.id.tv_car_name);
        assertTrue(name.getText().toString(), name.getText().toString().startsWith("宝马 宝马5系"));
    }
}
