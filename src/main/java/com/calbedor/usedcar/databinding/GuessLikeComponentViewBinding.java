/*
 * Binds the guess_like_component_view layout to typed fields: a FrameLayout container, the tv_more
 * TextView and a LoadingStateLayout, plus a private RelativeLayout root. Factories reach the
 * constructor through bind or DataBindingUtil. There, mapBindings fills four slots in one pass
 * over the tree, using the numbers in sViewsWithIds. The layout has no variables, so setVariable
 * always returns false and a rebind only resets mDirtyFlags.
 */
package com.calbedor.usedcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;

public class GuessLikeComponentViewBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only three ids are listed, so the array needs four slots once the root at slot 0 is
     * included.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fl_guess_like, 1);
        sViewsWithIds.put(R.id.tv_more, 2);
        sViewsWithIds.put(R.id.lsl_data_load_fail, 3);
    }
    // views
    public final android.widget.FrameLayout flGuessLike;
    public final com.calbedor.usedcar.ucview.LoadingStateLayout lslDataLoadFail;
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView tvMore;

    public GuessLikeComponentViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 4 is the root plus three ids. Slot 3 must hold a LoadingStateLayout, or the cast
        // below throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.flGuessLike = (android.widget.FrameLayout) bindings[1];
        this.lslDataLoadFail = (com.calbedor.usedcar.ucview.LoadingStateLayout) bindings[3];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root tag is cleared after mapping, so the binding can be recorded by setRootTag.
        this.rootLayout.setTag(null);
        this.tvMore = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Every bit starts set. invalidateAll() narrows it to 0x1, and executeBindings() empties it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // The narrowed flag is written under the lock before requestRebind schedules
        // executeBindings.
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
        // No variable ids are known to this binding.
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
            // Clears the pending state while holding the same lock as the other accessors of
            // mDirtyFlags.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static GuessLikeComponentViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static GuessLikeComponentViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (GuessLikeComponentViewBinding)android.databinding.DataBindingUtil.inflate(inflater, com.calbedor.usedcar.R.layout.guess_like_component_view, root, attachToRoot, bindingComponent);
    }
    public static GuessLikeComponentViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static GuessLikeComponentViewBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach; bind then verifies the tag.
        return bind(inflater.inflate(com.calbedor.usedcar.R.layout.guess_like_component_view, null, false), bindingComponent);
    }
    public static GuessLikeComponentViewBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static GuessLikeComponentViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A tag other than layout/guess_like_component_view_0, or no tag at all, causes a
        // RuntimeException naming the tag found.
        if (!"layout/guess_like_component_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GuessLikeComponentViewBinding(bindingComponent, view);
    }
}
