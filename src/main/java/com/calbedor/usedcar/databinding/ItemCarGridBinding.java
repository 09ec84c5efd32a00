/*
 * Binds the item_car_grid layout, a grid cell with a RelativeLayout root, a car image inside a
 * FrameLayout, and city, brand, subtitle and price texts. The factories either inflate the layout
 * or check an existing view's tag, and then the constructor maps each view once into a 7-slot
 * array and copies the slots into final public fields. A dirty-flag word guarded by the instance
 * lock records pending rebinds. Since no variables or observers exist, each rebind only resets
 * that word.
 */
package com.calbedor.usedcar.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemCarGridBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot order: iv_car_layout is 1, iv_car is 2, txt_city is 3, txt_brand is 4, txt_subtitle is
     * 5 and txt_price is 6; the root takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.calbedor.usedcar.R.id.iv_car_layout, 1);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.iv_car, 2);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.txt_city, 3);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.txt_brand, 4);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.txt_subtitle, 5);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.txt_price, 6);
    }
    public final RelativeLayout rootLayout;
    public final ImageView carImage;
    public final FrameLayout carImageLayout;
    public final TextView txtBrand;
    public final TextView txtCity;
    public final TextView txtPrice;
    public final TextView txtSubtitle;

    /**
     * Starts with all bits set, so a new cell counts as pending until its first bind pass.
     */
    private long mDirtyFlags = -1;

    public ItemCarGridBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 slots: six id-mapped views plus the root. Passing a smaller count would leave the
        // higher slots unmapped.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 2 is iv_car, the image itself, while slot 1 is the FrameLayout that holds it.
        this.carImage = (ImageView) bindings[2];
        this.carImageLayout = (FrameLayout) bindings[1];
        this.txtBrand = (TextView) bindings[4];
        // txt_city sits in slot 3, which comes before brand in the id table even though the brand
        // field is assigned first.
        this.txtCity = (TextView) bindings[3];
        this.txtPrice = (TextView) bindings[6];
        this.txtSubtitle = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Sets the single flag bit and then requests a rebind outside the lock.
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
        // Returns false for every field id, since the layout watches no observable objects.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable, so setting data through setVariable has no effect on this cell.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clears the pending state under the lock; this is the only work a rebind performs.
            mDirtyFlags = 0;
        }
    }
    public static ItemCarGridBinding inflate(LayoutInflater inflater, ViewGroup _n_root, boolean attachToParent) {
        return inflate(inflater, _n_root, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemCarGridBinding inflate(LayoutInflater inflater, ViewGroup _n_root, boolean attachToParent, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_car_grid into _n_root and attaches the result only when
        // attachToParent is true.
        return android.databinding.DataBindingUtil.<ItemCarGridBinding>inflate(inflater, com.calbedor.usedcar.R.layout.item_car_grid, _n_root, attachToParent, bindingComponent);
    }
    public static ItemCarGridBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemCarGridBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.calbedor.usedcar.R.layout.item_car_grid, null, false), bindingComponent);
    }
    public static ItemCarGridBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemCarGridBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must read exactly layout/item_car_grid_0; anything else, including null, throws
        // with the found tag in the message.
        if (!"layout/item_car_grid_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCarGridBinding(bindingComponent, view);
    }
}
