/*
 * Holds the shared helpers for the uccontent tests. Every activity started through launch or
 * controller is recorded, and closeAll later finishes and destroys them newest first before
 * running the main looper. until polls a condition while advancing the main looper, and settle and
 * findWebView hand off to StandIn. signIn requests a code for a mobile, logs in with StandInData's
 * code for it, and saves the user with UserStore.
 */
package com.calbedor.usedcar.uccontent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.calbedor.stubserver.AppCalls;
import com.calbedor.stubserver.StandInData;
import com.calbedor.usedcar.uclogin.UserStore;
import com.calbedor.usedcar.uclogin.bean.User;
import com.calbedor.usedcar.uccarlist.StandIn;
import com.calbedor.usedcar.uclogin.login.LoginApi;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test plumbing of the content screens: wait (running the main looper, its clock going on with real
 * time) until a screen shows what the stand-in server answered, find views, sign in a user of the
 * stand-in data.
 */
public final class Screens {

    /**
     * Controllers in the order they were opened. The list is shared by all tests and emptied by
     * closeAll.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private Screens() {
    }

    /** Starts an activity as the system does (create, start, resume, visible). */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() creates, starts, resumes and makes the activity visible, so the activity
        // returned is fully shown.
        return controller(type, intent).get();
    }

    public static <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // The controller is recorded so closeAll can tear the activity down.
        OPENED.add(controller);
        return controller;
    }

    /**
     * Destroys the activities a test opened, as leaving them does: their screens stop listening to
     * app events, so a late answer cannot reach the next test.
     */
    public static void closeAll() {
        // The walk goes backwards so the most recently opened screen is closed first.
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = OPENED.get(i);
            try {
                // The activity is finished first so that isFinishing is true during the later
                // teardown calls.
                if (!controller.get().isFinishing()) {
                    controller.get().finish();
                }
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already destroyed by the screen itself
            }
        }
        OPENED.clear();
        // Runs whatever the teardown posted to the main looper before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void until(String what, Callable<Boolean> condition) {
        // The deadline is 15000 ms of real time from now.
        long end = System.currentTimeMillis() + 15000;
        try {
            // Each round moves the looper clock on by 10 ms and sleeps 5 ms of real time, so work
            // from other threads can land. Over the 15 s deadline that is roughly a thousand or
            // more rounds.
            while (!condition.call() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(5);
            }
            // The condition is checked once more after the loop, so a timeout fails with the given
            // message.
            assertTrue(what, condition.call());
        } catch (Exception e) {
            // Only exceptions thrown by the condition are wrapped here, with the message attached.
            // AssertionError is an Error, so a failed assertTrue passes through unchanged.
            throw new AssertionError(what, e);
        }
    }

    /** Lets queued work and answers of the stand-in server arrive for a while. */
    public static void settle(long millis) {
        StandIn.settle(millis);
    }

    public static WebView findWebView(View view) {
        return StandIn.find(view, WebView.class);
    }

    /** Signs in by verification code (the stand-in's code for that mobile) and stores the user as the app does. */
    public static User signIn(Context context, String mobile) {
        LoginApi api = new LoginApi();
        AppCalls.Answer<String> sent = new AppCalls.Answer<>();
        // The code must be requested, and its answer taken, before the login that uses it.
        api.sendMobileCode(context, mobile, sent);
        sent.result();
        AppCalls.Answer<User> login = new AppCalls.Answer<>();
        api.loginByMobileCode(context, mobile, StandInData.codeFor(mobile), login);
        User user = login.result();
        // The user is saved through UserStore so screens that read the stored user see this one.
        UserStore.saveUser(context, user);
        return user;
    }
}
