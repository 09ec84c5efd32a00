/*
 * Wraps a layout whose root is itself a single text view, exposing that view as rootText. The
 * factories and constructor follow the same path as the other bindings: the tag check in bind,
 * slot mapping, storing the binding on the root, and an initial invalidate. Since nothing is bound
 * by expression, the dirty flags only record that a rebind was requested and clear when it runs.
 */
package com.calbedor.usedcar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.usedcar.R;

public class LikesCollectSmallItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child view carries an id worth mapping; the only slot is the root.
     */
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The same view as the binding's root, cast from slot 0.
     */
    public final TextView rootText;
    private long dirtyFlags = -1;

    public LikesCollectSmallItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot: index 0 is the root text view itself.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootText = (TextView) bindings[0];
        // The root's layout tag is dropped only after mapBindings has read it.
        this.rootText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist for this layout, so every call returns false.
        switch (variableId) {
            default:
                return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set to 1 under the lock before requestRebind, so hasPendingBindings already reports
            // true when the rebind is scheduled.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Leaves 0 behind, making hasPendingBindings false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
        // batch finished
    }

    public static LikesCollectSmallItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LikesCollectSmallItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates against the given parent, so the XML root's layout params apply; the result is
        // cast to this class.
        return (LikesCollectSmallItemBinding) DataBindingUtil.inflate(inflater, R.layout.likes_collect_small_item, root, attachToRoot, bindingComponent);
    }

    public static LikesCollectSmallItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LikesCollectSmallItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent the XML root's layout params are ignored; bind still checks the tag.
        return bind(inflater.inflate(R.layout.likes_collect_small_item, null, false), bindingComponent);
    }

    public static LikesCollectSmallItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LikesCollectSmallItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag differs, or is null, throws instead of being wrapped.
        if (!"layout/likes_collect_small_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LikesCollectSmallItemBinding(bindingComponent, view);
    }

}
