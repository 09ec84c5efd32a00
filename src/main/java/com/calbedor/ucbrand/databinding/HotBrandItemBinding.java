/*
 * Binds the hot-brand layout by mapping the inflated view tree into typed fields: a root, two rows
 * and ten items, each item a LinearLayout holding an ImageView and a TextView. The static table
 * gives each view id a slot in the array that mapBindings fills, and the constructor copies those
 * slots into the fields. The layout declares no variables, so setVariable and onFieldChange accept
 * nothing and executeBindings only clears the dirty flags. The no-parent inflate goes through
 * bind, which rejects a view whose tag does not match this layout.
 */
package com.calbedor.ucbrand.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ucbrand.R;

/**
 * 热门品牌布局 ucbrand_hotbrand_item 的绑定类，两行各放5个品牌
 */
public class HotBrandItemBinding extends ViewDataBinding  {


    /**
     * A null table tells mapBindings there are no included layouts to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its slot in the bindings array. Slot 0 is reserved for the
     * root, which has no entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    public final android.widget.ImageView iv1;
    public final android.widget.ImageView iv10;
    public final android.widget.ImageView iv2;
    public final android.widget.ImageView iv3;
    public final android.widget.ImageView iv4;
    public final android.widget.ImageView iv5;
    public final android.widget.ImageView iv6;
    public final android.widget.ImageView iv7;
    public final android.widget.ImageView iv8;
    public final android.widget.ImageView iv9;
    public final android.widget.LinearLayout layout1;
    public final android.widget.LinearLayout layout10;
    public final android.widget.LinearLayout layout2;
    public final android.widget.LinearLayout layout3;
    public final android.widget.LinearLayout layout4;
    public final android.widget.LinearLayout layout5;
    public final android.widget.LinearLayout layout6;
    public final android.widget.LinearLayout layout7;
    public final android.widget.LinearLayout layout8;
    public final android.widget.LinearLayout layout9;
    public final android.widget.LinearLayout llOneLineBrands;
    public final android.widget.LinearLayout llTwoLineBrands;
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView txt1;
    public final android.widget.TextView txt10;
    public final android.widget.TextView txt2;
    public final android.widget.TextView txt3;
    public final android.widget.TextView txt4;
    public final android.widget.TextView txt5;
    public final android.widget.TextView txt6;
    public final android.widget.TextView txt7;
    public final android.widget.TextView txt8;
    public final android.widget.TextView txt9;
    /**
     * Starts with every bit set. invalidateAll in the constructor sets it to 1, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1;
    static {
        // Slots follow the order of the views: the first row takes slot 1, then each of its five
        // items takes three slots for layout, image and text. For example, item 2 uses slots 5, 6
        // and 7.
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
        // The second row starts at slot 17, and items 6 to 10 follow the same three-slot pattern,
        // ending with txt_10 at slot 32.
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

    public HotBrandItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // An array of 33 slots covers indexes 0 through 32, so the root and every mapped view fit.
        // The casts below depend on these slot numbers matching the static table.
        final Object[] bindings = mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds);
        this.iv1 = (android.widget.ImageView) bindings[3];
        this.iv10 = (android.widget.ImageView) bindings[31];
        this.iv2 = (android.widget.ImageView) bindings[6];
        this.iv3 = (android.widget.ImageView) bindings[9];
        this.iv4 = (android.widget.ImageView) bindings[12];
        this.iv5 = (android.widget.ImageView) bindings[15];
        this.iv6 = (android.widget.ImageView) bindings[19];
        this.iv7 = (android.widget.ImageView) bindings[22];
        this.iv8 = (android.widget.ImageView) bindings[25];
        this.iv9 = (android.widget.ImageView) bindings[28];
        this.layout1 = (android.widget.LinearLayout) bindings[2];
        this.layout10 = (android.widget.LinearLayout) bindings[30];
        this.layout2 = (android.widget.LinearLayout) bindings[5];
        this.layout3 = (android.widget.LinearLayout) bindings[8];
        this.layout4 = (android.widget.LinearLayout) bindings[11];
        this.layout5 = (android.widget.LinearLayout) bindings[14];
        this.layout6 = (android.widget.LinearLayout) bindings[18];
        this.layout7 = (android.widget.LinearLayout) bindings[21];
        this.layout8 = (android.widget.LinearLayout) bindings[24];
        this.layout9 = (android.widget.LinearLayout) bindings[27];
        this.llOneLineBrands = (android.widget.LinearLayout) bindings[1];
        this.llTwoLineBrands = (android.widget.LinearLayout) bindings[17];
        // The root takes slot 0. Clearing its layout tag after mapping means a later static bind
        // on the same view would fail the tag check.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.txt1 = (android.widget.TextView) bindings[4];
        this.txt10 = (android.widget.TextView) bindings[32];
        this.txt2 = (android.widget.TextView) bindings[7];
        this.txt3 = (android.widget.TextView) bindings[10];
        this.txt4 = (android.widget.TextView) bindings[13];
        this.txt5 = (android.widget.TextView) bindings[16];
        this.txt6 = (android.widget.TextView) bindings[20];
        this.txt7 = (android.widget.TextView) bindings[23];
        this.txt8 = (android.widget.TextView) bindings[26];
        this.txt9 = (android.widget.TextView) bindings[29];
        // setRootTag attaches this binding to the root view. invalidateAll then marks the binding
        // dirty and schedules a first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 marks the whole binding as dirty; with no variables there are no other bits to
            // set.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until executeBindings has run and zeroed the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // The switch is empty because no observable fields are bound, so every change is reported
        // as not handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is rejected.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset to 0 under the same lock that invalidateAll and
        // hasPendingBindings use, and that reset is what ends the pending state.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static HotBrandItemBinding inflate(LayoutInflater inflater) {
        // Fills in the default binding component; the other overloads take one explicitly.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HotBrandItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then goes through bind for the tag check.
        return bind(inflater.inflate(com.calbedor.usedcar.R.layout.ucbrand_hotbrand_item, null, false), bindingComponent);
    }

    public static HotBrandItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HotBrandItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return ((HotBrandItemBinding)DataBindingUtil.inflate(inflater, com.calbedor.usedcar.R.layout.ucbrand_hotbrand_item, root, attachToRoot, bindingComponent));
    }

    public static HotBrandItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HotBrandItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker string is accepted. Any other tag,
        // including null, throws a RuntimeException that names the tag found.
        if (!"layout/ucbrand_hotbrand_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotBrandItemBinding(bindingComponent, view);
    }

}
