/*
 * Both tests go through pageCalls. It starts the app, opens MainTabActivity, clicks a tab item and
 * finds the ToolFragment among the child fragments of each MainTabFragment. It then posts a JSON
 * message to the page's AHJsBridgeNative interface, as the page's script would. Afterwards the
 * city test looks for an added CitySelectFragment in the activity's fragment manager, and the
 * fingerprint test reads the answer from the web view's last loaded URL. The activity field
 * carries the launched screen from pageCalls to the test body.
 */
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

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service tab's page calls the app: its city button (joined by the common bridge events) opens
 * the city picker; asking the device fingerprint gets the failure answer, as libSparta is not there.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolFragmentTest {

    private MainTabActivity activity;

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /** Opens the service tab and posts the page's bridge call; returns the page's web view. */
    private WebView pageCalls(String method) throws Exception {
        AppCalls.start();
        activity = Screens.launch(MainTabActivity.class, null);
        Screens.settle(200);
        // Index 3 is the fourth TabItem found under the decor view, so reordering the tabs makes
        // this click land on another tab.
        StandIn.findAll(activity.getWindow().getDecorView(), MainTabView.TabItem.class).get(3).performClick(); // 服务
        Screens.settle(50);
        ToolFragment tool = null;
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab instanceof MainTabFragment ? tab.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                // The last ToolFragment found wins. If there is none, tool stays null and
                // getView() below throws.
                tool = page instanceof ToolFragment ? (ToolFragment) page : tool;
            }
        }
        WebView web = Screens.findWebView(tool.getView());
        Object bridge = shadowOf(web).getJavascriptInterface("AHJsBridgeNative");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        // The callbackId js_1 is what the answer must echo back as responseId in the fingerprint
        // test.
        post.invoke(bridge, "{\"method\":\"" + method + "\",\"args\":{},\"callbackId\":\"js_1\"}");
        Screens.settle(50);
        return web;
    }

    @Test
    public void pageCityButtonOpensTheCityPicker() throws Exception {
        pageCalls("intentSelectCity");
        boolean picker = false;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            picker |= f instanceof CitySelectFragment && f.isAdded();
        }
        assertTrue("city picker not opened", picker);
    }

    @Test
    public void fingerprintRequestGetsTheFailureAnswer() throws Exception {
        String answer = shadowOf(pageCalls("h5safeinfo")).getLastLoadedUrl();
        // The answer is taken as the text between the first '(' and the last ')' of the loaded
        // URL, that is, the argument of a script call; for example, f({"a":1}) gives {"a":1}.
        JSONObject message = new JSONObject(answer.substring(answer.indexOf('(') + 1, answer.lastIndexOf(')')));
        assertEquals("js_1", message.getString("responseId"));
        assertEquals(1, message.getJSONObject("result").getInt("returncode"));
    }
}
