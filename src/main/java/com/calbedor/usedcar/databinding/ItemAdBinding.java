/*
 * Binds the item_ad layout, an ImageView inside a RelativeLayout root, to public fields. The
 * constructor lets mapBindings fill two slots, the root at 0 and iv_ad at 1, and casts them. With
 * no variables or observables, the binding cycle only sets, checks and clears one dirty bit under
 * the object's lock. The bind factories reject any root whose tag is not this layout's.
 */
package com.calbedor.usedcar.databinding;

import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbedor.usedcar.R;

public class ItemAdBinding extends android.databinding.ViewDataBinding {
  
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * iv_ad is the one registered id, at slot 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.iv_ad, 1);
    }
    /**
     * All ones keeps hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;
    // views
    public final ImageView adImage;
    public final RelativeLayout rootLayout;

    public ItemAdBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: root at 0, iv_ad at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.adImage = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root tag is cleared after mapping, so a second bind() on this view throws.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the binding dirty under the lock, then schedules a pass.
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
        // Every variable id is refused, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the dirty bits under the lock; no view values are set.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    public static ItemAdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemAdBinding)DataBindingUtil.inflate(inflater, com.calbedor.usedcar.R.layout.item_ad, root, attachToRoot, bindingComponent);
    }
    public static ItemAdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAdBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so root layout_ attributes wait for attachment, then checks the
        // tag.
        return bind(inflater.inflate(com.calbedor.usedcar.R.layout.item_ad, null, false), bindingComponent);
    }
    public static ItemAdBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAdBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag throws RuntimeException.
        if (!"layout/item_ad_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAdBinding(bindingComponent, view);
    }
}
