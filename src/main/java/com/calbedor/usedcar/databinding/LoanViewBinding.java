/*
 * Binds the home_loan_view layout, giving fields for its LinearLayout root, a CardTitleView title,
 * a content LinearLayout and an ImageView. bind validates the layout tag and the constructor
 * resolves the views once. Nothing is bound to data, so executeBindings only clears the pending
 * flag.
 */
package com.calbedor.usedcar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccard.CardTitleView;

public class LoanViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout loanContent;
    public final ImageView loanImage;
    public final CardTitleView loanTitle;
    public final LinearLayout rootLayout;

    // runtime
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // uc_loan_title, uc_loan_content and uc_loan_img take slots 1, 2 and 3 in that order.
        sViewsWithIds.put(R.id.uc_loan_title, 1);
        sViewsWithIds.put(R.id.uc_loan_content, 2);
        sViewsWithIds.put(R.id.uc_loan_img, 3);
    }


    public LoanViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 4 leaves room for the root in slot 0.
        Object[] boundElements = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) boundElements[0];
        // Clears the layout tag, so the root no longer passes bind.
        this.rootLayout.setTag(null);
        this.loanContent = (LinearLayout) boundElements[2];
        this.loanImage = (ImageView) boundElements[3];
        this.loanTitle = (CardTitleView) boundElements[1];
        // Stores this binding on the root view for DataBindingUtil lookups.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Checks the flag under the lock shared with invalidateAll and executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always false, because the binding observes no fields.
     */
    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        switch (index) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int var, Object variable) {
        boolean variableSet = true;
        switch (var) {
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * After this runs, hasPendingBindings returns false until invalidateAll is called again.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static LoanViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Relies on DataBindingUtil to construct this class for home_loan_view; attachToRoot decides
     * whether the inflated view is added to root.
     */
    public static LoanViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LoanViewBinding) DataBindingUtil.inflate(inflater, R.layout.home_loan_view, root, attachToRoot, bindingComponent);
    }

    public static LoanViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LoanViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.home_loan_view, null, false), bindingComponent);
    }

    public static LoanViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A view inflated from any other layout fails the tag test and throws, with its tag in the
     * message.
     */
    public static LoanViewBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/home_loan_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoanViewBinding(bindingComponent, view);
    }
}
