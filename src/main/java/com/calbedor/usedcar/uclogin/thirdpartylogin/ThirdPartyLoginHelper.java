/*
 * Runs a two-stage third-party login over the UMeng share SDK for the QQ, SINA and WEIXIN
 * platforms. A loginWith* call asks the SDK for platform info with this object as listener, and
 * the host must forward onActivityResult through handleActivityResult so the SDK can finish. On a
 * successful result the raw map becomes a PlatformInfo that goes to the callback's checkToken, and
 * the map is kept in authData. The caller then passes a PlatformInfo to handlePlatformInfo, which
 * builds a PlatformUserInfo from the kept map, stamps login details onto the PlatformInfo and
 * delivers the result through onUserInfoReceived; errors and cancels go straight to the callback.
 */
package com.calbedor.usedcar.uclogin.thirdpartylogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calbedor.ahkit.device.NetworkUtils;
import com.calbedor.usedcar.UsedCarApplication;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class ThirdPartyLoginHelper implements UMAuthListener {

    /**
     * Created in the constructor from the given context and reused for every login request,
     * install check and activity-result forwarding.
     */
    private UMShareAPI shareApi = null;

    /**
     * Raw key/value map of the most recent successful authorization; it stays set across logins
     * and is only replaced by the next success, so handlePlatformInfo reads whichever map arrived
     * last.
     */
    private Map<String, String> authData;

    /**
     * May stay null; every use is null-checked, so results are dropped silently until setCallback
     * has been called.
     */
    private PlatformLoginCallback callback;

    /**
     * Must be an Activity for login requests and install checks to do anything; with any other
     * Context those methods make no SDK call and the checks return false.
     */
    private Context context;

    /**
     * Set by handlePlatformInfo and attached to each PlatformUserInfo built afterwards.
     */
    private PlatformInfo platformInfo;

    private static final SHARE_MEDIA SINA_PLATFORM = SHARE_MEDIA.SINA;
    private static final SHARE_MEDIA QQ_PLATFORM = SHARE_MEDIA.QQ;
    private static final SHARE_MEDIA WEIXIN_PLATFORM = SHARE_MEDIA.WEIXIN;
    /**
     * Only an action equal to STATUS_SUCCESS is acted on in onComplete; any other value is
     * ignored.
     */
    private static final int STATUS_NONE = 0;
    private static final int STATUS_SUCCESS = 2;

    public ThirdPartyLoginHelper(Context context) {
        this.context = context;
        shareApi = UMShareAPI.get(context);
        // The config is applied once here, so it holds for every later getPlatformInfo call made
        // through this instance.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        config.setSinaAuthType(1);
        shareApi.setShareConfig(config);
    }


    public void setCallback(PlatformLoginCallback callback) {
        this.callback = callback;
    }

    /**
     * The host Activity must forward its onActivityResult here so the SDK can deliver the outcome
     * of the platform's screens to the listener methods below.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    public boolean isQqInstalled() {
        if (context instanceof Activity) {
            return shareApi.isInstall((Activity) context, QQ_PLATFORM);
        }
        return false;
    }


    public boolean isWeixinInstalled() {
        if (context instanceof Activity) {
            return shareApi.isInstall((Activity) context, WEIXIN_PLATFORM);
        }
        return false;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * The PlatformInfo is built and sent to checkToken before data is stored in authData, so a
     * handlePlatformInfo call made synchronously from checkToken still sees the previous map, or
     * null on the first login, in which case no user info is produced.
     */
    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // Only action 2 passes; for any other action nothing is stored and no callback fires, so
        // the caller hears nothing back.
        if (action != STATUS_NONE && action == STATUS_SUCCESS) {
            buildPlatformInfo(platform, data);
            authData = data;
        }
    }

    /**
     * Any SDK error, whatever the platform or code, maps to onLoginFailed; the throwable is not
     * passed on.
     */
    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        if (callback != null) {
            callback.onLoginFailed();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        if (callback != null) {
            callback.onCancel();
        }
    }


    /**
     * Each loginWith* method starts an asynchronous request whose outcome arrives later through
     * onComplete, onError or onCancel.
     */
    public void loginWithQq() {
        fetchPlatformInfo(QQ_PLATFORM);
    }

    public void loginWithSina() {
        fetchPlatformInfo(SINA_PLATFORM);
    }

    public void loginWithWeixin() {
        fetchPlatformInfo(WEIXIN_PLATFORM);
    }

    /**
     * With a non-Activity context no request is made, no listener method ever runs, and the
     * callback gets no result at all.
     */
    private void fetchPlatformInfo(SHARE_MEDIA shareMedia) {
        if (context instanceof Activity) {
            shareApi.getPlatformInfo((Activity) context, shareMedia, this);
        }
    }


    /**
     * 处理通信token并获取详细信息
     */
    public void handlePlatformInfo(PlatformInfo platformInfo) {
        // Maps the name back to a SHARE_MEDIA by comparing it with the enum names set by the
        // build*Info methods; for example platformName "SINA" selects SINA_PLATFORM, while an
        // unknown name leaves share null, so no user info is built and no callback fires, though
        // platformInfo is still stored.
        if (platformInfo != null) {
            SHARE_MEDIA share = null;
            if (QQ_PLATFORM.name().equals(platformInfo.platformName)) {
                share = QQ_PLATFORM;
            } else if (SINA_PLATFORM.name().equals(platformInfo.platformName)) {
                share = SINA_PLATFORM;
            } else if (WEIXIN_PLATFORM.name().equals(platformInfo.platformName)) {
                share = WEIXIN_PLATFORM;
            }
            this.platformInfo = platformInfo;
            // Without an earlier successful onComplete there is no map to read, and the call only
            // stores platformInfo.
            if (authData != null) {
                handleUserInfo(share, authData);
            }
        }
    }

    /**
     * 封装平台数据
     */
    private void buildPlatformInfo(SHARE_MEDIA platform, Map<String, String> data) {
        // Each builder stamps a fixed code and the enum name onto the new PlatformInfo; that name
        // is what handlePlatformInfo later matches on.
        PlatformInfo platformInfo = null;
        if (QQ_PLATFORM.equals(platform)) {
            platformInfo = buildQqInfo(data);
        } else if (SINA_PLATFORM.equals(platform)) {
            platformInfo = buildSinaInfo(data);
        } else if (WEIXIN_PLATFORM.equals(platform)) {
            platformInfo = buildWeixinInfo(data);
        }
        // checkToken receives only the token-related fields; user-facing fields are filled in
        // later by handleUserInfo.
        if (platformInfo != null && callback != null) {
            callback.checkToken(platformInfo);
        }
    }

    /**
     * Copies only the keys it knows and ignores the rest; a missing key leaves the matching field
     * untouched by this method.
     */
    private PlatformInfo buildQqInfo(Map<String, String> data) {
        PlatformInfo platformInfo = new PlatformInfo("33", QQ_PLATFORM.name());
        for (Map.Entry<String, String> entry : data.entrySet()) {
            String key = entry.getKey();
            if ("openid".equals(key)) {
                platformInfo.openid = entry.getValue();
            }
            if ("accessToken".equals(key)) {
                platformInfo.token = entry.getValue();
            }
            if ("uid".equals(entry.getKey())) {
                platformInfo.oAuthUserId = entry.getValue();
            }
            if ("expires_in".equals(entry.getKey())) {
                platformInfo.expiresIn = entry.getValue();
            }
        }
        platformInfo.tokenSecret = "YOUR_QQ_APP_KEY";
        return platformInfo;
    }

    private PlatformInfo buildSinaInfo(Map<String, String> data) {
        PlatformInfo platformInfo = new PlatformInfo("32", SINA_PLATFORM.name());
        for (Map.Entry<String, String> entry : data.entrySet()) {
            String key = entry.getKey();
            // For SINA the uid serves as both the original id and the OAuth user id.
            if ("uid".equals(key)) {
                platformInfo.orginalid = entry.getValue();
                platformInfo.oAuthUserId = platformInfo.orginalid;
            }
            if ("accessToken".equals(key)) {
                platformInfo.token = entry.getValue();
            }
            if ("refreshToken".equals(entry.getKey())) {
                platformInfo.refreshTokent = entry.getValue();
            }
            if ("expires_in".equals(entry.getKey())) {
                platformInfo.expiresIn = entry.getValue();
            }
        }
        platformInfo.tokenSecret = "YOUR_SINA_APP_SECRET";
        return platformInfo;
    }

    private PlatformInfo buildWeixinInfo(Map<String, String> data) {
        PlatformInfo platformInfo = new PlatformInfo("34", WEIXIN_PLATFORM.name());
        for (Map.Entry<String, String> entry : data.entrySet()) {
            String key = entry.getKey();
            // For WEIXIN the OAuth user id is the unionid, not the openid, which is kept in its
            // own field.
            if ("unionid".equals(key)) {
                platformInfo.unionId = entry.getValue();
                platformInfo.oAuthUserId = platformInfo.unionId;
            }
            if ("accessToken".equals(key)) {
                platformInfo.token = entry.getValue();
            }
            if ("refreshToken".equals(entry.getKey())) {
                platformInfo.refreshTokent = entry.getValue();
            }
            if ("expires_in".equals(entry.getKey())) {
                platformInfo.expiresIn = entry.getValue();
            }
            if ("openid".equals(entry.getKey())) {
                platformInfo.openid = entry.getValue();
            }
        }
        platformInfo.tokenSecret = "YOUR_WEIXIN_APP_SECRET";
        return platformInfo;
    }

    /**
     * 封装用户数据
     */
    private void handleUserInfo(SHARE_MEDIA platform, Map<String, String> data) {
        // The platform argument picks the builder, so a null or unrecognised platform yields no
        // user info and no callback.
        PlatformUserInfo userInfo = null;
        if (QQ_PLATFORM.equals(platform)) {
            userInfo = buildQqUserInfo(data);
        } else if (SINA_PLATFORM.equals(platform)) {
            userInfo = buildSinaUserInfo(data);
        } else if (WEIXIN_PLATFORM.equals(platform)) {
            userInfo = buildWeixinUserInfo(data);
        }
        if (userInfo != null) {
            userInfo.platformInfo = platformInfo;
            fillLoginDetails(userInfo);
        }

        // onUserInfoReceived gets the user info with its platformInfo already carrying the login
        // details.
        if (userInfo != null && callback != null) {
            userInfo.platformInfo = platformInfo;
            fillLoginDetails(userInfo);
            callback.onUserInfoReceived(userInfo);
        }
    }

    private PlatformUserInfo buildQqUserInfo(Map<String, String> data) {
        PlatformUserInfo userInfo = new PlatformUserInfo();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            String key = entry.getKey();
            if ("profile_image_url".equals(key)) {
                userInfo.profileImageUrl = entry.getValue();
            }
            if ("screen_name".equals(key)) {
                userInfo.username = entry.getValue();
            }
            if ("gender".equals(entry.getKey())) {
                // Only the exact value "男" gives 1 and any other value gives 0; if the key is
                // missing the field is left untouched.
                userInfo.sex = "男".equals(entry.getValue()) ? 1 : 0;
            }
            if ("province".equals(entry.getKey())) {
                userInfo.address = entry.getValue();
            }
        }
        return userInfo;
    }

    private PlatformUserInfo buildSinaUserInfo(Map<String, String> data) {
        PlatformUserInfo userInfo = new PlatformUserInfo();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            String key = entry.getKey();
            if ("profile_image_url".equals(key)) {
                userInfo.profileImageUrl = entry.getValue();
            }
            if ("screen_name".equals(key)) {
                userInfo.username = entry.getValue();
            }
            if ("gender".equals(entry.getKey())) {
                String sex = entry.getValue();
                // The value "m" is rewritten to "男" first, so "m" or "男" give 1 while, for
                // example, "f" gives 0.
                if ("m".equals(sex)) {
                    sex = "男";
                }
                userInfo.sex = "男".equals(sex) ? 1 : 0;
            }
            if ("location".equals(entry.getKey())) {
                userInfo.address = entry.getValue();
            }
        }
        return userInfo;
    }

    private PlatformUserInfo buildWeixinUserInfo(Map<String, String> data) {
        PlatformUserInfo userInfo = new PlatformUserInfo();
        // Country is held here until province is seen, so the result depends on map iteration
        // order: with country "CN" before province "GD" the address is "CNGD", but if province
        // comes first it is just "GD".
        String address = "";
        for (Map.Entry<String, String> entry : data.entrySet()) {
            String key = entry.getKey();
            if ("profile_image_url".equals(key)) {
                userInfo.profileImageUrl = entry.getValue();
            }
            if ("screen_name".equals(key)) {
                userInfo.username = entry.getValue();
            }
            if ("gender".equals(entry.getKey())) {
                String sex = entry.getValue();
                // Here the value "1" is rewritten, so "1" or "男" give 1 while, for example, "2"
                // gives 0.
                if ("1".equals(sex)) {
                    sex = "男";
                }
                userInfo.sex = "男".equals(sex) ? 1 : 0;
            }
            if ("country".equals(entry.getKey())) {
                address = entry.getValue();
            }
            if ("province".equals(entry.getKey())) {
                userInfo.address = address + entry.getValue();
            }
        }
        return userInfo;
    }

    /**
     * 补充登录详表信息
     */
    private void fillLoginDetails(PlatformUserInfo userInfo) {

        // Without a user or an attached PlatformInfo there is nothing to fill, so the call returns
        // silently.
        if(userInfo == null || userInfo.platformInfo == null) {
            return;
        }

        PlatformInfo platformInfo = userInfo.platformInfo;
        // One timestamp, formatted as yyyy-MM-dd, feeds all three dates, so the registration,
        // first-login and last-login dates always match.
        long time = System.currentTimeMillis();
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
        platformInfo.orginalRegisterDate = date;
        platformInfo.orginalName = userInfo.username;
        platformInfo.relationType = 2;
        platformInfo.addressSource = userInfo.address;
        platformInfo.firstLoginDate = date;
        // The IP is read through the application context rather than the helper's own context, and
        // the last-login IP and position simply copy the first-login values.
        platformInfo.firstLoginIP = NetworkUtils.getIpAddress(UsedCarApplication.getContext());
        platformInfo.firstLoginPosition = 1;
        platformInfo.lastLoginDate = date;
        platformInfo.lastLoginIP = platformInfo.firstLoginIP;
        platformInfo.lastLoginPosition = platformInfo.firstLoginPosition;
    }

}
