/*
 * Binds the item_my layout to typed fields: an icon ImageView, a content TextView, and a
 * RelativeLayout with id item_my_layout, all held under a LinearLayout root. mapBindings fills a
 * four-slot array using the static id table, and the constructor casts each slot to its field. The
 * factories funnel into the constructor through bind's tag check. With no variables, the only
 * state is the dirty flag that invalidateAll sets and executeBindings clears.
 */
package com.calbedor.usedcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;

public class ItemMyBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null: item_my includes no other binding layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 1 is item_my_layout, slot 2 is the icon and slot 3 is the content text. Slot 0 is the
     * tagged root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_my_layout, 1);
        sViewsWithIds.put(R.id.item_my_layout_icon, 2);
        sViewsWithIds.put(R.id.item_my_layout_content, 3);
    }
    // views
    public final android.widget.TextView contentView;
    private final android.widget.LinearLayout containerLayout;
    public final android.widget.ImageView iconView;
    public final android.widget.RelativeLayout rootLayout;
    /**
     * Nonzero from the start (-1), so hasPendingBindings() returns true until executeBindings() clears it.
     */
    private long dirtyFlags = -1;

    public ItemMyBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // No observable local fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // 4 slots: the root plus the three ids listed in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // The field named rootLayout takes slot 1, the item_my_layout view, and not the root in
        // slot 0. The actual root is containerLayout below.
        this.rootLayout = (android.widget.RelativeLayout) bindings[1];
        this.contentView = (android.widget.TextView) bindings[3];
        this.iconView = (android.widget.ImageView) bindings[2];
        // Slot 0 is the inflated root; it is private, so callers reach it only through the base
        // class's root accessor.
        this.containerLayout = (android.widget.LinearLayout) bindings[0];
        // The tag is cleared on slot 0, the real root, which is why it is containerLayout and not
        // rootLayout here.
        this.containerLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings after all fields are
        // set.
        invalidateAll();
    }

    // Marks all bindings dirty and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1l;
        }
        // Called after leaving the lock so scheduling does not run under this object's monitor.
        requestRebind();
    }

    // Reports whether a rebind is still pending.
    @Override
    public boolean hasPendingBindings() {
        // Reads under the lock that invalidateAll and executeBindings also use.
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
    public static ItemMyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Adds the default component and forwards to the full overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemMyBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_my, root, attachToRoot, bindingComponent);
    }
    public static ItemMyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMyBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached; bind then validates the tag.
        return bind(inflater.inflate(R.layout.item_my, null, false), bindingComponent);
    }
    public static ItemMyBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMyBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only an item_my root carries this tag. Passing a child such as the icon or content view
        // throws, and so does an untagged view.
        if (!"layout/item_my_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMyBinding(bindingComponent, view);
    }
}
