// Stand-in for Umeng share/social (com.umeng.socialize, not served by any registry): the platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only a few of the SDK's platforms.
     */
    WEIXIN, WEIXIN_CIRCLE, SINA, QZONE, QQ, SMS, EMAIL
}
