/*
 * Shows a comment list by placing a StrategyCommentListFragment in the root container of a bare
 * layout. The activity is reached through the "/commentlist" route, and the fragment is also kept
 * as the activity's activityResultHandler.
 */
package com.calbedor.usedcar.ucarticle;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.calbedor.ahrouter.Route;
import com.calbedor.usedcar.BaseActivity;
import com.calbedor.usedcar.R;

@Route(filters = {"/commentlist"})
public class CommentListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_null);
        // After the activity is recreated, the fragment manager has already put the old fragment
        // back into layout_root. It is reused here, because adding a new one would put two
        // fragments in the same container.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_root) instanceof StrategyCommentListFragment) {
            activityResultHandler = (StrategyCommentListFragment) getSupportFragmentManager().findFragmentById(R.id.layout_root);
            return;
        }
        activityResultHandler = new StrategyCommentListFragment();
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        if (tran != null && activityResultHandler != null) {
            tran.add(R.id.layout_root, activityResultHandler);
            tran.commit();
        }
    }

}
