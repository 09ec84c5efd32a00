/*
 * Binds the item_personalized_view layout to typed fields under a RelativeLayout root: four
 * ImageViews (big icon, hot, title and icon) and a subtitle TextView. The static id table assigns
 * each view an array slot, mapBindings fills a six-slot array from the view tree, and the
 * constructor casts each slot to its field. All inflate overloads and bind end in that constructor
 * after bind checks the root tag. There are no variables, so the dirty flag is the only state:
 * invalidateAll sets it and executeBindings clears it.
 */
package com.calbedor.usedcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;

public class ItemPersonalizedViewBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null: no binding layouts are included.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 5 in table order; slot 0 is the tagged root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.uc_personalized_bicon, 1);
        sViewsWithIds.put(R.id.uc_uc_personalized_hot, 2);
        sViewsWithIds.put(R.id.uc_personalized_title, 3);
        sViewsWithIds.put(R.id.uc_personalized_subtitle, 4);
        sViewsWithIds.put(R.id.uc_personalized_icon, 5);
    }
    // views
    public final android.widget.ImageView hotView;
    public final android.widget.ImageView bigIconView;
    public final android.widget.ImageView iconView;
    public final android.widget.RelativeLayout rootLayout;
    /**
     * -1 has all bits set, so a fresh instance reports pending until executeBindings() clears it.
     */
    private long dirtyFlags = -1;
    public final android.widget.TextView subtitleView;
    public final android.widget.ImageView titleView;

    public ItemPersonalizedViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        // 6 slots: the root plus five ids. The count must exceed the highest slot index in the
        // table.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Fields are assigned in a different order from the slots; only the slot index decides
        // which view each field gets.
        this.hotView = (android.widget.ImageView) bindings[2];
        this.bigIconView = (android.widget.ImageView) bindings[1];
        this.iconView = (android.widget.ImageView) bindings[5];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag once mapping is done; setRootTag then records this binding
        // on the root.
        this.rootLayout.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[4];
        // Slot 3, the uc_personalized_title view, is cast to ImageView. The layout must declare an
        // ImageView there, or this line throws ClassCastException.
        this.titleView = (android.widget.ImageView) bindings[3];
        setRootTag(root);
        // Schedules the first rebind only after every field has been assigned.
        invalidateAll();
    }

    // Marks all bindings dirty and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value reads as pending in hasPendingBindings(), so 0x1 matches the initial -1.
                dirtyFlags = 0x1l;
        }
        // Called outside the lock so the monitor is not held while scheduling.
        requestRebind();
    }

    // Reports whether a rebind is still pending.
    @Override
    public boolean hasPendingBindings() {
        // Reads under the lock shared with invalidateAll and executeBindings.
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
                // Zero is the only value for which hasPendingBindings() returns false.
                dirtyFlags = 0;
        }
    }
    public static ItemPersonalizedViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and forwards to the full overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemPersonalizedViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemPersonalizedViewBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_personalized_view, root, attachToRoot, bindingComponent);
    }
    public static ItemPersonalizedViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemPersonalizedViewBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then checked through bind.
        return bind(inflater.inflate(R.layout.item_personalized_view, null, false), bindingComponent);
    }
    public static ItemPersonalizedViewBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemPersonalizedViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, including a child view or a
        // null tag, with a RuntimeException.
        if (!"layout/item_personalized_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPersonalizedViewBinding(bindingComponent, view);
    }
}
