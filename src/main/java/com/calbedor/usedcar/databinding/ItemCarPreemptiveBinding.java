/*
 * Binds the item_car_preemptive layout, a RelativeLayout row with an icon inside a FrameLayout,
 * brand, subtitle and price texts, and a LinearLayout of labels. Every entry point ends in the
 * constructor, which maps the tree once into a 7-slot array and copies the slots into final public
 * fields with their own names. The only mutable state is a dirty-flag word: invalidateAll sets it
 * and schedules a rebind, and executeBindings clears it, both under the instance lock. No
 * variables or field observers are accepted, so a rebind updates nothing on screen.
 */
package com.calbedor.usedcar.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemCarPreemptiveBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots: fl_icon is 1, iv_icon is 2, tv_brand is 3, tv_subtitle is 4, ll_label is 5 and
     * tv_price is 6, with the root at 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.calbedor.usedcar.R.id.fl_icon, 1);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.iv_icon, 2);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.tv_brand, 3);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.tv_subtitle, 4);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.ll_label, 5);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.tv_price, 6);
    }
    /**
     * The field names here differ from the view ids; the table above shows which id fills which
     * field.
     */
    public final TextView brandText;
    public final FrameLayout iconFrame;
    public final ImageView icon;
    public final LinearLayout labelLayout;
    public final RelativeLayout rootLayout;
    public final TextView priceText;
    public final TextView subtitleText;

    /**
     * -1 sets all bits, so the binding reports pending work before the constructor's invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1;

    public ItemCarPreemptiveBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills 7 slots, one for the root and one for each of the six ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // fl_icon maps to slot 1, so iconFrame receives the FrameLayout, and the ImageView inside
        // it comes from slot 2.
        this.iconFrame = (FrameLayout) bindings[1];
        this.icon = (ImageView) bindings[2];
        this.labelLayout = (LinearLayout) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // tv_brand is slot 3, tv_price is slot 6 and tv_subtitle is slot 4, which is why these
        // three casts read those indexes.
        this.brandText = (TextView) bindings[3];
        this.priceText = (TextView) bindings[6];
        this.subtitleText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces the whole flag word with 1 under the lock before the rebind is
                // requested.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Returns true on any nonzero flag, including the initial -1.
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is recognised, so the return value is always false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroes the flag while holding the lock, so a concurrent invalidateAll is not lost.
            mDirtyFlags = 0;
        }
    }
    public static ItemCarPreemptiveBinding inflate(LayoutInflater inflater, ViewGroup _n_root, boolean attachToParent) {
        return inflate(inflater, _n_root, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemCarPreemptiveBinding inflate(LayoutInflater inflater, ViewGroup _n_root, boolean attachToParent, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemCarPreemptiveBinding>inflate(inflater, com.calbedor.usedcar.R.layout.item_car_preemptive, _n_root, attachToParent, bindingComponent);
    }
    public static ItemCarPreemptiveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemCarPreemptiveBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then runs the tag check in bind.
        return bind(inflater.inflate(com.calbedor.usedcar.R.layout.item_car_preemptive, null, false), bindingComponent);
    }
    public static ItemCarPreemptiveBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemCarPreemptiveBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not exactly this layout's root tag; a null tag also throws
        // rather than failing silently.
        if (!"layout/item_car_preemptive_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCarPreemptiveBinding(bindingComponent, view);
    }
}
