package com.calbedor.usedcar.databinding;

import android.databinding.aa;
import android.databinding.j;
import android.util.SparseIntArray;
import android.view.View;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccarlist.search.CarSearchView;

/**
 * Binding for the fragment_search_searchcar_view layout.
 */
public class FragmentSearchSearchcarViewBinding extends android.databinding.aa {

    private static final aa.b sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null because no child views have ids, so the only slot is the root.
        sViewsWithIds = null;
    }
    /**
     * Every bit is set at the start, so g() returns true until the first e().
     */
    private long mDirtyFlags = -1L;
    public final CarSearchView carSearchView;

    public FragmentSearchSearchcarViewBinding(j bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot, the root, cast to CarSearchView. The layout's root element must be of that
        // type, or the cast throws ClassCastException.
        final Object[] bindings = a(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.carSearchView = (CarSearchView) bindings[0];
        this.carSearchView.setTag(null);
        a(root);
        f();
    }
    @Override
    public void f() {
        synchronized(this) {
                // This is the lone dirty bit.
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
     * Refuses every variable id, since none are declared.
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
        // The flags are snapshotted and reset in one locked step.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FragmentSearchSearchcarViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.k.a());
    }
    public static FragmentSearchSearchcarViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, j bindingComponent) {
        return (FragmentSearchSearchcarViewBinding)android.databinding.k.a(inflater, R.layout.fragment_search_searchcar_view, root, attachToRoot, bindingComponent);
    }
    public static FragmentSearchSearchcarViewBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.k.a());
    }
    public static FragmentSearchSearchcarViewBinding inflate(android.view.LayoutInflater inflater, j bindingComponent) {
        // Inflated without a parent, then validated by bind().
        return bind(inflater.inflate(R.layout.fragment_search_searchcar_view, null, false), bindingComponent);
    }
    public static FragmentSearchSearchcarViewBinding bind(android.view.View view) {
        return bind(view, android.databinding.k.a());
    }
    public static FragmentSearchSearchcarViewBinding bind(android.view.View view, j bindingComponent) {
        // A view with any other tag, or a null tag, throws before construction.
        if (!"layout/fragment_search_searchcar_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSearchSearchcarViewBinding(bindingComponent, view);
    }
}
