// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served by any registry): an
// AppCompatActivity that loads and pops SupportFragments and hands back to the top one.
package me.yokeyword.fragmentation;

import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    /** Adds the fragment to the container, onto the back stack, without animation. */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, true, false);
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        TransactionDelegate.loadRoot(getSupportFragmentManager(), containerId, toFragment, addToBackStack, allowAnimation);
    }

    /** The fragment of this class (a restored one too); null if none. */
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return TransactionDelegate.find(getSupportFragmentManager(), fragmentClass);
    }

    public void pop() {
        getSupportFragmentManager().popBackStack();
    }

    public SupportFragment getTopFragment() {
        return TransactionDelegate.getTop(getSupportFragmentManager());
    }

    /**
     * Back goes to the top fragment first (onBackPressedSupport); if it does not take it, a started
     * fragment is popped, else the activity closes.
     */
    @Override
    public void onBackPressed() {
        if (TransactionDelegate.dispatchBackPressed(getSupportFragmentManager())) {
            return;
        }
        if (TransactionDelegate.canPop(getSupportFragmentManager())) {
            pop();
        } else {
            finish();
        }
    }
}
