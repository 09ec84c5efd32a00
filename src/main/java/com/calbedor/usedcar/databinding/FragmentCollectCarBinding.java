/*
 * Exposes typed fields for the fragment_collect_car layout: a LinearLayout, a
 * PagerSlidingTabStrip, a plain View and a ViewPager, all under a private root LinearLayout. The
 * constructor resolves them by slot through mapBindings, then calls invalidateAll(), which sets
 * the single dirty bit and requests a rebind. setVariable(int, Object) accepts nothing, so
 * executeBindings() only reads and clears mDirtyFlags.
 */
package com.calbedor.usedcar.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.widget.PagerSlidingTabStrip;

/**
 * Binding for the fragment_collect_car layout.
 */
public class FragmentCollectCarBinding extends android.databinding.ViewDataBinding {

    /**
     * Null, since no other bound layouts are included.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Id-to-slot table for mapBindings; slot 0 is the root and has no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_tab_index, 1);
        sViewsWithIds.put(R.id.tab_index, 2);
        sViewsWithIds.put(R.id.line, 3);
        sViewsWithIds.put(R.id.viewpager, 4);
    }
    /**
     * Starts with every bit set, so hasPendingBindings() is true from construction until executeBindings() runs.
     */
    private long mDirtyFlags = -1L;
    /**
     * Root LinearLayout from slot 0, kept private, so outside code reaches it via getRoot().
     */
    private final android.widget.LinearLayout llRoot;

    /**
     * Slot 3, the view with id line, typed only as View.
     */
    public final android.view.View viewLine;
    public final LinearLayout llTabIndex;
    public final PagerSlidingTabStrip tabIndex;
    public final ViewPager viewPager;

    public FragmentCollectCarBinding(DataBindingComponent bindingComponent, View root) {
        // Zero because this layout has no observed fields, matching the always-false onFieldChange(int,
        // Object, int).
        super(bindingComponent, root, 0);
        // Five slots: slot 0 for the root and one for each id in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.viewLine = (android.view.View) bindings[3];
        this.llTabIndex = (LinearLayout) bindings[1];
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        // Removes the tag that marked the root for mapBindings, ahead of setRootTag(root).
        this.llRoot.setTag(null);
        this.tabIndex = (PagerSlidingTabStrip) bindings[2];
        this.viewPager = (ViewPager) bindings[4];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // There is only one flag bit, so any nonzero value means hasPendingBindings() returns true.
                mDirtyFlags = 0x1L;
        }
        // The pass it requests runs later and has no views to update.
        requestRebind();
    }
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, Object variable)  {
        // Every variable id is rejected, so callers get false.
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
        synchronized(this) {
            // Read and cleared inside one lock, so a concurrent invalidateAll() either lands
            // before and is consumed here, or lands after and stays pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FragmentCollectCarBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCollectCarBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentCollectCarBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_collect_car, root, attachToRoot, bindingComponent);
    }
    public static FragmentCollectCarBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCollectCarBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then validates the root in bind(...).
        return bind(inflater.inflate(R.layout.fragment_collect_car, null, false), bindingComponent);
    }
    public static FragmentCollectCarBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCollectCarBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Anything but this exact layout tag, null included, throws RuntimeException with the tag
        // in the message.
        if (!"layout/fragment_collect_car_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCollectCarBinding(bindingComponent, view);
    }
}
