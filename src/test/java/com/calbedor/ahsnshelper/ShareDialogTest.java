package com.calbedor.ahsnshelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * ShareDialog opens, and a tap on WeChat hands the share to the share SDK (the stand-in, which has no
 * WeChat installed and answers onError) and reports the platform to the callback.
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
        dialog.setCallback2(new ShareCallback() {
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
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.share_layout_weixin).performClick();

        assertEquals(1, clicked.size());
        assertEquals("微信", clicked.get(0));
        boolean reachedSdk = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("jdoe")) {
            reachedSdk |= item.type == Log.INFO && "share error".equals(item.msg);
        }
        assertTrue("the share SDK answered", reachedSdk);
    }
}
