package com.calbedor.usedcar.uccardetail;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.calbedor.ahrouter.Route;
import com.calbedor.usedcar.BaseActivity;
import com.calbedor.usedcar.R;

@Route(filters = "/cardetail")
public class CarDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_null);
		// Registered before the fragment is added, so opening a fourth car detail page finishes
		// the oldest one still recorded.
		ActivityUtil.addActivity(ActivityUtil.ManagerType.CARDETAIL, this);
		activityResultHandler = CarDetailFragment.newInstance(getIntent().getExtras());
        FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState != null && fm.findFragmentById(R.id.layout_root) instanceof CarDetailFragment) {
            activityResultHandler = (CarDetailFragment) fm.findFragmentById(R.id.layout_root);
        }
        FragmentTransaction ft = fm.beginTransaction();
        // The transaction is committed only when a fragment was built on a fresh start; a restored
        // fragment is reused instead. Otherwise the root layout stays empty.
        if (ft != null && activityResultHandler != null && savedInstanceState == null) {
            ft.add(R.id.layout_root, activityResultHandler);
            ft.commit();

        }
    }
}
