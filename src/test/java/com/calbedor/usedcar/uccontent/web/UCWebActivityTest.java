/*
 * Robolectric tests of the web screens. One test starts UCWebActivity through its start helper,
 * then checks the URL it loaded and the file chooser's round trip back to the page. The other two
 * add WalletFragment to a bare FragmentActivity and check the URL its WebView last loaded, the
 * second one after the host has been recreated.
 */
package com.calbedor.usedcar.uccontent.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.calbedor.stubserver.AppCalls;
import com.calbedor.stubserver.StandInServer;
import com.calbedor.usedcar.uccontent.Screens;
import com.calbedor.usedcar.uccontent.wallet.WalletFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web screens built on WebFragment: the page loads, its file chooser gets the pick, the wallet loads its page. */
@RunWith(RobolectricTestRunner.class)
public class UCWebActivityTest {

    private static final String URL = "https://m.usedcar.example/html/order.html";

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void opensTheBuildersPageAndHandsAPickedFileToIt() throws Exception {
        AppCalls.start();
        Activity caller = Screens.launch(Activity.class, null);
        // start only records an intent on the caller. The next line takes that intent from the
        // shadow so the test can launch it itself.
        UCWebActivity.start(caller, new UCBuilder(UCBuilder.SOURCE_UNKNOWN, URL));
        Intent started = shadowOf(caller).getNextStartedActivity();

        UCWebActivity activity = Screens.launch(UCWebActivity.class, started);
        Screens.settle(100);

        WebView webView = Screens.findWebView(activity.getWindow().getDecorView());
        assertNotNull(webView);
        // The loaded URL must equal StandInServer.rewrite(URL), evaluated at this point, not the
        // plain URL.
        assertEquals(StandInServer.rewrite(URL), shadowOf(webView).getLastLoadedUrl());

        // the page's <input type=file>: the chooser opens, and the picked image goes back to the page
        final Uri[][] got = new Uri[1][];
        // The file-chooser params are passed as null. The test only checks that a chooser is
        // started and that the picked Uri comes back.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                got[0] = value;
            }
        }, null);
        // The chooser must have been started for a result, with ACTION_CHOOSER as its action.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The result is delivered as RESULT_OK with the picked Uri as the data. The callback must
        // then receive an array holding only that Uri.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, got[0]);
    }

    @Test
    public void walletLoadsItsPageIntoItsOwnWebView() throws Exception {
        AppCalls.start();
        FragmentActivity host = Screens.launch(FragmentActivity.class, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, WalletFragment.newInstance()).commitNow();
        Screens.settle(100);

        WebView webView = Screens.findWebView(host.getWindow().getDecorView());
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // The loaded URL is used as the failure message, so a mismatch shows what was loaded. The
        // null check comes before endsWith.
        assertTrue(String.valueOf(loaded), loaded != null && loaded.endsWith("/ucenter/login/ahsso.htm?return_url=site-wap"));
    }

    @Test
    public void walletLoadsItsPageAgainWhenRecreated() throws Exception {
        AppCalls.start();
        ActivityController<FragmentActivity> host = Screens.controller(FragmentActivity.class, null);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, WalletFragment.newInstance()).commitNow();
        Screens.settle(100);
        // recreate destroys the activity and builds a new one. The lookup below goes through
        // host.get() so that it searches the new instance's views.
        host.recreate();
        Screens.settle(100);

        WebView webView = Screens.findWebView(host.get().getWindow().getDecorView());
        assertNotNull(webView);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        assertTrue(String.valueOf(loaded), loaded != null && loaded.endsWith("/ucenter/login/ahsso.htm?return_url=site-wap"));
    }
}
