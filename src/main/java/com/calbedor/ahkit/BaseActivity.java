/*
 * Activity base whose public resumed flag is true between onResume and onPause and false after
 * onPause; it starts true before the first onResume.
 */
package com.calbedor.ahkit;

import me.yokeyword.fragmentation.SupportActivity;

public class BaseActivity extends SupportActivity {
    public boolean resumed = true;

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }
}
