/*
 * Binds the croutons_view layout. Its mapped slots come in three groups of five: a LinearLayout, a
 * TextView, an ImageView, a TextView and an ImageView. The constructor runs mapBindings over 18
 * slots, with slot 0 as the root and slots 1 to 17 found by id through sViewsWithIds, and copies
 * each slot into a final field. bind checks the root's layout tag before constructing. Only
 * mDirtyFlags changes after construction: invalidateAll sets it and executeBindings clears it.
 */
package com.calbedor.usedcar.databinding;

import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccard.CardTitleView;

public class CroutonsViewBinding extends android.databinding.ViewDataBinding
{
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView croutonsHot1;
    public final ImageView croutonsHot2;
    public final ImageView croutonsHot3;
    public final ImageView croutonsIcon1;
    public final ImageView croutonsIcon2;
    public final ImageView croutonsIcon3;
    public final LinearLayout croutonsItem1;
    public final LinearLayout croutonsItem2;
    public final LinearLayout croutonsItem3;
    public final TextView croutonsSubtitle1;
    public final TextView croutonsSubtitle2;
    public final TextView croutonsSubtitle3;
    public final CardTitleView croutonsTitle;
    public final TextView croutonsTitle1;
    public final TextView croutonsTitle2;
    public final TextView croutonsTitle3;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;
    public final LinearLayout ucCroutons;
    /**
     * Each item takes 5 slots, so item N's layout is at 3 + 5 × (N − 1). That puts item 1 at 3,
     * item 2 at 8 and item 3 at 13, with the item's title, hot, subtitle and icon in the next four
     * slots.
     */
    static
    {
        sViewsWithIds.put(R.id.uc_croutons_title,1);
        sViewsWithIds.put(R.id.uc_croutons,2);
        sViewsWithIds.put(R.id.uc_croutons_item1,3);
        sViewsWithIds.put(R.id.uc_croutons_title1,4);
        sViewsWithIds.put(R.id.uc_croutons_hot1,5);
        sViewsWithIds.put(R.id.uc_croutons_subtitle1,6);
        sViewsWithIds.put(R.id.uc_croutons_icon1,7);
        sViewsWithIds.put(R.id.uc_croutons_item2,8);
        sViewsWithIds.put(R.id.uc_croutons_title2,9);
        sViewsWithIds.put(R.id.uc_croutons_hot2,10);
        sViewsWithIds.put(R.id.uc_croutons_subtitle2,11);
        sViewsWithIds.put(R.id.uc_croutons_icon2,12);
        sViewsWithIds.put(R.id.uc_croutons_item3,13);
        sViewsWithIds.put(R.id.uc_croutons_title3,14);
        sViewsWithIds.put(R.id.uc_croutons_hot3,15);
        sViewsWithIds.put(R.id.uc_croutons_subtitle3,16);
        sViewsWithIds.put(R.id.uc_croutons_icon3,17);
    }

    public CroutonsViewBinding(android.databinding.DataBindingComponent component, View view)
    {
        super(component, view, 0);
        // 18 covers slot 0 for the root and slots 1 to 17 from the map.
        Object bindings[] = mapBindings(component, view, 18, sIncludes, sViewsWithIds);
        mboundView0 = (LinearLayout)bindings[0];
        // The root's layout tag is cleared after bind checked it, so bind on this same view would
        // now throw.
        mboundView0.setTag(null);
        // These three fields follow the same stride as the item layouts: the hot images sit at 5,
        // 10 and 15, five slots apart.
        croutonsHot1 = (ImageView)bindings[5];
        croutonsHot2 = (ImageView)bindings[10];
        croutonsHot3 = (ImageView)bindings[15];
        croutonsIcon1 = (ImageView)bindings[7];
        croutonsIcon2 = (ImageView)bindings[12];
        croutonsIcon3 = (ImageView)bindings[17];
        croutonsItem1 = (LinearLayout)bindings[3];
        croutonsItem2 = (LinearLayout)bindings[8];
        croutonsItem3 = (LinearLayout)bindings[13];
        croutonsSubtitle1 = (TextView)bindings[6];
        croutonsSubtitle2 = (TextView)bindings[11];
        croutonsSubtitle3 = (TextView)bindings[16];
        croutonsTitle = (CardTitleView)bindings[1];
        croutonsTitle1 = (TextView)bindings[4];
        croutonsTitle2 = (TextView)bindings[9];
        croutonsTitle3 = (TextView)bindings[14];
        ucCroutons = (LinearLayout)bindings[2];
        // Attaches this binding to the root view so the library can look it up later.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        // hasPendingBindings and executeBindings lock the same object, so this write is ordered
        // against their reads and resets.
        synchronized(this)
        {
            mDirtyFlags = 1L;
        }
        // Requests the rebind outside the lock. That rebind ends in executeBindings below.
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
        // No fields are observed, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings()
    {
        // No binding expressions in this layout; only the dirty flags are cleared.
        synchronized(this)
        {
            // The local copy is unused. Zeroing the flags is the whole effect.
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
    }

    public static CroutonsViewBinding bind(View view)
    {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CroutonsViewBinding bind(View view, android.databinding.DataBindingComponent component)
    {
        // Comparing from the literal side makes a null tag end in a RuntimeException instead of a
        // NullPointerException.
        if(!"layout/croutons_view_0".equals(view.getTag()))
            throw new RuntimeException((new StringBuilder()).append("view tag isn't correct on view:").append(view.getTag()).toString());
        else
            return new CroutonsViewBinding(component, view);
    }

    public static CroutonsViewBinding inflate(LayoutInflater inflater)
    {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CroutonsViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot)
    {
        return inflate(inflater, parent, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CroutonsViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot, android.databinding.DataBindingComponent component)
    {
        // The cast relies on DataBindingUtil mapping R.layout.croutons_view to this class.
        return (CroutonsViewBinding)DataBindingUtil.inflate(inflater, R.layout.croutons_view, parent, attachToRoot, component);
    }

    public static CroutonsViewBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent component)
    {
        // No parent is passed, so the root is not attached anywhere. bind then checks its tag.
        return bind(inflater.inflate(R.layout.croutons_view, null, false), component);
    }
}
