/*
 * Binds the auth_title layout: a subtitle label, a title icon and an arrow icon inside a
 * RelativeLayout root. The static factories either inflate through DataBindingUtil with a parent
 * or inflate detached and pass the view to bind, which rejects roots without the expected tag. The
 * constructor resolves the views into fields once, by slot, and marks the binding dirty. No
 * variables or observables are handled, so pending rebinds only reset the dirty flag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;

public class AuthTitleBinding extends ViewDataBinding {

    public final TextView tvSubtitle;
    public final RelativeLayout rootLayout;
    public final ImageView imgTitleIcon,imgTitleArrow;
    /**
     * Holds -1 until the constructor calls invalidateAll, which sets it to 1. executeBindings sets
     * it to 0.
     */
    private long mDirtyFlags = -1L;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps the three ids to slots 1 to 3. Slot 0 is kept for the root, which gives the count
        // of 4 passed to mapBindings.
        sViewsWithIds.put(R.id.uc_auth_title_icon, 1);
        sViewsWithIds.put(R.id.uc_auth_subtitle, 2);
        sViewsWithIds.put(R.id.uc_auth_title_iv_arrow, 3);
    }

    public static AuthTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AuthTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        return (AuthTitleBinding) DataBindingUtil.inflate(inflater, R.layout.auth_title, root, attachToRoot, component);
    }


    public static AuthTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AuthTitleBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        return bind(inflater.inflate(R.layout.auth_title, null, false), component);
    }

    public static AuthTitleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AuthTitleBinding bind(View view, DataBindingComponent component) {
        // Fails fast with a RuntimeException naming the actual tag when the view was not inflated
        // from auth_title.
        if (!"layout/auth_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AuthTitleBinding(component, view);
    }

    public AuthTitleBinding(DataBindingComponent component, View view) {
        super(component, view, 0);
        // Casts each slot to its widget type. A layout edit that changes a view's class or id
        // makes these casts fail at construction time.
        Object[] bindings = mapBindings(component, view, 4, sIncludes, sViewsWithIds);
        this.tvSubtitle = (TextView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the layout tag from the root once the views have been found, before setRootTag
        // links the view back to this binding.
        this.rootLayout.setTag(null);
        this.imgTitleIcon = (ImageView) bindings[1];
        this.imgTitleArrow = (ImageView) bindings[3];
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the lock, then asks the framework to schedule
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding registers no observable fields, so no change can
        // require a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, meaning the variable was not accepted, because the layout
        // declares none.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

}
