/*
 * Holds typed references to the twenty views of the auction_cars_list_item layout, among them
 * TextViews, Relative and Linear layouts, two plain Views and an AuctionCarChartView, under a
 * LinearLayout root. The static inflate and bind methods all end in the constructor, which fetches
 * every view in one mapBindings call and keeps it in a final field. mDirtyFlags, guarded by the
 * binding's lock, is set by invalidateAll() and cleared by executeBindings(); hasPendingBindings()
 * reports whether it is nonzero. setVariable and onFieldChange always return false, so no data is
 * pushed into these views through the binding.
 */
package com.calbedor.usedcar.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccontent.mysalecar.AuctionCarChartView;

public class AuctionCarsListItemBinding extends android.databinding.ViewDataBinding {
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Gives each id its index, 1 to 20, in the array from mapBindings; index 0 belongs to the root,
   * so the array needs 21 slots.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.tv_second_title, 2);
    sViewsWithIds.put(R.id.tv_money, 3);
    sViewsWithIds.put(R.id.rl_status_layout, 4);
    sViewsWithIds.put(R.id.rl_default_time_line, 5);
    sViewsWithIds.put(R.id.tv_time, 6);
    sViewsWithIds.put(R.id.view_round, 7);
    sViewsWithIds.put(R.id.v_line, 8);
    sViewsWithIds.put(R.id.tv_describe, 9);
    sViewsWithIds.put(R.id.tv_second_describe, 10);
    sViewsWithIds.put(R.id.ll_time_axis, 11);
    sViewsWithIds.put(R.id.tv_expansion, 12);
    sViewsWithIds.put(R.id.auction_item_histogram, 13);
    sViewsWithIds.put(R.id.auction_item_newcar_price, 14);
    sViewsWithIds.put(R.id.auction_item_oldcar_price, 15);
    sViewsWithIds.put(R.id.auction_item_chart, 16);
    sViewsWithIds.put(R.id.auction_item_released_layout, 17);
    sViewsWithIds.put(R.id.auction_item_released_title, 18);
    sViewsWithIds.put(R.id.auction_item_released_channel, 19);
    sViewsWithIds.put(R.id.auction_item_released, 20);
  }
  
  // views
  public final AuctionCarChartView chartView;
  public final LinearLayout histogramLayout;
  public final TextView newCarPriceView;
  public final TextView oldCarPriceView;
  public final TextView releasedView;
  public final LinearLayout releasedChannelLayout;
  public final RelativeLayout releasedLayout;
  public final TextView releasedTitleView;
  public final LinearLayout timeAxisLayout;
  private final LinearLayout rootLayout;
  public final RelativeLayout defaultTimeLineLayout;
  public final RelativeLayout statusLayout;
  public final TextView describeView;
  public final TextView expansionView;
  public final TextView moneyView;
  public final TextView secondDescribeView;
  public final TextView secondTitleView;
  public final TextView timeView;
  public final TextView titleView;
  public final View lineView;
  public final View roundView;

  public AuctionCarsListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // 21 is the root slot plus the 20 ids registered in sViewsWithIds; adding an id there means
    // raising this count to match.
    final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
    // Each cast reads the slot set in sViewsWithIds: R.id.auction_item_chart was put at 16, so
    // chartView comes from bindings[16]. If the view in the layout is not of the field's type, the
    // cast throws ClassCastException here.
    this.chartView = (AuctionCarChartView) bindings[16];
    this.histogramLayout = (LinearLayout) bindings[13];
    this.newCarPriceView = (TextView) bindings[14];
    this.oldCarPriceView = (TextView) bindings[15];
    this.releasedView = (TextView) bindings[20];
    this.releasedChannelLayout = (LinearLayout) bindings[19];
    this.releasedLayout = (RelativeLayout) bindings[17];
    this.releasedTitleView = (TextView) bindings[18];
    this.timeAxisLayout = (LinearLayout) bindings[11];
    this.rootLayout = (LinearLayout) bindings[0];
    // Drops the root's layout tag once mapping is done, before setRootTag stores the binding on
    // the root.
    this.rootLayout.setTag(null);
    this.defaultTimeLineLayout = (RelativeLayout) bindings[5];
    this.statusLayout = (RelativeLayout) bindings[4];
    this.describeView = (TextView) bindings[9];
    this.expansionView = (TextView) bindings[12];
    this.moneyView = (TextView) bindings[3];
    this.secondDescribeView = (TextView) bindings[10];
    this.secondTitleView = (TextView) bindings[2];
    this.timeView = (TextView) bindings[6];
    this.titleView = (TextView) bindings[1];
    this.lineView = (View) bindings[8];
    this.roundView = (View) bindings[7];
    // Stores this binding on the root view so the library can find it again from that view.
    setRootTag(root);
    // Called after setRootTag, so requestRebind() runs with the root already tagged.
    invalidateAll();
  }

  /**
   * Sets the flags under the lock, so a concurrent executeBindings() sees either the old value or
   * 0x1; requestRebind() is then called outside the lock.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }


  /**
   * True from construction until executeBindings() first runs, because the constructor leaves 0x1
   * set.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Returns false for every id, so a caller cannot pass data into these views through this
   * binding.
   */
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = false;
      return variableSet;
  }

  /**
   * Always false, so no field change leads to a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * The snapshot and the reset happen in one locked block, so no flag set by invalidateAll() is lost between
   * the read and the reset.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // batch finished
  }

	  /**
	   * Starts with all bits set, but invalidateAll() in the constructor replaces this with 0x1.
	   */
	  private long mDirtyFlags = 0xffffffffffffffffL;

  public static AuctionCarsListItemBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
    return inflate(inflater, viewGroup, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static AuctionCarsListItemBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot,	android.databinding.DataBindingComponent bindingComponent) {
    return (AuctionCarsListItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.auction_cars_list_item, viewGroup, attachToRoot, bindingComponent);
  }
  public static AuctionCarsListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static AuctionCarsListItemBinding inflate(LayoutInflater inflater,	android.databinding.DataBindingComponent bindingComponent) {
    // Passes null as parent and false for attach, so the view comes back unattached and the tag
    // check in bind() decides whether it belongs to this layout.
    return bind(inflater.inflate(R.layout.auction_cars_list_item, null, false), bindingComponent);
  }
  public static AuctionCarsListItemBinding bind(View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static AuctionCarsListItemBinding bind(View view,android.databinding.DataBindingComponent bindingComponent) {
    // The tag names the layout, so we can ensure that we're binding the correct layout.
    if (!"layout/auction_cars_list_item_0".equals(view.getTag())) {
      // Also reached when the tag is null, since equals(null) returns false.
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new AuctionCarsListItemBinding(bindingComponent, view);
  }
}
