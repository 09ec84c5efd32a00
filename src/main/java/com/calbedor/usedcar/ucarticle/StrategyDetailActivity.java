/*
 * Routed activity for "/strategydetail" whose only content is a StrategyDetailFragment in
 * R.id.layout_root, which is also kept as activityResultHandler.
 */
package com.calbedor.usedcar.ucarticle;

import android.os.Bundle;

import com.calbedor.ahrouter.Route;
import com.calbedor.usedcar.BaseActivity;
import com.calbedor.usedcar.R;

@Route(
        filters = "/strategydetail"
)
public class StrategyDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_null);
        // After recreation the fragment manager may already hold the restored fragment; reusing it
        // avoids stacking a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_root) instanceof StrategyDetailFragment) {
            activityResultHandler = (StrategyDetailFragment) getSupportFragmentManager().findFragmentById(R.id.layout_root);
            return;
        }
        activityResultHandler = new StrategyDetailFragment();
        loadRootFragment(R.id.layout_root, activityResultHandler);
    }
}
