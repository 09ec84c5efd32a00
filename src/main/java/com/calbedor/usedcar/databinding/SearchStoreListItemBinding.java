/*
 * Exposes the views of a store search result row: a title, an on-sale count, five star icons, a
 * score, a count and an address, grouped in two containers under a RelativeLayout root. The
 * constructor maps the inflated tree into a 13-slot array, casts each slot to its view type, tags
 * the root and requests a first rebind. No variables or observed fields are declared, so
 * mDirtyFlags only records that a refresh is pending and a binding pass just clears it. Static
 * inflate and bind helpers create the binding from the layout or from a view with the matching
 * tag.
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

public class SearchStoreListItemBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the listed ids in order, 1 to 12, and slot 0 is the root; the casts in the
        // constructor depend on these numbers.
        sViewsWithIds.put(R.id.ll_one, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_onsellnum, 3);
        sViewsWithIds.put(R.id.ll_two, 4);
        // The five star icons take consecutive slots 5 to 9, which the constructor assigns to
        // startIcon1 to startIcon5.
        sViewsWithIds.put(R.id.iv_start_icon_1, 5);
        sViewsWithIds.put(R.id.iv_start_icon_2, 6);
        sViewsWithIds.put(R.id.iv_start_icon_3, 7);
        sViewsWithIds.put(R.id.iv_start_icon_4, 8);
        sViewsWithIds.put(R.id.iv_start_icon_5, 9);
        sViewsWithIds.put(R.id.tv_score, 10);
        sViewsWithIds.put(R.id.tv_dpcount, 11);
        sViewsWithIds.put(R.id.tv_address, 12);
    }

    // views
    public final ImageView startIcon1;
    public final ImageView startIcon2;
    public final ImageView startIcon3;
    public final ImageView startIcon4;
    public final ImageView startIcon5;
    public final RelativeLayout llOne;
    public final LinearLayout llTwo;
    public final TextView tvAddress;
    public final TextView tvDpcount;
    public final TextView tvOnsellnum;
    public final TextView tvScore;
    public final TextView tvTitle;

    /**
     * Starts at -1 (every bit set) until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;
    
    /**
     * The root has no id, so it is reached only through slot 0 and kept private.
     */
    private final RelativeLayout mboundView0;

    public SearchStoreListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 13 slots: the root plus the twelve id'd views, the highest at slot 12.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.startIcon1 = (ImageView) bindings[5];
        this.startIcon2 = (ImageView) bindings[6];
        this.startIcon3 = (ImageView) bindings[7];
        this.startIcon4 = (ImageView) bindings[8];
        this.startIcon5 = (ImageView) bindings[9];
        this.llOne = (RelativeLayout) bindings[1];
        this.llTwo = (LinearLayout) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout tag that identified the root, before setRootTag attaches this binding
        // to it.
        this.mboundView0.setTag(null);
        this.tvAddress = (TextView) bindings[12];
        this.tvDpcount = (TextView) bindings[11];
        this.tvOnsellnum = (TextView) bindings[3];
        this.tvScore = (TextView) bindings[10];
        this.tvTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit, 0x1, means everything needs refreshing.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true only until the next binding pass zeroes the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed objects are registered, so every change report is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Only the flags are reset; no view values are written.
            mDirtyFlags = 0;
        }
    }
    public static SearchStoreListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SearchStoreListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates search_store_list_item into root and builds this binding for
        // the new tree; the view is attached only if attachToRoot is true.
        return (SearchStoreListItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.search_store_list_item, root, attachToRoot, bindingComponent);
    }
    public static SearchStoreListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SearchStoreListItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent, then checked in bind like any other view.
        return bind(inflater.inflate(R.layout.search_store_list_item, null, false), bindingComponent);
    }
    public static SearchStoreListItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SearchStoreListItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the view is tagged "layout/search_store_list_item_0"; a
        // missing tag fails the same way and shows as "null" in the message.
        if (!"layout/search_store_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchStoreListItemBinding(bindingComponent, view);
    }
}
