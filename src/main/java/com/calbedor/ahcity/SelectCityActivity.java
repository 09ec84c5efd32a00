/*
 * Shows a CitySelectFragment as the whole screen and finishes when the fragment reports a cancel
 * or a chosen city. The location handler comes from a static field set before the activity starts,
 * and the Intent extras go to the fragment.
 */
package com.calbedor.ahcity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.BaseActivity;

public class SelectCityActivity extends BaseActivity {

	
	/**
	 * Static and not cleared here, so every new or restored fragment is given the same handler.
	 */
	private static CitySelectListener pendingCallback;
	
	public static void setPendingCallback(CitySelectListener callback) {
		pendingCallback = callback;
	}
    private CitySelectFragment cityListFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ahcity_layout_null);
        Intent intent = getIntent();
        if (intent != null) {
            // After recreation the fragment manager already holds the fragment, so it is reused;
            // the handler and callback are set on it again either way.
            boolean restored = getSupportFragmentManager().findFragmentById(R.id.layout_root) instanceof CitySelectFragment;
            cityListFragment = restored ? (CitySelectFragment) getSupportFragmentManager().findFragmentById(R.id.layout_root) : CitySelectFragment.newInstance(intent.getExtras());
            cityListFragment.setLocationHandler(pendingCallback);
            cityListFragment.setCallback(new CitySelectFragment.CitySelectListener() {
                        @Override
                        public void onCancel() {
                            closeActivity();
                        }

                        @Override
                        public void onCitySelected(SelectCityBean city) {
                            closeActivity();
                        }

                    }

            );
            // Only a new fragment is added, so no second copy is placed over a restored one.
            if (!restored) {
                loadRootFragment(R.id.layout_root, cityListFragment, false, false);
            }
        } else {
            closeActivity();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and reports the key as handled.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * close activity
     */
    private void closeActivity() {
        finish();
    }
	
}
