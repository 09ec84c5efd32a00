/*
 * Holds typed references to the views of a scrolling dialog layout: a recycler list, a notice text
 * and two buttons. Callers reach it through the static inflate or bind factories, which check the
 * root tag and run the constructor; that maps the view tree into slots, stores the binding on the
 * root and requests a first bind. No variables or observables exist, so the dirty flags only track
 * whether a requested rebind has run yet.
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
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calbedor.usedcar.R;

public class LikesCollectDialogBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Four ids map to slots 1 through 4; slot 0 is the ScrollView root, which is why mapBindings
     * is asked for 5 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rv_items, 1);
        sViewsWithIds.put(R.id.tv_noti, 2);
        sViewsWithIds.put(R.id.btn_ok, 3);
        sViewsWithIds.put(R.id.btn_skip, 4);
    }

    /**
     * Read from the btn_ok slot (3) and held as a TextView; the constructor's cast throws
     * ClassCastException if that view in the layout is not a TextView or a subclass of it.
     */
    public final TextView okButton;
    public final Button skipButton;
    public final RecyclerView itemsList;
    public final TextView notiText;
    /**
     * Used only in the constructor, to clear the layout tag on the root.
     */
    private final ScrollView scrollRoot;
    /**
     * All bits set at creation; the constructor's invalidateAll replaces this with 1 before any
     * rebind runs.
     */
    private long dirtyFlags = -1;

    public LikesCollectDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Zero is the count of observed local fields, which fits onFieldChange always answering
        // false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.okButton = (TextView) bindings[3];
        this.skipButton = (Button) bindings[4];
        this.scrollRoot = (ScrollView) bindings[0];
        // Cleared after mapBindings has read the layout tag from it; setRootTag then attaches this
        // binding to the root instead.
        this.scrollRoot.setTag(null);
        this.itemsList = (RecyclerView) bindings[1];
        this.notiText = (TextView) bindings[2];
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings stays true until
        // executeBindings has run once.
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
            // Copies and then zeroes the flags under the lock: right after construction this takes
            // 1 and leaves 0.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }

    public static LikesCollectDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LikesCollectDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate returns a binding chosen by layout id; the cast assumes this
        // layout resolves to this class.
        return (LikesCollectDialogBinding) DataBindingUtil.inflate(inflater, R.layout.likes_collect_dialog, root, attachToRoot, bindingComponent);
    }

    public static LikesCollectDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LikesCollectDialogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.likes_collect_dialog, null, false), bindingComponent);
    }

    public static LikesCollectDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LikesCollectDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Fails fast when the view was not inflated from this layout, including a view with no tag
        // at all.
        if (!"layout/likes_collect_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LikesCollectDialogBinding(bindingComponent, view);
    }

}
