/*
 * Shares straight to one platform without showing a panel. share() looks the channel key up in a
 * fixed table of UMeng platforms, then builds a ShareAction from that channel's ShareConfig
 * entries and sends it. The context, config and channel are fixed at construction, so one instance
 * serves one channel. Results and failures all go to the UMShareListener passed to share().
 */
package com.calbedor.ahsnshelper;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

/**
 * 不打开面板，直接分享到一个平台；channel 为 ShareConfig 的平台名（weibo、weichatfriend、weichattimeline、qzone、sms、email）
 */
public class ShareHelper {

    /**
     * Maps each channel key to a UMeng platform; it is filled once in the static block and only
     * read afterwards. Any key not put here counts as unknown in share().
     */
    private static final Map<String, SHARE_MEDIA> PLATFORMS = new HashMap<String, SHARE_MEDIA>();

    static {
        PLATFORMS.put(ShareConfig.KEY_WEIBO, SHARE_MEDIA.SINA);
        PLATFORMS.put(ShareConfig.KEY_WEIXIN_FRIEND, SHARE_MEDIA.WEIXIN);
        PLATFORMS.put(ShareConfig.KEY_WEIXIN_TIMELINE, SHARE_MEDIA.WEIXIN_CIRCLE);
        PLATFORMS.put(ShareConfig.KEY_QZONE, SHARE_MEDIA.QZONE);
        PLATFORMS.put(ShareConfig.KEY_SMS, SHARE_MEDIA.SMS);
        PLATFORMS.put(ShareConfig.KEY_EMAIL, SHARE_MEDIA.EMAIL);
    }

    private final Context context;
    private final ShareConfig config;
    private final String channel;

    public ShareHelper(Context context, ShareConfig config, String channel) {
        this.context = context;
        this.config = config;
        this.channel = channel;
    }

    /**
     * 未知的 channel 直接回调 onError
     */
    public void share(UMShareListener listener) {
        SHARE_MEDIA platform = PLATFORMS.get(channel);
        if (platform == null) {
            // The error is reported with a null platform and nothing is sent, so the listener must
            // accept a null SHARE_MEDIA.
            listener.onError(null, new IllegalArgumentException("unknown share channel " + channel));
            return;
        }
        // The context is cast to Activity, so passing a plain application context fails here with
        // ClassCastException.
        ShareAction action = new ShareAction((Activity) context)
                .setPlatform(platform)
                .setCallback(listener)
                .withText(config.getContent(channel));
        if (platform == SHARE_MEDIA.SINA) {
            // 微博只分享文字和图片
            action.withMedia(new UMImage(context, config.getImageUrl(channel)));
        } else {
            // Every platform except weibo gets a web card: the link, the title, a thumbnail from
            // the channel's image, and the channel's content repeated as the description.
            UMWeb web = new UMWeb(config.getUrl(channel));
            web.setTitle(config.getTitle(channel));
            web.setThumb(new UMImage(context, config.getImageUrl(channel)));
            web.setDescription(config.getContent(channel));
            action.withMedia(web);
        }
        action.share();
    }
}
