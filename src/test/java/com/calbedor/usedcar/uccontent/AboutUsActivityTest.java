package com.calbedor.usedcar.uccontent;

import android.widget.TextView;

import com.calbedor.ahkit.device.AppInfo;
import com.calbedor.usedcar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsTheVersion() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();

        TextView version = (TextView) activity.findViewById(R.id.tv_version);
        assertEquals("V" + AppInfo.getVersionName(activity), version.getText().toString());
    }
}
