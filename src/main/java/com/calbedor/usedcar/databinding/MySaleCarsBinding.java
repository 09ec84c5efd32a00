/*
 * Holds the views of R.layout.mysalecars as final fields: a LinearLayout root, another
 * LinearLayout, two TextViews and a FrameLayout. The four ids take slots 1 to 4. mapBindings fills
 * a five-slot array from the root, and the constructor casts each slot into its field. The inflate
 * overloads reach the constructor through DataBindingUtil.inflate, or through bind after it checks
 * the tag "layout/mysalecars_0". invalidateAll sets a dirty flag under this object's lock,
 * executeBindings clears it, and no variables are bound.
 */
package com.calbedor.usedcar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.calbedor.usedcar.R;

public class MySaleCarsBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each slot is the index the constructor reads; for example, R.id.tv_tab_auction is slot 2
        // and becomes auctionTab. Slot 0 stays free for the root.
        sViewsWithIds.put(R.id.ll_tab, 1);
        sViewsWithIds.put(R.id.tv_tab_auction, 2);
        sViewsWithIds.put(R.id.tv_tab_released, 3);
        sViewsWithIds.put(R.id.fragment_container, 4);
    }
    // views
    public final android.widget.FrameLayout fragmentContainer;
    public final android.widget.LinearLayout tabLayout;
    /**
     * Private, unlike the other views; it is the root at slot 0, so callers reach it through
     * getRoot().
     */
    private final android.widget.LinearLayout rootLayout;
    public final TextView auctionTab;
    public final TextView releasedTab;
    private long mDirtyFlags = -1;


    public MySaleCarsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 is the root slot plus slots 1 to 4, and it must grow with the highest slot in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.fragmentContainer = (android.widget.FrameLayout) bindings[4];
        this.tabLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag, so a later bind() on this same view fails its tag check.
        this.rootLayout.setTag(null);
        this.auctionTab = (TextView) bindings[2];
        this.releasedTab = (TextView) bindings[3];
        setRootTag(root);
        // Leaves mDirtyFlags at 0x1, so hasPendingBindings() reports true right after construction.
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
        // Nonzero means pending. After construction, only invalidateAll() sets the flag and only
        // executeBindings() clears it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
            mDirtyFlags = 0;
        }
    }

    public static MySaleCarsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MySaleCarsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (MySaleCarsBinding)android.databinding.DataBindingUtil.inflate(inflater, com.calbedor.usedcar.R.layout.mysalecars, root, attachToRoot, bindingComponent);
    }
    public static MySaleCarsBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MySaleCarsBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the root stands alone until bind()
        // checks its tag.
        return bind(inflater.inflate(com.calbedor.usedcar.R.layout.mysalecars, null, false), bindingComponent);
    }
    public static MySaleCarsBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MySaleCarsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException for a null tag or any tag other than "layout/mysalecars_0",
        // naming the tag it found.
        if (!"layout/mysalecars_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MySaleCarsBinding(bindingComponent, view);
    }
}
