/*
 * Checks one path through FragmentRootActivity: the WEB constant with "url" and "title" extras.
 * The activity is built and the main looper is idled. The test then reads the fragment in
 * R.id.layout_root, checks the arguments the activity derived from the extras, and searches the
 * fragment's view tree with findWebView to confirm the page the WebView last loaded.
 */
package com.calbedor.usedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.calbedor.usedcar.uccarlist.WebBaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The "fragment" extra picks the hosted screen; the other extras reach it. */
@RunWith(RobolectricTestRunner.class)
public class FragmentRootActivityTest {

    private static final String URL = "https://m.usedcar.example/html/declaration.html";

    @Test
    public void webConstantOpensTheWebScreenOnTheUrlExtra() {
        // Only the Application is needed as the Intent's context; nothing else in this test is set
        // up beforehand.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentRootActivity.class);
        intent.putExtra("fragment", FragmentRootActivity.LoadFragment.WEB);
        intent.putExtra("url", URL);
        intent.putExtra("title", "声明");

        FragmentRootActivity activity = Robolectric.buildActivity(FragmentRootActivity.class, intent).setup().get();
        // Runs posted work such as the fragment's commit and view setup, so the fragment and its
        // WebView exist before they are inspected.
        ShadowLooper.idleMainLooper();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.layout_root);
        assertTrue(fragment instanceof WebBaseFragment);
        // The activity passes the "url" extra on to the fragment under a different key, "loadUrl",
        // while "title" keeps its key.
        assertEquals(URL, fragment.getArguments().getString("loadUrl"));
        assertEquals("声明", fragment.getArguments().getString("title"));
        // The WEB constant must not be treated as the my-subscribe screen.
        assertFalse(activity.isMySubscribeFragment());

        // Searches the whole fragment view, because the WebView may be nested at any depth inside
        // the layout.
        WebView webView = findWebView(fragment.getView());
        assertNotNull(webView);
        // An earlier test in this JVM may have pointed the hosts at a local server; the page stays the same.
        assertTrue(shadowOf(webView).getLastLoadedUrl(), shadowOf(webView).getLastLoadedUrl().contains("m.usedcar.example/html/declaration.html"));
    }

    /**
     * Depth-first in child order: it returns the first WebView found, which may be the root
     * itself, or null when the tree has none or the view is null.
     */
    private static WebView findWebView(View view) {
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
}
