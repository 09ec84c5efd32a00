/*
 * Binds the hotbrand_item layout, which holds ten brand cells (each a LinearLayout, an ImageView
 * and a TextView) and two row containers, to typed public fields. The constructor lets mapBindings
 * fill an array of views using the static id-to-slot table, then casts each slot into its field.
 * The layout declares no variables or observables, so the binding cycle only sets, tests and
 * clears one dirty bit under the object's lock. Instances come from the inflate and bind
 * factories; the bind path checks the root's layout tag before calling the constructor.
 */
package com.calbedor.usedcar.databinding;

import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;

public class HotBrandItemBinding extends android.databinding.ViewDataBinding {
  
    /**
     * No included layouts, so mapBindings resolves only the ids listed in sViewsWithIds.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table read by mapBindings: each of the 32 ids gets its own slot from 1 to 32, and
     * slot 0 belongs to the tagged root. For example layout_1, iv_1 and txt_1 take slots 2, 3 and
     * 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.ll_one_line_brands, 1);
        sViewsWithIds.put(R.id.layout_1, 2);
        sViewsWithIds.put(R.id.iv_1, 3);
        sViewsWithIds.put(R.id.txt_1, 4);
        sViewsWithIds.put(R.id.layout_2, 5);
        sViewsWithIds.put(R.id.iv_2, 6);
        sViewsWithIds.put(R.id.txt_2, 7);
        sViewsWithIds.put(R.id.layout_3, 8);
        sViewsWithIds.put(R.id.iv_3, 9);
        sViewsWithIds.put(R.id.txt_3, 10);
        sViewsWithIds.put(R.id.layout_4, 11);
        sViewsWithIds.put(R.id.iv_4, 12);
        sViewsWithIds.put(R.id.txt_4, 13);
        sViewsWithIds.put(R.id.layout_5, 14);
        sViewsWithIds.put(R.id.iv_5, 15);
        sViewsWithIds.put(R.id.txt_5, 16);
        // The second row container takes slot 17 between cells five and six, so cells six to ten
        // sit in slots 18 to 32, not 17 to 31.
        sViewsWithIds.put(R.id.ll_two_line_brands, 17);
        sViewsWithIds.put(R.id.layout_6, 18);
        sViewsWithIds.put(R.id.iv_6, 19);
        sViewsWithIds.put(R.id.txt_6, 20);
        sViewsWithIds.put(R.id.layout_7, 21);
        sViewsWithIds.put(R.id.iv_7, 22);
        sViewsWithIds.put(R.id.txt_7, 23);
        sViewsWithIds.put(R.id.layout_8, 24);
        sViewsWithIds.put(R.id.iv_8, 25);
        sViewsWithIds.put(R.id.txt_8, 26);
        sViewsWithIds.put(R.id.layout_9, 27);
        sViewsWithIds.put(R.id.iv_9, 28);
        sViewsWithIds.put(R.id.txt_9, 29);
        sViewsWithIds.put(R.id.layout_10, 30);
        sViewsWithIds.put(R.id.iv_10, 31);
        sViewsWithIds.put(R.id.txt_10, 32);
    }
    /**
     * Starting at all ones makes hasPendingBindings true even before the constructor's
     * invalidateAll narrows the value to 1.
     */
    private long mDirtyFlags = -1L;
    // views
    public final ImageView brandIcon1;
    /**
     * Fields are declared in name order, which puts brandIcon10 after brandIcon1; the slot each
     * field reads is fixed by the constructor's casts, not by this order.
     */
    public final ImageView brandIcon10;
    public final ImageView brandIcon2;
    public final ImageView brandIcon3;
    public final ImageView brandIcon4;
    public final ImageView brandIcon5;
    public final ImageView brandIcon6;
    public final ImageView brandIcon7;
    public final ImageView brandIcon8;
    public final ImageView brandIcon9;
    public final LinearLayout brandLayout1;
    public final LinearLayout brandLayout10;
    public final LinearLayout brandLayout2;
    public final LinearLayout brandLayout3;
    public final LinearLayout brandLayout4;
    public final LinearLayout brandLayout5;
    public final LinearLayout brandLayout6;
    public final LinearLayout brandLayout7;
    public final LinearLayout brandLayout8;
    public final LinearLayout brandLayout9;
    public final TextView brandName1;
    public final TextView brandName10;
    public final TextView brandName2;
    public final TextView brandName3;
    public final TextView brandName4;
    public final TextView brandName5;
    public final TextView brandName6;
    public final TextView brandName7;
    public final TextView brandName8;
    public final TextView brandName9;
    public final LinearLayout oneLineBrands;
    public final LinearLayout rootLayout;
    public final LinearLayout twoLineBrands;

    /**
     * The 0 passed to super is the number of observed local fields, which matches onFieldChange
     * handling none.
     */
    public HotBrandItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 33 slots: slot 0 for the root plus the 32 registered ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds);
        // Each cast reads the slot the table assigned, e.g. iv_1 at 3 becomes brandIcon1 and iv_10
        // at 31 becomes brandIcon10; a view of another class under that id throws
        // ClassCastException here.
        this.brandIcon1 = (ImageView) bindings[3];
        this.brandIcon10 = (ImageView) bindings[31];
        this.brandIcon2 = (ImageView) bindings[6];
        this.brandIcon3 = (ImageView) bindings[9];
        this.brandIcon4 = (ImageView) bindings[12];
        this.brandIcon5 = (ImageView) bindings[15];
        this.brandIcon6 = (ImageView) bindings[19];
        this.brandIcon7 = (ImageView) bindings[22];
        this.brandIcon8 = (ImageView) bindings[25];
        this.brandIcon9 = (ImageView) bindings[28];
        this.brandLayout1 = (LinearLayout) bindings[2];
        this.brandLayout10 = (LinearLayout) bindings[30];
        this.brandLayout2 = (LinearLayout) bindings[5];
        this.brandLayout3 = (LinearLayout) bindings[8];
        this.brandLayout4 = (LinearLayout) bindings[11];
        this.brandLayout5 = (LinearLayout) bindings[14];
        this.brandLayout6 = (LinearLayout) bindings[18];
        this.brandLayout7 = (LinearLayout) bindings[21];
        this.brandLayout8 = (LinearLayout) bindings[24];
        this.brandLayout9 = (LinearLayout) bindings[27];
        this.brandName1 = (TextView) bindings[4];
        this.brandName10 = (TextView) bindings[32];
        this.brandName2 = (TextView) bindings[7];
        this.brandName3 = (TextView) bindings[10];
        this.brandName4 = (TextView) bindings[13];
        this.brandName5 = (TextView) bindings[16];
        this.brandName6 = (TextView) bindings[20];
        this.brandName7 = (TextView) bindings[23];
        this.brandName8 = (TextView) bindings[26];
        this.brandName9 = (TextView) bindings[29];
        this.oneLineBrands = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's layout tag means a later bind() on this same view fails the tag
        // check and throws.
        this.rootLayout.setTag(null);
        this.twoLineBrands = (LinearLayout) bindings[17];
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    public static HotBrandItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HotBrandItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (HotBrandItemBinding)DataBindingUtil.inflate(inflater, com.calbedor.usedcar.R.layout.hotbrand_item, root, attachToRoot, bindingComponent);
    }
    public static HotBrandItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HotBrandItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the root's layout_ attributes are not applied
        // until it is added to a parent; bind() then checks its tag.
        return bind(inflater.inflate(com.calbedor.usedcar.R.layout.hotbrand_item, null, false), bindingComponent);
    }
    public static HotBrandItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HotBrandItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or a root from another layout fails equals and throws RuntimeException naming
        // the tag found.
        if (!"layout/hotbrand_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotBrandItemBinding(bindingComponent, view);
    }
}
