/*
 * Gives typed access to a list-item layout with a name text and a nested recycler list, so an
 * adapter can fill a row without view lookups. Every inflate overload ends in bind or
 * DataBindingUtil, and those reach the constructor, which fills the fields from the slot array,
 * stores the binding on the root and marks it dirty. With no variables declared, setVariable and
 * onFieldChange accept nothing, and executeBindings only clears the pending flag that
 * invalidateAll sets.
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
import android.widget.TextView;

import com.calbedor.usedcar.R;

public class LikesCollectItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot indexes for the two id-mapped children; mapBindings places the LinearLayout root in
     * slot 0 on its own.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.rv_item, 2);
    }

    /**
     * Filled from slot 2 (rv_item), not slot 1, which holds the name text.
     */
    public final RecyclerView itemList;
    public final TextView nameText;
    private final LinearLayout rootLayout;
    /**
     * Guarded by this instance's lock; -1 at creation is replaced by 1 when the constructor calls
     * invalidateAll.
     */
    private long dirtyFlags = -1;

    public LikesCollectItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for 3 slots: root, tv_name in 1 and rv_item in 2; a mapped view that is missing
        // from the layout leaves its slot null.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout tag once mapping has consumed it, so the root's tag no longer marks
        // it as unbound.
        this.rootLayout.setTag(null);
        this.itemList = (RecyclerView) bindings[2];
        this.nameText = (TextView) bindings[1];
        setRootTag(root);
        // Runs last, after every final field is assigned, so a scheduled rebind never sees an
        // unfilled field.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value counts as pending; after construction that is 1 until
            // executeBindings clears it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Zeroing here inside the lock means an invalidateAll racing with this call either
            // lands before the read or sets the flag again afterwards.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }

    public static LikesCollectItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LikesCollectItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LikesCollectItemBinding) DataBindingUtil.inflate(inflater, R.layout.likes_collect_item, root, attachToRoot, bindingComponent);
    }

    public static LikesCollectItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LikesCollectItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Passes a null parent and false for attaching, then routes through bind so the same tag
        // check applies.
        return bind(inflater.inflate(R.layout.likes_collect_item, null, false), bindingComponent);
    }

    public static LikesCollectItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LikesCollectItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The expected tag names this layout with suffix _0 for the root; a view from any other
        // layout throws here.
        if (!"layout/likes_collect_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LikesCollectItemBinding(bindingComponent, view);
    }

}
