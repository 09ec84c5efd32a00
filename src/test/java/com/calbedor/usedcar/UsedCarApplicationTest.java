package com.calbedor.usedcar;

import static org.junit.Assert.assertSame;

import com.calbedor.ahnetwork.ApplicationHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UsedCarApplicationTest {

    @Test
    public void bootsAndHoldsTheContext() {
        UsedCarApplication app = (UsedCarApplication) RuntimeEnvironment.getApplication();
        assertSame(app, UsedCarApplication.getApp());
        assertSame(app, ApplicationHolder.getApplication());
        assertSame(app.getApplicationContext(), UsedCarApplication.getContext());
    }
}
