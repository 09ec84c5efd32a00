/*
 * Binds the fragment_maintab layout, exposing a FrameLayout and a LinearLayout found under the
 * root RelativeLayout. The constructor resolves three slots through mapBindings, clears the root's
 * lookup tag, records the binding on the root and calls invalidateAll() to queue a first pass. No
 * variables are bound, so the only moving part is mDirtyFlags, which invalidateAll() sets and
 * executeBindings() clears under synchronized(this).
 */
package com.calbedor.usedcar.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calbedor.usedcar.R;

/**
 * Binding for the fragment_maintab layout.
 */
public class FragmentMaintabBinding extends android.databinding.ViewDataBinding {

    /**
     * Null, since the layout includes no other bound layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // fl_container goes to slot 1 and ll_tabbar to slot 2; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_container, 1);
        sViewsWithIds.put(R.id.ll_tabbar, 2);
    }
    /**
     * Every bit is set at construction, so hasPendingBindings() stays true until executeBindings() resets it.
     */
    private long mDirtyFlags = -1L;
    /**
     * The root from slot 0, public in this binding.
     */
    public final android.widget.RelativeLayout rlRoot;

    public final FrameLayout flContainer;
    public final LinearLayout llTabbar;

    public FragmentMaintabBinding(DataBindingComponent bindingComponent, View root) {
        // There are no observed fields, hence 0 here and the always-false onFieldChange(int, Object, int).
        super(bindingComponent, root, 0);
        // Three slots, matching the root plus the two ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.flContainer = (FrameLayout) bindings[1];
        this.llTabbar = (LinearLayout) bindings[2];
        this.rlRoot = (RelativeLayout) bindings[0];
        // Clears the tag that marked the root for mapBindings, before setRootTag(root) runs.
        this.rlRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces whatever bits were set with the single bit 0x1, inside the same lock
                // executeBindings() uses.
                mDirtyFlags = 0x1L;
        }
        // Schedules the pass rather than running it here.
        requestRebind();
    }
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a pass is pending, whether the value is the initial -1 or the 0x1 from
            // invalidateAll().
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, Object variable)  {
        // No variable ids are known, so each call yields false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and zeroed under the same lock that invalidateAll() and hasPendingBindings() use.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FragmentMaintabBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMaintabBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentMaintabBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_maintab, root, attachToRoot, bindingComponent);
    }
    public static FragmentMaintabBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMaintabBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then binds through bind(...).
        return bind(inflater.inflate(R.layout.fragment_maintab, null, false), bindingComponent);
    }
    public static FragmentMaintabBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMaintabBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag stops binding with a RuntimeException that shows the tag found.
        if (!"layout/fragment_maintab_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMaintabBinding(bindingComponent, view);
    }
}
