// Stand-in for Umeng share/social (com.umeng.socialize, not served by any registry): share and third-party
// sign-in entry. No platform app is installed here: isInstall is false and sign-in reports an error (not signed in).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI instance;
    private UMShareConfig config;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        // Stored but never read in this stub, unlike the real SDK, which applies it to later
        // sign-ins.
        this.config = config;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    /** Reports onStart and then onError for the profile request (action 2): the user stays not signed in. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
            listener.onError(platform, 2, new Throwable("no app installed for " + platform));
        }
    }

    /** No platform screen is ever opened here, so no result is waiting. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
