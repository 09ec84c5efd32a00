/*
 * Binds the car_recycler_view layout, whose root is a PtrClassicFrameLayout pull-to-refresh
 * container holding a RecyclerView. inflate either hands the work to DataBindingUtil with a parent
 * or inflates detached and calls bind. bind checks the root tag before building the binding. The
 * constructor maps the two views by slot and schedules a rebind, which only resets the dirty flag
 * because nothing in the layout is bound by expression.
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

import com.calbedor.usedcar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CarRecyclerViewBinding extends ViewDataBinding {

    public final PtrClassicFrameLayout refreshLayout;
    public final RecyclerView recyclerView;
    /**
     * Begins as -1, becomes 1 in invalidateAll and 0 in executeBindings. Any nonzero value counts
     * as pending.
     */
    private long mDirtyFlags = -1L;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the RecyclerView needs an id entry. The root is always slot 0, so two slots are
        // mapped in total.
        sViewsWithIds.put(R.id.recycler, 1);
    }

    public static CarRecyclerViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CarRecyclerViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        // Passes the parent through. With attachToRoot true, the returned binding's root is added
        // to that parent.
        return (CarRecyclerViewBinding) DataBindingUtil.inflate(inflater, R.layout.car_recycler_view, root, attachToRoot, component);
    }


    public static CarRecyclerViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CarRecyclerViewBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        return bind(inflater.inflate(R.layout.car_recycler_view, null, false), component);
    }

    public static CarRecyclerViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CarRecyclerViewBinding bind(View view, DataBindingComponent component) {
        // Rejects any view whose tag is not this layout's first-variant tag, for example a
        // RecyclerView inflated elsewhere.
        if (!"layout/car_recycler_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CarRecyclerViewBinding(component, view);
    }

    public CarRecyclerViewBinding(DataBindingComponent component, View view) {
        super(component, view, 0);
        // Allocates 2 slots: the refresh layout at 0 and R.id.recycler at 1.
        Object[] bindings = mapBindings(component, view, 2, sIncludes, sViewsWithIds);
        this.refreshLayout = (PtrClassicFrameLayout) bindings[0];
        // Drops the layout tag from the root once the views are mapped, so setRootTag can record
        // this binding on the view.
        this.refreshLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        setRootTag(view);
        // Marks the new binding dirty and requests the first rebind.
        invalidateAll();
    }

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
        // Returns false because no observable field is registered.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the lock. Neither view is changed.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

}
