// Stand-in for Umeng share/social (com.umeng.socialize, not served by any registry): sign-in settings.
package com.umeng.socialize;

public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;
    private int sinaAuthType;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean needAuth) {
        this.needAuthOnGetUserInfo = needAuth;
        return this;
    }

    public UMShareConfig setSinaAuthType(int authType) {
        this.sinaAuthType = authType;
        return this;
    }
}
