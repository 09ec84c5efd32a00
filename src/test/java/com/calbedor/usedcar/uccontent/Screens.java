package com.calbedor.usedcar.uccontent;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.calbedor.stubserver.AppCalls;
import com.calbedor.stubserver.StandInData;
import com.calbedor.usedcar.uclogin.UserStore;
import com.evtelin.sdk.DeviceIdStore;
import com.calbedor.usedcar.uclogin.bean.User;
import com.calbedor.usedcar.uclogin.login.LoginApi;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test plumbing of the content screens: wait (running the main looper, its clock going on with real
 * time) until a screen shows what the stand-in server answered, find views, sign in a user of the
 * stand-in data.
 */
public final class Screens {

    private Screens() {
    }

    public static void until(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(5);
            }
            assertTrue(what, condition.call());
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }

    /** Lets queued work and answers of the stand-in server arrive for a while. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Gives the device an id as the tracking SDK stores it (the web pages' user agent carries it; on
     * Android 10+ the IMEI fallback gives none).
     */
    public static void deviceWithId(Context context) {
        DeviceIdStore.writeFile(DeviceIdStore.folderName, "di000", "860000000000001", context);
        DeviceIdStore.writeFile(DeviceIdStore.folderName, "di110", "860000000000001", context);
    }

    public static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Signs in by verification code (the stand-in's code for that mobile) and stores the user as the app does. */
    public static User signIn(Context context, String mobile) {
        LoginApi api = new LoginApi();
        AppCalls.Answer<String> sent = new AppCalls.Answer<>();
        api.sendMobileCode(context, mobile, sent);
        sent.result();
        AppCalls.Answer<User> login = new AppCalls.Answer<>();
        api.loginByMobileCode(context, mobile, StandInData.codeFor(mobile), login);
        User user = login.result();
        UserStore.saveUser(context, user);
        return user;
    }
}
