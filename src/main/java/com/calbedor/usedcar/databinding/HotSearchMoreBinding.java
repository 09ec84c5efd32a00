/*
 * Binds the hot_search_more layout: one TextView and the root RelativeLayout. mapBindings fills
 * two slots, the root at 0 and uc_hsch_item_more at 1, which the constructor casts into fields.
 * Nothing is bound from data, so the binding cycle only sets and clears one dirty bit under the
 * object's lock. The bind factories accept only a root still carrying this layout's tag.
 */
package com.calbedor.usedcar.databinding;

import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;

public class HotSearchMoreBinding extends android.databinding.ViewDataBinding {
  
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only uc_hsch_item_more has a slot (1); slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.uc_hsch_item_more, 1);
    }
    private long mDirtyFlags = -1L;
    // views
    public final TextView moreText;
    /**
     * Private, so callers reach the root only through the base class's getRoot.
     */
    private final RelativeLayout rootLayout;

    public HotSearchMoreBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root plus the one registered id.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.moreText = (TextView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the root's tag makes a second bind() on this view fail the tag check.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one dirty bit under the lock that executeBindings also holds, then
                // schedules a pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and zeroes the flags in one locked step; the pass binds nothing.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    public static HotSearchMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HotSearchMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (HotSearchMoreBinding)DataBindingUtil.inflate(inflater, com.calbedor.usedcar.R.layout.hot_search_more, root, attachToRoot, bindingComponent);
    }
    public static HotSearchMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HotSearchMoreBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so root layout_ attributes are ignored until attached, and then
        // goes through the tag check.
        return bind(inflater.inflate(com.calbedor.usedcar.R.layout.hot_search_more, null, false), bindingComponent);
    }
    public static HotSearchMoreBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HotSearchMoreBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the tag equals layout/hot_search_item_0's counterpart
        // layout/hot_search_more_0; a null tag also throws.
        if (!"layout/hot_search_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotSearchMoreBinding(bindingComponent, view);
    }
}
