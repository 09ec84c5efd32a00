/*
 * Wraps the item_attestation_more layout, whose only mapped view is its root RelativeLayout, and
 * exposes that view as rootLayout. The factories either inflate the layout or check an existing
 * view's layout tag, and then the constructor maps the single root slot and requests a first
 * rebind. Pending work is tracked in one dirty-flag field under the instance lock. Because no
 * variables or field observers are accepted, a rebind only clears that flag.
 */
package com.calbedor.usedcar.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ItemAttestationMoreBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view ids need mapping, so the tagged root is the only view that ends up in the bindings
     * array.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final RelativeLayout rootLayout;

    /**
     * A value of -1 sets all bits, which marks the binding as pending from the moment it is
     * created.
     */
    private long mDirtyFlags = -1;

    public ItemAttestationMoreBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // An array of size 1 means slot 0, the root, is the only entry; there are no other indexes
        // to read.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns instead of ORing, so any earlier flags collapse to the single bit 1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variable id, which tells the caller that none was recognised.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ItemAttestationMoreBinding inflate(LayoutInflater inflater, ViewGroup _n_root, boolean attachToParent) {
        return inflate(inflater, _n_root, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemAttestationMoreBinding inflate(LayoutInflater inflater, ViewGroup _n_root, boolean attachToParent, android.databinding.DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which attaches the new view to _n_root only when
        // attachToParent is true.
        return android.databinding.DataBindingUtil.<ItemAttestationMoreBinding>inflate(inflater, com.calbedor.usedcar.R.layout.item_attestation_more, _n_root, attachToParent, bindingComponent);
    }
    public static ItemAttestationMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemAttestationMoreBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so layout parameters that depend on a parent are not applied
        // before bind checks the tag.
        return bind(inflater.inflate(com.calbedor.usedcar.R.layout.item_attestation_more, null, false), bindingComponent);
    }
    public static ItemAttestationMoreBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemAttestationMoreBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or a tag from another layout fails this test; the message includes whatever
        // tag was found.
        if (!"layout/item_attestation_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAttestationMoreBinding(bindingComponent, view);
    }
}
