/*
 * Gives typed access to the views of the fragment_carlist_right_drawer layout, which binds no
 * variables and observes no fields. The constructor fills five slots with mapBindings, keeps the
 * root LinearLayout privately as llContainer, exposes the other four and calls invalidateAll() to
 * queue a pass. mDirtyFlags is touched only under synchronized(this) and is the sole state;
 * executeBindings() just clears it.
 */
package com.calbedor.usedcar.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calbedor.usedcar.R;

/**
 * Binding for the fragment_carlist_right_drawer layout.
 */
public class FragmentCarlistRightDrawerBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts, so mapBindings receives null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // These ids fill slots 1 to 4, matching the casts in the constructor; slot 0 is the root
        // and needs no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_view, 1);
        sViewsWithIds.put(R.id.ll_back, 2);
        sViewsWithIds.put(R.id.ll_content, 3);
        sViewsWithIds.put(R.id.fl_carlist, 4);
    }
    /**
     * All bits start set, so hasPendingBindings() returns true until executeBindings() clears them. invalidateAll() then narrows the value to
     * 0x1.
     */
    private long mDirtyFlags = -1L;
    /**
     * Root view from slot 0, kept private; callers reach it through getRoot().
     */
    private final android.widget.LinearLayout llContainer;

    public final FrameLayout flCarlist;
    public final LinearLayout llBack;
    public final LinearLayout llContent;
    public final LinearLayout llRootView;

    public FragmentCarlistRightDrawerBinding(DataBindingComponent bindingComponent, View root) {
        // 0 here because no field ids are handled, and onFieldChange(int, Object, int) always returns false.
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.flCarlist = (FrameLayout) bindings[4];
        this.llBack = (LinearLayout) bindings[2];
        this.llContent = (LinearLayout) bindings[3];
        this.llContainer = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that marked this view for mapBindings, before setRootTag(root) records
        // the binding.
        this.llContainer.setTag(null);
        this.llRootView = (LinearLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned under the lock that executeBindings() uses for its read-and-clear, so
                // the two never interleave.
                mDirtyFlags = 0x1L;
        }
        // Queues executeBindings() for later; with nothing bound, that pass only zeroes the flags.
        requestRebind();
    }
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, from the initial -1 to the 0x1 left by invalidateAll().
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, Object variable)  {
        // No variable ids are recognized, so every call returns false.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FragmentCarlistRightDrawerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCarlistRightDrawerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Passes the layout id to DataBindingUtil; the result is attached to root only when
        // attachToRoot is true.
        return (FragmentCarlistRightDrawerBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_carlist_right_drawer, root, attachToRoot, bindingComponent);
    }
    public static FragmentCarlistRightDrawerBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCarlistRightDrawerBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_carlist_right_drawer, null, false), bindingComponent);
    }
    public static FragmentCarlistRightDrawerBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCarlistRightDrawerBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A missing or different tag throws RuntimeException naming the tag found, so only this
        // layout's root can be bound.
        if (!"layout/fragment_carlist_right_drawer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCarlistRightDrawerBinding(bindingComponent, view);
    }
}
