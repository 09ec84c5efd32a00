package com.calbedor.usedcar.uccontent.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.calbedor.stubserver.AppCalls;
import com.calbedor.stubserver.StandInServer;
import com.calbedor.usedcar.uccontent.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UCWebActivityTest {

    private static final String URL = "https://m.usedcar.example/html/order.html";

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void opensTheBuildersPage() throws Exception {
        AppCalls.start();
        Activity caller = Screens.launch(Activity.class, null);
        UCWebActivity.start(caller, new UCBuilder(UCBuilder.SOURCE_UNKNOWN, URL));
        Intent started = shadowOf(caller).getNextStartedActivity();

        UCWebActivity activity = Screens.launch(UCWebActivity.class, started);
        Screens.settle(100);

        WebView webView = Screens.findWebView(activity.getWindow().getDecorView());
        assertNotNull(webView);
        assertEquals(StandInServer.rewrite(URL), shadowOf(webView).getLastLoadedUrl());
    }
}
