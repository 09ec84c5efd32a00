/*
 * Opens the login and binding screens, all hosted by FragmentRootActivity and chosen through the
 * fragment extra, and attaches the Source that started the flow under LOGIN_SOURCE_KEY. Every
 * method does nothing when the activity or source is null. Quick login and account binding also
 * set a custom transition animation, while ordinary login and phone binding keep the default one.
 */
package com.calbedor.usedcar.uclogin;

import android.app.Activity;
import android.content.Intent;

import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;

public class LoginUtil {

    public static final String LOGIN_SOURCE_KEY = "login_source";

    /**
     * Enum values travel as Serializable extras, so the receiving screen gets the same constant
     * back.
     */
    public enum Source {
        PERSON_CENTER,
        BARGAIN,
        INQUIRY_PRICE,
        MINE_SUBSCRIPTION,
        HOME_SUBSCRIPTION,
        STRATEGY_COMMENT_LIST,
        WEB_LOGIN
    }

    /**
     * 快速登录
     * */
    public static void startQuickLogin(Activity activity, Source source){
        if (activity!=null&&source!=null){
            Intent intent = new Intent(activity, FragmentRootActivity.class);
            intent.putExtra("fragment", FragmentRootActivity.LoadFragment.QUICK_LOGIN);
            intent.putExtra(LOGIN_SOURCE_KEY,source);
            activity.startActivity(intent);

            // overridePendingTransition must follow startActivity to apply to this launch: the new
            // screen enters vertically while the current one stays still.
            activity.overridePendingTransition(R.anim.activity_vertical_enter, R.anim.activity_nomove);
        }
    }

    /**
     * 其它方式登录
     * */
    public static void startOrdinaryLogin(Activity activity,Source source){
        if (activity!=null&&source!=null){
            Intent intent = new Intent(activity, FragmentRootActivity.class);
            intent.putExtra("fragment", FragmentRootActivity.LoadFragment.ORDINARY_LOGIN);
            intent.putExtra(LOGIN_SOURCE_KEY,source);
            activity.startActivity(intent);
        }
    }

    /**
     * 账号绑定
     * */
    public static void startAccountBind(Activity activity, Source source,String phoneNum,String code){
        if (activity!=null&&source!=null){
            Intent intent = new Intent(activity,FragmentRootActivity.class);
            intent.putExtra("fragment", FragmentRootActivity.LoadFragment.ACCOUNT_BIND);
            // Phone and code go under key_mobile_phone and key_verification_code, which the bind
            // screen must read with the same names. Null values are still added.
            intent.putExtra("key_mobile_phone",phoneNum);
            intent.putExtra("key_verification_code",code);
            intent.putExtra(LOGIN_SOURCE_KEY,source);
            activity.startActivity(intent);

            activity.overridePendingTransition(R.anim.activity_enter_right_left, R.anim.activity_nomove);
        }
    }

    public static void startPhoneBind(Activity activity,Source source,long uid){

        if (activity!=null&&source!=null){
            Intent intent = new Intent(activity,FragmentRootActivity.class);
            intent.putExtra("fragment", FragmentRootActivity.LoadFragment.PHONE_BIND);
            intent.putExtra(LOGIN_SOURCE_KEY,source);
            // The user id is stored as a long extra, so it must be read back as a long.
            intent.putExtra("key_user_id",uid);
            activity.startActivity(intent);
        }

    }
}
