/*
 * Gives typed access to the three views of the give_money layout: the RelativeLayout root, which
 * is public here, and two ImageViews. Every inflate and bind overload reaches the constructor,
 * where mapBindings fills a three-slot array keyed by sViewsWithIds, with slot 0 holding the root.
 * The layout binds no variables, so setVariable refuses all ids and executeBindings does nothing
 * beyond clearing mDirtyFlags.
 */
package com.calbedor.usedcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;

public class GiveMoneyBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slot numbers here are the array indexes the constructor reads back: the icon is 1 and
     * the close button is 2.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_give_money_icon, 1);
        sViewsWithIds.put(R.id.iv_give_money_close, 2);
    }
    // views
    public final android.widget.ImageView ivGiveMoneyClose;
    public final android.widget.ImageView ivGiveMoneyIcon;
    public final android.widget.RelativeLayout rootLayout;

    public GiveMoneyBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 3 covers the root at index 0 and the two ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivGiveMoneyClose = (android.widget.ImageView) bindings[2];
        this.ivGiveMoneyIcon = (android.widget.ImageView) bindings[1];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root's layout tag is removed once mapping is done, and setRootTag then ties this
        // binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * All bits stay set until invalidateAll() resets the value to 0x1; executeBindings() then clears it to 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings. The flag is set under the lock first,
        // so that pass sees it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for every id, since no variables are declared.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to 0 under the lock, which makes hasPendingBindings false until the next
        // invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static GiveMoneyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static GiveMoneyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (GiveMoneyBinding)android.databinding.DataBindingUtil.inflate(inflater, com.calbedor.usedcar.R.layout.give_money, root, attachToRoot, bindingComponent);
    }
    public static GiveMoneyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static GiveMoneyBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and routes through bind so the tag check runs.
        return bind(inflater.inflate(com.calbedor.usedcar.R.layout.give_money, null, false), bindingComponent);
    }
    public static GiveMoneyBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static GiveMoneyBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the tag is exactly layout/give_money_0. A null tag also
        // fails and appears as null in the message.
        if (!"layout/give_money_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GiveMoneyBinding(bindingComponent, view);
    }
}
