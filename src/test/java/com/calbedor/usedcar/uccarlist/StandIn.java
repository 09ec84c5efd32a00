/*
 * Holds the helpers every test here shares. start brings up AppCalls with its server. open builds
 * activities and records their controllers so closeAll can destroy them. await and settle run the
 * main looper in small steps, delivered copies an intent through a Parcel, and find and findAll
 * walk a view tree. The opened list is static and shared across tests, so closeAll must run after
 * each test, as the tests' @After methods do.
 */
package com.calbedor.usedcar.uccarlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.stubserver.AppCalls;
import com.calbedor.stubserver.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test plumbing for the car screens: the stand-in server with a fresh data set, the app (AppCalls.start)
 * pointed at it, waiting (running the main looper) for the screens' requests to answer, and view
 * lookups.
 */
public final class StandIn {

    /**
     * Polled by await after every looper step and once more after the deadline, so it may run many
     * times.
     */
    public interface Condition {
        boolean holds();
    }

    /**
     * Controllers in creation order; closeAll walks them backwards.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private StandIn() {
    }

    /** Creates, starts and resumes the activity; closeAll() destroys it after the test. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // With a null intent, the one-argument buildActivity is used. The controller is recorded
        // before setup, so it is still closed even if setup throws.
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /** Destroys the test's activities, newest first, so no screen (or app-wide instance it holds) outlives the test. */
    public static void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).close();
        }
        opened.clear();
    }

    public static Context start() throws Exception {
        return AppCalls.start();
    }

    /** Runs the main looper (its clock advancing with the wait) until the condition holds (fails after 15 s). */
    public static void await(String what, Condition condition) {
        // The deadline is wall-clock time, because each step advances the looper's clock by 10 ms.
        // The 5 ms sleep lets work on other threads progress between steps.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.holds()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // One last check after the deadline, so a condition met at the very end still passes.
        // Otherwise the failure message lists the last requests the server saw.
        assertTrue("timed out waiting for " + what + "; last requests: " + lastRequests(), condition.holds());
    }

    private static String lastRequests() {
        List<?> requests = StandInServer.data().requests;
        // Takes at most the last 8 requests; Math.max keeps the start at 0 when there are fewer.
        return requests.subList(Math.max(0, requests.size() - 8), requests.size()).toString();
    }

    /** Lets pending requests and posted work finish for a moment. */
    public static void settle(long millis) {
        // Works like await without a condition: it always runs for the full time given.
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

    /** The intent as another activity receives it: its extras go through a Parcel, as between activities on a device. */
    public static Intent delivered(Intent intent) {
        // Writes, then rewinds to position 0 before reading. The parcel is recycled even if
        // reading throws.
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    /**
     * Returns the first match in depth-first pre-order: the root before its children, and a
     * child's subtree before its later siblings. Returns null when nothing matches.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        List<T> found = findAll(root, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Null views are skipped, so a missing root yields an empty list.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (view == null) {
            return;
        }
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, out);
            }
        }
    }
}
