/*
 * Opens the share panel for one set of title, text, image and link. The values go into a fresh
 * ShareConfig as the default entry, with an optional separate weibo entry, and a ShareDialog shows
 * that config with the given callback.
 */
package com.calbedor.ahsnshelper;

import android.content.Context;

import java.util.HashMap;

/**
 * 用一组标题、内容、图片、链接打开分享面板
 */
public class ShareManager {

    /**
     * @param style 分享来源，面板相同
     */
    public static void share(Context context, String content, String imageUrl, String title, String url, int style) {
        // Delegates with no weibo text and no callback, so weibo shares the default text and no
        // result is reported.
        shareWithCallback(context, null, content, imageUrl, title, url, style, null);
    }

    /**
     * @param weiboTitle 微博的分享文字（微博只分享文字和图片），为空时用 content
     */
    public static void shareWithCallback(Context context, String weiboTitle, String content, String imageUrl, String title,
                                         String url, int style, ShareCallback callback) {
        ShareConfig config = new ShareConfig(null);
        config.putPlatformConfig(ShareConfig.KEY_DEFAULT, platformConfig(title, content, imageUrl, url));
        // Only a non-null weiboTitle adds the weibo entry; that entry keeps the title, image and
        // link and replaces only the content.
        if (weiboTitle != null) {
            config.putPlatformConfig(ShareConfig.KEY_WEIBO, platformConfig(title, weiboTitle, imageUrl, url));
        }
        ShareDialog dialog = new ShareDialog(context, config);
        dialog.setCallback(callback);
        dialog.show();
    }

    /**
     * Builds one platform entry under ShareConfig's four keys; null arguments are stored as they
     * are.
     */
    private static HashMap<String, String> platformConfig(String title, String content, String imageUrl, String url) {
        HashMap<String, String> config = new HashMap<String, String>();
        config.put(ShareConfig.KEY_TITLE, title);
        config.put(ShareConfig.KEY_CONTENT, content);
        config.put(ShareConfig.KEY_IMAGE_URL, imageUrl);
        config.put(ShareConfig.KEY_URL, url);
        return config;
    }
}
