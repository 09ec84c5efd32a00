/*
 * Binds a list-row layout that holds two text views, keeping direct references to them so callers
 * can set their text without looking views up. The static inflate and bind factories both end in
 * the constructor, which maps the view tree into numbered slots, stores this binding on the root
 * and schedules a first bind. The layout declares no variables or observed fields, so the
 * dirty-flag cycle between invalidateAll, hasPendingBindings and executeBindings only records and
 * clears a pending rebind.
 */
package com.calbedor.usedcar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;

public class KeyworkListItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slot indexes in the array that mapBindings returns; slot 0 belongs to the
     * root, so the two text views take slots 1 and 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_count, 2);
    }

    public final TextView count;
    public final TextView title;
    private final RelativeLayout rootLayout;
    /**
     * Starts with every bit set, so a bind counts as pending from creation; the constructor's
     * invalidateAll narrows it to 1, and after that every method reads or writes it under this
     * instance's lock.
     */
    private long dirtyFlags = -1;

    public KeyworkListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two id-mapped text views, so tv_count lands in index 2,
        // which count reads below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag on the root only after mapping has read it; setRootTag then stores
        // this binding on the root view so it can be found from the view later.
        this.rootLayout.setTag(null);
        this.count = (TextView) bindings[2];
        this.title = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id because the layout declares no variables, telling the caller
        // the value was not accepted.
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
            // Takes and zeroes the flags under the lock, so hasPendingBindings reports false once
            // this runs; there are no expressions to apply afterwards.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }

    public static KeyworkListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static KeyworkListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (KeyworkListItemBinding) DataBindingUtil.inflate(inflater, R.layout.keywork_list_item, root, attachToRoot, bindingComponent);
    }

    public static KeyworkListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static KeyworkListItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the XML root's layout params are not applied, then goes
        // through bind for the tag check.
        return bind(inflater.inflate(R.layout.keywork_list_item, null, false), bindingComponent);
    }

    public static KeyworkListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static KeyworkListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag; a null tag also fails equals
        // and appears as null in the message.
        if (!"layout/keywork_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new KeyworkListItemBinding(bindingComponent, view);
    }

}
