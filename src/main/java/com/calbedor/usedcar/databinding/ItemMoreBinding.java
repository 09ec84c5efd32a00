/*
 * Binds the item_more layout to typed fields: a ProgressBar and a content TextView under a
 * LinearLayout root. The static table assigns each id an array slot, mapBindings fills a
 * three-slot array from the view tree, and the constructor casts the slots into the public fields.
 * Callers obtain an instance through inflate or bind, and bind checks the root tag before
 * constructing. The layout has no variables, so invalidateAll and executeBindings only toggle the
 * dirty flag.
 */
package com.calbedor.usedcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;

public class ItemMoreBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because item_more includes no other binding layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to array slot; slot 0 is left for the root, which is located by its tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress, 1);
        sViewsWithIds.put(R.id.tv_content, 2);
    }
    // views
    public final android.widget.TextView contentView;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.LinearLayout rootLayout;
    /**
     * -1 sets every bit, so a new instance counts as dirty until executeBindings() runs.
     */
    private long dirtyFlags = -1;

    public ItemMoreBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields, so onFieldChange is never asked to track anything.
        super(bindingComponent, root, 0);
        // 3 slots: root, progress bar and content text. The count must cover the highest slot in
        // the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // The casts rely on each slot holding the view type declared in the layout; a mismatch
        // throws ClassCastException here.
        this.contentView = (android.widget.TextView) bindings[2];
        this.progressBar = (android.widget.ProgressBar) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // After mapping the root's layout tag is cleared, and setRootTag then links this binding
        // to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Comes after all field assignments so that the first rebind sees a complete binding.
        invalidateAll();
    }

    // Marks all bindings dirty and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1l;
        }
        // Requested after the lock is released rather than inside it.
        requestRebind();
    }

    // Reports whether a rebind is still pending.
    @Override
    public boolean hasPendingBindings() {
        // Shares its lock with the writers of dirtyFlags.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // This layout declares no variables.
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    // No observable fields to watch.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Nothing to evaluate; only clears the dirty flags.
    @Override
    protected void executeBindings() {
        synchronized(this) {
                // Once this runs, hasPendingBindings() returns false until invalidateAll() sets the flag again.
                dirtyFlags = 0;
        }
    }
    public static ItemMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the default component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemMoreBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_more, root, attachToRoot, bindingComponent);
    }
    public static ItemMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMoreBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then goes through bind's tag check.
        return bind(inflater.inflate(R.layout.item_more, null, false), bindingComponent);
    }
    public static ItemMoreBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMoreBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view that is not an item_more root, including one whose tag is null, with a
        // RuntimeException that shows the tag found.
        if (!"layout/item_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMoreBinding(bindingComponent, view);
    }
}
