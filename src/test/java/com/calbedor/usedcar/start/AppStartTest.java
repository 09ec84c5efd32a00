/*
 * Runs the AppStart walk with its output discarded and checks the per-tab contents it returns, in
 * order, then checks StandInServer's request log for the cold start's first request paths. It uses
 * the same Host application, so the server and settings are prepared before the app starts.
 */
package com.calbedor.usedcar.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calbedor.stubserver.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The start opens the launcher, goes on to the main tabs, and each tab shows what it loaded; the cold start's
 * first requests (from the Application, the launch screen and LaunchService) reach the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.Host.class)
public class AppStartTest {

    @After
    public void tearDown() {
        // Runs even when an assertion fails, so the controllers are closed and the JVM-wide proxy
        // properties are cleared before the next test.
        AppStart.close();
    }

    @Test
    public void startShowsEachTabWithItsData() throws Exception {
        Map<String, List<String>> tabs = AppStart.open(new PrintStream(OutputStream.nullOutputStream()));

        // The keys come from a LinkedHashMap filled in click order, so this checks both the five
        // titles and their order.
        assertEquals(Arrays.asList("首页", "买车", "卖车", "服务", "我的"), Arrays.asList(tabs.keySet().toArray()));
        assertTrue(tabs.get("首页").toString(), tabs.get("首页").contains("猜你喜欢"));
        assertTrue(tabs.get("买车").toString(), tabs.get("买车").toString().contains("万公里"));
        // shows lists a page's web views before its texts, so a web-backed tab has its "page"
        // entry at index 0.
        assertTrue(tabs.get("卖车").toString(), tabs.get("卖车").get(0).startsWith("page http"));
        assertTrue(tabs.get("服务").toString(), tabs.get("服务").get(0).startsWith("page "));
        assertTrue(tabs.get("我的").toString(), tabs.get("我的").contains("登录/注册"));
        // Relies on each logged request's text containing "path=<path>," with a trailing comma.
        // The comma stops a path from matching a longer one it is only the start of.
        String requests = StandInServer.data().requests.toString();
        for (String path : new String[]{"/app/strategy.ashx", "/phone/v57/app/onlineconfig.ashx",
                "/phone/v58/app/appcardmainconfig.ashx", "/activity/addeliver.ashx", "/czg/v15/product/getnewcars.ashx"}) {
            assertTrue(path + " not asked", requests.contains("path=" + path + ","));
        }
    }
}
