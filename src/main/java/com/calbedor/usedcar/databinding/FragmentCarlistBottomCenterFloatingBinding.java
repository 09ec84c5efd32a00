/*
 * Binds the fragment_carlist_bottom_center_floating layout: a LinearLayout root in slot 0 and two
 * TextViews found by id in slots 1 and 2. bind checks the root's layout tag, and then the
 * constructor fills three slots with mapBindings and stores them in final fields. Nothing is bound
 * by expression, so invalidateAll, hasPendingBindings and executeBindings only set, test and clear
 * mDirtyFlags.
 */
package com.calbedor.usedcar.databinding;

import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;

public class FragmentCarlistBottomCenterFloatingBinding extends android.databinding.ViewDataBinding
{

    public FragmentCarlistBottomCenterFloatingBinding(android.databinding.DataBindingComponent component, View view)
    {
        super(component, view, 0);
        // sIncludes and sViewsWithIds are declared further down, but as static fields they are set
        // before any instance is built. 3 covers slot 0 and slots 1 and 2.
        Object bindings[] = mapBindings(component, view, 3, sIncludes, sViewsWithIds);
        allTxt = (TextView)bindings[1];
        rootLayout = (LinearLayout)bindings[0];
        // Clears the layout tag that bind just checked, so a second bind on this root would throw.
        rootLayout.setTag(null);
        otherTxt = (TextView)bindings[2];
        setRootTag(view);
        // Its initializer has already set mDirtyFlags to -1L before this body ran. This call
        // replaces that with 1L.
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized(this)
        {
            mDirtyFlags = 1L;
        }
        // Requested after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized(this)
        {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value)
    {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    @Override
    protected void executeBindings()
    {
        // No binding expressions in this layout; only the dirty flags are cleared.
        synchronized(this)
        {
            long dirtyFlags = mDirtyFlags;
            // After this reset, hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0L;
        }
    }

    public static FragmentCarlistBottomCenterFloatingBinding bind(View view)
    {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCarlistBottomCenterFloatingBinding bind(View view, android.databinding.DataBindingComponent component)
    {
        // A missing tag reads as null and fails the equals check, throwing with "null" in the
        // message.
        if(!"layout/fragment_carlist_bottom_center_floating_0".equals(view.getTag()))
            throw new RuntimeException((new StringBuilder()).append("view tag isn't correct on view:").append(view.getTag()).toString());
        else
            return new FragmentCarlistBottomCenterFloatingBinding(component, view);
    }

    public static FragmentCarlistBottomCenterFloatingBinding inflate(LayoutInflater inflater)
    {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCarlistBottomCenterFloatingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot)
    {
        return inflate(inflater, parent, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCarlistBottomCenterFloatingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot, android.databinding.DataBindingComponent component)
    {
        return (FragmentCarlistBottomCenterFloatingBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_carlist_bottom_center_floating, parent, attachToRoot, component);
    }

    public static FragmentCarlistBottomCenterFloatingBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent component)
    {
        // No parent is given, so bind's tag check runs on the newly inflated root.
        return bind(inflater.inflate(R.layout.fragment_carlist_bottom_center_floating, null, false), component);
    }

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView allTxt;
    private long mDirtyFlags = -1L;
    public final TextView otherTxt;
    public final LinearLayout rootLayout;
    /**
     * This block runs after the sViewsWithIds declaration, since static initializers run in
     * textual order, so the map already exists when the puts run.
     */
    static
    {
        sViewsWithIds.put(R.id.tv_all,1);
        sViewsWithIds.put(R.id.tv_other,2);
    }
}
