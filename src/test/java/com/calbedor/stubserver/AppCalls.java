/*
 * Shared helpers for tests that call StandInServer. start launches the server, resets its data and
 * stores its host map as the app's https config, so requests to the mapped hosts are rewritten to
 * the local server. Answer and Text are callbacks that record success or failure and set a done
 * flag. Their get methods call await, which idles the main looper every 5 ms until the flag is set
 * or 15 seconds pass, and then fail the test on a timeout or an HttpError.
 */
package com.calbedor.stubserver;

import android.content.Context;
import android.os.Looper;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.prefs.AppPreferences;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test plumbing: the stand-in server with a fresh data set, the app pointed at it as the start does
 * (the app's own "httpsconfig" host map, which the URL rewrite UsedCarApplication installs applies), and
 * callbacks that wait (running the main looper) for the answer of one app request. Public so tests in
 * other packages can use it (compile them with the glob 'com/calbedor/stubserver/**' too).
 */
public final class AppCalls {

    private AppCalls() {
    }

    /**
     * Called from each test's setUp; the reset gives every test a fresh record of requests and
     * uploads.
     */
    public static Context start() throws IOException {
        StandInServer.start();
        StandInServer.reset();
        // Must follow StandInServer.start, because the stored map points hosts at this server's
        // address and port.
        AppPreferences.setHttpsConfig(StandInServer.hostMap());
        return RuntimeEnvironment.getApplication();
    }

    public static void await(boolean[] done) {
        // Fixed deadline of 15 seconds; an interrupt during the sleep restores the thread's
        // interrupt flag and the loop keeps polling.
        long end = System.currentTimeMillis() + 15000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Fails the test on a timeout instead of returning, so callers never go on without an
        // answer.
        assertTrue("no answer from the stand-in server", done[0]);
    }

    /** A ResponseCallback that keeps the parsed answer; get() waits for it. */
    public static final class Answer<T> implements RequestHelper.ResponseCallback<T> {
        /**
         * An array so that await polls the same flag the callbacks set.
         */
        private final boolean[] done = {false};
        private ResponseBean<T> bean;
        private HttpRequest.HttpError error;

        @Override
        public void onSuccess(HttpRequest httpRequest, ResponseBean<T> responseBean) {
            bean = responseBean;
            done[0] = true;
        }

        @Override
        public void onFailure(HttpRequest httpRequest, HttpRequest.HttpError httpError) {
            error = httpError;
            done[0] = true;
        }

        public ResponseBean<T> get() {
            await(done);
            // A failure passed to onFailure fails the test here, while a success with a null bean
            // is returned as is.
            assertNull("request failed", error);
            return bean;
        }

        public T result() {
            ResponseBean<T> b = get();
            // Also requires returncode 0; tests that expect a refusal call get instead and read
            // returncode themselves.
            assertTrue("refused: " + b.returncode + " " + b.message, b.returncode == 0);
            return b.result;
        }
    }

    /** A StringCallback that keeps the body; get() waits for it. */
    public static final class Text implements RequestHelper.StringCallback {
        private final boolean[] done = {false};
        private String body;
        private HttpRequest.HttpError error;

        @Override
        public void onSuccess(HttpRequest httpRequest, String response) {
            body = response;
            done[0] = true;
        }

        @Override
        public void onFailure(HttpRequest httpRequest, HttpRequest.HttpError httpError) {
            error = httpError;
            done[0] = true;
        }

        /**
         * Same waiting and failure rules as Answer.get, but returns the unparsed body.
         */
        public String get() {
            await(done);
            assertNull("request failed", error);
            return body;
        }
    }
}
