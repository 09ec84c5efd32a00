/*
 * Binds the item_attestation_view layout: a LinearLayout root holding a RelativeLayout title area,
 * a title image and a second RelativeLayout, all exposed as public fields. Callers obtain an
 * instance through inflate or bind, and both routes end in the constructor, which maps the tree
 * once and requests a first rebind. A dirty-flag word, guarded by the instance lock, records
 * whether a rebind is still pending. Because no variables or observables are accepted, a rebind
 * changes no view.
 */
package com.calbedor.usedcar.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ItemAttestationViewBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers: auth_title is 1, item_attestation_img_title is 2 and uc_atte_scrollview is 3;
     * together with the root at 0 this gives the 4 slots passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.calbedor.usedcar.R.id.auth_title, 1);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.item_attestation_img_title, 2);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.uc_atte_scrollview, 3);
    }
    public final RelativeLayout authTitle;
    public final ImageView itemAttestationImgTitle;
    public final LinearLayout rootLayout;
    public final RelativeLayout ucAtteScrollview;

    /**
     * Set to all ones at creation, so the binding counts as pending until its first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    public ItemAttestationViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Each cast must match the view type declared in the layout; a mismatch throws
        // ClassCastException during construction.
        this.authTitle = (RelativeLayout) bindings[1];
        this.itemAttestationImgTitle = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root carries a binding tag to clear; the three id-mapped views keep their tags
        // untouched.
        this.rootLayout.setTag(null);
        this.ucAtteScrollview = (RelativeLayout) bindings[3];
        // Stores this binding on the root view, so the root view can later be used to find this
        // instance again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        // Calling this from the constructor makes a new binding always start with one rebind
        // scheduled.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Any nonzero value counts as pending, whether it comes from the initial -1 or
                // from the 1 set by invalidateAll.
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
    public static ItemAttestationViewBinding inflate(LayoutInflater inflater, ViewGroup _n_root, boolean attachToParent) {
        return inflate(inflater, _n_root, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemAttestationViewBinding inflate(LayoutInflater inflater, ViewGroup _n_root, boolean attachToParent, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemAttestationViewBinding>inflate(inflater, com.calbedor.usedcar.R.layout.item_attestation_view, _n_root, attachToParent, bindingComponent);
    }
    public static ItemAttestationViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemAttestationViewBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and hands the view to bind, which checks its layout tag before
        // construction.
        return bind(inflater.inflate(com.calbedor.usedcar.R.layout.item_attestation_view, null, false), bindingComponent);
    }
    public static ItemAttestationViewBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemAttestationViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Requires the exact tag string of this layout's root; any other view is rejected with a
        // RuntimeException.
        if (!"layout/item_attestation_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAttestationViewBinding(bindingComponent, view);
    }
}
