/*
 * Binds the home_buy_car layout, exposing a buy group and a sell group, each a LinearLayout with
 * an icon and a label. inflate or bind builds the binding after checking the layout tag, and the
 * constructor resolves the six child views plus the root. No variables are bound, so
 * executeBindings only clears the pending flag.
 */
package com.calbedor.usedcar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;

public class BuyCarBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView buyIcon;
    public final LinearLayout buyLayout;
    public final TextView buyText;
    public final ImageView sellIcon;
    public final LinearLayout sellLayout;
    public final TextView sellText;
    public final LinearLayout rootLayout;

    // runtime
    private long mDirtyFlags = -1L;

    static {
        // Slots 1 to 3 hold the buy group and slots 4 to 6 the sell group, in the same order the
        // constructor reads them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.uc_buy, 1);
        sViewsWithIds.put(R.id.uc_buy_icon, 2);
        sViewsWithIds.put(R.id.uc_buy_text, 3);
        sViewsWithIds.put(R.id.uc_sell, 4);
        sViewsWithIds.put(R.id.uc_sell_icon, 5);
        sViewsWithIds.put(R.id.uc_sell_text, 6);
    }


    public BuyCarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots cover the root at index 0 and the six ids up to index 6.
        Object[] boundElements = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) boundElements[0];
        // Clears the layout tag, so bind would now reject this root view.
        this.rootLayout.setTag(null);
        this.buyLayout = (LinearLayout) boundElements[1];
        this.buyIcon = (ImageView) boundElements[2];
        this.buyText = (TextView) boundElements[3];
        this.sellLayout = (LinearLayout) boundElements[4];
        this.sellIcon = (ImageView) boundElements[5];
        this.sellText = (TextView) boundElements[6];
        // Registers this binding on the root view for later lookup through DataBindingUtil.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The lock guards only the flag write; requestRebind then schedules executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings, and again after each invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any index returns false because no observable field was registered with super.
     */
    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        switch (index) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int var, Object variable) {
        boolean variableSet = true;
        switch (var) {
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Uses the default binding component; the other overloads differ in whether a parent and an
     * attach flag are given.
     */
    public static BuyCarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BuyCarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (BuyCarBinding) DataBindingUtil.inflate(inflater, R.layout.home_buy_car, root, attachToRoot, bindingComponent);
    }

    public static BuyCarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static BuyCarBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.home_buy_car, null, false), bindingComponent);
    }

    public static BuyCarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The tag check throws a RuntimeException for any view not inflated from home_buy_car, for
     * example one inflated from home_loan_view.
     */
    public static BuyCarBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/home_buy_car_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BuyCarBinding(bindingComponent, view);
    }
}
