// Stand-in for Umeng share/social (com.umeng.socialize, not served by any registry): an image to share (url).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String imageUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return imageUrl;
    }
}
