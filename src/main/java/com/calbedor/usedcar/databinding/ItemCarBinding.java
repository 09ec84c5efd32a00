/*
 * Gives a car list row, built from the item_car layout, typed access to its image area, state and
 * corner labels, brand and subtitle text, price row and four attestation labels. The inflate and
 * bind methods converge on the constructor, which walks the tree once into a 17-slot array and
 * copies each slot into a final field. After that the fields never change, and the object only
 * tracks whether a rebind is pending through a dirty-flag word guarded by the instance lock.
 * Because no variables or observed fields are accepted, a rebind clears that flag and changes no
 * view.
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

public class ItemCarBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 through 16 come from view ids; for example txt_price_auth_label maps to 11, so
     * bindings[11] becomes txtPriceAuthLabel. Slot 0 is the root, and slot 1 is not listed here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.calbedor.usedcar.R.id.iv_car_layout, 2);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.iv_car, 3);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.txt_car_state, 4);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.txt_car_left_bottom, 5);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.iv_car_left_top, 6);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.txt_brand, 7);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.txt_subtitle, 8);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.layout_price, 9);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.txt_price_downpayment, 10);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.txt_price_auth_label, 11);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.item_car_bottom_layout, 12);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.txt_attestation_1, 13);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.txt_attestation_2, 14);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.txt_attestation_3, 15);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.txt_attestation_4, 16);
    }
    public final LinearLayout itemCarBottomLayout;
    public final RelativeLayout rootLayout;
    public final FrameLayout frameLayout;
    public final ImageView carImage;
    public final FrameLayout carImageLayout;
    public final ImageView carImageLeftTop;
    public final LinearLayout layoutPrice;
    public final TextView txtAttestation1;
    public final TextView txtAttestation2;
    public final TextView txtAttestation3;
    public final TextView txtAttestation4;
    public final TextView txtBrand;
    public final TextView txtCarLeftBottom;
    public final TextView txtCarState;
    public final TextView txtPriceAuthLabel;
    public final TextView txtPriceDownpayment;
    public final TextView txtSubtitle;

    /**
     * Begins at -1 with all bits set, so the row reports pending work until its first
     * executeBindings runs.
     */
    private long mDirtyFlags = -1;

    public ItemCarBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 17 slots are the 15 id-mapped views, plus the root at 0 and frameLayout at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.itemCarBottomLayout = (LinearLayout) bindings[12];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 1 has no id entry, so this FrameLayout is found by its binding tag, which is then
        // cleared in the same way as the root's tag.
        this.frameLayout = (FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        // The image is slot 3 and its FrameLayout holder is slot 2, matching iv_car and
        // iv_car_layout in the table above.
        this.carImage = (ImageView) bindings[3];
        this.carImageLayout = (FrameLayout) bindings[2];
        this.carImageLeftTop = (ImageView) bindings[6];
        this.layoutPrice = (LinearLayout) bindings[9];
        // The four attestation labels occupy consecutive slots 13 to 16, in the same order as the
        // txt_attestation ids.
        this.txtAttestation1 = (TextView) bindings[13];
        this.txtAttestation2 = (TextView) bindings[14];
        this.txtAttestation3 = (TextView) bindings[15];
        this.txtAttestation4 = (TextView) bindings[16];
        this.txtBrand = (TextView) bindings[7];
        this.txtCarLeftBottom = (TextView) bindings[5];
        this.txtCarState = (TextView) bindings[4];
        this.txtPriceAuthLabel = (TextView) bindings[11];
        this.txtPriceDownpayment = (TextView) bindings[10];
        this.txtSubtitle = (TextView) bindings[8];
        setRootTag(root);
        // Must come after all fields are assigned, because it can lead to executeBindings being
        // scheduled on this object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that executeBindings uses to clear the flag, so it never
            // sees a half-done update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a change notification is never treated as needing a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroes the flag under the lock, so hasPendingBindings returns false afterwards until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    public static ItemCarBinding inflate(LayoutInflater inflater, ViewGroup _n_root, boolean attachToParent) {
        return inflate(inflater, _n_root, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemCarBinding inflate(LayoutInflater inflater, ViewGroup _n_root, boolean attachToParent, android.databinding.DataBindingComponent bindingComponent) {
        // Passes item_car as the layout id, so DataBindingUtil returns this class for the inflated
        // root.
        return android.databinding.DataBindingUtil.<ItemCarBinding>inflate(inflater, com.calbedor.usedcar.R.layout.item_car, _n_root, attachToParent, bindingComponent);
    }
    public static ItemCarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemCarBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then runs bind, so an unexpected root tag surfaces as an
        // exception here.
        return bind(inflater.inflate(com.calbedor.usedcar.R.layout.item_car, null, false), bindingComponent);
    }
    public static ItemCarBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemCarBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for layout item_car at index 0 passes; a tag that is null or
        // different throws a RuntimeException.
        if (!"layout/item_car_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCarBinding(bindingComponent, view);
    }
}
