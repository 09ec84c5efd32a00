/*
 * Shows the strategy list screen, reached by the "/strategylist" route, by placing one
 * StrategyFragment in the layout root and making it the activity result handler.
 */
package com.calbedor.usedcar.ucarticle;

import android.os.Bundle;

import com.calbedor.ahrouter.Route;
import com.calbedor.usedcar.BaseActivity;
import com.calbedor.usedcar.R;

/**
 * 攻略列表
 *
 */
@Route(
        filters = "/strategylist"
)
public class StrategyListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_null);
        // After recreation the fragment manager may already hold a restored StrategyFragment, so
        // it is reused instead of loading a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_root) instanceof StrategyFragment) {
            activityResultHandler = (StrategyFragment) getSupportFragmentManager().findFragmentById(R.id.layout_root);
            return;
        }
        activityResultHandler = new StrategyFragment();
        loadRootFragment(R.id.layout_root, activityResultHandler);
    }

}
