/*
 * Binds the item_attestation_first layout, where only the RelativeLayout root gets a field. With
 * no id table, mapBindings fills a single slot, the root, which the constructor casts and keeps.
 * The layout has no variables or observables, so invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear one dirty bit under the object's lock. The bind
 * factories check the root's layout tag before building an instance.
 */
package com.calbedor.usedcar.databinding;

import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calbedor.usedcar.R;

public class ItemAttestationFirstBinding extends android.databinding.ViewDataBinding {
  
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child view has a registered id; only the root is mapped.
     */
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * All ones keeps hasPendingBindings true until the first binding pass.
     */
    private long mDirtyFlags = -1L;
    
    // views
    public final RelativeLayout rootLayout;

    public ItemAttestationFirstBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot, holding the root view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the root tag means a second bind() on this same view fails the tag check.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one dirty bit under the lock, then schedules a pass.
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
        // The layout declares no variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and zeroes the flags in one locked step; the pass changes no views.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    public static ItemAttestationFirstBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAttestationFirstBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemAttestationFirstBinding)DataBindingUtil.inflate(inflater, com.calbedor.usedcar.R.layout.item_attestation_first, root, attachToRoot, bindingComponent);
    }
    public static ItemAttestationFirstBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAttestationFirstBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes are not applied until it is
        // attached; bind() then checks the tag.
        return bind(inflater.inflate(com.calbedor.usedcar.R.layout.item_attestation_first, null, false), bindingComponent);
    }
    public static ItemAttestationFirstBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAttestationFirstBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root tagged anything other than layout/item_attestation_first_0, or untagged, throws
        // RuntimeException.
        if (!"layout/item_attestation_first_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAttestationFirstBinding(bindingComponent, view);
    }
}
