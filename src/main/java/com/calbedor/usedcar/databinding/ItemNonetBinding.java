/*
 * Binds the item_nonet layout to typed fields: an icon, a title, a subtitle and a reload Button
 * under a private LinearLayout root. The static table gives each id an array slot, mapBindings
 * fills a five-slot array, and the constructor casts the slots into fields. Instances come from
 * inflate or bind, and bind checks the root tag first. No variables or observed fields exist, so
 * the binding sets no text or listeners itself; callers work with the public fields directly.
 */
package com.calbedor.usedcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;

public class ItemNonetBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null: item_nonet includes no other binding layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 in this order: icon, title, subtitle, reload button. Slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_sub_title, 3);
        sViewsWithIds.put(R.id.btn_reload, 4);
    }
    // views
    public final android.widget.Button retryButton;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView subtitleView;
    public final android.widget.TextView titleView;
    public final android.widget.ImageView iconView;
    /**
     * Initialised to -1, so hasPendingBindings() reports a pending rebind until executeBindings() zeroes it.
     */
    private long dirtyFlags = -1;

    public ItemNonetBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 observable local fields, so nothing reaches onFieldChange.
        super(bindingComponent, root, 0);
        // 5 is the root plus the four ids. Adding an id means raising this count to one above the
        // highest slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Slot 4 must be a Button in the layout, or this cast throws ClassCastException.
        this.retryButton = (android.widget.Button) bindings[4];
        this.iconView = (android.widget.ImageView) bindings[1];
        // The root is kept private; callers reach it through the base class rather than through a
        // field.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The layout tag is cleared from the root once mapping is done; setRootTag then attaches
        // this binding to it.
        this.rootLayout.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[3];
        this.titleView = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Runs last so the first scheduled rebind sees all fields assigned.
        invalidateAll();
    }

    // Marks all bindings dirty and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // hasPendingBindings() only tests for nonzero, so 0x1 and -1 look the same to it.
                dirtyFlags = 0x1l;
        }
        // Scheduled outside the synchronized block.
        requestRebind();
    }

    // Reports whether a rebind is still pending.
    @Override
    public boolean hasPendingBindings() {
        // Synchronized with the two writers of dirtyFlags.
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
                // After this, hasPendingBindings() is false until invalidateAll() marks the binding dirty again.
                dirtyFlags = 0;
        }
    }
    public static ItemNonetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component and delegates to the four-argument version.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemNonetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemNonetBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_nonet, root, attachToRoot, bindingComponent);
    }
    public static ItemNonetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemNonetBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.item_nonet, null, false), bindingComponent);
    }
    public static ItemNonetBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemNonetBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any view other than an item_nonet root, including the reload button or a view with a
        // null tag, throws a RuntimeException that reports the tag found.
        if (!"layout/item_nonet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemNonetBinding(bindingComponent, view);
    }
}
