/*
 * Holds typed references to the views of the activity_aboutus layout so callers can reach them
 * without findViewById. Every static inflate and bind overload ends in the constructor, or in
 * DataBindingUtil, which returns this type. In the constructor, mapBindings walks the view tree
 * once and fills a six-slot array indexed by the numbers in sViewsWithIds, with slot 0 holding the
 * root. The layout declares no variables, so setVariable rejects every id and executeBindings only
 * clears the dirty flags.
 */
package com.calbedor.usedcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;

public class ActivityAboutusBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. The constructor reads
     * slots 1 to 5 back by these same numbers, so a change here must be mirrored there.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.aboutus_rela_main, 1);
        sViewsWithIds.put(R.id.ll_icon, 2);
        sViewsWithIds.put(R.id.about_iv_icon, 3);
        sViewsWithIds.put(R.id.tv_version, 4);
        sViewsWithIds.put(R.id.txt_hint, 5);
    }
    // views
    public final android.widget.ImageView aboutIvIcon;
    public final android.widget.RelativeLayout aboutusRelaMain;
    public final android.widget.LinearLayout llIcon;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView tvVersion;
    public final android.widget.TextView txtHint;

    public ActivityAboutusBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 6 is one root slot plus the five ids above, and it must stay larger than the
        // highest index used.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.aboutIvIcon = (android.widget.ImageView) bindings[3];
        this.aboutusRelaMain = (android.widget.RelativeLayout) bindings[1];
        this.llIcon = (android.widget.LinearLayout) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag once the tree has been mapped, before setRootTag records
        // this binding on the root.
        this.rootLayout.setTag(null);
        this.tvVersion = (android.widget.TextView) bindings[4];
        this.txtHint = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // Schedules a first bind pass through requestRebind. With no variables, that pass only
        // resets mDirtyFlags.
        invalidateAll();
    }

    /**
     * Starts with every bit set. invalidateAll() narrows it to one bit and executeBindings() clears it.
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
        // No layout variables exist, so every id is reported as not handled.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever marks the binding dirty.
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the same lock as invalidateAll and hasPendingBindings.
        // An invalidation on another thread is therefore either seen here or left pending.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityAboutusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAboutusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityAboutusBinding)android.databinding.DataBindingUtil.inflate(inflater, com.calbedor.usedcar.R.layout.activity_aboutus, root, attachToRoot, bindingComponent);
    }
    public static ActivityAboutusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAboutusBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through bind so the tag check
        // still applies.
        return bind(inflater.inflate(com.calbedor.usedcar.R.layout.activity_aboutus, null, false), bindingComponent);
    }
    public static ActivityAboutusBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAboutusBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/activity_aboutus_0. A view from any other layout, or
        // one with a null tag, fails here with a RuntimeException that names the tag it had.
        if (!"layout/activity_aboutus_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAboutusBinding(bindingComponent, view);
    }
}
