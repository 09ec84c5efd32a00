/*
 * Binds the fragment_search_searchcar_view layout, whose root is a CarSearchView exposed as
 * carSearchView. The constructor maps the single root slot, clears its lookup tag, records the
 * binding on the root and queues a pass with invalidateAll(). mDirtyFlags, read and written under
 * synchronized(this), is all the state, and executeBindings() just resets it.
 */
package com.calbedor.usedcar.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccarlist.search.CarSearchView;

/**
 * Binding for the fragment_search_searchcar_view layout.
 */
public class FragmentSearchSearchcarViewBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because nothing is included.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No ids are mapped, because the root is the only view given a field.
        sViewsWithIds = null;
    }
    /**
     * Every bit is set at the start, so hasPendingBindings() returns true until the first executeBindings().
     */
    private long mDirtyFlags = -1L;
    /**
     * The root from slot 0, cast to CarSearchView, so the layout root must be of that type or the
     * cast throws.
     */
    public final CarSearchView carSearchView;

    public FragmentSearchSearchcarViewBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, so onFieldChange(int, Object, int) has nothing to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.carSearchView = (CarSearchView) bindings[0];
        // Clears the tag mapBindings used to find the root, before setRootTag(root) runs.
        this.carSearchView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set inside the lock, so it cannot interleave with executeBindings() reading and
                // zeroing the flags.
                mDirtyFlags = 0x1L;
        }
        // Asks for a later pass rather than binding now.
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
        // Every variable id is refused with false.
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
            // Zeroing here is the only thing the pass does; hasPendingBindings() then returns
            // false.
            mDirtyFlags = 0;
        }
    }
    public static FragmentSearchSearchcarViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSearchSearchcarViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentSearchSearchcarViewBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_search_searchcar_view, root, attachToRoot, bindingComponent);
    }
    public static FragmentSearchSearchcarViewBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSearchSearchcarViewBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then hands the root to bind(...).
        return bind(inflater.inflate(R.layout.fragment_search_searchcar_view, null, false), bindingComponent);
    }
    public static FragmentSearchSearchcarViewBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSearchSearchcarViewBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Binding fails with RuntimeException unless the view carries exactly this layout tag.
        if (!"layout/fragment_search_searchcar_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSearchSearchcarViewBinding(bindingComponent, view);
    }
}
