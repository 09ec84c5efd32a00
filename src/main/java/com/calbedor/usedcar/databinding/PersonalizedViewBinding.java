/*
 * Holds the views of R.layout.personalized_view as final fields: a LinearLayout root, two more
 * LinearLayouts and a plain View. The three ids take slots 1 to 3 in sViewsWithIds. mapBindings
 * fills a four-slot array from the root, and the constructor casts each slot into a field.
 * Construction goes through bind, which checks the tag "layout/personalized_view_0", or through
 * DataBindingUtil.inflate. One dirty flag, guarded by this object's lock, is set by invalidateAll
 * and cleared by executeBindings, and no variables or observed fields are bound.
 */
package com.calbedor.usedcar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.calbedor.usedcar.R;

public class PersonalizedViewBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers are the indexes the constructor reads: R.id.uc_personalized_line is slot 2
        // and becomes divider, so row1 and row2 come from slots 1 and 3.
        sViewsWithIds.put(R.id.uc_personalized_row1, 1);
        sViewsWithIds.put(R.id.uc_personalized_line, 2);
        sViewsWithIds.put(R.id.uc_personalized_row2, 3);
    }
    // views
    public final android.widget.LinearLayout rootLayout;
    public final View divider;
    public final android.widget.LinearLayout row1;
    public final android.widget.LinearLayout row2;
    private long mDirtyFlags = -1;


    public PersonalizedViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 covers the root at slot 0 plus slots 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // rootLayout is public here, so callers can reach the root both through this field and
        // through getRoot(). Clearing its tag makes a repeat bind() on the same view throw.
        this.rootLayout.setTag(null);
        this.divider = (View) bindings[2];
        this.row1 = (android.widget.LinearLayout) bindings[1];
        this.row2 = (android.widget.LinearLayout) bindings[3];
        setRootTag(root);
        // Sets the flags to 0x1, so hasPendingBindings() is true until executeBindings() runs.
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
        // Returns true for any nonzero flag; the read holds the same lock that the writers use.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every variable id by returning false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Once the flag is zeroed here, the only way back to a pending state is invalidateAll().
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static PersonalizedViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PersonalizedViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (PersonalizedViewBinding)android.databinding.DataBindingUtil.inflate(inflater, com.calbedor.usedcar.R.layout.personalized_view, root, attachToRoot, bindingComponent);
    }
    public static PersonalizedViewBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PersonalizedViewBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout_ attributes produce no layout params,
        // then runs bind()'s tag check.
        return bind(inflater.inflate(com.calbedor.usedcar.R.layout.personalized_view, null, false), bindingComponent);
    }
    public static PersonalizedViewBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PersonalizedViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException when the tag is null or differs from
        // "layout/personalized_view_0".
        if (!"layout/personalized_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PersonalizedViewBinding(bindingComponent, view);
    }
}
