/*
 * Binds the fragment_search_title layout, exposing an ImageButton, an EditText, a TextView and an
 * ImageView under the root RelativeLayout. The constructor pulls five slots out of mapBindings,
 * clears the root's lookup tag and calls invalidateAll() to queue a first pass. There are no
 * variables or observed fields, so mDirtyFlags is the only state; invalidateAll() sets it and
 * executeBindings() clears it under synchronized(this).
 */
package com.calbedor.usedcar.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;

/**
 * Binding for the fragment_search_title layout.
 */
public class FragmentSearchTitleBinding extends android.databinding.ViewDataBinding {

    /**
     * Null, since there are no included bound layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Child ids go to slots 1 to 4, which the constructor casts; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ibtn_back, 1);
        sViewsWithIds.put(R.id.edt_search, 2);
        sViewsWithIds.put(R.id.tv_search_ok, 3);
        sViewsWithIds.put(R.id.iv_edt_clear, 4);
    }
    /**
     * All bits are set, so hasPendingBindings() is true until executeBindings() clears the flags.
     */
    private long mDirtyFlags = -1L;
    /**
     * Root from slot 0, public in this binding.
     */
    public final android.widget.RelativeLayout rlRoot;

    public final EditText edtSearch;
    public final ImageButton ibtnBack;
    public final ImageView ivEdtClear;
    public final TextView tvSearchOk;

    public FragmentSearchTitleBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, which is why onFieldChange(int, Object, int) returns false.
        super(bindingComponent, root, 0);
        // Five slots: the root and the four mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.edtSearch = (EditText) bindings[2];
        this.ibtnBack = (ImageButton) bindings[1];
        this.ivEdtClear = (ImageView) bindings[4];
        this.rlRoot = (RelativeLayout) bindings[0];
        // Removes the tag that marked the root for mapBindings, before setRootTag(root) runs.
        this.rlRoot.setTag(null);
        this.tvSearchOk = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit suffices, since hasPendingBindings() only tests for nonzero.
                mDirtyFlags = 0x1L;
        }
        // Schedules a later executeBindings() instead of binding now.
        requestRebind();
    }
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, when the flags are -1, until the first pass sets them to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, Object variable)  {
        // No variable ids are recognized, so the result is false for all.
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
            dirtyFlags = mDirtyFlags;
            // Reset in the same locked block as the read, so an invalidateAll() arriving
            // afterwards keeps its bit.
            mDirtyFlags = 0;
        }
    }
    public static FragmentSearchTitleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSearchTitleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentSearchTitleBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_search_title, root, attachToRoot, bindingComponent);
    }
    public static FragmentSearchTitleBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSearchTitleBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then validates the root in bind(...).
        return bind(inflater.inflate(R.layout.fragment_search_title, null, false), bindingComponent);
    }
    public static FragmentSearchTitleBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSearchTitleBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A null or different tag throws RuntimeException reporting the tag found.
        if (!"layout/fragment_search_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSearchTitleBinding(bindingComponent, view);
    }
}
