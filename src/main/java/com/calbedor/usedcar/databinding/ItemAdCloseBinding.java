/*
 * Binds the item_ad_close layout: an ad image and a close image inside a RelativeLayout root.
 * mapBindings fills three slots, the root at 0, iv_ad at 1 and iv_close at 2, which the
 * constructor casts into public fields. No variables or observables exist, so the binding cycle
 * only sets and clears one dirty bit under the object's lock. The bind factories check the root's
 * layout tag before building an instance.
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

public class ItemAdCloseBinding extends android.databinding.ViewDataBinding {
  
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * iv_ad takes slot 1 and iv_close slot 2; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.iv_ad, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
    }
    /**
     * All ones makes hasPendingBindings true until the first binding pass.
     */
    private long mDirtyFlags = -1L;
    // views
    public final ImageView adImage;
    public final ImageView closeImage;
    public final RelativeLayout rootLayout;

    public ItemAdCloseBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two registered ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.adImage = (ImageView) bindings[1];
        this.closeImage = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the root's tag means bind() on this same view a second time throws.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit under the lock, then schedules a pass.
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
        // Every id is refused with false; the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and zeroes the flags in one locked step; nothing is written to the views.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    public static ItemAdCloseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAdCloseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemAdCloseBinding)DataBindingUtil.inflate(inflater, com.calbedor.usedcar.R.layout.item_ad_close, root, attachToRoot, bindingComponent);
    }
    public static ItemAdCloseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAdCloseBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Without a parent, the root's layout_ attributes are not applied until it is attached;
        // bind() then checks the tag.
        return bind(inflater.inflate(com.calbedor.usedcar.R.layout.item_ad_close, null, false), bindingComponent);
    }
    public static ItemAdCloseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAdCloseBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only layout/item_ad_close_0 passes; a null tag or another layout's tag throws
        // RuntimeException.
        if (!"layout/item_ad_close_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAdCloseBinding(bindingComponent, view);
    }
}
