/*
 * Binds the item_purchase_order layout to typed fields: a car image, a car name, a status name and
 * a divider view under a private RelativeLayout root. mapBindings fills a five-slot array using
 * the static id table, and the constructor casts each slot into a field before marking the binding
 * dirty. The inflate overloads and bind all lead to the constructor, and bind checks that the view
 * is this layout's root. Having no variables, the class keeps only a dirty flag, set by
 * invalidateAll and cleared by executeBindings.
 */
package com.calbedor.usedcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;

public class ItemPurchaseOrderBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null: item_purchase_order includes no other binding layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 1 is the divider line, slot 2 the image, slot 3 the car name and slot 4 the status.
     * Slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.my_sell_item_line, 1);
        sViewsWithIds.put(R.id.item_purchase_order_img, 2);
        sViewsWithIds.put(R.id.item_purchase_order_car_name, 3);
        sViewsWithIds.put(R.id.item_purchase_order_status_name, 4);
    }
    // views
    public final android.widget.ImageView carImageView;
    public final android.widget.TextView carNameView;
    public final android.widget.TextView statusNameView;
    public final View lineView;
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Begins at -1, so hasPendingBindings() reports a pending rebind until executeBindings() sets 0.
     */
    private long dirtyFlags = -1;

    public ItemPurchaseOrderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // No observable local fields are registered, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // 5 is the root plus four ids, and it must grow with the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Each cast must agree with the view type in the layout at that slot, or
        // ClassCastException is thrown.
        this.carNameView = (android.widget.TextView) bindings[3];
        this.carImageView = (android.widget.ImageView) bindings[2];
        this.statusNameView = (android.widget.TextView) bindings[4];
        // Private root; callers reach it through the base class.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag after mapping; setRootTag then ties this binding to the
        // root.
        this.rootLayout.setTag(null);
        // Held as a plain View, so any view type at my_sell_item_line passes this cast.
        this.lineView = (View) bindings[1];
        setRootTag(root);
        // Comes after all assignments so that the first rebind sees every field set.
        invalidateAll();
    }

    // Marks all bindings dirty and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 and -1 are both nonzero and both mean pending to hasPendingBindings().
                dirtyFlags = 0x1l;
        }
        // Runs after the lock is released.
        requestRebind();
    }

    // Reports whether a rebind is still pending.
    @Override
    public boolean hasPendingBindings() {
        // Same lock as the writes in invalidateAll and executeBindings.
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
                dirtyFlags = 0;
        }
    }
    public static ItemPurchaseOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and delegates.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemPurchaseOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemPurchaseOrderBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_purchase_order, root, attachToRoot, bindingComponent);
    }
    public static ItemPurchaseOrderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemPurchaseOrderBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // No parent and no attachment, then the tag is checked in bind.
        return bind(inflater.inflate(R.layout.item_purchase_order, null, false), bindingComponent);
    }
    public static ItemPurchaseOrderBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemPurchaseOrderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view that is not an item_purchase_order root, such as the divider or a view with a
        // null tag, causes a RuntimeException showing the tag found.
        if (!"layout/item_purchase_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPurchaseOrderBinding(bindingComponent, view);
    }
}
