/*
 * Binds the home_toolbar_view layout, exposing a LinearLayout root and two row LinearLayouts. The
 * static factories check the layout tag and build the binding, and the constructor finds both rows
 * through mapBindings. No data is bound, so the rebind cycle only sets and clears a flag.
 */
package com.calbedor.usedcar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calbedor.usedcar.R;

public class ToolbarViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout row1;
    public final LinearLayout row2;
    public final LinearLayout rootLayout;

    // runtime
    private long mDirtyFlags = -1L;

    static {
        // uc_tool_row1 goes to slot 1 and uc_tool_row2 to slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.uc_tool_row1, 1);
        sViewsWithIds.put(R.id.uc_tool_row2, 2);
    }


    public ToolbarViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0 plus the two rows.
        Object[] boundElements = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) boundElements[0];
        // Removes the layout tag that bind relied on.
        this.rootLayout.setTag(null);
        this.row1 = (LinearLayout) boundElements[1];
        this.row2 = (LinearLayout) boundElements[2];
        setRootTag(root);
        // Sets the flag to 1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Returns true if the flag is nonzero, including the initial all-ones value.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        switch (index) {
            default:
                return false;
        }
    }

    /**
     * No variables exist, so every id is reported as not set.
     */
    @Override
    public boolean setVariable(int var, Object variable) {
        boolean variableSet = true;
        switch (var) {
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Zeroes the flag under the lock; no views are touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ToolbarViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ToolbarViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ToolbarViewBinding) DataBindingUtil.inflate(inflater, R.layout.home_toolbar_view, root, attachToRoot, bindingComponent);
    }

    public static ToolbarViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent or attachment, then passes the view through the tag check in bind.
     */
    public static ToolbarViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.home_toolbar_view, null, false), bindingComponent);
    }

    public static ToolbarViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException naming the tag when the view was not inflated from
     * home_toolbar_view.
     */
    public static ToolbarViewBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/home_toolbar_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ToolbarViewBinding(bindingComponent, view);
    }
}
