/*
 * Binds the item_quick_getcar layout to an icon ImageView and a TextView under a LinearLayout
 * root. The static table gives each id an array slot, mapBindings fills a three-slot array, and
 * the constructor casts the slots into the public fields. Instances come from the inflate
 * factories or from bind, which checks the root tag before constructing. The layout declares no
 * variables, so the binding only tracks a dirty flag between invalidateAll and executeBindings.
 */
package com.calbedor.usedcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;

public class ItemQuickGetcarBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null: no included binding layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Icon in slot 1, text in slot 2; slot 0 is the tagged root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.uc_qgc_icon, 1);
        sViewsWithIds.put(R.id.uc_qgc_text, 2);
    }
    // views
    public final android.widget.ImageView iconView;
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView textView;
    /**
     * -1 is nonzero, so the binding starts out dirty as seen by hasPendingBindings().
     */
    private long dirtyFlags = -1;

    public ItemQuickGetcarBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 observable local fields, so nothing is ever passed to onFieldChange.
        super(bindingComponent, root, 0);
        // 3 slots cover the root and both ids; raise this count if the table gains entries.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Throws ClassCastException if slot 1 is not an ImageView in the layout.
        this.iconView = (android.widget.ImageView) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping, before setRootTag stores this binding on the
        // root.
        this.rootLayout.setTag(null);
        this.textView = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Placed after all field assignments so the first scheduled rebind sees a complete object.
        invalidateAll();
    }

    // Marks all bindings dirty and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // hasPendingBindings() only checks for nonzero, so this and the starting -1 are treated alike.
                dirtyFlags = 0x1l;
        }
        // Scheduled after the synchronized block ends.
        requestRebind();
    }

    // Reports whether a rebind is still pending.
    @Override
    public boolean hasPendingBindings() {
        // Reads under the lock held by both writers of dirtyFlags.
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
                // hasPendingBindings() returns false only after this zeroes the flags.
                dirtyFlags = 0;
        }
    }
    public static ItemQuickGetcarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Adds the default component and calls the four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemQuickGetcarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemQuickGetcarBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_quick_getcar, root, attachToRoot, bindingComponent);
    }
    public static ItemQuickGetcarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemQuickGetcarBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then validates the result through bind.
        return bind(inflater.inflate(R.layout.item_quick_getcar, null, false), bindingComponent);
    }
    public static ItemQuickGetcarBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemQuickGetcarBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only an item_quick_getcar root carries this tag. Any other view, or one whose tag is
        // null, throws a RuntimeException.
        if (!"layout/item_quick_getcar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemQuickGetcarBinding(bindingComponent, view);
    }
}
