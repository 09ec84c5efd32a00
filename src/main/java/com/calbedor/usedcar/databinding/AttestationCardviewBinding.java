/*
 * Holds the views of the attestation card layout: the LinearLayout root, a RelativeLayout found by
 * id, and an AuthTitleBinding for the included auth_title layout. The constructor maps the
 * inflated tree into a three-slot array, links the included binding, tags the root and marks
 * everything dirty so a first rebind is queued. Dirty state is kept in mDirtyFlags under this
 * object's lock. Invalidation, pending checks and binding passes all reach the included title
 * binding as well, and no variables of its own are accepted.
 */
package com.calbedor.usedcar.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calbedor.usedcar.R;

public class AttestationCardviewBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots in all: the include entry places the auth_title layout in slot 1 under the
        // root in slot 0, and the scroll view id below takes slot 2.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"auth_title"}, new int[] {1}, new int[] { R.layout.auth_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.uc_auth_scrollview, 2);
    }

    // views
    public final AuthTitleBinding authTitle;
    public final LinearLayout root;
    public final RelativeLayout authScrollView;

    /**
     * -1 sets every bit, so the object counts as dirty until the constructor's invalidateAll sets
     * the real value.
     */
    private long mDirtyFlags = -1L;
    public AttestationCardviewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed slot, which onFieldChange receives as localFieldId 0 for the
        // included title binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.authTitle = (AuthTitleBinding) bindings[1];
        // Registers the included binding as a child of this one so the data binding runtime
        // manages the two together.
        setContainedBinding(this.authTitle);
        this.root = (LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find the root, before setRootTag attaches
        // this binding to it.
        this.root.setTag(null);
        this.authScrollView = (RelativeLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh; a change reported by the title binding adds bit
                // 0x1, so both pending together give 3.
                mDirtyFlags = 2;
        }
        // The included binding is invalidated too, so a full refresh also covers the title views.
        this.authTitle.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title counts as pending here even when this object's own
        // flags are 0.
        if (this.authTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared for this layout, so every variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAuthTitle((AuthTitleBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 from the title binding marks this object dirty (bit 0x1) and returns true;
     * any other id returns false and leaves the flags as they were.
     */
    private boolean onChangeAuthTitle(AuthTitleBinding authTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing in one locked step means a change that arrives during the pass
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No expressions are bound here, so the pass only runs the included title binding's
        // pending work.
        executeBindingsOn(this.authTitle);
    }
    public static AttestationCardviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AttestationCardviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates attestation_cardview into root, attaching it only when
        // attachToRoot is true, and returns the binding it builds for the new tree.
        return (AttestationCardviewBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.attestation_cardview, root, attachToRoot, bindingComponent);
    }
    public static AttestationCardviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AttestationCardviewBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the tag check
        // still runs.
        return bind(inflater.inflate(R.layout.attestation_cardview, null, false), bindingComponent);
    }
    public static AttestationCardviewBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AttestationCardviewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged "layout/attestation_cardview_0" is accepted; any other tag, or none,
        // throws a RuntimeException whose message shows the tag, "null" when it is missing.
        if (!"layout/attestation_cardview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AttestationCardviewBinding(bindingComponent, view);
    }
}
