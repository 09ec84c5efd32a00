/*
 * Binds the item_hot_sales_view layout to typed view fields: an icon image, a title and a subtitle
 * under a LinearLayout root. The static id table tells mapBindings which array slot each view
 * lands in, and the constructor casts those slots into the public fields. The static inflate and
 * bind factories all end in that constructor, with bind checking the root tag first. No variables
 * or observed fields exist, so the only state is the dirty flag, which invalidateAll sets and
 * executeBindings clears.
 */
package com.calbedor.usedcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;

public class ItemHotSalesViewBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null means this layout includes no other binding layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is kept for the
     * tagged root, so these ids start at 1.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.uc_hs_item_icon, 1);
        sViewsWithIds.put(R.id.uc_hs_item_title, 2);
        sViewsWithIds.put(R.id.uc_hs_item_subtitle, 3);
    }
    // views
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView iconView;
    /**
     * Starts at -1, with all 64 bits set, so hasPendingBindings() reports a pending rebind until executeBindings() clears it.
     */
    private long dirtyFlags = -1;
    public final android.widget.TextView subtitleView;
    public final android.widget.TextView titleView;

    public ItemHotSalesViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class there are no observable local fields, which is why
        // onFieldChange never has anything to react to.
        super(bindingComponent, root, 0);
        // 4 is the array size: the root plus the three ids in the table. An id added to the table
        // needs this count raised, or its slot falls outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Each cast must match the view type at that slot in the layout, or construction fails
        // with a ClassCastException.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Once mapping is done the root's layout tag is cleared here; setRootTag below then ties
        // this binding to the root view.
        this.rootLayout.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.subtitleView = (android.widget.TextView) bindings[3];
        this.titleView = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Runs last so that all fields are assigned before the first rebind is scheduled.
        invalidateAll();
    }

    // Marks all bindings dirty and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // hasPendingBindings() treats any nonzero value as pending, so 0x1 here and -1 at construction give
                // the same answer.
                dirtyFlags = 0x1l;
        }
        // Called after the lock is released, so scheduling does not happen while this object's
        // monitor is held.
        requestRebind();
    }

    // Reports whether a rebind is still pending.
    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock that invalidateAll and executeBindings write under, so a read never
        // sees a half-finished update.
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
    public static ItemHotSalesViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHotSalesViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemHotSalesViewBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_hot_sales_view, root, attachToRoot, bindingComponent);
    }
    public static ItemHotSalesViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHotSalesViewBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, so the returned root stands alone until the
        // caller adds it somewhere.
        return bind(inflater.inflate(R.layout.item_hot_sales_view, null, false), bindingComponent);
    }
    public static ItemHotSalesViewBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHotSalesViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root inflated from this layout carries this tag. Any other view, including one whose
        // tag is null, is rejected here before a cast can fail. For example, passing the icon
        // ImageView throws, and its tag is shown in the message.
        if (!"layout/item_hot_sales_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHotSalesViewBinding(bindingComponent, view);
    }
}
