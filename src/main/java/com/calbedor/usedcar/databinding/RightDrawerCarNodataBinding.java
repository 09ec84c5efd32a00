/*
 * Binds an empty-state layout whose only mapped view is its linear-layout root, kept private, so
 * the binding adds no view fields of its own and callers work with the root the base class holds.
 * The factories validate the root tag and build the binding; the constructor maps one slot,
 * attaches the binding to the root and requests a bind. With nothing to bind, the dirty flags only
 * mark and clear that pending request.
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

public class RightDrawerCarNodataBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child view is mapped by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    /**
     * All bits set at creation; the constructor's invalidateAll changes it to 1.
     */
    private long dirtyFlags = -1;

    public RightDrawerCarNodataBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A single slot, index 0, which is the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag once mapping has read it; setRootTag then puts this binding on the
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        default:
            // No variables exist, so every id is refused.
            return false;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the lock so a concurrent hasPendingBindings sees either the old or
                // the new value.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings first runs.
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
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Zeroing ends the pending state; there are no views to update.
            this.dirtyFlags = 0;
        }
        // batch finished
    }

    public static RightDrawerCarNodataBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RightDrawerCarNodataBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout resource is item_right_drawer_car_nodata, not a name built from the class,
        // and the tag check in bind uses the same resource name.
        return (RightDrawerCarNodataBinding)DataBindingUtil.inflate(inflater, R.layout.item_right_drawer_car_nodata, root, attachToRoot, bindingComponent);
    }
    public static RightDrawerCarNodataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static RightDrawerCarNodataBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A null parent means the XML root's layout params are ignored; bind then validates the
        // tag.
        return bind(inflater.inflate(R.layout.item_right_drawer_car_nodata, null, false), bindingComponent);
    }
    public static RightDrawerCarNodataBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RightDrawerCarNodataBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws with the actual tag in the message.
        if (!"layout/item_right_drawer_car_nodata_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RightDrawerCarNodataBinding(bindingComponent, view);
    }

}
