/*
 * Keeps a stack of fragments in the window's content view and caches the top and previous fragment
 * after each show, remove or pop. Tagged groups of fragments can be removed together, and Bundles
 * are stored by tag, then request code, then result code. requestCode and resultCode are plain
 * shared fields that callers set and read.
 */
package com.calbedor.ahkit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseFragmentActivity extends FragmentActivity {
    /**
     * Every add, replace and findFragmentById uses this one id, the window's content view, so only
     * a single container is managed.
     */
    private static final int containerId = android.R.id.content;

    /**
     * Updated only by this class's own methods, so fragment changes made directly on the
     * FragmentManager are not seen until the next call here.
     */
    private Fragment topFragment;
    private Fragment previousFragment;

    /**
     * Created lazily, so getTaggedFragments returns null before the first addTaggedFragment.
     */
    private HashMap<String, List<Fragment>> taggedFragments;
    /**
     * Holds at most one request code and one result code per tag, because saveBundle replaces the
     * tag's whole entry.
     */
    private HashMap<String, HashMap<Integer,HashMap<Integer,Bundle>>> savedBundles;

    private int requestCode;
    private int resultCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The addToBackStack flag picks hide-and-add versus replace. A back stack entry is made
     * whenever there was a top fragment, so a replace can also be undone by back. On the first
     * show no entry is made, so that fragment cannot be popped away.
     */
    public void showFragment(Fragment fragment, boolean addToBackStack) {
        if (topFragment != null) {
            previousFragment = topFragment;
        }
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (addToBackStack) {
            if (topFragment != null) {
                // Hiding keeps the old fragment's view and state, and popping this entry shows it
                // again.
                mFragmentTransaction.hide(topFragment);
            }
            mFragmentTransaction.add(containerId, fragment, String.valueOf(System.currentTimeMillis()));
        } else {
            mFragmentTransaction.replace(containerId, fragment, String.valueOf(System.currentTimeMillis()));
        }

        if (topFragment != null) {
            // Entries are named by class name, which popBackTo and popBackToInclusive look up.
            mFragmentTransaction.addToBackStack(fragment.getClass().getName());
        }
        // The commit runs later and does not throw after state is saved, yet topFragment is set at
        // once, before the transaction executes.
        mFragmentTransaction.commitAllowingStateLoss();
        topFragment = fragment;
    }

    public void showFragmentWithCode(Fragment fragment, boolean addToBackStack, int requestCode) {
        this.requestCode = requestCode;
        showFragment(fragment, addToBackStack);
    }

    public void addTaggedFragment(String tag, Fragment fragment) {
        if (taggedFragments == null) {
            taggedFragments = new HashMap<String, List<Fragment>>();
        }
        List<Fragment> fragments = taggedFragments.get(tag);
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
        }
        // A fragment added twice under one tag appears twice in its list.
        fragments.add(fragment);
        if (taggedFragments.get(tag) == null) {
            taggedFragments.put(tag, fragments);
        }
    }

    public void removeFragment(Fragment fragment) {
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.remove(fragment);
        // commitNow runs synchronously, so the lookup below already sees the removal.
        mFragmentTransaction.commitNowAllowingStateLoss();
        topFragment = getSupportFragmentManager().findFragmentById(containerId);
        updatePreviousFragment();
    }

    public void removeTaggedFragments(String tag) {
        if (taggedFragments != null) {
            List<Fragment> fragments = taggedFragments.get(tag);
            if (fragments != null) {
                // Each removal commits its own transaction; the tag's list is not cleared.
                for (int i = 0; i < fragments.size(); i++) {
                    removeFragment(fragments.get(i));
                }
                topFragment = getSupportFragmentManager().findFragmentById(containerId);
                updatePreviousFragment();
            }
        }
    }

    public void popBackTo(Fragment fragment) {
        // Flag 0 pops the entries above the one named after this fragment's class and keeps that
        // entry itself.
        getSupportFragmentManager().popBackStackImmediate(fragment.getClass().getName(), 0);
        topFragment = getSupportFragmentManager().findFragmentById(containerId);
        updatePreviousFragment();
    }

    public void popBackToInclusive(Fragment fragment) {
        // Also pops the named entry, undoing the transaction that showed this fragment.
        getSupportFragmentManager().popBackStackImmediate(fragment.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        topFragment = getSupportFragmentManager().findFragmentById(containerId);
        updatePreviousFragment();
    }

    public void popBack() {
        getSupportFragmentManager().popBackStackImmediate();
        // popBackStackImmediate runs the pop at once, so this lookup sees the new top fragment.
        topFragment = getSupportFragmentManager().findFragmentById(containerId);
        updatePreviousFragment();
    }

    public HashMap<String, List<Fragment>> getTaggedFragments() {
        return taggedFragments;
    }

    public Fragment getTopFragment() {
        return topFragment;
    }

    public void saveBundle(String tag,int requestCode, int resultCode,Bundle bundle) {
        if(savedBundles == null){
            savedBundles=new HashMap<>();
        }
        HashMap<Integer,Bundle> resultMap=new HashMap<>();
        resultMap.put(resultCode,bundle);
        HashMap<Integer, HashMap<Integer, Bundle>> requestMap = new HashMap<>();
        requestMap.put(requestCode,resultMap);
        // Replaces the tag's whole entry: saving (A, 1, 2) then (A, 3, 4) leaves only request 3
        // and result 4 under A, so getBundle(A, 1, 2) returns null.
        savedBundles.put(tag,requestMap);
    }

    public Bundle getBundle(String tag,int requestCode, int resultCode) {
        if(savedBundles == null){
            return null;
        }
        HashMap<Integer, HashMap<Integer, Bundle>> requestMap = savedBundles.get(tag);
        if(requestMap == null){
            return null;
        }
        HashMap<Integer, Bundle> resultMap = requestMap.get(requestCode);
        if(resultMap == null){
            return null;
        }
        return resultMap.get(resultCode);
    }

    public void removeBundles(String tag){
        if(savedBundles != null){
            savedBundles.remove(tag);
        }
    }

    private void updatePreviousFragment() {
        // Takes the second-to-last fragment in getFragments(), in the order the FragmentManager
        // gives; with one or no fragment, previousFragment becomes null.
        if (getSupportFragmentManager().getFragments().size() > 1) {
            previousFragment = getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getFragments().size() - 2);
        } else{
            previousFragment = null;
        }
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
