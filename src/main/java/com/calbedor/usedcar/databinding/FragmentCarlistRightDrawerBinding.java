package com.calbedor.usedcar.databinding;

import android.databinding.aa;
import android.databinding.j;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calbedor.usedcar.R;

/**
 * Binding for the fragment_carlist_right_drawer layout.
 */
public class FragmentCarlistRightDrawerBinding extends android.databinding.aa {

    /**
     * This layout has no includes.
     */
    private static final aa.b sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Fills slots 1 to 4. The root container takes slot 0, so the constructor passes five
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_view, 1);
        sViewsWithIds.put(R.id.ll_back, 2);
        sViewsWithIds.put(R.id.ll_content, 3);
        sViewsWithIds.put(R.id.fl_carlist, 4);
    }
    /**
     * All bits start set, so g() returns true until e() clears them. f() then narrows the value to
     * 0x1.
     */
    private long mDirtyFlags = -1L;
    /**
     * Private, so the root container is reachable only inside this binding.
     */
    private final android.widget.LinearLayout llContainer;

    public final FrameLayout flCarlist;
    public final LinearLayout llBack;
    public final LinearLayout llContent;
    /**
     * Taken from R.id.root_view in slot 1, not from the outermost view in slot 0.
     */
    public final LinearLayout llRootView;

    public FragmentCarlistRightDrawerBinding(j bindingComponent, View root) {
        // 0 here because no field ids are handled, and a(int, Object, int) always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = a(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.flCarlist = (FrameLayout) bindings[4];
        this.llBack = (LinearLayout) bindings[2];
        this.llContent = (LinearLayout) bindings[3];
        this.llContainer = (android.widget.LinearLayout) bindings[0];
        this.llContainer.setTag(null);
        this.llRootView = (LinearLayout) bindings[1];
        a(root);
        f();
    }
    @Override
    public void f() {
        synchronized(this) {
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
     * The layout declares no variables, so every id returns false.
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
        // Read and zeroed under one lock, so a flag set after this block survives to the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FragmentCarlistRightDrawerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.k.a());
    }
    public static FragmentCarlistRightDrawerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, j bindingComponent) {
        return (FragmentCarlistRightDrawerBinding)android.databinding.k.a(inflater, R.layout.fragment_carlist_right_drawer, root, attachToRoot, bindingComponent);
    }
    public static FragmentCarlistRightDrawerBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.k.a());
    }
    public static FragmentCarlistRightDrawerBinding inflate(android.view.LayoutInflater inflater, j bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_carlist_right_drawer, null, false), bindingComponent);
    }
    public static FragmentCarlistRightDrawerBinding bind(android.view.View view) {
        return bind(view, android.databinding.k.a());
    }
    public static FragmentCarlistRightDrawerBinding bind(android.view.View view, j bindingComponent) {
        // Only views tagged "layout/fragment_carlist_right_drawer_0" pass. Anything else,
        // including a null tag, throws.
        if (!"layout/fragment_carlist_right_drawer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCarlistRightDrawerBinding(bindingComponent, view);
    }
}
