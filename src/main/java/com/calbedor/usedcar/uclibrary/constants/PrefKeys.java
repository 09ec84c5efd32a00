/*
 * Holds the string keys under which user and app state is saved in preferences; UserStore in this
 * document uses the type, username, mobile, clubUserShow and pcpopclub keys. Each key is a
 * compile-time constant, so changing a value stops the app from finding data already saved under
 * the old key.
 */
package com.calbedor.usedcar.uclibrary.constants;

public class PrefKeys {
    public static final String typeKey="type";
    public static final String usernameKey="username";

    public static final String mobileKey="mobile";


    public static final String clubUserShowKey="clubUserShow";

    public static final String pcpopClubKey="pcpopclub";

    public static final String lastBrowseKey = "LASTBROWSE";

    public static final String carDetailIdKey ="CARDETAILID";

    public static final String showActivitiesKey ="showActvities";

    public static final String pushOpenedMessageKey = "push_opened_message";

    public static final String isPushOpenKey = "isPushOpen";

    public static final String isPushOpenArticleKey = "isPushOpen_article";

    public static final String appOpenedFirstKey = "app_opened_first";

    public static final String subscriptionPushRemindTimeKey = "subscription_push_remind_time";


}
