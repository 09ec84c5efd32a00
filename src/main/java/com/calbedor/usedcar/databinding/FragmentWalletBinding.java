/*
 * Binds the fragment_wallet layout, exposing a FrameLayout and a LoadingStateLayout while keeping
 * the root FrameLayout private. The constructor resolves three slots through mapBindings, clears
 * the root's lookup tag and calls invalidateAll() to queue a pass. mDirtyFlags is the only state;
 * invalidateAll() sets it and executeBindings() clears it under synchronized(this).
 */
package com.calbedor.usedcar.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.ucview.LoadingStateLayout;

/**
 * Binding for the fragment_wallet layout.
 */
public class FragmentWalletBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because no bound layouts are included.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // layout_web goes to slot 1 and lgvLoading to slot 2; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_web, 1);
        sViewsWithIds.put(R.id.lgvLoading, 2);
    }
    /**
     * All bits are set at first, so hasPendingBindings() stays true until executeBindings() runs.
     */
    private long mDirtyFlags = -1L;
    /**
     * Private root from slot 0; outside code reaches it through getRoot().
     */
    private final android.widget.FrameLayout flRoot;

    public final FrameLayout flLayoutWeb;
    public final LoadingStateLayout loadingStateLayout;

    public FragmentWalletBinding(DataBindingComponent bindingComponent, View root) {
        // No observed fields, matching onFieldChange(int, Object, int) returning false.
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.flLayoutWeb = (FrameLayout) bindings[1];
        this.loadingStateLayout = (LoadingStateLayout) bindings[2];
        this.flRoot = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that marked the root for mapBindings, before setRootTag(root).
        this.flRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any bits with 0x1, inside the lock that executeBindings() also takes.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value, from the initial -1 or from invalidateAll(), means a pass is still
            // due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
        // No variable ids are accepted, so every call returns false.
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
            // Read and reset together, so a later invalidateAll() leaves its bit for the next
            // pass.
            mDirtyFlags = 0;
        }
    }
    public static FragmentWalletBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentWalletBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentWalletBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_wallet, root, attachToRoot, bindingComponent);
    }
    public static FragmentWalletBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentWalletBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then goes through bind(...).
        return bind(inflater.inflate(R.layout.fragment_wallet, null, false), bindingComponent);
    }
    public static FragmentWalletBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentWalletBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only this exact layout tag is accepted; anything else, null included, throws
        // RuntimeException.
        if (!"layout/fragment_wallet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWalletBinding(bindingComponent, view);
    }
}
