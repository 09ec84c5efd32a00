package com.calbedor.usedcar.ucservicepage;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.calbedor.ahcity.CitySelectFragment;
import com.calbedor.stubserver.AppCalls;
import com.calbedor.usedcar.uccarlist.StandIn;
import com.calbedor.usedcar.uccontent.MainTabActivity;
import com.calbedor.usedcar.uccontent.MainTabFragment;
import com.calbedor.usedcar.uccontent.MainTabView;
import com.calbedor.usedcar.uccontent.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service tab's page asks for the city picker (its city button, joined by the common bridge events). */
@RunWith(RobolectricTestRunner.class)
public class ToolFragmentTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void pageCityButtonOpensTheCityPicker() throws Exception {
        AppCalls.start();
        MainTabActivity activity = Screens.launch(MainTabActivity.class, null);
        Screens.settle(200);
        StandIn.findAll(activity.getWindow().getDecorView(), MainTabView.TabItem.class).get(3).performClick(); // 服务
        Screens.settle(50);
        ToolFragment tool = null;
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab instanceof MainTabFragment ? tab.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                tool = page instanceof ToolFragment ? (ToolFragment) page : tool;
            }
        }
        WebView web = Screens.findWebView(tool.getView());

        Object bridge = shadowOf(web).getJavascriptInterface("AHJsBridgeNative");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(bridge, "{\"method\":\"intentSelectCity\",\"args\":{},\"callbackId\":\"js_1\"}");
        Screens.settle(50);

        boolean picker = false;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            picker |= f instanceof CitySelectFragment && f.isAdded();
        }
        assertTrue("city picker not opened", picker);
    }
}
