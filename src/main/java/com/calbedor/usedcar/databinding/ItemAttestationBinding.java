/*
 * Binds the item_attestation layout: a car image inside a FrameLayout, city, brand and subtitle
 * texts, a price area with price and label texts, and an attestation icon, all under a
 * RelativeLayout root. mapBindings fills ten slots from the id table, and the constructor casts
 * each slot into its public field. No variables or observables exist, so the binding cycle only
 * sets, checks and clears one dirty bit under the object's lock. The bind factories accept only a
 * root still tagged for this layout.
 */
package com.calbedor.usedcar.databinding;

import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;

public class ItemAttestationBinding extends android.databinding.ViewDataBinding {
  
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots in layout order: iv_car_layout 1, iv_car 2, txt_city 3, txt_brand 4, txt_subtitle 5,
     * layout_price 6, txt_price 7, txt_price_auth_label 8, iv_attestation_icon 9; the root is 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.iv_car_layout, 1);
        sViewsWithIds.put(R.id.iv_car, 2);
        sViewsWithIds.put(R.id.txt_city, 3);
        sViewsWithIds.put(R.id.txt_brand, 4);
        sViewsWithIds.put(R.id.txt_subtitle, 5);
        sViewsWithIds.put(R.id.layout_price, 6);
        sViewsWithIds.put(R.id.txt_price, 7);
        sViewsWithIds.put(R.id.txt_price_auth_label, 8);
        sViewsWithIds.put(R.id.iv_attestation_icon, 9);
    }
    /**
     * All ones makes hasPendingBindings true until the first pass clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    public final TextView brandText;
    public final TextView cityText;
    public final ImageView attestationIcon;
    public final ImageView carImage;
    public final FrameLayout carImageLayout;
    public final LinearLayout priceLayout;
    public final RelativeLayout rootLayout;
    public final TextView priceText;
    public final TextView priceAuthLabel;
    public final TextView subtitleText;

    public ItemAttestationBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root plus nine registered ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root tag is cleared once read, so a later bind() on this view throws.
        this.rootLayout.setTag(null);
        // Casts follow field order, not slot order; each field reads the slot the table gave its
        // id, e.g. iv_attestation_icon at 9 becomes attestationIcon. A view of another class under
        // an id throws ClassCastException.
        this.attestationIcon = (ImageView) bindings[9];
        this.carImage = (ImageView) bindings[2];
        this.carImageLayout = (FrameLayout) bindings[1];
        this.priceLayout = (LinearLayout) bindings[6];
        this.brandText = (TextView) bindings[4];
        this.cityText = (TextView) bindings[3];
        this.priceText = (TextView) bindings[7];
        this.priceAuthLabel = (TextView) bindings[8];
        this.subtitleText = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // Sets the single dirty bit under the lock, then schedules a pass.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused; the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and zeroes the flags in one locked step; nothing is bound from data.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    public static ItemAttestationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAttestationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemAttestationBinding)DataBindingUtil.inflate(inflater, com.calbedor.usedcar.R.layout.item_attestation, root, attachToRoot, bindingComponent);
    }
    public static ItemAttestationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAttestationBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so root layout_ attributes wait for attachment, then checks the
        // tag.
        return bind(inflater.inflate(com.calbedor.usedcar.R.layout.item_attestation, null, false), bindingComponent);
    }
    public static ItemAttestationBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAttestationBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only layout/item_attestation_0 passes; a null tag also throws RuntimeException.
        if (!"layout/item_attestation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAttestationBinding(bindingComponent, view);
    }
}
