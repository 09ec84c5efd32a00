/*
 * Gives direct access to the icon ImageView and title TextView of the quick menu item layout,
 * inside a LinearLayout root. The constructor maps the inflated tree into a three-slot array by
 * view id, tags the root with this binding and marks it dirty. No variables or observed fields are
 * declared, so a binding pass only clears mDirtyFlags. The static inflate and bind methods either
 * inflate the layout or wrap a view whose tag matches it.
 */
package com.calbedor.usedcar.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;

public class QuickMenuItemBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags, so no include table is needed.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is the view's slot in the bindings array; slot 0 is kept for the root.
        sViewsWithIds.put(R.id.uc_tool_icon, 1);
        sViewsWithIds.put(R.id.uc_tool_title, 2);
    }

    // views
    public final ImageView toolIcon;
    public final LinearLayout root;
    public final TextView toolTitle;

    private long mDirtyFlags = -1L;
    public QuickMenuItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, which is why onFieldChange refuses every change.
        super(bindingComponent, root, 0);
        // 3 slots = the root plus the two views listed by id; the count must exceed the highest
        // slot number or a mapped view would not fit.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.toolIcon = (ImageView) bindings[1];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.toolTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag here and stands for a full refresh.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and again after each invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags under the lock is the whole pass, as no view values are bound.
            mDirtyFlags = 0;
        }
    }
    public static QuickMenuItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static QuickMenuItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates quick_menu_item into root, attaching it only when attachToRoot is true.
        return (QuickMenuItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.quick_menu_item, root, attachToRoot, bindingComponent);
    }
    public static QuickMenuItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static QuickMenuItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The parentless inflate still goes through bind, so the tag check applies.
        return bind(inflater.inflate(R.layout.quick_menu_item, null, false), bindingComponent);
    }
    public static QuickMenuItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static QuickMenuItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view tagged anything but "layout/quick_menu_item_0", or not tagged at all, raises a
        // RuntimeException naming the tag it found.
        if (!"layout/quick_menu_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuickMenuItemBinding(bindingComponent, view);
    }
}
