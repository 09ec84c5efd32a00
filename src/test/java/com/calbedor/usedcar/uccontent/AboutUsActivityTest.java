/*
 * Launches AboutUsActivity and checks that tv_version reads "V" followed by the version name
 * AppInfo reports for the app, for example "V1.2.0" for "1.2.0".
 */
package com.calbedor.usedcar.uccontent;

import android.widget.TextView;

import com.calbedor.ahkit.device.AppInfo;
import com.calbedor.usedcar.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @After
    public void closeScreens() {
        // Closes the launched screen after the test.
        Screens.closeAll();
    }

    @Test
    public void showsTheVersion() {
        AboutUsActivity activity = Screens.launch(AboutUsActivity.class, null);

        TextView version = (TextView) activity.findViewById(R.id.tv_version);
        assertEquals("V" + AppInfo.getVersionName(activity), version.getText().toString());
    }
}
