package com.calbedor.usedcar.databinding;

import android.databinding.aa;
import android.databinding.j;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calbedor.usedcar.R;

/**
 * Binding for the fragment_maintab layout.
 */
public class FragmentMaintabBinding extends android.databinding.aa {

    private static final aa.b sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Two ids fill slots 1 and 2. With the root in slot 0, the constructor passes three.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_container, 1);
        sViewsWithIds.put(R.id.ll_tabbar, 2);
    }
    /**
     * Every bit is set at construction, so g() stays true until e() resets it.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.RelativeLayout rlRoot;

    public final FrameLayout flContainer;
    public final LinearLayout llTabbar;

    public FragmentMaintabBinding(j bindingComponent, View root) {
        // There are no observed fields, hence 0 here and the always-false a(int, Object, int).
        super(bindingComponent, root, 0);
        final Object[] bindings = a(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.flContainer = (FrameLayout) bindings[1];
        this.llTabbar = (LinearLayout) bindings[2];
        this.rlRoot = (RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
        a(root);
        f();
    }
    @Override
    public void f() {
        synchronized(this) {
                // Only bit 0x1 exists here.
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
     * The layout declares no variables, so every variable id returns false.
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
        // Flags are taken and zeroed under the same lock that f() and g() use.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FragmentMaintabBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.k.a());
    }
    public static FragmentMaintabBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, j bindingComponent) {
        return (FragmentMaintabBinding)android.databinding.k.a(inflater, R.layout.fragment_maintab, root, attachToRoot, bindingComponent);
    }
    public static FragmentMaintabBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.k.a());
    }
    public static FragmentMaintabBinding inflate(android.view.LayoutInflater inflater, j bindingComponent) {
        // Inflated detached (null parent, attachToRoot false) and then checked by bind().
        return bind(inflater.inflate(R.layout.fragment_maintab, null, false), bindingComponent);
    }
    public static FragmentMaintabBinding bind(android.view.View view) {
        return bind(view, android.databinding.k.a());
    }
    public static FragmentMaintabBinding bind(android.view.View view, j bindingComponent) {
        // A wrong or missing tag throws. A null view fails earlier on getTag().
        if (!"layout/fragment_maintab_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMaintabBinding(bindingComponent, view);
    }
}
