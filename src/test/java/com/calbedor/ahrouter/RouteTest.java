/*
 * Registers a URI for PhotoPickerActivity with UriRouter and routes it while a plain Activity is
 * the current one. It then reads the intent Robolectric recorded as started from that activity.
 * The first test builds its URI with buildUri from a params map whose pushJson value itself
 * contains '&' and '=', so the extras match only if the query is encoded and decoded intact. The
 * second registers a plain string and routes it with a bare query key, which must not stop the
 * route.
 */
package com.calbedor.ahrouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calbedor.usedcar.photo.pick.PhotoPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * A registered route opens its Activity from the current one (tracked through the Application's
 * lifecycle callbacks), with the query parameters as extras, values holding '&' and '=' intact.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    @Test
    public void routeOpensItsActivityWithItsParams() {
        // Created and set up before routing so it is the activity the route starts from; its next
        // started intent is checked below.
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        String pushJson = "{\"url\":\"https://m.example/p?a=1&b=2\"}";
        Map<String, Object> params = new HashMap<>();
        params.put("KRouterMainSource", "push");
        params.put("pushJson", pushJson);
        URI uri = UriRouter.buildUri("usedcar", "carmarket", "/photopicker", params, 0);
        UriRouter.getInstance().register(uri, PhotoPickerActivity.class);

        // route must return true for a URI that matches a registration.
        assertTrue(UriRouter.getInstance().route(uri));

        Intent started = shadowOf(current).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("push", started.getStringExtra("KRouterMainSource"));
        assertEquals(pushJson, started.getStringExtra("pushJson"));
    }

    @Test
    public void queryPartWithoutValueStillOpensTheActivity() {
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.getInstance().register("usedcar://carmarket/photopicker", PhotoPickerActivity.class);

        // The query "x" has no '=' and no value, and parsing must still accept it.
        assertTrue(UriRouter.getInstance().route("usedcar://carmarket/photopicker?x"));

        Intent started = shadowOf(current).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), started.getComponent().getClassName());
    }
}
