/*
 * Caches references to the six views of the gl_cardview layout: a RelativeLayout root, an image, a
 * LinearLayout content block and three TextViews. Each static factory returns an instance built by
 * the constructor or by DataBindingUtil. In the constructor, mapBindings scans the tree once into
 * an array of size 6, and each field is cast from the slot numbered in sViewsWithIds. With no
 * variables or observed fields, a rebind only resets mDirtyFlags.
 */
package com.calbedor.usedcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;

public class GlCardviewBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These index assignments are shared with the constructor's casts. For example, uc_gl_btn at 5
     * is read back as ucGlBtn, a TextView.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.uc_gl_img, 1);
        sViewsWithIds.put(R.id.uc_gl_content, 2);
        sViewsWithIds.put(R.id.uc_gl_title, 3);
        sViewsWithIds.put(R.id.uc_gl_subtitle, 4);
        sViewsWithIds.put(R.id.uc_gl_btn, 5);
    }
    // views
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView ucGlBtn;
    public final android.widget.LinearLayout ucGlContent;
    public final android.widget.ImageView ucGlImg;
    public final android.widget.TextView ucGlSubtitle;
    public final android.widget.TextView ucGlTitle;

    public GlCardviewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each cast below fails with ClassCastException if the layout's view at that slot changes
        // type.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root tag is cleared after mapping and before setRootTag.
        this.rootLayout.setTag(null);
        this.ucGlBtn = (android.widget.TextView) bindings[5];
        this.ucGlContent = (android.widget.LinearLayout) bindings[2];
        this.ucGlImg = (android.widget.ImageView) bindings[1];
        this.ucGlSubtitle = (android.widget.TextView) bindings[4];
        this.ucGlTitle = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Sets the flag to 0x1 and requests a rebind, so hasPendingBindings reports true until
        // that pass runs.
        invalidateAll();
    }

    /**
     * Starts fully set. invalidateAll() lowers it to 0x1, and executeBindings() takes it back to 0.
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
        // Nothing in this layout is bindable, so all ids are rejected.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so field changes never trigger a rebind.
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // This locked read-and-clear pairs with the locked write in invalidateAll, so the two
        // never interleave.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static GlCardviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static GlCardviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (GlCardviewBinding)android.databinding.DataBindingUtil.inflate(inflater, com.calbedor.usedcar.R.layout.gl_cardview, root, attachToRoot, bindingComponent);
    }
    public static GlCardviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static GlCardviewBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Uses a null parent and attachToRoot false, then validates through bind.
        return bind(inflater.inflate(com.calbedor.usedcar.R.layout.gl_cardview, null, false), bindingComponent);
    }
    public static GlCardviewBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static GlCardviewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged layout/gl_cardview_0 is accepted. Anything else, including an
        // untagged view, raises a RuntimeException with the actual tag.
        if (!"layout/gl_cardview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GlCardviewBinding(bindingComponent, view);
    }
}
