/*
 * Binds the hot_sales_cardview layout: a CardTitleView title and two row LinearLayouts beneath a
 * LinearLayout root. Callers get it through inflate or bind, and the constructor resolves the
 * three children in one mapBindings pass. Because nothing is bound to data, the binding cycle only
 * clears a dirty flag.
 */
package com.calbedor.usedcar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccard.CardTitleView;

public class HotSalesCardBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout row1Layout;
    public final LinearLayout row2Layout;
    public final CardTitleView titleView;
    public final LinearLayout rootLayout;

    // runtime
    private long mDirtyFlags = -1L;

    static {
        // Slots follow the order uc_hs_title, uc_hs_row1, uc_hs_row2, so index 2 holds the first
        // row.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.uc_hs_title, 1);
        sViewsWithIds.put(R.id.uc_hs_row1, 2);
        sViewsWithIds.put(R.id.uc_hs_row2, 3);
    }


    public HotSalesCardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: index 0 for the root and 1 to 3 for the ids above.
        Object[] boundElements = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) boundElements[0];
        // Drops the layout tag, which bind no longer needs after this point.
        this.rootLayout.setTag(null);
        this.row1Layout = (LinearLayout) boundElements[2];
        this.row2Layout = (LinearLayout) boundElements[3];
        this.titleView = (CardTitleView) boundElements[1];
        // Attaches this binding to the root so it can be retrieved from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Any nonzero flag value, including the initial all-ones value, counts as pending.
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

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        switch (index) {
            default:
                return false;
        }
    }

    /**
     * Every variable id is rejected with false, since the layout declares none.
     */
    @Override
    public boolean setVariable(int var, Object variable) {
        boolean variableSet = true;
        switch (var) {
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Takes the flags and zeroes them under the lock; there is no expression for them to drive.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static HotSalesCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the result from DataBindingUtil, which picks the binding class from the layout id
     * passed here.
     */
    public static HotSalesCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HotSalesCardBinding) DataBindingUtil.inflate(inflater, R.layout.hot_sales_cardview, root, attachToRoot, bindingComponent);
    }

    public static HotSalesCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HotSalesCardBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.hot_sales_cardview, null, false), bindingComponent);
    }

    public static HotSalesCardBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException for any view whose tag is not the hot_sales_cardview layout tag.
     */
    public static HotSalesCardBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/hot_sales_cardview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotSalesCardBinding(bindingComponent, view);
    }
}
