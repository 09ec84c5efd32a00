/*
 * Full-screen host for BrandListFragment. It passes the intent extras as fragment arguments, gives
 * the fragment the shared binder and a listener, and closes the activity when the picker finishes,
 * a choice is made, or back is pressed.
 */
package com.calbedor.ucbrand;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.calbedor.ahkit.BaseActivity;
import com.calbedor.ucbrand.bean.MBrands;
import com.calbedor.ucbrand.bean.MSeries;
import com.calbedor.ucbrand.bean.MSpec;

import java.util.List;

/**
 * 备注：选择品牌页
 */

public class BrandSelectActivity extends BaseActivity {

    /**
     * Static, so one binder set before launch is used by every later instance until it is
     * replaced.
     */
    private static BrandItemBinder binder;

    private BrandListFragment listFragment;

    public BrandSelectActivity() {
        super();

        listFragment = null;
    }

    public static void setBinder(BrandItemBinder binder) {
        BrandSelectActivity.binder = binder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ucbrand_layout_null);

        Intent intent = getIntent();
        if (intent != null) {
            // After recreation the fragment manager already holds the fragment, so that instance
            // is reused and no second one is added.
            boolean restored = getSupportFragmentManager().findFragmentById(R.id.layout_root) instanceof BrandListFragment;
            listFragment = restored ? (BrandListFragment) getSupportFragmentManager().findFragmentById(R.id.layout_root) : BrandListFragment.newInstance(intent.getExtras());
            // The binder and listener are set again on every create, whether the fragment was
            // restored or is new.
            listFragment.setBinder(binder);
            listFragment.setListener(new BrandListFragment.BrandSelectListener() {
                @Override
                public void onFinish() {
                    closeActivity();
                }

                @Override
                public void onSelected(MBrands mBrands, MSeries mSeries, List<MSpec> mSpecList) {
                    closeActivity();
                }
            });

            if (!restored) {
                loadRootFragment(R.id.layout_root, listFragment, false, false);
            }
        } else {
            // With no launching intent there are no arguments to pass, so the activity closes
            // right away.
            closeActivity();
        }
    }

    //触发back键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the activity at once; the event is not passed on to the fragment.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按返回键
            closeActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void closeActivity() {
        finish();
    }
}
