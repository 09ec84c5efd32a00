/*
 * Exposes the views of the "more" tile in the shop recommendation list: a LinearLayout item
 * holding a title, a subtitle and an image, under a private LinearLayout root. The constructor
 * maps the inflated tree into a five-slot array, tags the root with this binding and requests a
 * first rebind. No variables or observed fields are declared, so mDirtyFlags only tracks whether a
 * refresh is pending and a binding pass just clears it. Static inflate and bind methods either
 * inflate the layout or wrap a view carrying the matching tag.
 */
package com.calbedor.usedcar.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;

public class ShopRecommendMoreBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No include tags, so the include table is null.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The item container is slot 1 and its title, subtitle and image slots 2 to 4; the root
        // keeps slot 0.
        sViewsWithIds.put(R.id.uc_sr_more_item, 1);
        sViewsWithIds.put(R.id.uc_sr_more_title, 2);
        sViewsWithIds.put(R.id.uc_sr_more_subtitle, 3);
        sViewsWithIds.put(R.id.uc_sr_more_img, 4);
    }

    // views
    private final LinearLayout mRoot;
    public final ImageView ucSrMoreImg;
    public final LinearLayout ucSrMoreItem;
    public final TextView ucSrMoreSubtitle;
    public final TextView ucSrMoreTitle;

    /**
     * -1 marks every bit dirty until invalidateAll sets the single flag.
     */
    private long mDirtyFlags = -1L;
    public ShopRecommendMoreBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, which matches onFieldChange refusing every change.
        super(bindingComponent, root, 0);
        // 5 slots: the root plus the four id'd views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mRoot = (LinearLayout) bindings[0];
        // Clears the layout tag before setRootTag attaches this binding to the root.
        this.mRoot.setTag(null);
        this.ucSrMoreImg = (ImageView) bindings[4];
        this.ucSrMoreItem = (LinearLayout) bindings[1];
        this.ucSrMoreSubtitle = (TextView) bindings[3];
        this.ucSrMoreTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 alone marks a full refresh.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between an invalidateAll and the next binding pass.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id gets false.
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
            // The pass only zeroes the flags; the title, subtitle and image keep whatever other
            // code set on them.
            mDirtyFlags = 0;
        }
    }
    public static ShopRecommendMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShopRecommendMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates shop_recommend_more into root, attaching it only when attachToRoot is true.
        return (ShopRecommendMoreBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.shop_recommend_more, root, attachToRoot, bindingComponent);
    }
    public static ShopRecommendMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShopRecommendMoreBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then runs the same tag check through bind.
        return bind(inflater.inflate(R.layout.shop_recommend_more, null, false), bindingComponent);
    }
    public static ShopRecommendMoreBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShopRecommendMoreBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged "layout/shop_recommend_more_0" is accepted; any other or missing tag
        // raises a RuntimeException that reports it.
        if (!"layout/shop_recommend_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopRecommendMoreBinding(bindingComponent, view);
    }
}
