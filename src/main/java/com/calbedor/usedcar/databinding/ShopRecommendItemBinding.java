/*
 * Gives direct references to the views of a shop recommendation item: title, sale text, an address
 * line with its icon, three car images in a row, gold and whitelist labels with icons, and a
 * collect icon, all under a LinearLayout root. The constructor maps the inflated tree into a
 * 16-slot array, casts each slot to its field, tags the root and requests a first rebind. No
 * variables or observed fields are declared, so mDirtyFlags only records that a refresh is pending
 * and each binding pass just clears it. Static inflate and bind methods create the binding from
 * the layout or from a matching tagged view.
 */
package com.calbedor.usedcar.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;

public class ShopRecommendItemBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run 1 to 15 in layout order after the root at 0; each cast in the constructor must
        // agree with the view type at that slot.
        sViewsWithIds.put(R.id.uc_sr_item, 1);
        sViewsWithIds.put(R.id.uc_sr_title, 2);
        sViewsWithIds.put(R.id.uc_sr_sale, 3);
        // The address container takes slot 4 and its icon and text 5 and 6, which the constructor
        // reads into llAddress, ucSrAddressIcon and ucSrAddress.
        sViewsWithIds.put(R.id.ll_address, 4);
        sViewsWithIds.put(R.id.uc_sr_address_icon, 5);
        sViewsWithIds.put(R.id.uc_sr_address, 6);
        sViewsWithIds.put(R.id.ll_cars, 7);
        // The three car images take consecutive slots 8 to 10 inside the container at 7.
        sViewsWithIds.put(R.id.uc_sr_img1, 8);
        sViewsWithIds.put(R.id.uc_sr_img2, 9);
        sViewsWithIds.put(R.id.uc_sr_img3, 10);
        sViewsWithIds.put(R.id.uc_sr_gold_icon, 11);
        sViewsWithIds.put(R.id.uc_sr_gold, 12);
        sViewsWithIds.put(R.id.uc_sr_whitelist_icon, 13);
        sViewsWithIds.put(R.id.uc_sr_whitelist, 14);
        sViewsWithIds.put(R.id.uc_sr_collect, 15);
    }

    // views
    public final LinearLayout llAddress;
    public final LinearLayout llCars;
    public final TextView ucSrAddress;
    public final ImageView ucSrAddressIcon;
    public final ImageView ucSrCollect;
    public final TextView ucSrGold;
    public final ImageView ucSrGoldIcon;
    public final ImageView ucSrImg1;
    public final ImageView ucSrImg2;
    public final ImageView ucSrImg3;
    public final RelativeLayout ucSrItem;
    public final TextView ucSrSale;
    public final TextView ucSrTitle;
    public final TextView ucSrWhitelist;
    public final ImageView ucSrWhitelistIcon;

    /**
     * All bits set (-1) until invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;
    
    /**
     * The root has no id, so it is reached only through slot 0 and kept private.
     */
    private final LinearLayout mboundView0;

    public ShopRecommendItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 16 slots: the root plus the fifteen id'd views, the highest at slot 15.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.llAddress = (LinearLayout) bindings[4];
        this.llCars = (LinearLayout) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag used to find the root, so setRootTag can attach this binding to
        // it.
        this.mboundView0.setTag(null);
        this.ucSrAddress = (TextView) bindings[6];
        this.ucSrAddressIcon = (ImageView) bindings[5];
        this.ucSrCollect = (ImageView) bindings[15];
        this.ucSrGold = (TextView) bindings[12];
        this.ucSrGoldIcon = (ImageView) bindings[11];
        this.ucSrImg1 = (ImageView) bindings[8];
        this.ucSrImg2 = (ImageView) bindings[9];
        this.ucSrImg3 = (ImageView) bindings[10];
        this.ucSrItem = (RelativeLayout) bindings[1];
        this.ucSrSale = (TextView) bindings[3];
        this.ucSrTitle = (TextView) bindings[2];
        this.ucSrWhitelist = (TextView) bindings[14];
        this.ucSrWhitelistIcon = (ImageView) bindings[13];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, meaning everything needs a refresh.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until the next binding pass zeroes the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every change report returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Read and cleared in one locked step; no view values follow, so images and texts
            // change only when other code sets them.
            mDirtyFlags = 0;
        }
    }
    public static ShopRecommendItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShopRecommendItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates shop_recommend_item into root and builds this binding; the view is attached
        // only if attachToRoot is true.
        return (ShopRecommendItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.shop_recommend_item, root, attachToRoot, bindingComponent);
    }
    public static ShopRecommendItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShopRecommendItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent and checked in bind like any wrapped view.
        return bind(inflater.inflate(R.layout.shop_recommend_item, null, false), bindingComponent);
    }
    public static ShopRecommendItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShopRecommendItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the tag is exactly "layout/shop_recommend_item_0"; a
        // missing tag fails and prints as "null".
        if (!"layout/shop_recommend_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopRecommendItemBinding(bindingComponent, view);
    }
}
