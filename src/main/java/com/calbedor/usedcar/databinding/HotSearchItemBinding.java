/*
 * Binds the hot_search_item layout: an image, rank, title and price text, and a close image, plus
 * the root LinearLayout. The constructor has mapBindings fill a six-slot array from the id table
 * and casts each slot into its public field. No variables or observables exist, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear one dirty bit under the object's
 * lock. The bind factories require the root's layout tag before they call the constructor.
 */
package com.calbedor.usedcar.databinding;

import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;

public class HotSearchItemBinding extends android.databinding.ViewDataBinding {
  
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table: the five ids take slots 1 to 5 in layout order, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.uc_hsch_item_img, 1);
        sViewsWithIds.put(R.id.uc_hsch_item_rank, 2);
        sViewsWithIds.put(R.id.uc_hsch_item_title, 3);
        sViewsWithIds.put(R.id.uc_hsch_item_price, 4);
        sViewsWithIds.put(R.id.uc_hsch_item_close, 5);
    }
    /**
     * All ones makes hasPendingBindings true until the first binding pass clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    public final ImageView closeImage;
    public final ImageView itemImage;
    public final TextView priceText;
    public final TextView rankText;
    public final LinearLayout rootLayout;
    public final TextView titleText;

    public HotSearchItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus five ids; e.g. uc_hsch_item_close at 5 becomes closeImage.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.closeImage = (ImageView) bindings[5];
        this.itemImage = (ImageView) bindings[1];
        this.priceText = (TextView) bindings[4];
        this.rankText = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared once read, so bind() on this same view again throws.
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the layout has nothing to track separately.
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
        // Refuses every variable id, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the dirty bits under the lock; nothing is bound from data.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    public static HotSearchItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HotSearchItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (HotSearchItemBinding)DataBindingUtil.inflate(inflater, com.calbedor.usedcar.R.layout.hot_search_item, root, attachToRoot, bindingComponent);
    }
    public static HotSearchItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HotSearchItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so root layout_ attributes wait until it is attached, then
        // checks the tag in bind().
        return bind(inflater.inflate(com.calbedor.usedcar.R.layout.hot_search_item, null, false), bindingComponent);
    }
    public static HotSearchItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HotSearchItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged layout/hot_search_item_0 passes; anything else, including a null tag,
        // throws RuntimeException.
        if (!"layout/hot_search_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotSearchItemBinding(bindingComponent, view);
    }
}
