/*
 * Binds the item_collect_list_nodata layout, a RelativeLayout holding an icon, a message, a
 * sub-message and a button, and exposes the four child views as public fields. The root is held in
 * a private field, so outside code reaches it through the getRoot method inherited from
 * ViewDataBinding. The factories create or check the view, and the constructor maps it once into a
 * 5-slot array. A dirty flag under the instance lock tracks pending rebinds, which do nothing more
 * than clear it, because no variables are accepted.
 */
package com.calbedor.usedcar.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemCollectListNodataBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot order: iv_icon is 1, tv_msg is 2, tv_submsg is 3 and btn_ok is 4; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.calbedor.usedcar.R.id.iv_icon, 1);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.tv_msg, 2);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.tv_submsg, 3);
        sViewsWithIds.put(com.calbedor.usedcar.R.id.btn_ok, 4);
    }
    public final Button okButton;
    public final ImageView iconImage;
    public final TextView msgText;
    public final TextView subMsgText;
    /**
     * Private, unlike the other fields, so subclasses and callers cannot use this name to reach
     * the root.
     */
    private final RelativeLayout rootLayout;

    /**
     * All bits set at creation, so the binding counts as pending until its first executeBindings.
     */
    private long mDirtyFlags = -1;

    public ItemCollectListNodataBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills 5 slots: the root plus the four id-mapped children.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // btn_ok is slot 4, so the Button is read from the last index, even though it is assigned
        // first.
        this.okButton = (Button) bindings[4];
        this.iconImage = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's binding tag after mapping; setRootTag then stores this binding on the
        // root view.
        this.rootLayout.setTag(null);
        this.msgText = (TextView) bindings[2];
        this.subMsgText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Sets the flag to 1 whatever it held before, then schedules a rebind outside the
                // lock.
                mDirtyFlags = 0x1L;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, because the layout has no observed fields whose changes could
        // trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clears the flag under the lock; after this, hasPendingBindings returns false until
            // the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    public static ItemCollectListNodataBinding inflate(LayoutInflater inflater, ViewGroup _n_root, boolean attachToParent) {
        return inflate(inflater, _n_root, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemCollectListNodataBinding inflate(LayoutInflater inflater, ViewGroup _n_root, boolean attachToParent, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_collect_list_nodata and attaches it to _n_root only when
        // attachToParent is true.
        return android.databinding.DataBindingUtil.<ItemCollectListNodataBinding>inflate(inflater, com.calbedor.usedcar.R.layout.item_collect_list_nodata, _n_root, attachToParent, bindingComponent);
    }
    public static ItemCollectListNodataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemCollectListNodataBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and passes the result to bind for the tag check.
        return bind(inflater.inflate(com.calbedor.usedcar.R.layout.item_collect_list_nodata, null, false), bindingComponent);
    }
    public static ItemCollectListNodataBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemCollectListNodataBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or a tag from another layout throws a RuntimeException that includes the tag
        // it found.
        if (!"layout/item_collect_list_nodata_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCollectListNodataBinding(bindingComponent, view);
    }
}
