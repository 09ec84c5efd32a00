/*
 * Binds the fragment_scheme_filter layout, whose only exposed view is its root FrameLayout,
 * flRoot. The constructor maps that single slot with mapBindings and calls invalidateAll(). From
 * then on mDirtyFlags, guarded by synchronized(this), tracks whether a pass is still due, and
 * executeBindings() only clears it.
 */
package com.calbedor.usedcar.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.calbedor.usedcar.R;

/**
 * Binding for the fragment_scheme_filter layout.
 */
public class FragmentSchemeFilterBinding extends android.databinding.ViewDataBinding {

    /**
     * Null, as the layout includes no other bound layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No child view gets a field, so no id table is needed, and mapBindings fills slot 0 with
        // the root alone.
        sViewsWithIds = null;
    }
    /**
     * All bits are set initially, so hasPendingBindings() returns true until executeBindings() zeroes them.
     */
    private long mDirtyFlags = -1L;
    public final FrameLayout flRoot;

    public FragmentSchemeFilterBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, consistent with onFieldChange(int, Object, int) returning false.
        super(bindingComponent, root, 0);
        // One slot, holding the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.flRoot = (FrameLayout) bindings[0];
        // Clears the tag that marked the root for mapBindings, before setRootTag(root).
        this.flRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any earlier bits are replaced by 0x1, which is enough for hasPendingBindings()
                // to report true.
                mDirtyFlags = 0x1L;
        }
        // The requested pass later runs executeBindings(), which has nothing to bind.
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
        boolean variableSet = false;
        // No variable ids exist, so false comes back for all.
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
            dirtyFlags = mDirtyFlags;
            // Cleared in the same block that reads it, so an invalidateAll() arriving afterwards
            // stays pending.
            mDirtyFlags = 0;
        }
    }
    public static FragmentSchemeFilterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSchemeFilterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentSchemeFilterBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_scheme_filter, root, attachToRoot, bindingComponent);
    }
    public static FragmentSchemeFilterBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSchemeFilterBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates unattached and without a parent, then validates via bind(...).
        return bind(inflater.inflate(R.layout.fragment_scheme_filter, null, false), bindingComponent);
    }
    public static FragmentSchemeFilterBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSchemeFilterBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Any tag other than this layout's marker, null included, throws RuntimeException.
        if (!"layout/fragment_scheme_filter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSchemeFilterBinding(bindingComponent, view);
    }
}
