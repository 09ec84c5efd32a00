/*
 * Binds the views of the auction_cars_time_item layout to typed fields: a time label, two
 * description labels and three plain views. The inflate overloads either let DataBindingUtil
 * inflate the layout into a parent, or inflate it detached and pass it to bind, which checks the
 * root tag before building the object. The constructor finds every view once through mapBindings,
 * using the id-to-slot table filled in the static block, and then schedules a rebind. The layout
 * has no variables or observed fields, so a rebind only clears the dirty flag and leaves the views
 * unchanged.
 */
package com.calbedor.usedcar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;

public class AuctionCarsTimeItemBinding extends ViewDataBinding {

    public final TextView tvDescribe;
    public final TextView tvSecondDescribe;
    public final TextView tvTime;
    public final View vLine;
    public final View vLineTop;
    public final View viewRound;
    /**
     * Starts with every bit set. invalidateAll narrows it to 1 and executeBindings resets it to 0,
     * and hasPendingBindings reports on this value.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    public static AuctionCarsTimeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets DataBindingUtil inflate into root. With attachToRoot false, the parent only supplies
     * layout params and the view is not added to it.
     */
    public static AuctionCarsTimeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        return (AuctionCarsTimeItemBinding) DataBindingUtil.inflate(inflater, R.layout.auction_cars_time_item, root, attachToRoot, component);
    }


    public static AuctionCarsTimeItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent, so the view is detached and gets no parent layout params. bind
     * then runs the same tag check as for any other view.
     */
    public static AuctionCarsTimeItemBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        return bind(inflater.inflate(R.layout.auction_cars_time_item, null, false), component);
    }

    public static AuctionCarsTimeItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AuctionCarsTimeItemBinding bind(View view, DataBindingComponent component) {
        // Accepts only a root that carries this layout's tag. A view from another layout, or one
        // with no tag, throws here, and a null view fails earlier with a NullPointerException from
        // getTag.
        if (!"layout/auction_cars_time_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AuctionCarsTimeItemBinding(component, view);
    }

    public AuctionCarsTimeItemBinding(DataBindingComponent component, View view) {
        super(component, view, 0);
        // Uses seven slots. Slot 0 is the root and slots 1 to 6 come from sViewsWithIds, so
        // tv_time lands in 1 and tv_second_describe in 6.
        Object[] bindings = mapBindings(component, view, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Drops the layout tag from the root once the mapping is done. setRootTag then ties this
        // binding to the view so DataBindingUtil.getBinding can find it.
        this.rootLayout.setTag(null);
        this.tvDescribe = (TextView) bindings[5];
        this.tvSecondDescribe = (TextView) bindings[6];
        this.tvTime = (TextView) bindings[1];
        this.vLine = (View) bindings[4];
        this.vLineTop = (View) bindings[2];
        this.viewRound = (View) bindings[3];
        setRootTag(view);
        // Called from the constructor, so every new binding starts with a pending rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Takes and clears the flags under the same lock that invalidateAll uses. It updates no view,
     * because the layout has no expressions.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    static {
        // Runs at class load, before any constructor, so mapBindings sees the full table. Every
        // slot number must stay below the count of 7 passed in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_time, 1);
        sViewsWithIds.put(R.id.v_line_top, 2);
        sViewsWithIds.put(R.id.view_round, 3);
        sViewsWithIds.put(R.id.v_line, 4);
        sViewsWithIds.put(R.id.tv_describe, 5);
        sViewsWithIds.put(R.id.tv_second_describe, 6);
    }
}
