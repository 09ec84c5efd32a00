/*
 * Binds the hot_search_cardview layout, exposing a CardTitleView title, a HorizontalPageView and a
 * content LinearLayout. The factories check the layout tag before construction, and the
 * constructor picks each view out of the array that mapBindings fills. The binding has no
 * variables, so its rebind cycle only sets and clears a flag.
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

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccard.CardTitleView;
import com.calbedor.usedcar.ucview.HorizontalPageView;

public class HotSearchCardBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout contentLayout;
    public final HorizontalPageView scrollPageView;
    public final CardTitleView titleView;
    public final LinearLayout rootLayout;

    // runtime
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // uc_hsch_scrollview gets slot 2 and uc_hsch_content slot 3, which the constructor casts
        // to HorizontalPageView and LinearLayout.
        sViewsWithIds.put(R.id.uc_hsch_title, 1);
        sViewsWithIds.put(R.id.uc_hsch_scrollview, 2);
        sViewsWithIds.put(R.id.uc_hsch_content, 3);
    }


    public HotSearchCardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots cover the root and the three ids; a higher id slot would need a larger count.
        Object[] boundElements = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) boundElements[0];
        // Clears the root's layout tag now that it has been used.
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) boundElements[3];
        this.scrollPageView = (HorizontalPageView) boundElements[2];
        this.titleView = (CardTitleView) boundElements[1];
        setRootTag(root);
        // Starts the first rebind; executeBindings then clears the flag that invalidateAll sets to
        // 1.
        invalidateAll();
    }

    /**
     * Replaces any flag value with 1 under the lock before asking for a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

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
     * Returns false for every index because no observable objects are tracked.
     */
    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        switch (index) {
            default:
                return false;
        }
    }

    /**
     * The switch has only a default branch, so any id leaves variableSet false.
     */
    @Override
    public boolean setVariable(int var, Object variable) {
        boolean variableSet = true;
        switch (var) {
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static HotSearchCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HotSearchCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HotSearchCardBinding) DataBindingUtil.inflate(inflater, R.layout.hot_search_cardview, root, attachToRoot, bindingComponent);
    }

    /**
     * Takes the default component and inflates with no parent view.
     */
    public static HotSearchCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HotSearchCardBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.hot_search_cardview, null, false), bindingComponent);
    }

    public static HotSearchCardBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a view tagged for hot_search_cardview passes; any other tag, or none, throws before a
     * binding is created.
     */
    public static HotSearchCardBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/hot_search_cardview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotSearchCardBinding(bindingComponent, view);
    }
}
