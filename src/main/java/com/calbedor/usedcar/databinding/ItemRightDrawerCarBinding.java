/*
 * Binds the item_right_drawer_car layout to typed fields under a RelativeLayout root: a
 * FrameLayout, an ImageView and four TextViews for car state, brand, subtitle and price. The
 * static id table assigns six array slots, mapBindings fills a seven-slot array from the view
 * tree, and the constructor casts each slot to its field. The inflate overloads and bind all end
 * in that constructor, with bind checking the root tag first. There are no variables or observed
 * fields, so the only state is the dirty flag that invalidateAll sets and executeBindings clears.
 */
package com.calbedor.usedcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;

public class ItemRightDrawerCarBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null: item_right_drawer_car includes no other binding layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 6 in table order: image frame, image, state, brand, subtitle, price. Slot 0 is
     * the tagged root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_car_layout, 1);
        sViewsWithIds.put(R.id.iv_car, 2);
        sViewsWithIds.put(R.id.txt_car_state, 3);
        sViewsWithIds.put(R.id.txt_brand, 4);
        sViewsWithIds.put(R.id.txt_subtitle, 5);
        sViewsWithIds.put(R.id.txt_price_downpayment, 6);
    }
    // views
    public final android.widget.FrameLayout carImageLayout;
    public final android.widget.ImageView carImageView;
    public final android.widget.TextView brandView;
    public final android.widget.TextView carStateView;
    public final android.widget.TextView priceView;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView subtitleView;
    /**
     * Starts at -1 with all bits set, so a rebind reads as pending until executeBindings() runs.
     */
    private long dirtyFlags = -1;

    public ItemRightDrawerCarBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // No observable local fields, so onFieldChange has nothing to track.
        super(bindingComponent, root, 0);
        // 7 is the root plus six ids. An added id needs this raised to one above its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Once mapping is done the root's layout tag is cleared, and setRootTag then links this
        // binding to the root.
        this.rootLayout.setTag(null);
        // Fields are assigned out of slot order; only the index in brackets decides which view
        // each field gets.
        this.carImageView = (android.widget.ImageView) bindings[2];
        // Slot 1 must be a FrameLayout in the layout, or this cast throws ClassCastException.
        this.carImageLayout = (android.widget.FrameLayout) bindings[1];
        this.brandView = (android.widget.TextView) bindings[4];
        this.carStateView = (android.widget.TextView) bindings[3];
        // The price field comes from slot 6, the txt_price_downpayment view.
        this.priceView = (android.widget.TextView) bindings[6];
        this.subtitleView = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // Runs only after all seven fields are assigned, then schedules the first rebind.
        invalidateAll();
    }

    // Marks all bindings dirty and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 and -1 are both nonzero, so hasPendingBindings() reports pending either way.
                dirtyFlags = 0x1l;
        }
        // Called outside the lock, so no monitor is held while scheduling.
        requestRebind();
    }

    // Reports whether a rebind is still pending.
    @Override
    public boolean hasPendingBindings() {
        // Synchronized with invalidateAll and executeBindings, the two writers of dirtyFlags.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // This layout declares no variables.
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    // No observable fields to watch.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Nothing to evaluate; only clears the dirty flags.
    @Override
    protected void executeBindings() {
        synchronized(this) {
                // After this, hasPendingBindings() returns false until invalidateAll() runs again.
                dirtyFlags = 0;
        }
    }
    public static ItemRightDrawerCarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the default component on to the full overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemRightDrawerCarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemRightDrawerCarBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_right_drawer_car, root, attachToRoot, bindingComponent);
    }
    public static ItemRightDrawerCarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemRightDrawerCarBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached; bind checks the tag before wrapping.
        return bind(inflater.inflate(R.layout.item_right_drawer_car, null, false), bindingComponent);
    }
    public static ItemRightDrawerCarBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemRightDrawerCarBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view other than an item_right_drawer_car root, including a child such as the
        // car image or a view with a null tag, with a RuntimeException that reports the tag found.
        if (!"layout/item_right_drawer_car_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRightDrawerCarBinding(bindingComponent, view);
    }
}
