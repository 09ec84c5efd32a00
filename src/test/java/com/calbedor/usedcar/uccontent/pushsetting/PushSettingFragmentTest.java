/*
 * Opens the push settings screen with usedcar_pre preset and checks that each of its two rows
 * stores its own flag and leaves the other alone. The subscribe row drives isPushOpen and the
 * strategy row drives isPushOpen_article; both read as 0 until written.
 */
package com.calbedor.usedcar.uccontent.pushsetting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.calbedor.stubserver.AppCalls;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccontent.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PushSettingFragmentTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void storesBothSwitches() throws Exception {
        Context context = AppCalls.start();
        final SharedPreferences prefs = context.getSharedPreferences("usedcar_pre", Context.MODE_PRIVATE);
        // commit writes synchronously, so push_opened_message is already stored when the screen
        // starts.
        prefs.edit().putInt("push_opened_message", 1).commit();
        Intent intent = new Intent(context, FragmentRootActivity.class);
        intent.putExtra("fragment", FragmentRootActivity.LoadFragment.SETTING_PUSH);
        FragmentRootActivity activity = Screens.launch(FragmentRootActivity.class, intent);

        activity.findViewById(R.id.layout_push_subscribe).performClick();
        // Polled because the flag may be written after the click returns; the article flag must
        // still read 0 once it is.
        Screens.until("subscribe switch stored", () -> prefs.getInt("isPushOpen", 0) == 1);
        assertEquals(0, prefs.getInt("isPushOpen_article", 0));

        activity.findViewById(R.id.layout_push_strategy).performClick();
        Screens.until("article switch stored", () -> prefs.getInt("isPushOpen_article", 0) == 1);
        // The subscribe flag stays 1, so the second click changed only the article flag.
        assertEquals(1, prefs.getInt("isPushOpen", 0));
    }
}
