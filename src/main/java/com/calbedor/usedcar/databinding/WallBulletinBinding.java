/*
 * Binds the home_wallbulletin layout, giving fields for its root and seven identified views: an
 * icon, theme and content texts, an arrow text, a banner layout, a divider and a top view. The
 * factories check the layout tag, and the constructor pulls each view from the mapBindings array.
 * No variables exist, so rebinding only clears a dirty flag.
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

public class WallBulletinBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final TextView arrowView;
    public final LinearLayout bannerLayout;
    public final TextView contentText;
    public final View dividerView;
    public final ImageView iconImage;
    public final TextView themeText;
    public final View topLayout;
    public final LinearLayout rootLayout;

    // runtime
    private long mDirtyFlags = -1L;

    static {
        // Slots run 1 to 7 in this order; the constructor reads them back out of order, for
        // example arrowView from slot 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.uc_bulletin_tl, 1);
        sViewsWithIds.put(R.id.uc_bulletin_icon, 2);
        sViewsWithIds.put(R.id.uc_bulletin_divider, 3);
        sViewsWithIds.put(R.id.uc_bulletin_banner, 4);
        sViewsWithIds.put(R.id.uc_bulletin_theme, 5);
        sViewsWithIds.put(R.id.uc_bulletin_content, 6);
        sViewsWithIds.put(R.id.uc_bulletin_arrow, 7);
    }


    public WallBulletinBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 8 is one more than the highest slot, 7 for uc_bulletin_arrow, and slot 0 holds
        // the root.
        Object[] boundElements = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) boundElements[0];
        // Clears the layout tag once the root has been found.
        this.rootLayout.setTag(null);
        this.arrowView = (TextView) boundElements[7];
        this.bannerLayout = (LinearLayout) boundElements[4];
        this.contentText = (TextView) boundElements[6];
        // Cast only to View, which accepts whatever view type the layout uses here.
        this.dividerView = (View) boundElements[3];
        this.iconImage = (ImageView) boundElements[2];
        this.themeText = (TextView) boundElements[5];
        this.topLayout = (View) boundElements[1];
        // Links this binding to the root for DataBindingUtil lookups.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag to 1 under the lock, then requests a rebind outside it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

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
     * No observable fields were registered, so every index returns false.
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
     * Resets the flag so hasPendingBindings turns false; there is nothing to write to the views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static WallBulletinBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil chooses this class from the layout id; attachToRoot controls whether root
     * gains the inflated view.
     */
    public static WallBulletinBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (WallBulletinBinding) DataBindingUtil.inflate(inflater, R.layout.home_wallbulletin, root, attachToRoot, bindingComponent);
    }

    public static WallBulletinBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static WallBulletinBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.home_wallbulletin, null, false), bindingComponent);
    }

    public static WallBulletinBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Any view not tagged for home_wallbulletin, including an untagged one, makes this throw
     * before construction.
     */
    public static WallBulletinBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/home_wallbulletin_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WallBulletinBinding(bindingComponent, view);
    }
}
