/*
 * Binds the card_title_cardview layout, whose root view is itself a CardTitleView. inflate uses
 * DataBindingUtil when a parent is given, or inflates detached and calls bind, which checks the
 * root tag first. The constructor maps just that one root view and then requests a rebind, which
 * only clears the dirty flag.
 */
package com.calbedor.usedcar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccard.CardTitleView;

public class CardTitleCardviewBinding extends ViewDataBinding {

    public final CardTitleView cardTitleView;
    private long mDirtyFlags = -1L;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child view needs an id lookup. mapBindings then fills only slot 0.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public static CardTitleCardviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CardTitleCardviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        return (CardTitleCardviewBinding) DataBindingUtil.inflate(inflater, R.layout.card_title_cardview, root, attachToRoot, component);
    }


    public static CardTitleCardviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CardTitleCardviewBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        return bind(inflater.inflate(R.layout.card_title_cardview, null, false), component);
    }

    public static CardTitleCardviewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CardTitleCardviewBinding bind(View view, DataBindingComponent component) {
        // Rejects any view not carrying the card_title_cardview tag by throwing a
        // RuntimeException.
        if (!"layout/card_title_cardview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CardTitleCardviewBinding(component, view);
    }

    public CardTitleCardviewBinding(DataBindingComponent component, View view) {
        super(component, view, 0);
        // Maps a single slot: the root CardTitleView. The layout must use that class at its root,
        // or the cast throws.
        Object[] bindings = mapBindings(component, view, 1, sIncludes, sViewsWithIds);
        this.cardTitleView = (CardTitleView) bindings[0];
        // Removes the layout tag from the CardTitleView once it is mapped. setRootTag then stores
        // this binding on it.
        this.cardTitleView.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and requests the first rebind.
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
            // Reports pending work while any flag bit is set, from creation until executeBindings
            // runs.
            if (this.mDirtyFlags != 0L) {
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
    public boolean setVariable(int variableId, Object variable) {
        // Returns false because the layout declares no variables.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flags to 0 under the lock without touching the view.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

}
