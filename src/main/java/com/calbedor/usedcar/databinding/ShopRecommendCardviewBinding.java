/*
 * Wraps the shop recommendation card layout: a LinearLayout root holding a RelativeLayout and a
 * support-library ViewPager, each found by id. The constructor maps the inflated tree into a
 * three-slot array, tags the root with this binding and requests a first rebind. No variables or
 * observed fields are declared, so a binding pass only clears mDirtyFlags. The static inflate and
 * bind methods build the binding from the layout or from a view with the matching tag.
 */
package com.calbedor.usedcar.databinding;

import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calbedor.usedcar.R;

public class ShopRecommendCardviewBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags, so there is no include table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.uc_sr, 1);
        // The ViewPager takes slot 2 and the RelativeLayout slot 1; slot 0 is the root.
        sViewsWithIds.put(R.id.viewpager, 2);
    }

    // views
    private final LinearLayout rootLayout;
    public final RelativeLayout ucSr;
    public final ViewPager viewPager;

    private long mDirtyFlags = -1L;
    public ShopRecommendCardviewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        // 3 slots = the root plus the two id'd views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag attaches this binding to it.
        this.rootLayout.setTag(null);
        this.ucSr = (RelativeLayout) bindings[1];
        this.viewPager = (ViewPager) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag bit, 0x1, standing for a full refresh.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from the constructor's invalidateAll until the next binding pass.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // No view values are bound, so resetting the flags under the lock is all the pass
            // does.
            mDirtyFlags = 0;
        }
    }
    public static ShopRecommendCardviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShopRecommendCardviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates shop_recommend_cardview into root, attaching only when attachToRoot is true.
        return (ShopRecommendCardviewBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.shop_recommend_cardview, root, attachToRoot, bindingComponent);
    }
    public static ShopRecommendCardviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShopRecommendCardviewBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Parentless inflate; the result is still checked in bind.
        return bind(inflater.inflate(R.layout.shop_recommend_cardview, null, false), bindingComponent);
    }
    public static ShopRecommendCardviewBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShopRecommendCardviewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged "layout/shop_recommend_cardview_0" is accepted; any other tag, or
        // none, raises a RuntimeException that shows the tag.
        if (!"layout/shop_recommend_cardview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopRecommendCardviewBinding(bindingComponent, view);
    }
}
