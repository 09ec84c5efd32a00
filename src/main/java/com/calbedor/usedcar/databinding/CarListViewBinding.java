/*
 * Binds the car_list_view screen layout. Its fields cover a filter bar with a popup, a last-date
 * and count header, a filter tag area, a sliding-up panel and frame containers for the list, a
 * quick action and a title. Callers get an instance from inflate, which goes through
 * DataBindingUtil with a parent or through bind without one. bind verifies the root tag and then
 * constructs the object. The constructor pulls all twelve views out of the inflated tree in one
 * mapBindings pass, keyed by the static id table, and then requests a rebind. Since nothing is
 * bound by expression, a rebind only clears the dirty flag.
 */
package com.calbedor.usedcar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccarlist.slidinguppanel.SlidingUpPanelLayout;
import com.calbedor.usedcar.ucfilter.FilterBarView;
import com.calbedor.usedcar.ucview.CustomPopupView;

public class CarListViewBinding extends ViewDataBinding {

    public final RelativeLayout carListFilterTag;
    public final FilterBarView filterBar;
    public final CustomPopupView filterPopupView;
    public final LinearLayout carListContainer;
    public final FrameLayout quickGetCarLayout;
    public final FrameLayout titleContainer;
    public final LinearLayout lastDateLayout;
    public final RelativeLayout rootLayout;
    public final RelativeLayout searchLastDateCountLayout;
    public final TextView searchCount;
    public final TextView searchLastDate;
    public final SlidingUpPanelLayout slidingLayout;
    /**
     * All bits are set at creation. invalidateAll sets it to 1, and executeBindings returns it to
     * 0 so hasPendingBindings reports false.
     */
    private long mDirtyFlags = -1L;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Eleven ids fill slots 1 to 11, so the constructor asks mapBindings for 12 slots, with
        // slot 0 as the root.
        sViewsWithIds.put(R.id.ll_filterbar_lastdate, 1);
        sViewsWithIds.put(R.id.filter_bar, 2);
        sViewsWithIds.put(R.id.search_rl_lastdate_count, 3);
        sViewsWithIds.put(R.id.search_tv_lastdate, 4);
        sViewsWithIds.put(R.id.search_tv_count, 5);
        sViewsWithIds.put(R.id.car_list_view_filter_tag, 6);
        sViewsWithIds.put(R.id.sliding_layout, 7);
        sViewsWithIds.put(R.id.fl_quick_getcar, 8);
        sViewsWithIds.put(R.id.fl_carlist, 9);
        sViewsWithIds.put(R.id.filter_popupview, 10);
        sViewsWithIds.put(R.id.fl_title, 11);
    }

    public static CarListViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CarListViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        return (CarListViewBinding) DataBindingUtil.inflate(inflater, R.layout.car_list_view, root, attachToRoot, component);
    }


    public static CarListViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CarListViewBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        // Inflates detached, with no parent layout params, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.car_list_view, null, false), component);
    }

    public static CarListViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CarListViewBinding bind(View view, DataBindingComponent component) {
        // Only the root inflated from car_list_view passes. Any other view, including one whose
        // tag is null, causes a RuntimeException.
        if (!"layout/car_list_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CarListViewBinding(component, view);
    }

    public CarListViewBinding(DataBindingComponent component, View view) {
        super(component, view, 0);
        Object[] bindings = mapBindings(component, view, 12, sIncludes, sViewsWithIds);
        this.carListFilterTag = (RelativeLayout) bindings[6];
        // FilterBarView, CustomPopupView and SlidingUpPanelLayout are cast straight from their
        // slots. The layout must declare exactly these classes at those ids, or construction
        // throws ClassCastException.
        this.filterBar = (FilterBarView) bindings[2];
        this.filterPopupView = (CustomPopupView) bindings[10];
        // carListContainer is the LinearLayout found at fl_carlist in slot 9, and titleContainer
        // is the FrameLayout at fl_title in slot 11. The field names differ from the ids, so
        // mapping changes must follow the static table.
        this.carListContainer = (LinearLayout) bindings[9];
        this.quickGetCarLayout = (FrameLayout) bindings[8];
        this.titleContainer = (FrameLayout) bindings[11];
        this.lastDateLayout = (LinearLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag once the views have been collected. setRootTag then stores this
        // binding on the root view.
        this.rootLayout.setTag(null);
        this.searchLastDateCountLayout = (RelativeLayout) bindings[3];
        this.searchCount = (TextView) bindings[5];
        this.searchLastDate = (TextView) bindings[4];
        this.slidingLayout = (SlidingUpPanelLayout) bindings[7];
        setRootTag(view);
        // Leaves the binding dirty right after construction, so hasPendingBindings returns true
        // until executeBindings runs.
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
            // Reads the flags under the same lock that invalidateAll and executeBindings use, so
            // it cannot see a half-finished update.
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
        // Accepts no variable ids and always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Swaps the flags to 0 under the lock. No view is updated here.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

}
