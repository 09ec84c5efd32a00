/*
 * Binds the item_around_title layout: a centre text, a tab strip, a shadow view, and a sort area
 * with its text, under a LinearLayout root. mapBindings fills six slots from the id table, and the
 * constructor casts each slot into its field. No variables or observables exist, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear one dirty bit under the object's
 * lock. The bind factories accept only a root still tagged for this layout.
 */
package com.calbedor.usedcar.databinding;

import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.ucview.TabLayout;

/**
 * Binding for item_around_title. The tab strip is typed as TabLayout from
 * com.calbedor.usedcar.ucview, not a platform class.
 */
public class ItemAroundTitleBinding extends android.databinding.ViewDataBinding {
  
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots in layout order: txt_center 1, tabLayout 2, view_shadow 3, layout_sort 4, txt_sort 5;
     * the root is 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.txt_center, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.view_shadow, 3);
        sViewsWithIds.put(R.id.layout_sort, 4);
        sViewsWithIds.put(R.id.txt_sort, 5);
    }
    /**
     * All ones keeps hasPendingBindings true until the first binding pass.
     */
    private long mDirtyFlags = -1L;
    // views
    public final TextView centerText;
    public final TabLayout tabLayout;
    public final LinearLayout rootLayout;
    public final View shadowView;
    public final RelativeLayout sortLayout;
    public final TextView sortText;

    public ItemAroundTitleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five registered ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root tag is cleared after mapping, so bind() on this view again throws.
        this.rootLayout.setTag(null);
        this.sortLayout = (RelativeLayout) bindings[4];
        // Casts are done in a different order from the slots, which does not matter because each
        // reads its own index. The view under tabLayout must be this TabLayout type or a subclass,
        // or ClassCastException is thrown.
        this.tabLayout = (TabLayout) bindings[2];
        this.centerText = (TextView) bindings[1];
        this.sortText = (TextView) bindings[5];
        // Cast to plain View, so any view class under view_shadow is accepted.
        this.shadowView = (View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one dirty bit under the lock shared with executeBindings, then
                // schedules a pass.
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
        // The layout declares no variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and zeroes the flags in one locked step; no view values are set.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    public static ItemAroundTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAroundTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemAroundTitleBinding)DataBindingUtil.inflate(inflater, com.calbedor.usedcar.R.layout.item_around_title, root, attachToRoot, bindingComponent);
    }
    public static ItemAroundTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAroundTitleBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so root layout_ attributes wait until it is attached, then
        // runs the tag check.
        return bind(inflater.inflate(com.calbedor.usedcar.R.layout.item_around_title, null, false), bindingComponent);
    }
    public static ItemAroundTitleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAroundTitleBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag throws RuntimeException.
        if (!"layout/item_around_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAroundTitleBinding(bindingComponent, view);
    }
}
