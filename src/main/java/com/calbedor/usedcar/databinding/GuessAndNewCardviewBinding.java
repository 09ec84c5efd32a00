/*
 * Exposes the views of the guess_and_new_cardview layout: two plain View separators, a
 * LinearLayout holding a PagerSlidingTabStrip, and a ViewPager, with the RelativeLayout root kept
 * private. Construction goes through bind or DataBindingUtil into the constructor. There,
 * mapBindings resolves all ids in one walk into a six-slot array, with slot 0 being the root. The
 * tab strip and pager are only referenced here; no variables are bound, so executeBindings just
 * clears the dirty flags.
 */
package com.calbedor.usedcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;

public class GuessAndNewCardviewBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.space, 1);
        sViewsWithIds.put(R.id.line, 2);
        sViewsWithIds.put(R.id.ll_tab_index, 3);
        sViewsWithIds.put(R.id.tab_index, 4);
        sViewsWithIds.put(R.id.viewpager, 5);
    }
    // views
    public final android.view.View line;
    public final android.widget.LinearLayout llTabIndex;
    private final android.widget.RelativeLayout rootLayout;
    public final android.view.View space;
    public final com.calbedor.usedcar.widget.PagerSlidingTabStrip tabIndex;
    public final android.support.v4.view.ViewPager viewpager;

    public GuessAndNewCardviewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots hold the root plus five ids. The casts at slots 4 and 5 require exactly a
        // PagerSlidingTabStrip and a ViewPager in the layout, or they throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.line = (android.view.View) bindings[2];
        this.llTabIndex = (android.widget.LinearLayout) bindings[3];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The tag on the root is nulled once the tree is mapped, and setRootTag follows.
        this.rootLayout.setTag(null);
        this.space = (android.view.View) bindings[1];
        this.tabIndex = (com.calbedor.usedcar.widget.PagerSlidingTabStrip) bindings[4];
        this.viewpager = (android.support.v4.view.ViewPager) bindings[5];
        setRootTag(root);
        // Starts the first bind pass. mDirtyFlags drops to 0x1 and is cleared when that pass runs.
        invalidateAll();
    }

    /**
     * Starts with every bit set. invalidateAll() sets it to 0x1 and executeBindings() resets it to 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The binding declares no variables, so any variableId is unhandled.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, because no observable fields are registered.
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the same monitor used by invalidateAll and
        // hasPendingBindings.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static GuessAndNewCardviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static GuessAndNewCardviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (GuessAndNewCardviewBinding)android.databinding.DataBindingUtil.inflate(inflater, com.calbedor.usedcar.R.layout.guess_and_new_cardview, root, attachToRoot, bindingComponent);
    }
    public static GuessAndNewCardviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static GuessAndNewCardviewBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent; bind then checks the tag and builds the binding.
        return bind(inflater.inflate(com.calbedor.usedcar.R.layout.guess_and_new_cardview, null, false), bindingComponent);
    }
    public static GuessAndNewCardviewBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static GuessAndNewCardviewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects with a RuntimeException any view whose tag is not
        // layout/guess_and_new_cardview_0, including a null tag.
        if (!"layout/guess_and_new_cardview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GuessAndNewCardviewBinding(bindingComponent, view);
    }
}
