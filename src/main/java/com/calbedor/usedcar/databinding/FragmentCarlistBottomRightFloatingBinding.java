/*
 * Ties the fragment_carlist_bottom_right_floating layout to typed view fields, plus a nested
 * GiveMoneyBinding for its included give_money layout. The constructor fills an eight-slot array
 * through mapBindings, registers the nested binding and calls invalidateAll() to queue a first
 * pass. mDirtyFlags is guarded by synchronized(this) and collects bits from invalidateAll() and
 * from giveMoney change callbacks. executeBindings() takes and zeroes those bits, then runs the
 * nested binding's pending work.
 */
package com.calbedor.usedcar.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;

/**
 * Binding for the fragment_carlist_bottom_right_floating layout.
 */
public class FragmentCarlistBottomRightFloatingBinding extends android.databinding.ViewDataBinding {

    /**
     * Sized 8, the same slot count the constructor passes to mapBindings(...); slot 2 holds the included
     * give_money binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include sits inside the view in slot 1, rlFloating, and its GiveMoneyBinding goes
        // into slot 2, which the constructor casts; R.layout.give_money names the layout bound
        // there.
        sIncludes.setIncludes(1,
                new String[]{"give_money"},
                new int[]{2},
                new int[] {R.layout.give_money});
        // Slots 3 to 7 come from these view ids; slots 0 to 2 are the root, rlFloating and the
        // include, so they have no entries here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ibtn_history, 3);
        sViewsWithIds.put(R.id.ibtn_up, 4);
        sViewsWithIds.put(R.id.rl_subscibe, 5);
        sViewsWithIds.put(R.id.iv_subscibe, 6);
        sViewsWithIds.put(R.id.tv_subscibe, 7);
    }
    /**
     * All bits start set, so hasPendingBindings() returns true until executeBindings() clears them. Bit 0x1 tracks giveMoney and
     * bit 0x2 is set by invalidateAll().
     */
    private long mDirtyFlags = -1L;
    public final FrameLayout flRoot;
    public final GiveMoneyBinding giveMoney;

    public final android.widget.ImageButton ibtnHistory;
    public final android.widget.ImageButton ibtnUp;
    public final android.widget.ImageView ivSubscibe;
    public final RelativeLayout rlFloating;
    public final RelativeLayout rlSubscibe;
    public final TextView tvSubscibe;

    public FragmentCarlistBottomRightFloatingBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed local field, localFieldId 0, through which giveMoney reports
        // changes to onFieldChange(int, Object, int).
        super(bindingComponent, root, 1);
        // The casts below rely on these slot numbers, so the id table, sIncludes and the indexes
        // here must change together.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.flRoot = (FrameLayout) bindings[0];
        this.flRoot.setTag(null);
        this.ibtnHistory = (android.widget.ImageButton) bindings[3];
        this.ibtnUp = (android.widget.ImageButton) bindings[4];
        this.ivSubscibe = (android.widget.ImageView) bindings[6];
        this.giveMoney = (GiveMoneyBinding) bindings[2];
        // Marks giveMoney as contained in this binding, so its rebind requests go through this
        // one.
        setContainedBinding(this.giveMoney);
        this.rlFloating = (RelativeLayout) bindings[1];
        this.rlFloating.setTag(null);
        this.rlSubscibe = (RelativeLayout) bindings[5];
        this.tvSubscibe = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only bit 0x2 remains; giveMoney is invalidated on
                // its own right after, outside the lock.
                mDirtyFlags = 0x2L;
        }
        giveMoney.invalidateAll();
        requestRebind();
    }
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This check runs outside the lock, so pending work in the nested binding makes this
        // return true even when mDirtyFlags is 0.
        if (giveMoney.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    /**
     * Accepts no variable ids, so the result is false for every id and value.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only localFieldId 0, the giveMoney slot, is handled; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeGiveMoney((com.calbedor.usedcar.databinding.GiveMoneyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGiveMoney(com.calbedor.usedcar.databinding.GiveMoneyBinding GiveMoney, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 0x1 and returns true, reporting that a rebind is needed; any
            // other field id returns false.
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared in one locked step, so bits set afterwards survive for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This binding has no expressions of its own, so its pass consists of running giveMoney's.
        executeBindingsOn(giveMoney);
    }
    public static FragmentCarlistBottomRightFloatingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCarlistBottomRightFloatingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentCarlistBottomRightFloatingBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_carlist_bottom_right_floating, root, attachToRoot, bindingComponent);
    }
    public static FragmentCarlistBottomRightFloatingBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCarlistBottomRightFloatingBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_carlist_bottom_right_floating, null, false), bindingComponent);
    }
    public static FragmentCarlistBottomRightFloatingBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCarlistBottomRightFloatingBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The view must carry exactly this layout tag; a null or different tag throws
        // RuntimeException before any binding is created.
        if (!"layout/fragment_carlist_bottom_right_floating_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCarlistBottomRightFloatingBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): giveMoney
        flag 1 (0x2L): null
    flag mapping end*/
}
