package com.calbedor.usedcar.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The start opens the launcher, goes on to the main tabs, and each tab shows what it loaded. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() {
        AppStart.close();
    }

    @Test
    public void startShowsEachTabWithItsData() throws Exception {
        Map<String, List<String>> tabs = AppStart.open(new PrintStream(OutputStream.nullOutputStream()));

        assertEquals(Arrays.asList("首页", "买车", "卖车", "服务", "我的"), Arrays.asList(tabs.keySet().toArray()));
        assertTrue(tabs.get("首页").toString(), tabs.get("首页").contains("猜你喜欢"));
        assertTrue(tabs.get("买车").toString(), tabs.get("买车").toString().contains("万公里"));
        assertTrue(tabs.get("卖车").toString(), tabs.get("卖车").get(0).startsWith("page http"));
        assertTrue(tabs.get("服务").toString(), tabs.get("服务").get(0).startsWith("page http"));
        assertTrue(tabs.get("我的").toString(), tabs.get("我的").contains("登录/注册"));
    }
}
