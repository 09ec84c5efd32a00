/*
 * Binds the classification_view layout. The constructor walks the view tree once with mapBindings
 * and stores its nine slots, 0 to 8, in final fields. Slots 4 to 8 are found by id through
 * sViewsWithIds. Slots 1 to 3 are not in that map, so mapBindings finds them by the binding tags
 * on those views, and the constructor then clears those tags. No variables or observed fields
 * exist, so mDirtyFlags is the only state that changes after construction.
 */
package com.calbedor.usedcar.databinding;

import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccard.CardTitleView;

public class ClassificationViewBinding extends android.databinding.ViewDataBinding
{
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView adIcon;
    public final LinearLayout adItemLayout;
    public final TextView adSubtitle;
    public final TextView adTitle;
    public final View itemOneView;
    public final View itemThreeView;
    public final View itemTwoView;
    /**
     * mboundView1 to mboundView3 and itemOneView to itemThreeView hold the same three views, slots
     * 1 to 3, each under two names.
     */
    private final RelativeLayout mboundView1;
    private final RelativeLayout mboundView2;
    private final RelativeLayout mboundView3;
    private long mDirtyFlags = -1L;
    public final CardTitleView typeTitle;
    static
    {
        sViewsWithIds.put(R.id.uc_type_title,4);
        sViewsWithIds.put(R.id.uc_ti_ad_item,5);
        sViewsWithIds.put(R.id.uc_ti_ad_title,6);
        sViewsWithIds.put(R.id.uc_ti_ad_subtitle,7);
        sViewsWithIds.put(R.id.uc_ti_ad_icon,8);
    }

    public ClassificationViewBinding(android.databinding.DataBindingComponent component, View view)
    {
        super(component, view, 0);
        // 9 slots: the root at 0, the three tagged views at 1 to 3 and the five id-mapped views at
        // 4 to 8.
        Object bindings[] = mapBindings(component, view, 9, sIncludes, sViewsWithIds);
        mboundView1 = (RelativeLayout)bindings[1];
        // Clears the tag that mapBindings used to find this view. itemOneView below clears the
        // same view's tag again, which has no further effect.
        mboundView1.setTag(null);
        mboundView2 = (RelativeLayout)bindings[2];
        mboundView2.setTag(null);
        mboundView3 = (RelativeLayout)bindings[3];
        mboundView3.setTag(null);
        adIcon = (ImageView)bindings[8];
        adItemLayout = (LinearLayout)bindings[5];
        adSubtitle = (TextView)bindings[7];
        adTitle = (TextView)bindings[6];
        itemOneView = (View)bindings[1];
        itemOneView.setTag(null);
        itemTwoView = (View)bindings[2];
        itemTwoView.setTag(null);
        itemThreeView = (View)bindings[3];
        itemThreeView.setTag(null);
        // Clearing the root's tag means a second bind on this view throws, since the layout tag
        // check in bind no longer matches.
        rootLayout = (LinearLayout)bindings[0];
        rootLayout.setTag(null);
        typeTitle = (CardTitleView)bindings[4];
        // Attaches this binding to the root, so the library can return it for this view later.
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
        // Runs after the flag is set, so hasPendingBindings already reports pending work when the
        // rebind is scheduled.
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
        // Accepts no variable id and returns false for every one.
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
            // The value is read but not used. The reset on the next line is what makes
            // hasPendingBindings return false.
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
    }

    public static ClassificationViewBinding bind(View view)
    {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ClassificationViewBinding bind(View view, android.databinding.DataBindingComponent component)
    {
        // A null or different tag fails the check and throws a RuntimeException that names the tag
        // it found.
        if(!"layout/classification_view_0".equals(view.getTag()))
            throw new RuntimeException((new StringBuilder()).append("view tag isn't correct on view:").append(view.getTag()).toString());
        else
            return new ClassificationViewBinding(component, view);
    }

    public static ClassificationViewBinding inflate(LayoutInflater inflater)
    {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ClassificationViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot)
    {
        return inflate(inflater, parent, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ClassificationViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot, android.databinding.DataBindingComponent component)
    {
        return (ClassificationViewBinding)DataBindingUtil.inflate(inflater, R.layout.classification_view, parent, attachToRoot, component);
    }

    public static ClassificationViewBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent component)
    {
        // Inflates without a parent and then goes through bind, so the tag check still applies.
        return bind(inflater.inflate(R.layout.classification_view, null, false), component);
    }

    public final LinearLayout rootLayout;
}
