/*
 * Binds the home_brandauth layout: a LinearLayout root holding a CardTitleView title and a
 * RecyclerView list. The static factories either inflate a view or accept one, check its layout
 * tag and construct the binding, which resolves both children once. The layout has no variables,
 * so the update cycle only toggles a dirty flag.
 */
package com.calbedor.usedcar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccard.CardTitleView;

public class BrandAuthBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final RecyclerView contentList;
    public final CardTitleView titleView;
    public final LinearLayout rootLayout;

    // runtime
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.uc_ba_title, 1);
        sViewsWithIds.put(R.id.uc_ba_content, 2);
    }


    public BrandAuthBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills an array of 3: the root at 0, uc_ba_title at 1 and uc_ba_content at 2,
        // matching the casts below.
        Object[] boundElements = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) boundElements[0];
        // Removes the layout tag, so a second bind on this root no longer passes the tag check.
        this.rootLayout.setTag(null);
        this.contentList = (RecyclerView) boundElements[2];
        this.titleView = (CardTitleView) boundElements[1];
        setRootTag(root);
        // Leaves the binding dirty and requests a rebind, which later runs executeBindings and
        // clears the flag.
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
     * Reads the flag under the same lock that invalidateAll and executeBindings use.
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
     * Returns false for every id, as this layout binds no variables.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static BrandAuthBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil maps the layout to this class; attachToRoot true adds the inflated view to
     * root, while false only uses root for layout parameters.
     */
    public static BrandAuthBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (BrandAuthBinding) DataBindingUtil.inflate(inflater, R.layout.home_brandauth, root, attachToRoot, bindingComponent);
    }

    public static BrandAuthBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static BrandAuthBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root gets no layout parameters from one, then checks
        // the result through bind.
        return bind(inflater.inflate(R.layout.home_brandauth, null, false), bindingComponent);
    }

    public static BrandAuthBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static BrandAuthBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/home_brandauth_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BrandAuthBinding(bindingComponent, view);
    }
}
