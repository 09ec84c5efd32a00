package com.calbedor.usedcar.uccarlist;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahnetwork.ApplicationHolder;
import com.calbedor.stubserver.StandInServer;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test plumbing for the car screens: the stand-in server with a fresh data set, the app's URL hook
 * pointed at it, waiting (running the main looper) for the screens' requests to answer, and view
 * lookups.
 */
public final class StandIn {

    public interface Condition {
        boolean holds();
    }

    private StandIn() {
    }

    public static Context start() throws Exception {
        StandInServer.start();
        StandInServer.reset();
        ApplicationHolder.setCallback(new ApplicationHolder.Callback() {
            @Override
            public void onMessage(String msg) {
            }

            @Override
            public String convert(String url) {
                return StandInServer.rewrite(url);
            }
        });
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (fails after 15 s). */
    public static void await(String what, Condition condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out waiting for " + what, condition.holds());
    }

    /** Lets pending requests and posted work finish for a moment. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    public static <T extends View> T find(View root, Class<T> type) {
        List<T> found = findAll(root, type);
        return found.isEmpty() ? null : found.get(0);
    }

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
