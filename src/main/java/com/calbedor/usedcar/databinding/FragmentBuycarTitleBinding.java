/*
 * Binds the five views of the fragment_buycar_title layout to final fields: the root
 * RelativeLayout in slot 0 and four views found by id in slots 1 to 4. bind checks that the root
 * carries the layout tag and then constructs, while the inflate overloads inflate the layout
 * first. With no variables or observed fields, mDirtyFlags alone tracks pending bindings:
 * invalidateAll sets it and executeBindings clears it.
 */
package com.calbedor.usedcar.databinding;

import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;

public class FragmentBuycarTitleBinding extends android.databinding.ViewDataBinding
{
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView homeTopTvSearch;
    private long mDirtyFlags = -1L;
    public final LinearLayout subscribeLayout;
    public final LinearLayout topTitleLayout;
    /**
     * Each id's number is the slot the constructor reads. For example, tv_top_left at 1 becomes
     * topleftText, and tv_top_title at 2 becomes topTitleLayout.
     */
    static
    {
        sViewsWithIds.put(R.id.tv_top_left,1);
        sViewsWithIds.put(R.id.tv_top_title,2);
        sViewsWithIds.put(R.id.home_top_tv_search,3);
        sViewsWithIds.put(R.id.ll_subscribe,4);
    }

    public FragmentBuycarTitleBinding(android.databinding.DataBindingComponent component, View view)
    {
        super(component, view, 0);
        // 5 slots: the root at 0 and the four mapped ids at 1 to 4.
        Object bindings[] = mapBindings(component, view, 5, sIncludes, sViewsWithIds);
        homeTopTvSearch = (TextView)bindings[3];
        rootLayout = (RelativeLayout)bindings[0];
        // Clears the layout tag that bind checked, so bind cannot succeed twice on the same view.
        rootLayout.setTag(null);
        subscribeLayout = (LinearLayout)bindings[4];
        topTitleLayout = (LinearLayout)bindings[2];
        topleftText = (TextView)bindings[1];
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized(this)
        {
            mDirtyFlags = 1L;
        }
        // Asks the library to schedule executeBindings once the flag is set.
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
        // Rejects every variable id.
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
            // The copy is unused. Only clearing the flags matters.
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
    }

    public static FragmentBuycarTitleBinding bind(View view)
    {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBuycarTitleBinding bind(View view, android.databinding.DataBindingComponent component)
    {
        // A null tag also fails here, since equals is called on the literal.
        if(!"layout/fragment_buycar_title_0".equals(view.getTag()))
            throw new RuntimeException((new StringBuilder()).append("view tag isn't correct on view:").append(view.getTag()).toString());
        else
            return new FragmentBuycarTitleBinding(component, view);
    }

    public static FragmentBuycarTitleBinding inflate(LayoutInflater inflater)
    {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBuycarTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot)
    {
        return inflate(inflater, parent, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBuycarTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot, android.databinding.DataBindingComponent component)
    {
        return (FragmentBuycarTitleBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_buycar_title, parent, attachToRoot, component);
    }

    public static FragmentBuycarTitleBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent component)
    {
        // The layout is inflated without a parent, so bind's tag check still runs before the
        // constructor.
        return bind(inflater.inflate(R.layout.fragment_buycar_title, null, false), component);
    }

    public final RelativeLayout rootLayout;
    public final TextView topleftText;
}
