/*
 * Opens screens through UsedCarRouter and ZoneRouter from whatever activity StandIn has open. It
 * then opens each started intent as a real screen and checks its content. The comment list must be
 * opened first, because the zone route is started from that comment list, and closeScreens closes
 * every screen StandIn opened after each test.
 */
package com.calbedor.usedcar;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.calbedor.usedcar.ucarticle.CommentListActivity;
import com.calbedor.usedcar.uccarlist.StandIn;
import com.calbedor.usedcar.uccontent.bean.ZoneEntity;
import com.calbedor.usedcar.uchomepage.ZoneWebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's routers open their screens from the current activity: /commentlist lists the article's
 * comments, /zone loads the zone's page. (/cardetail, /strategylist, /strategydetail: CarDetailTest,
 * ArticleTest; /upgrade, /download and their interceptors: UpgradeCheckTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class AppRoutesTest {

    @After
    public void closeScreens() {
        StandIn.closeAll();
    }

    @Test
    public void commentListAndZoneRoutesOpenTheirScreens() throws Exception {
        StandIn.start();
        // A plain Activity serves as the current screen, so the router has something to start
        // from.
        Activity caller = StandIn.open(Activity.class, null);

        UsedCarRouter.openCommentList(null, "70001", null); // as the article page's comment bar
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), started.getComponent().getClassName());
        // StandIn.delivered turns the captured intent into what the new screen receives; the
        // comments then load, so await keeps checking until the count text appears.
        final CommentListActivity comments = StandIn.open(CommentListActivity.class, StandIn.delivered(started));
        StandIn.await("the article's 4 comments", new StandIn.Condition() {
            public boolean holds() {
                return containsText(comments.getWindow().getDecorView(), "共4条评论");
            }
        });

        ZoneEntity zone = new ZoneEntity();
        zone.setTitle("二手车专区");
        zone.setUrl("https://m.usedcar.example/zone/852669.html");
        // zone.toString() is passed as the route's data, so the router reads ZoneEntity's string
        // form.
        ZoneRouter.openZone("source_launch_ad", zone.toString(), null); // as the launch ad, now from the comment list
        // The intent is read from comments, not caller, because the comment list is now the
        // current screen.
        started = shadowOf(comments).getNextStartedActivity();
        assertEquals(ZoneWebActivity.class.getName(), started.getComponent().getClassName());
        ZoneWebActivity page = StandIn.open(ZoneWebActivity.class, StandIn.delivered(started));
        // Settling lets the page load its URL before the last loaded URL is read.
        StandIn.settle(200);
        WebView web = StandIn.find(page.getWindow().getDecorView(), WebView.class);
        // The URL is also the failure message, so a wrong URL shows up in the report.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("/zone/852669.html"));
    }

    private static boolean containsText(android.view.View root, String text) {
        for (TextView view : StandIn.findAll(root, TextView.class)) {
            // contentEquals compares with the view's CharSequence directly, so styled text matches
            // too.
            if (text.contentEquals(view.getText())) {
                return true;
            }
        }
        return false;
    }
}
