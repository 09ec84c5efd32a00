/*
 * Each step posts a JSON message to the page's bridge object, then checks what the app evaluated
 * back into the WebView or stored on the device. Screens the fragment starts for a result are
 * launched by hand from the captured intent, and their result is fed back with receiveResult so
 * the sell screen handles it as it would on a device. The server's car count before and after the
 * submit shows the publish reached it.
 */
package com.calbedor.usedcar.ucpublishcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.calbedor.stubserver.AppCalls;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;
import com.calbedor.usedcar.uccontent.Screens;
import com.calbedor.usedcar.uccontent.carmanager.CarManagerApi;
import com.calbedor.usedcar.uccontent.carmanager.LocalCarManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sell-car page (a web page) fills its form through the app: the description editor, the photo
 * screen, the local draft, the signed request that publishes the car and dropping the draft after it.
 * The page's calls are sent the way the page script sends them (AHJsBridgeNative.postMessage).
 */
@RunWith(RobolectricTestRunner.class)
public class SellCarFragmentTest {
    /**
     * Shadow of the sell page's WebView; its last evaluated script or last loaded URL is where the
     * app's answers to the page land.
     */
    private ShadowWebView page;
    /**
     * The object registered as AHJsBridgeNative; its type isn't named here, so postMessage is
     * called by reflection.
     */
    private Object bridge;

    /**
     * Builds a message with method, args and, only when one is given, callbackId, posts it as text
     * and settles so async handling can finish.
     */
    private void pageCalls(String method, Object args, String callbackId) throws Exception {
        JSONObject message = new JSONObject().put("method", method).put("args", args);
        if (callbackId != null) {
            message.put("callbackId", callbackId);
        }
        // setAccessible lets the public method be invoked even when its class is not public.
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(bridge, message.toString());
        Screens.settle(50);
    }

    /**
     * Looks only at the last script and the last URL, so an answer must be the most recent one; a
     * null script counts as empty and a null URL as "null".
     */
    private boolean pageGot(String text) {
        String js = page.getLastEvaluatedJavascript() != null ? page.getLastEvaluatedJavascript() : "";
        return js.contains(text) || String.valueOf(page.getLastLoadedUrl()).contains(text);
    }

    private static int myCarCount(Context context) {
        AppCalls.Answer<CarInfoListBean> list = new AppCalls.Answer<>();
        CarManagerApi.loadCarInfoList(context, 0, 1, 20, list);
        return list.result().getRowcount();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void fillsTheFormManagesAPhotoAndSubmits() throws Exception {
        final Context context = AppCalls.start();
        Screens.signIn(context, "13800000001");
        Activity caller = Screens.launch(Activity.class, null);
        LocalCarManager.startSellCarActivity(SellCarFragment.Source.SALECAR, caller);
        // The intent captured from the caller is launched by hand, so the sell screen runs with
        // the extras startSellCarActivity put on it.
        FragmentRootActivity sell = Screens.launch(FragmentRootActivity.class, shadowOf(caller).getNextStartedActivity());
        Screens.settle(100);
        WebView webView = Screens.findWebView(sell.getWindow().getDecorView());
        page = shadowOf(webView);
        bridge = page.getJavascriptInterface("AHJsBridgeNative");

        // description: the editor opens with the page's template and answers with the text typed
        pageCalls("showCarDetailEditor", new JSONObject().put("usercomment", "")
                .put("template", new JSONArray().put("一手车，无事故")), "js_1");
        // The editor was started for a result; it is launched from that intent and its result sent
        // back to the sell screen.
        ShadowActivity.IntentForResult editorStart = shadowOf(sell).getNextStartedActivityForResult();
        FragmentRootActivity editor = Screens.launch(FragmentRootActivity.class, editorStart.intent);
        ((EditText) editor.findViewById(R.id.sell_car_describe_edit)).setText("一手车，按时保养");
        editor.findViewById(R.id.fragment_sell_car_describe_save).performClick();
        shadowOf(sell).receiveResult(editorStart.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // Both the typed text and the call's callback id must reach the page.
        Screens.until("page got the description", () -> pageGot("一手车，按时保养") && pageGot("js_1"));

        // photo: the photo screen shows the page's photo; dropping it tells the page to remove that mark
        pageCalls("intentSaleCarImageManage", new JSONObject().put("mark", "front45").put("title", "左前45度")
                .put("imagelocalurl", "/sdcard/DCIM/car_front.jpg"), null);
        ShadowActivity.IntentForResult photoStart = shadowOf(sell).getNextStartedActivityForResult();
        // The photo screen must have been started with request code 8.
        assertEquals(8, photoStart.requestCode);
        FragmentRootActivity photo = Screens.launch(FragmentRootActivity.class, photoStart.intent);
        photo.findViewById(R.id.iv_del).performClick();
        shadowOf(sell).receiveResult(photoStart.intent, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        // Deleting the photo must answer the page with a delete call naming the photo's mark.
        Screens.until("page told to drop the photo", () -> pageGot("saleCarImageManageDelete") && pageGot("front45"));

        // draft: the filled form is kept on the device
        JSONObject car = new JSONObject("{\"carid\":0,\"brandid\":1,\"seriesid\":614,\"specid\":20001,\"pid\":110000,"
                + "\"cid\":110100,\"price\":\"9.8\",\"mileage\":\"4.2\",\"firstregtime\":\"2019-06\","
                + "\"usercomment\":\"一手车，按时保养\",\"isincludetransferfee\":1}");
        // Saves the form as a local draft; js_2 is the callback the success answer must name.
        pageCalls("saveCarInfo", car, "js_2");
        Screens.until("draft saved", () -> pageGot("js_2") && pageGot("保存成功"));
        // The draft is read back by carid 0, the id the JSON gave it.
        assertEquals("一手车，按时保养", LocalCarManager.getLocalCar(0).getUsercomment());

        // submit: the page publishes through the app's signed request
        assertEquals(6, myCarCount(context));
        // The publish params are a copy of the draft without isincludetransferfee.
        JSONObject params = new JSONObject(car.toString());
        params.remove("isincludetransferfee");
        // The page asks the app to make the request; the answer comes back through
        // httpRequestCallback with the page's callback name.
        pageCalls("httpRequest", new JSONObject().put("method", "POST")
                .put("url", "https://appapi.usedcars.example/phone/v54/car/editCar.ashx")
                .put("params", params).put("callback", "published"), null);
        Screens.until("page got the answer", () -> pageGot("httpRequestCallback") && pageGot("published"));
        // One more car on the server, 6 before and 7 after, shows the publish went through.
        assertEquals(7, myCarCount(context));

        // the published draft is dropped from the device
        pageCalls("deleteLocalCarInfo", new JSONObject().put("carid", "0"), "js_3");
        // Waits for the draft under carid 0 to be gone too, not only for the callback.
        Screens.until("draft dropped", () -> pageGot("js_3") && LocalCarManager.getLocalCar(0) == null);
    }
}
