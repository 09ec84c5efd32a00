/*
 * Boots the whole app under Robolectric against StandInServer and walks the cold-start path to
 * MainTabActivity. Host prepares the server, preferences, static URLs and proxy properties before
 * the real Application.onCreate runs. open launches the launcher activity, then repeatedly settles
 * the main looper, runs started services and builds the next started activity, tapping the
 * first-run guide whenever it shows. Every built controller goes into a static list, so close can
 * destroy them newest first and clear the proxy; each open must be followed by close.
 */
package com.calbedor.usedcar.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calbedor.stubserver.StandInServer;
import com.calbedor.ums.common.UmsConfig;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.uccarlist.StandIn;
import com.calbedor.usedcar.uccontent.MainTabActivity;
import com.calbedor.usedcar.uccontent.MainTabFragment;
import com.calbedor.usedcar.uccontent.MainTabView;
import com.quanora.kepler.config.ConfigJsonManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The start: Robolectric hosts the app. Before the app starts ({@link Host}) it starts the stand-in backend
 * (stubs/server) and points the app's settings at it; then it opens the launcher activity as a user does, and,
 * as the host, runs each service and activity the app starts. When the launch flow reaches the main tabs it
 * shows each tab and prints what it loaded.
 * Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.Host.class)
public class AppStart {

    /**
     * The app as the start hosts it: before UsedCarApplication.onCreate (whose SDK calls send the first requests)
     * the settings are filled as a previous run leaves them: the app's host map (preference "httpsconfig" of
     * AppPreferences' store "usedcar_pre", applied by the app's own URL rewrite) and, for code that opens its own
     * connection, the UMS upload URL, the kepler config base URLs and the JVM's http proxy (t.tracking.example).
     */
    public static class Host extends UsedCarApplication {
        @Override
        public void onCreate() {
            try {
                // onCreate cannot throw a checked exception, so a failing server start is rethrown
                // unchecked and aborts app creation.
                StandInServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            StandInServer.reset();
            // a new process: no store cached by an earlier test's app in this JVM
            ReflectionHelpers.setStaticField(AppPreferences.class, "preferences", null);
            // commit writes synchronously, so the host map is stored before super.onCreate reads
            // preferences.
            getSharedPreferences("usedcar_pre", MODE_PRIVATE).edit().putString("httpsconfig", StandInServer.hostMap()).commit();
            // These static URLs are read by code that opens its own connections, so they are
            // rewritten before super.onCreate sends the first requests.
            UmsConfig.UPLOAD_URL_HTTPS = StandInServer.rewrite(UmsConfig.UPLOAD_URL_HTTPS);
            // Rewrites each element in place in the shared static array, so every later reader of
            // CONFIG_BASE_URL_GROUP sees the server's URLs.
            for (int i = 0; i < ConfigJsonManager.CONFIG_BASE_URL_GROUP.length; i++) {
                ConfigJsonManager.CONFIG_BASE_URL_GROUP[i] = StandInServer.rewrite(ConfigJsonManager.CONFIG_BASE_URL_GROUP[i]);
            }
            // http.proxyHost and http.proxyPort are JVM-wide settings for HttpURLConnection. They
            // stay set for later tests in the same JVM until close clears them.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(StandInServer.port()));
            // Called last, so the app's own start sees everything prepared above.
            super.onCreate();
        }
    }

    /**
     * Static, so controllers from open stay reachable until close. A test that skips close leaves
     * them in the list for the next test.
     */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Test
    public void start() throws Exception {
        // The manual run prints each step to standard output; AppStartTest calls open with a
        // discarding stream instead.
        open(System.out);
        close();
    }

    /** Opens the app and returns, per tab title, what the tab shows. */
    static Map<String, List<String>> open(PrintStream out) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the manifest's main launcher activity, the screen a user's tap on the app icon
        // opens.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = launch(launcher);
        out.println("launch screen: " + shown.getClass().getSimpleName());
        // Gives up after 200 rounds, each settling at least 50 ms, if MainTabActivity never
        // appears. The guide check runs every round, so the guide is tapped again whenever it is
        // still shown.
        for (int i = 0; i < 200 && !(shown instanceof MainTabActivity); i++) {
            View guide = shown.findViewById(R.id.guide_layout);
            if (guide != null && guide.isShown()) { // the first-run guide: its start button, as a user taps it
                out.println("then: first-run guide");
                shown.findViewById(R.id.guide_start).performClick();
            }
            Activity next = runStarted(app);
            // When nothing new was started this round, the current screen stays the one checked
            // next.
            shown = next != null ? next : shown;
        }
        out.println("then: " + shown.getClass().getSimpleName());
        Map<String, List<String>> tabs = new LinkedHashMap<>();
        // The map keeps the order in which TabItems are found and clicked. Two tabs with the same
        // title would leave only the later one's items.
        for (MainTabView.TabItem tab : StandIn.findAll(shown.getWindow().getDecorView(), MainTabView.TabItem.class)) {
            tab.performClick();
            // Each tab gets 3 seconds for its requests to answer and its views to fill before its
            // texts are read.
            settle(app, 3000);
            List<String> items = shows((MainTabActivity) shown);
            tabs.put(tab.titleView.getText().toString(), items);
            out.println("tab " + tab.titleView.getText() + ": " + items);
        }
        return tabs;
    }

    private static Activity launch(Intent intent) throws Exception {
        // Loads the class named by the intent's component. asSubclass throws ClassCastException
        // for a non-Activity, and an intent without a component would throw NullPointerException
        // here, which runStarted filters out.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // Added before setup, so close still tears the controller down if setup throws.
        opened.add(controller);
        return controller.setup().get();
    }

    /** Closes the app's screens, newest first, as leaving the app does; the host's proxy setting ends with it. */
    static void close() {
        // Newest first, mirroring how a back stack unwinds.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).close();
        }
        opened.clear();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** The host's part: lets queued work and server answers arrive, runs started services, opens the next started activity. */
    private static Activity runStarted(Application app) throws Exception {
        settle(app, 50);
        Intent next = shadowOf(app).getNextStartedActivity();
        // Takes only one started activity per round; others stay queued for later rounds. Intents
        // without a component, such as implicit ones, are skipped.
        return next == null || next.getComponent() == null ? null : launch(next);
    }

    private static void settle(Application app, long millis) throws Exception {
        // Runs on a wall-clock deadline. Each round advances the main looper's clock by 10 ms and
        // sleeps 5 ms of real time so background threads, such as network answers, can post their
        // results.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Intent service;
            // Drains every service started so far. Each is created and given one start command
            // (flags 0, startId 1) and is never destroyed.
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, service).create().startCommand(0, 1);
            }
            Thread.sleep(5);
        }
    }

    /** The texts (or the page of a web view) of the page the selected tab shows, first ones first. */
    private static List<String> shows(MainTabActivity activity) {
        List<String> items = new ArrayList<>();
        // Only MainTabFragment instances count; their child fragments are the tab's pages.
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof MainTabFragment)) {
                continue;
            }
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                // Skips pages that are detached, hidden or without a view, so only the page
                // actually shown is read.
                if (page.isAdded() && !page.isHidden() && page.getView() != null) {
                    for (WebView web : StandIn.findAll(page.getView(), WebView.class)) {
                        // Web views are listed first as "page " plus the last loaded URL, which
                        // reads "page null" if nothing loaded. These entries are neither
                        // deduplicated nor capped.
                        items.add("page " + shadowOf(web).getLastLoadedUrl());
                    }
                    for (TextView text : StandIn.findAll(page.getView(), TextView.class)) {
                        String value = text.getText().toString().trim();
                        // Texts are trimmed, and blank, hidden or repeated values are skipped.
                        // Text items stop once the list holds 24 entries.
                        if (text.isShown() && value.length() > 0 && !items.contains(value) && items.size() < 24) {
                            items.add(value);
                        }
                    }
                }
            }
        }
        return items;
    }
}
