/*
 * Binds the item_collect_list_recommend layout: a LinearLayout root with a title TextView and a
 * support-library RecyclerView, exposed as public fields. Callers obtain an instance through
 * inflate or bind, and both routes end in the constructor, which maps the tree once into a 3-slot
 * array and requests a first rebind. A dirty-flag word, read and written under the instance lock,
 * records whether that rebind is still pending. No variables or observed fields are accepted, so
 * the rebind only clears the flag.
 */
package com.calbedor.usedcar.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemCollectListRecommendBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * collect_list_tv_recommend maps to slot 1 and collect_list_rcy_recommend to slot 2; slot 0 is
     * the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.calbedor.usedcar.R.id.collect_list_tv_recommend, 1);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.collect_list_rcy_recommend, 2);
    }
    /**
     * The RecyclerView is only exposed here; any adapter or layout manager has to be set by the
     * caller.
     */
    public final RecyclerView recommendRecycler;
    public final TextView recommendTitle;
    public final LinearLayout rootLayout;

    /**
     * Starts as -1, with every bit set, so the binding is pending from the moment it exists.
     */
    private long mDirtyFlags = -1;

    public ItemCollectListRecommendBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root and the two id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Reads slot 2 for the RecyclerView; a layout that puts another view type under that id
        // fails this cast.
        this.recommendRecycler = (RecyclerView) bindings[2];
        this.recommendTitle = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Collapses the flags to the single bit 1, then requests a rebind outside the
                // lock.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value means a rebind has been requested but not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, so data cannot be set through this call.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flag under the lock is the whole of the rebind, because there is nothing
            // to push to the views.
            mDirtyFlags = 0;
        }
    }
    public static ItemCollectListRecommendBinding inflate(LayoutInflater inflater, ViewGroup _n_root, boolean attachToParent) {
        return inflate(inflater, _n_root, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemCollectListRecommendBinding inflate(LayoutInflater inflater, ViewGroup _n_root, boolean attachToParent, android.databinding.DataBindingComponent bindingComponent) {
        // Passes the item_collect_list_recommend layout id so that DataBindingUtil returns this
        // class.
        return android.databinding.DataBindingUtil.<ItemCollectListRecommendBinding>inflate(inflater, com.calbedor.usedcar.R.layout.item_collect_list_recommend, _n_root, attachToParent, bindingComponent);
    }
    public static ItemCollectListRecommendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemCollectListRecommendBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view stays unattached, and then runs the tag check in
        // bind.
        return bind(inflater.inflate(com.calbedor.usedcar.R.layout.item_collect_list_recommend, null, false), bindingComponent);
    }
    public static ItemCollectListRecommendBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemCollectListRecommendBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged for this layout's root passes; anything else throws, naming the tag
        // it found.
        if (!"layout/item_collect_list_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCollectListRecommendBinding(bindingComponent, view);
    }
}
