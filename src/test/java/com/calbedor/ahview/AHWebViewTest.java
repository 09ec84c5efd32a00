/*
 * Checks the round trip through AHWebView's JS bridge without a JavaScript engine. The test
 * registers a getCity handler and loads a page, then plays the engine's part itself: it calls
 * onPageFinished so the bridge script is injected, and it invokes postMessage on the
 * AHJsBridgeNative interface with the message the page's call would post. After idling the looper
 * it checks that the handler got the arguments as a JSONObject, and that its answer went back as a
 * javascript: URL calling AHJsBridge._receive with the matching responseId.
 */
package com.calbedor.ahview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.calbedor.ahview.util.CustomWebViewClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

/**
 * AHWebView's bridge: the page's call (through the injected JS interface) reaches a handler
 * registered with registerHandler, and the handler's answer is sent back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class AHWebViewTest {

    @Test
    public void jsCallReachesRegisteredHandlerAndGetsItsAnswer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AHWebView ahWebView = new AHWebView(activity);
        // Installs the WebViewClient that the test later fetches from the shadow to simulate the
        // finished page load.
        ahWebView.initWebViewClient();
        final Object[] received = new Object[1];
        ahWebView.getJsb().registerHandler("getCity", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder responder) {
                received[0] = data;
                // Answers at once; the answer is routed back using the callbackId of the incoming
                // message.
                responder.respond("深圳");
            }
        });

        String page = "<html><body><script>AHJsBridge.call('getCity', {id: 440300}, function(name) {});</script></body></html>";
        ahWebView.loadData("file:///android_asset/", page, "text/html", "utf-8", null);
        WebView webView = ahWebView.getWebView();
        ShadowWebView shadow = shadowOf(webView);
        // The shadow records the content passed to the WebView, confirming the page was handed
        // over unchanged.
        assertEquals(page, shadow.getLastLoadDataWithBaseURL().data);

        // the engine reports the page finished: the bridge script is injected
        shadow.getWebViewClient().onPageFinished(webView, "file:///android_asset/");
        // The injected script starts with a guard that returns if window.AHJsBridge already
        // exists, so a repeated page-finished event does not define it twice.
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:(function(){if(window.AHJsBridge)return;"));

        // the page's AHJsBridge.call posts this message through the JS interface
        Object nativeBridge = shadow.getJavascriptInterface("AHJsBridgeNative");
        Method postMessage = nativeBridge.getClass().getMethod("postMessage", String.class);
        // setAccessible lets the reflective call go through even if the interface's class is not
        // public.
        postMessage.setAccessible(true);
        // The callbackId "js_1" must come back as responseId in the answer.
        postMessage.invoke(nativeBridge, "{\"method\":\"getCity\",\"args\":{\"id\":440300},\"callbackId\":\"js_1\"}");
        // The handler call may be queued on the main looper, so the looper is idled before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(440300, ((JSONObject) received[0]).getInt("id"));
        String answer = shadow.getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:window.AHJsBridge&&AHJsBridge._receive("));
        // Cuts the text between the first '(' and the last ')', leaving the JSON argument passed
        // to _receive.
        JSONObject message = new JSONObject(answer.substring(answer.indexOf('(') + 1, answer.lastIndexOf(')')));
        assertEquals("js_1", message.getString("responseId"));
        assertEquals("深圳", message.getString("result"));
    }
}
