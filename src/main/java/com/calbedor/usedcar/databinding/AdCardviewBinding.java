/*
 * Holds direct references to the views of the ad_cardview layout, an image, an icon and the root
 * RelativeLayout, so callers can reach them without searching the tree. The static inflate and
 * bind methods create or check the layout, and the constructor maps the tree once into an array
 * whose slots feed the public fields. A dirty-flag word, read and written under the instance lock,
 * tracks pending rebinds: invalidateAll sets it and schedules a rebind, executeBindings clears it,
 * and hasPendingBindings reads it. No variables or observed fields are accepted, so a rebind only
 * clears that flag.
 */
package com.calbedor.usedcar.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class AdCardviewBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array: uc_ad_img goes to slot 1 and uc_ad_icon to
     * slot 2, while slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.calbedor.usedcar.R.id.uc_ad_img, 1);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.uc_ad_icon, 2);
    }
    public final ImageView adIcon;
    public final ImageView adImage;
    public final RelativeLayout rootLayout;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the value to 1.
     */
    private long mDirtyFlags = -1;

    public AdCardviewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the tree under root and fills 3 slots: the root, plus the two views whose ids
        // appear in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's binding tag once it has been mapped; setRootTag below then attaches
        // this binding object to the root view.
        this.rootLayout.setTag(null);
        this.adIcon = (ImageView) bindings[2];
        this.adImage = (ImageView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        // Runs outside the lock and schedules executeBindings instead of calling it now.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing under the same lock means a concurrent invalidateAll either
            // lands before the read or leaves a fresh flag for the next pass.
            mDirtyFlags = 0;
        }
    }
    public static AdCardviewBinding inflate(LayoutInflater inflater, ViewGroup _n_root, boolean attachToParent) {
        return inflate(inflater, _n_root, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AdCardviewBinding inflate(LayoutInflater inflater, ViewGroup _n_root, boolean attachToParent, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<AdCardviewBinding>inflate(inflater, com.calbedor.usedcar.R.layout.ad_cardview, _n_root, attachToParent, bindingComponent);
    }
    public static AdCardviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AdCardviewBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With no parent, the new view is not attached to anything, and bind then checks its
        // layout tag.
        return bind(inflater.inflate(com.calbedor.usedcar.R.layout.ad_cardview, null, false), bindingComponent);
    }
    public static AdCardviewBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AdCardviewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Comparing from the literal side lets a view with a null tag fail the check and throw,
        // rather than throw a NullPointerException.
        if (!"layout/ad_cardview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdCardviewBinding(bindingComponent, view);
    }
}
