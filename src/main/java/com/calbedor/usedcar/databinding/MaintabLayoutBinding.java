/*
 * Binds a tab-bar layout: a relative-layout root holding a top line view and a linear container,
 * both exposed as public fields. Instances come only through the inflate and bind factories or the
 * public constructor; the constructor maps the tree into three slots, attaches the binding to the
 * root and requests a bind. No variables or observed fields exist, so the dirty-flag methods
 * simply track whether the requested rebind has run.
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
import android.widget.RelativeLayout;

import com.calbedor.usedcar.R;

public class MaintabLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps maintab_tab_v_tob_line to slot 1 and ll_container to slot 2; slot 0 is always the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.maintab_tab_v_tob_line, 1);
        sViewsWithIds.put(R.id.ll_container, 2);
    }

    public final LinearLayout container;
    /**
     * Kept as a plain View, so any widget type in that slot casts without error.
     */
    public final View topLine;
    private final RelativeLayout rootLayout;
    /**
     * Begins as -1 and is set to 1 by invalidateAll in the constructor; every later read and write
     * holds the instance lock.
     */
    private long dirtyFlags = -1;

    public MaintabLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots, root included; container reads index 2 and topLine index 1 just below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[2];
        this.topLine = (View) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag only after mapBindings has used it to find the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Comes after setRootTag so the rebind request is made on a binding already attached to
        // its view.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                // Returns false for every id because this layout declares no variables.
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
        // No fields are observed, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Leaves the flags at 0 so hasPendingBindings turns false; nothing else needs
            // updating.
            this.dirtyFlags = 0;
        }
        // batch finished
    }

    public static MaintabLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MaintabLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given parent and attach choice; the cast
        // relies on this layout mapping to this class.
        return (MaintabLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.maintab_layout, root, attachToRoot, bindingComponent);
    }

    public static MaintabLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MaintabLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent here, so the XML root's layout params are not applied.
        return bind(inflater.inflate(R.layout.maintab_layout, null, false), bindingComponent);
    }

    public static MaintabLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MaintabLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for a view not inflated from maintab_layout, or one whose tag was already
        // cleared.
        if (!"layout/maintab_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MaintabLayoutBinding(bindingComponent, view);
    }

}
