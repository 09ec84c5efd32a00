package com.calbedor.usedcar.uccontent.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.calbedor.usedcar.uccontent.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UCWebActivityTest {

    private static final String URL = "https://m.usedcar.example/html/order.html";

    @Test
    public void opensTheBuildersPage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Screens.deviceWithId(caller);
        UCWebActivity.start(caller, new UCBuilder(UCBuilder.SOURCE_UNKNOWN, URL));
        Intent started = shadowOf(caller).getNextStartedActivity();

        UCWebActivity activity = Robolectric.buildActivity(UCWebActivity.class, started).setup().get();
        Screens.settle(100);

        WebView webView = Screens.findWebView(activity.getWindow().getDecorView());
        assertNotNull(webView);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
    }
}
