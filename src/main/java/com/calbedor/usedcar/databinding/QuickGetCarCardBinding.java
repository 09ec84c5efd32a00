/*
 * Holds the views of R.layout.quick_get_car_cardview as final fields: a LinearLayout root, four
 * LinearLayouts and a CardTitleView. sViewsWithIds puts the title at slot 1 and the four rows at
 * slots 2 to 5. mapBindings fills a six-slot array from the root, and the constructor casts each
 * slot into a field. bind checks the root tag "layout/quick_get_car_cardview_0" before
 * constructing, and the inflate overloads reach the constructor through bind or through
 * DataBindingUtil.inflate. invalidateAll sets a single dirty flag under this object's lock,
 * executeBindings clears it, and no variables are bound.
 */
package com.calbedor.usedcar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.calbedor.usedcar.R;

public class QuickGetCarCardBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The title takes slot 1, so each row's slot is one above its number; for example,
        // uc_qgc_row3 is slot 4 and becomes row3.
        sViewsWithIds.put(R.id.uc_qgc_title, 1);
        sViewsWithIds.put(R.id.uc_qgc_row1, 2);
        sViewsWithIds.put(R.id.uc_qgc_row2, 3);
        sViewsWithIds.put(R.id.uc_qgc_row3, 4);
        sViewsWithIds.put(R.id.uc_qgc_row4, 5);
    }
    // views
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.LinearLayout row1;
    public final android.widget.LinearLayout row2;
    public final android.widget.LinearLayout row3;
    public final android.widget.LinearLayout row4;
    /**
     * Cast from slot 1, so the layout must use CardTitleView there or the constructor throws
     * ClassCastException.
     */
    public final com.calbedor.usedcar.uccard.CardTitleView titleCard;
    private long mDirtyFlags = -1;


    public QuickGetCarCardBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 is the root slot plus slots 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, so calling bind() on this view again fails the tag check.
        this.rootLayout.setTag(null);
        this.row1 = (android.widget.LinearLayout) bindings[2];
        this.row2 = (android.widget.LinearLayout) bindings[3];
        this.row3 = (android.widget.LinearLayout) bindings[4];
        this.row4 = (android.widget.LinearLayout) bindings[5];
        this.titleCard = (com.calbedor.usedcar.uccard.CardTitleView) bindings[1];
        setRootTag(root);
        // Sets the flag to 0x1 and requests a rebind, so a new instance reports pending bindings
        // until executeBindings() runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted; the result is false for all of them.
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
            // The flag is zeroed even though no view is written, and that reset is what makes
            // hasPendingBindings() turn false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static QuickGetCarCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static QuickGetCarCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (QuickGetCarCardBinding)android.databinding.DataBindingUtil.inflate(inflater, com.calbedor.usedcar.R.layout.quick_get_car_cardview, root, attachToRoot, bindingComponent);
    }
    public static QuickGetCarCardBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static QuickGetCarCardBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then bind() checks the tag before
        // constructing.
        return bind(inflater.inflate(com.calbedor.usedcar.R.layout.quick_get_car_cardview, null, false), bindingComponent);
    }
    public static QuickGetCarCardBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static QuickGetCarCardBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or foreign tag, such as "layout/personalized_view_0", fails this check and throws
        // RuntimeException naming it.
        if (!"layout/quick_get_car_cardview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuickGetCarCardBinding(bindingComponent, view);
    }
}
