/*
 * Wraps the home_authinfo_view layout, giving callers direct fields for its root and seven
 * identified views. Callers obtain it through inflate or bind, and the constructor finds every
 * view in one mapBindings pass. The layout has no variables or observable fields, so the dirty
 * flag only records that a rebind was requested.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;

public class AuthInfoBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is kept for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final View authInfoAnim;
    public final TextView authInfoBtn;
    public final RelativeLayout authInfoContent;
    public final ImageView authInfoImg;
    public final RelativeLayout authInfoMore;
    public final ImageView authInfoMoreImg;
    public final TextView authInfoMoreText;
    public final LinearLayout rootLayout;

    // runtime
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.uc_auth_info_content, 1);
        sViewsWithIds.put(R.id.uc_auth_info_img, 2);
        sViewsWithIds.put(R.id.uc_auth_info_btn, 3);
        sViewsWithIds.put(R.id.uc_auth_info_anim, 4);
        sViewsWithIds.put(R.id.uc_auth_info_more, 5);
        sViewsWithIds.put(R.id.uc_auth_info_more_text, 6);
        sViewsWithIds.put(R.id.uc_auth_info_more_img, 7);
    }


    public AuthInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 8 must exceed the largest slot, which is 7 for uc_auth_info_more_img, or the
        // lookup for that view falls outside the array.
        Object[] boundElements = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) boundElements[0];
        // Clears the layout tag that bind checked, now that the root has been located.
        this.rootLayout.setTag(null);
        this.authInfoAnim = (View) boundElements[4];
        this.authInfoBtn = (TextView) boundElements[3];
        this.authInfoContent = (RelativeLayout) boundElements[1];
        this.authInfoImg = (ImageView) boundElements[2];
        this.authInfoMore = (RelativeLayout) boundElements[5];
        this.authInfoMoreImg = (ImageView) boundElements[7];
        this.authInfoMoreText = (TextView) boundElements[6];
        // Stores this binding on the root so DataBindingUtil can find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag under the lock, then asks the library to schedule executeBindings outside the
     * lock.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Any nonzero value counts as pending, including the all-ones starting value, so this is true
     * even before invalidateAll first runs.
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
     * The constructor passes 0 observable fields to super, so every index returns false and
     * nothing is refreshed.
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

    /**
     * Swaps the flags to zero under the lock, so hasPendingBindings then turns false; no view is
     * written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static AuthInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AuthInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (AuthInfoBinding) DataBindingUtil.inflate(inflater, R.layout.home_authinfo_view, root, attachToRoot, bindingComponent);
    }

    public static AuthInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AuthInfoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.home_authinfo_view, null, false), bindingComponent);
    }

    public static AuthInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A view whose tag is null or names another layout fails here; a null tag gives a message
     * ending in "null".
     */
    public static AuthInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/home_authinfo_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AuthInfoBinding(bindingComponent, view);
    }
}
