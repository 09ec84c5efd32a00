/*
 * Starts the app, launches FragmentRootActivity with the Evalute fragment choice and a page
 * address in its intent, and lets the main loop run for a while. It then finds the screen's web
 * view and checks that the last address it loaded equals StandInServer's rewrite of the given
 * address. The @After hook runs even when the test fails, so the launched screens are closed
 * before the next test starts.
 */
package com.calbedor.usedcar.ucservicepage;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.calbedor.stubserver.AppCalls;
import com.calbedor.stubserver.StandInServer;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.uccontent.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The assessment tool (a service page) opens the page it was given, through the app's URL rewrite and host map. */
@RunWith(RobolectricTestRunner.class)
public class EvaluteFragementTest {

    private static final String URL = "https://m.usedcar.example/assess/index.html?pid=110000&cid=110100";

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void opensTheToolPage() throws Exception {
        Context context = AppCalls.start();
        Intent intent = new Intent(context, FragmentRootActivity.class);
        intent.putExtra("fragment", FragmentRootActivity.LoadFragment.Evalute);
        intent.putExtra(EvaluteFragement.URL_KEY, URL);

        FragmentRootActivity activity = Screens.launch(FragmentRootActivity.class, intent);
        Screens.settle(100);

        WebView webView = Screens.findWebView(activity.getWindow().getDecorView());
        // The expected value is the rewritten form, not URL itself, so a fragment that loads the
        // raw address fails this check.
        assertEquals(StandInServer.rewrite(URL), shadowOf(webView).getLastLoadedUrl());
    }
}
