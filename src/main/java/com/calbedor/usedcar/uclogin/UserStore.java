/*
 * Stores and reads the signed-in user across AppPreferences and UserInfo. Login type, username,
 * mobile, the club fields and minpic go to preferences, while user id, user key and dealer id go
 * through UserInfo. saveUser writes a User, clearUser resets those fields and posts a
 * SignOutEvent, and getUser rebuilds a fresh User from the stored values for isLoggedIn,
 * getDisplayName and getMobile. A separately saved phone number serves as a fallback when no
 * mobile is stored.
 */
package com.calbedor.usedcar.uclogin;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahkit.device.NumberUtils;
import com.calbedor.ahkit.device.UserInfo;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.bean.event.SignOutEvent;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.uclibrary.constants.PrefKeys;
import com.calbedor.usedcar.uclogin.bean.PhoneBindBean;
import com.calbedor.usedcar.uclogin.bean.User;

import org.greenrobot.eventbus.EventBus;

public class UserStore {

    /**
     * getUser and getLoginType default the stored type to -1, so a type that was never written
     * reads as TYPE_UNSET.
     */
    public static final int TYPE_UNSET = -1;     //未登录状态
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_LOGGED_IN = 2;

    private static final String minPicKey = "minpic";
    private static final String filledPhoneKey = "filled_phone";

    /**
     * Does nothing for a null user. A null username leaves the previously stored username in
     * place, because only a non-null one is trimmed and written.
     */
    public static void saveUser(Context context,User user){
        if (user!=null) {
            AppPreferences.setInt(PrefKeys.typeKey, user.getType());
            UserInfo.setUserId(context,user.getUserid());
            UserInfo.setUserKey(context,user.getUserkey());
            UserInfo.setDealerId(context,user.getDealerid());

            AppPreferences.setString(PrefKeys.mobileKey, user.getMobile());
            if (user.getUsername()!=null) {
                AppPreferences.setString(PrefKeys.usernameKey, user.getUsername().trim());
            }
            AppPreferences.setString(PrefKeys.clubUserShowKey,user.getClubUserShow());
            AppPreferences.setString(PrefKeys.pcpopClubKey,user.getPcpopclub());

            AppPreferences.setString(minPicKey,user.minpic);
        }
    }

    /**
     * Updates only the user id and mobile, leaving the type, key and other fields as they were.
     */
    public static void savePhoneBind(Context context,PhoneBindBean phoneBindBean){
        if (phoneBindBean!=null){
            UserInfo.setUserId(context,phoneBindBean.getUserid());
            AppPreferences.setString(PrefKeys.mobileKey,phoneBindBean.getMobile());
        }
    }

    /**
     * Resets each field that saveUser writes, using -1 for the type and zero or empty values for
     * the rest. It posts SignOutEvent only afterwards, so subscribers see an already cleared
     * store.
     */
    public static void clearUser(Context context) {
        AppPreferences.setInt(PrefKeys.typeKey, TYPE_UNSET);
        UserInfo.setUserId(context,0L);
        UserInfo.setUserKey(context,"");
        UserInfo.setDealerId(context,0L);
        AppPreferences.setString(PrefKeys.mobileKey, "");
        AppPreferences.setString(PrefKeys.usernameKey, "");

        AppPreferences.setString(PrefKeys.clubUserShowKey,"");
        AppPreferences.setString(PrefKeys.pcpopClubKey,"");

        AppPreferences.setString(minPicKey,"");
        EventBus.getDefault().post(new SignOutEvent());
    }


    public static void saveClubUserShow(String clubUserShow){
        AppPreferences.setString(PrefKeys.clubUserShowKey,clubUserShow);
    }
    public static void savePcpopClub(String pcpopClub){
        AppPreferences.setString(PrefKeys.pcpopClubKey,pcpopClub);
    }

    /**
     * A null username is replaced with an empty string on the passed User object itself before the
     * trimmed value is stored.
     */
    public static void saveUsername(User user){
        if (user!=null) {
            if (user.getUsername() == null) {
                user.setUsername("");
            }

            AppPreferences.setString(PrefKeys.usernameKey, user.getUsername().trim());
        }
    }

    public static boolean isLoggedIn(Context context) {
        User user = getUser(context);
        // Logged in means a type other than TYPE_UNSET and a non-zero user id; the user key is not
        // checked.
        if (user == null || user.getType() == TYPE_UNSET || user.getUserid() == 0) {
            return false;
        } else {
            return true;
        }
    }

    public static User getUser(Context context) {
        // UserInfo values are read with the application context, not the context argument.
        User user = new User();
        user.setType(AppPreferences.getInt(PrefKeys.typeKey, -1));
        user.setUserid(UserInfo.getUserId(UsedCarApplication.getContext()));
        user.setUserkey(UserInfo.getUserKey(UsedCarApplication.getContext()));
        user.setUsername(AppPreferences.getString(PrefKeys.usernameKey));
        user.setMobile(AppPreferences.getString(PrefKeys.mobileKey));

        user.setClubUserShow(AppPreferences.getString(PrefKeys.clubUserShowKey));
        user.setPcpopclub(AppPreferences.getString(PrefKeys.pcpopClubKey));

        user.minpic=AppPreferences.getString(minPicKey);

        return user;
    }

    public static int getLoginType() {
        return AppPreferences.getInt(PrefKeys.typeKey, -1);
    }

    public static String getClubUserShow(){
        return AppPreferences.getString(PrefKeys.clubUserShowKey);
    }

    public static String getPcpopClub(){
        return AppPreferences.getString(PrefKeys.pcpopClubKey);
    }

    public static String getDisplayName(Context context) {
        String displayName = "";
        User user = getUser(context);
        if (user != null) {
            if (!TextUtils.isEmpty(user.getUsername())) {
                displayName = user.getUsername();
            } else if (!TextUtils.isEmpty(user.getMobile())) {
                displayName = user.getMobile();
            }
            // 11位数字时隐藏中间四位
            if (!TextUtils.isEmpty(displayName) && displayName.length() == 11 && NumberUtils.isNumeric(displayName)) {
                displayName = displayName.substring(0, 3) + "****" + displayName.substring(7, displayName.length());
            }
        }
        return displayName;
    }

    public static String getMobile(Context context) {
        User user = getUser(context);
        return user != null ? user.getMobile() : "";
    }

    public static String getMobileOrFilled(Context context) {
        String mobile = getMobile(context);
        // Falls back to the phone saved by saveFilledPhone only when the stored mobile is empty.
        return TextUtils.isEmpty(mobile) ? AppPreferences.getString(filledPhoneKey) : mobile;
    }

    public static void saveFilledPhone(String filledPhone) {
        AppPreferences.setString(filledPhoneKey, filledPhone);
    }
}
