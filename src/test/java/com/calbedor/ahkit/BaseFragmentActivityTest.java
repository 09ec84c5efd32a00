/*
 * Checks under Robolectric that showFragment without a back stack puts the given fragment in
 * android.R.id.content.
 */
package com.calbedor.ahkit;

import static org.junit.Assert.assertSame;

import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** showFragment puts the fragment in the activity's content view. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentActivityTest {

    @Test
    public void showFragmentWithoutBackStackReplacesTheContent() {
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();

        activity.showFragment(fragment, false);
        // Runs whatever was posted to the main looper, so a fragment transaction committed there
        // is applied before the lookup.
        ShadowLooper.idleMainLooper();

        assertSame(fragment, activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }
}
