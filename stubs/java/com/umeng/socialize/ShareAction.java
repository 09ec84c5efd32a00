// Stand-in for Umeng share/social (com.umeng.socialize, not served by any registry): builds a share and
// sends it. share() keeps what it sends (platform, title, text, URL, image) in SENT and the log, where a run
// reads it, and reports onStart, then onResult on the main thread, as the platform does when it comes back.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShareAction {
    /** Every share sent in this process, oldest first: platform, title, text, url, image. */
    public static final List<Map<String, String>> SENT = new ArrayList<>();

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String text;
    private UMWeb web;
    private UMImage image;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public void share() {
        UMImage shown = web != null ? web.getThumb() : image;
        Map<String, String> sent = new LinkedHashMap<>();
        sent.put("platform", String.valueOf(platform));
        sent.put("title", web != null ? web.getTitle() : null);
        sent.put("text", text);
        sent.put("url", web != null ? web.getUrl() : null);
        sent.put("image", shown != null ? shown.getUrl() : null);
        SENT.add(sent);
        Log.i("ShareAction", "shared " + sent);
        if (listener != null) {
            final UMShareListener done = listener;
            final SHARE_MEDIA to = platform;
            // No share screen opens and onError or onCancel are never sent here, unlike the real
            // SDK, which reports a failed or cancelled share through them.
            done.onStart(to);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    done.onResult(to);
                }
            });
        }
    }
}
