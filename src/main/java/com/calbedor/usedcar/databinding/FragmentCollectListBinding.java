/*
 * Binds the fragment_collect_list layout, exposing its root RelativeLayout, a
 * PtrClassicFrameLayout, a RecyclerView and a prompt TextView as final fields. The constructor
 * fills four slots via mapBindings and calls invalidateAll() to queue a first pass. mDirtyFlags is
 * the only state and is touched only inside synchronized(this); with no variables or observed
 * fields bound, executeBindings() merely clears it.
 */
package com.calbedor.usedcar.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binding for the fragment_collect_list layout.
 */
public class FragmentCollectListBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because no bound layouts are included.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps the three child ids to slots 1 to 3; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rotate_header_list_view_frame, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.collect_list_prompt, 3);
    }
    /**
     * All bits are set at first, so hasPendingBindings() returns true before the first executeBindings().
     */
    private long mDirtyFlags = -1L;
    /**
     * Root view, public in this binding, whose mapBindings tag the constructor clears.
     */
    public final android.widget.RelativeLayout rlRoot;

    public final RecyclerView recyclerView;
    public final TextView tvCollectListPrompt;

    public final PtrClassicFrameLayout ptrFrame;

    public FragmentCollectListBinding(DataBindingComponent bindingComponent, View root) {
        // No observed fields, which is why onFieldChange(int, Object, int) just returns false.
        super(bindingComponent, root, 0);
        // Four slots: the root plus three ids, and each cast below uses one of them.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rlRoot = (RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
        this.tvCollectListPrompt = (TextView) bindings[3];
        this.recyclerView = (RecyclerView) bindings[2];
        // Slot 1, id rotate_header_list_view_frame.
        this.ptrFrame = (PtrClassicFrameLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, since only nonzero versus zero is tested.
                mDirtyFlags = 0x1L;
        }
        // Requests a later executeBindings() instead of running it now.
        requestRebind();
    }
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for the initial -1 and for 0x1, and false only after executeBindings() has
            // zeroed the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, Object variable)  {
        // Rejects every variable id by returning false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under one lock, so an invalidateAll() that arrives after
            // this leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FragmentCollectListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCollectListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentCollectListBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_collect_list, root, attachToRoot, bindingComponent);
    }
    public static FragmentCollectListBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCollectListBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then checks the root tag in bind(...).
        return bind(inflater.inflate(R.layout.fragment_collect_list, null, false), bindingComponent);
    }
    public static FragmentCollectListBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCollectListBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException when the tag is null or belongs to another layout.
        if (!"layout/fragment_collect_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCollectListBinding(bindingComponent, view);
    }
}
