/*
 * Checks MainTabActivity's tabs after AppCalls.start, launching the activity through Screens. The
 * shown helper searches each MainTabFragment's child fragments for a page of a given type and
 * returns it only when not hidden, so a null result covers both a missing and a hidden page. Tests
 * click the MainTabView.TabItem views found by StandIn.findAll and settle before checking. Other
 * cases cover recreation and an EventBus event, the sell page's file chooser result, exit by two
 * back presses, and a car detail link whose carid is not numeric.
 */
package com.calbedor.usedcar.uccontent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.os.Process;
import android.view.KeyEvent;
import android.support.v4.app.Fragment;

import com.calbedor.stubserver.AppCalls;
import com.calbedor.usedcar.bean.event.EventBean;
import com.calbedor.usedcar.uccarlist.BuyCarFragment;
import com.calbedor.usedcar.uccarlist.StandIn;
import com.calbedor.usedcar.uchomepage.HomeFragment;
import com.calbedor.usedcar.ucpublishcar.SellCarFragment;
import com.calbedor.usedcar.ucservicepage.ToolFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    /**
     * Returns at the first page of the type; a hidden match yields null without searching further.
     */
    private static Fragment shown(MainTabActivity activity, Class<?> type) {
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MainTabFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(page)) {
                        return page.isHidden() ? null : page;
                    }
                }
            }
        }
        return null;
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void showsFiveTabsAndSwitchesBetweenThem() throws Exception {
        Context context = AppCalls.start();
        MainTabActivity activity = Screens.launch(MainTabActivity.class, null);
        Screens.settle(200);

        List<MainTabView.TabItem> tabs = StandIn.findAll(activity.getWindow().getDecorView(), MainTabView.TabItem.class);
        assertEquals(5, tabs.size());
        String[] titles = {"首页", "买车", "卖车", "服务", "我的"};
        // titles and pages share indexes: clicking tab i must show pages[i].
        Class<?>[] pages = {HomeFragment.class, BuyCarFragment.class, SellCarFragment.class, ToolFragment.class, MyCenterFragment.class};
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], tabs.get(i).titleView.getText().toString());
        }
        assertTrue(shown(activity, HomeFragment.class) != null);

        // Going from the last tab to the first makes every click change the selection, starting
        // with 我的 while 首页 is selected.
        for (int i = 4; i >= 0; i--) {
            tabs.get(i).performClick();
            Screens.settle(50);
            assertTrue(titles[i] + " page shown", shown(activity, pages[i]) != null);
            for (int j = 0; j < 5; j++) {
                if (j != i) {
                    assertTrue(titles[j] + " page hidden", shown(activity, pages[j]) == null);
                }
            }
            assertTrue(tabs.get(i).isSelected());
            // The next index wraps to the previously selected tab: i=4 checks tab 0, and i=0
            // checks tab 1.
            assertFalse(tabs.get((i + 1) % 5).isSelected());
        }
    }

    @Test
    public void recreatedScreenSwitchesBetweenItsRestoredPages() throws Exception {
        AppCalls.start();
        ActivityController<MainTabActivity> controller = Screens.controller(MainTabActivity.class, null);
        Screens.settle(200);
        // recreate returns the new instance, so the tabs are found again from it.
        MainTabActivity activity = controller.recreate().get();
        Screens.settle(200);
        List<MainTabView.TabItem> tabs = StandIn.findAll(activity.getWindow().getDecorView(), MainTabView.TabItem.class);
        assertEquals(5, tabs.size());
        tabs.get(1).performClick();
        Screens.settle(50);
        assertTrue("买车 page shown", shown(activity, BuyCarFragment.class) != null);
        assertTrue("首页 page hidden", shown(activity, HomeFragment.class) == null);

        tabs.get(0).performClick();
        // Posting this EventBean on the default EventBus from the 首页 tab must switch to the 买车
        // page.
        EventBus.getDefault().post(new EventBean("首页-快速找车更多", new HashMap<String, String>()));
        Screens.settle(50);
        assertTrue("快速找车更多 opens the 买车 page", shown(activity, BuyCarFragment.class) != null);
    }

    @Test
    public void sellTabPageGetsTheFilePickedInItsChooser() throws Exception {
        AppCalls.start();
        MainTabActivity activity = Screens.launch(MainTabActivity.class, null);
        StandIn.findAll(activity.getWindow().getDecorView(), MainTabView.TabItem.class).get(2).performClick();
        Screens.settle(100);
        WebView webView = Screens.findWebView(shown(activity, SellCarFragment.class).getView());
        final Uri[][] got = new Uri[1][];
        // The chooser callback stores the delivered Uri array; null is passed for the chooser
        // params.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, value -> got[0] = value, null);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked Uri is returned as the result data and must reach the callback as a
        // one-element array.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, got[0]);
    }

    @Test
    public void doubleBackExitEndsTheProcess() throws Exception {
        AppCalls.start();
        MainTabActivity activity = Screens.launch(MainTabActivity.class, null);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first back press must not kill the process; the second, sent with the same event,
        // kills it and finishes the activity.
        assertFalse("one press only warns", ShadowProcess.wasKilled(Process.myPid()));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void carDetailLinkWithoutANumericCarIdLeavesTheTabsOpen() throws Exception {
        AppCalls.start();
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("usedcar://usedcar.example/cardetail?param=" + Uri.encode("{\"carid\":\"abc\"}")));
        link.setClassName(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        MainTabActivity activity = Screens.launch(MainTabActivity.class, link);
        assertFalse(activity.isFinishing());
        assertTrue(shown(activity, HomeFragment.class) != null);
    }
}
