package com.calbedor.usedcar.databinding;

import android.databinding.aa;
import android.databinding.j;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.calbedor.usedcar.R;

/**
 * Binding for the fragment_scheme_filter layout.
 */
public class FragmentSchemeFilterBinding extends android.databinding.aa {

    /**
     * This layout has no includes.
     */
    private static final aa.b sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null because no child views carry ids, so only the root is bound.
        sViewsWithIds = null;
    }
    /**
     * All bits are set initially, so g() returns true until e() zeroes them.
     */
    private long mDirtyFlags = -1L;
    public final FrameLayout flRoot;

    public FragmentSchemeFilterBinding(j bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A single slot, holding the root FrameLayout.
        final Object[] bindings = a(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.flRoot = (FrameLayout) bindings[0];
        this.flRoot.setTag(null);
        a(root);
        f();
    }
    @Override
    public void f() {
        synchronized(this) {
                // This layout has a single dirty bit.
                mDirtyFlags = 0x1L;
        }
        j();
    }
    public boolean g() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * There are no variables to set, so this is always false.
     */
    public boolean a(int variableId, Object variable)  {
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void e() {
        long dirtyFlags = 0;
        // Read and cleared under the lock so that nothing raised later is lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FragmentSchemeFilterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.k.a());
    }
    public static FragmentSchemeFilterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, j bindingComponent) {
        return (FragmentSchemeFilterBinding)android.databinding.k.a(inflater, R.layout.fragment_scheme_filter, root, attachToRoot, bindingComponent);
    }
    public static FragmentSchemeFilterBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.k.a());
    }
    public static FragmentSchemeFilterBinding inflate(android.view.LayoutInflater inflater, j bindingComponent) {
        // Null parent and attachToRoot false, so the root's layout_ attributes are not applied.
        return bind(inflater.inflate(R.layout.fragment_scheme_filter, null, false), bindingComponent);
    }
    public static FragmentSchemeFilterBinding bind(android.view.View view) {
        return bind(view, android.databinding.k.a());
    }
    public static FragmentSchemeFilterBinding bind(android.view.View view, j bindingComponent) {
        // Throws on any tag other than "layout/fragment_scheme_filter_0", including null.
        if (!"layout/fragment_scheme_filter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSchemeFilterBinding(bindingComponent, view);
    }
}
