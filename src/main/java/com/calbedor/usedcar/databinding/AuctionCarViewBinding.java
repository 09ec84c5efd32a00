/*
 * Gives typed access to the views of the auction_car_view layout: a PtrClassicFrameLayout, a
 * RecyclerView and a LoadingStateLayout under a LinearLayout root. Every static inflate or bind
 * path ends in the constructor, which looks each view up once through mapBindings and keeps it in
 * a final field. The only mutable state is mDirtyFlags, set to 0x1 by invalidateAll(), cleared by
 * executeBindings() and tested by hasPendingBindings(), all under the binding's lock. setVariable
 * and onFieldChange always return false, so no data reaches these views through the binding.
 */
package com.calbedor.usedcar.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.ucview.LoadingStateLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AuctionCarViewBinding extends android.databinding.ViewDataBinding {
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the array that mapBindings returns; slot 0 is kept for the
   * root, so the ids start at 1.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.list_view_frame, 1);
    sViewsWithIds.put(R.id.auction_cars_lists, 2);
    sViewsWithIds.put(R.id.lgvLoading, 3);
  }
  
  // views
  public final RecyclerView recyclerView;
  public final LoadingStateLayout loadingLayout;
  public final PtrClassicFrameLayout refreshLayout;
  private final LinearLayout rootLayout;

  public AuctionCarViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // The array has 4 slots, the root plus one per id in sViewsWithIds; R.id.lgvLoading was put at
    // 3, so loadingLayout is cast from bindings[3].
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.recyclerView = (RecyclerView) bindings[2];
    this.loadingLayout = (LoadingStateLayout) bindings[3];
    this.refreshLayout = (PtrClassicFrameLayout) bindings[1];
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the layout tag that bind() matched, now that the root has been mapped; setRootTag
    // below then stores the binding on the root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Sets only bit 0x1 before requestRebind(), replacing whatever flags were pending.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }


  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = false;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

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
	   * Begins with every bit set, but the constructor's invalidateAll() overwrites it with 0x1
	   * before any rebind is requested.
	   */
	  private long mDirtyFlags = 0xffffffffffffffffL;

  public static AuctionCarViewBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
    return inflate(inflater, viewGroup, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static AuctionCarViewBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot,	android.databinding.DataBindingComponent bindingComponent) {
    return (AuctionCarViewBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.auction_car_view, viewGroup, attachToRoot, bindingComponent);
  }
  public static AuctionCarViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static AuctionCarViewBinding inflate(LayoutInflater inflater,	android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent and then goes through bind(), so the tag check still applies;
    // without a parent, the root's layout_ attributes are not turned into layout params.
    return bind(inflater.inflate(R.layout.auction_car_view, null, false), bindingComponent);
  }
  public static AuctionCarViewBinding bind(View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static AuctionCarViewBinding bind(View view,android.databinding.DataBindingComponent bindingComponent) {
    // The tag names the layout, so we can ensure that we're binding the correct layout.
    if (!"layout/auction_car_view_0".equals(view.getTag())) {
      // A view with no tag also lands here, since equals(null) is false, and the message then ends
      // in null.
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new AuctionCarViewBinding(bindingComponent, view);
  }
}
