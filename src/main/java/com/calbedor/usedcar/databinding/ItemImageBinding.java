/*
 * Binds the item_image layout, a RelativeLayout root holding a single ImageView, to two public
 * fields. mapBindings fills a two-slot array using the static id table, and the constructor casts
 * the slots into fields and then marks the binding dirty. The inflate overloads and bind all reach
 * the constructor, and bind first checks that the view is this layout's root. With no variables,
 * the dirty flag is the only state, set by invalidateAll and cleared by executeBindings.
 */
package com.calbedor.usedcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;

public class ItemImageBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null: no included binding layouts in this layout.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only R.id.iv needs a slot; slot 0 goes to the root, which mapBindings finds by its tag
     * rather than by an id.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv, 1);
    }
    // views
    public final android.widget.ImageView imageView;
    public final android.widget.RelativeLayout rootLayout;
    /**
     * Starts at -1, which is nonzero, so hasPendingBindings() reports pending until executeBindings() sets it to 0.
     */
    private long dirtyFlags = -1;

    public ItemImageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // No observable local fields are registered, so there is nothing for onFieldChange to
        // handle.
        super(bindingComponent, root, 0);
        // The 2 covers the root in slot 0 and the image in slot 1. It must grow if ids are added
        // to the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.imageView = (android.widget.ImageView) bindings[1];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag from the root after mapping; setRootTag then records this binding
        // on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings once every field is set.
        invalidateAll();
    }

    // Marks all bindings dirty and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 and -1 both read as pending in hasPendingBindings(). Only 0 means no rebind is due.
                dirtyFlags = 0x1l;
        }
        // Runs outside the synchronized block so the lock is not held while a rebind is scheduled.
        requestRebind();
    }

    // Reports whether a rebind is still pending.
    @Override
    public boolean hasPendingBindings() {
        // Reads under the lock shared with the writes in invalidateAll and executeBindings.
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
    public static ItemImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and hands off to the full overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemImageBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_image, root, attachToRoot, bindingComponent);
    }
    public static ItemImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemImageBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then checks and wraps the result through bind.
        return bind(inflater.inflate(R.layout.item_image, null, false), bindingComponent);
    }
    public static ItemImageBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemImageBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from item_image carries this tag. A child view or an untagged view,
        // whose tag is null, causes a RuntimeException here.
        if (!"layout/item_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemImageBinding(bindingComponent, view);
    }
}
