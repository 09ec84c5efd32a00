/*
 * Hosts a zone web page and sends result handling and the back key to a ZoneWebFragment. After a
 * recreation the existing fragment is reused and not added a second time, and back presses are
 * left entirely to the fragment.
 */
package com.calbedor.usedcar.uchomepage;

import android.os.Bundle;
import android.view.KeyEvent;

import com.calbedor.ahrouter.Route;
import com.calbedor.usedcar.BaseActivity;
import com.calbedor.usedcar.R;

/**
 * 专区
 */

@Route(filters = "/zone")
public class ZoneWebActivity extends BaseActivity {
    private ZoneWebFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_null);
        // When the system restores the activity the fragment is already attached, so it is picked
        // up again, which avoids stacking a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_root) instanceof ZoneWebFragment) {
            activityResultHandler = mFragment = (ZoneWebFragment) getSupportFragmentManager().findFragmentById(R.id.layout_root);
            return;
        }
        mFragment = new ZoneWebFragment();
        activityResultHandler = mFragment;
        loadRootFragment(R.id.layout_root, mFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment's handler always reports the key as consumed, so the default back handling
        // never runs for this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mFragment != null)
            return mFragment.onBackPressedSupport();
        return super.onKeyDown(keyCode, event);
    }
}
