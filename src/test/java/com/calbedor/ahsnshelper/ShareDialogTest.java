/*
 * Builds a ShareDialog on a plain activity from a ShareConfig whose "default" entry sets the
 * title, content, image and url. Every callback is recorded in one list, then the dialog is shown
 * and the WeChat item tapped. The order is checked: onError receives the platform label "微信" first
 * and onShareSuccess follows. ShareAction.SENT is read as the record of shares that reached the
 * share SDK, and its last entry must carry this config's title and url.
 */
package com.calbedor.ahsnshelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.umeng.socialize.ShareAction;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * ShareDialog opens, and a tap on WeChat hands the share to the share SDK, reports the platform to the
 * callback and, once the platform reports the share done, shows "分享成功" and reports the success.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void shareReachesTheShareSdk() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareConfig config = new ShareConfig(new JSONObject(
                "{\"default\":{\"title\":\"好车\",\"content\":\"2018款 速腾\",\"imageurl\":\"http://img.example/1.png\",\"url\":\"http://m.example/1\"}}"));
        final List<String> clicked = new ArrayList<>();
        ShareDialog dialog = new ShareDialog(activity, config);
        dialog.setCallback(new ShareCallback() {
            @Override
            public void onShareSuccess() {
                clicked.add("success");
            }

            @Override
            public void onError(String label) {
                clicked.add(label);
            }
        });
        dialog.show();
        // Runs work posted while the dialog is shown, so its views are in place before the click.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.share_layout_weixin).performClick();
        // Runs the work queued by the tap, including the completion that leads to the toast and
        // onShareSuccess.
        shadowOf(Looper.getMainLooper()).idle();

        // Because one list holds both callbacks, this also checks that the label report comes
        // before the success.
        assertEquals(Arrays.asList("微信", "success"), clicked);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = ShareAction.SENT.get(ShareAction.SENT.size() - 1);
        assertEquals("好车", sent.get("title"));
        assertEquals("http://m.example/1", sent.get("url"));
    }
}
