/*
 * Holds typed references for a subscription filter item: a title, a flow layout for filter chips,
 * and two action texts, with the linear-layout root also public. The static factories check the
 * root tag and call the constructor, which fills the fields from five mapped slots, attaches the
 * binding to the root and requests a first bind. No variables or observables are declared, so
 * setVariable and onFieldChange accept nothing and executeBindings only clears the pending flag.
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
import android.widget.TextView;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.ucview.FlowLayoutView;

public class SubscribeFilterBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 through 4 in layout order: title, filter, edit, now; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_subscribe_title, 1);
        sViewsWithIds.put(R.id.fl_subscribe_filter, 2);
        sViewsWithIds.put(R.id.tv_subscribe_edit, 3);
        sViewsWithIds.put(R.id.tv_subscribe_now, 4);
    }

    /**
     * Cast from slot 2, so the view with id fl_subscribe_filter must be a FlowLayoutView or a
     * subclass, or the constructor throws ClassCastException.
     */
    public final FlowLayoutView subscribeFilter;
    public final TextView subscribeEdit;
    public final TextView subscribeNow;
    public final TextView subscribeTitle;
    /**
     * Public here, so callers can reach the root as a LinearLayout without casting getRoot.
     */
    public final LinearLayout rootLayout;
    /**
     * Set to 1 by the constructor's invalidateAll; every later access holds this instance's lock.
     */
    private long dirtyFlags = -1;

    public SubscribeFilterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus four id-mapped views, for example tv_subscribe_now in slot 4,
        // which subscribeNow reads below.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.subscribeFilter = (FlowLayoutView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout tag after mapping has read it; setRootTag then stores the binding on
        // the same view.
        this.rootLayout.setTag(null);
        this.subscribeEdit = (TextView) bindings[3];
        this.subscribeNow = (TextView) bindings[4];
        this.subscribeTitle = (TextView) bindings[1];
        setRootTag(root);
        // Called last, once every final field is set, so the first rebind works on a complete
        // binding.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                // Returns false for any id because the layout declares no variables.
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
            // A non-zero value means invalidateAll ran after the last executeBindings.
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
            dirtyFlags = this.dirtyFlags;
            // Reads and zeroes in one locked step, so an invalidate arriving mid-call is not lost.
            this.dirtyFlags = 0;
        }
        // batch finished
    }

    public static SubscribeFilterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SubscribeFilterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast assumes DataBindingUtil resolves item_subscribe_filter to this class.
        return (SubscribeFilterBinding) DataBindingUtil.inflate(inflater, R.layout.item_subscribe_filter, root, attachToRoot, bindingComponent);
    }

    public static SubscribeFilterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SubscribeFilterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind applies the root-tag check.
        return bind(inflater.inflate(R.layout.item_subscribe_filter, null, false), bindingComponent);
    }

    public static SubscribeFilterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SubscribeFilterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view tagged as the root of item_subscribe_filter; anything else, a null
        // tag included, throws.
        if (!"layout/item_subscribe_filter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SubscribeFilterBinding(bindingComponent, view);
    }

}
