/*
 * Binds the subscribe_item_nodata layout: a RelativeLayout root holding a LinearLayout with an
 * ImageView, a title TextView, a content TextView and a Button, each kept in a final field. Every
 * static inflate or bind path ends in the constructor, which maps the six views through
 * mapBindings and then calls invalidateAll(). mDirtyFlags is the only mutable state, set to 0x1 by
 * invalidateAll(), cleared by executeBindings() and tested by hasPendingBindings(), each under the
 * binding's lock. setVariable and onFieldChange always return false, so the views receive no data
 * through the binding.
 */
package com.calbedor.usedcar.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;

public class SubscribeItemNoDataBinding extends android.databinding.ViewDataBinding {
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Ids run 1 to 5 in layout order from layout_no_data to button_no_data; slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_no_data, 1);
    sViewsWithIds.put(R.id.iv_no_data, 2);
    sViewsWithIds.put(R.id.tv_no_data_title, 3);
    sViewsWithIds.put(R.id.tv_no_data_content, 4);
    sViewsWithIds.put(R.id.button_no_data, 5);
  }
  
  // views
  public final Button noDataButton;
  public final ImageView noDataIcon;
  public final LinearLayout noDataLayout;
  private final RelativeLayout rootLayout;
  public final TextView noDataContentView;
  public final TextView noDataTitleView;

  public SubscribeItemNoDataBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Six slots, the root plus five ids; noDataButton is cast from bindings[5], the slot given to
    // button_no_data.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.noDataButton = (Button) bindings[5];
    this.noDataIcon = (ImageView) bindings[2];
    this.noDataLayout = (LinearLayout) bindings[1];
    this.rootLayout = (RelativeLayout) bindings[0];
    // Drops the layout tag that bind() checked, now that the root is mapped.
    this.rootLayout.setTag(null);
    this.noDataContentView = (TextView) bindings[4];
    this.noDataTitleView = (TextView) bindings[3];
    // Stores this binding on the root, after which invalidateAll() requests the first rebind.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Overwrites the flags with 0x1 under the lock; requestRebind() runs after the lock is released.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }


  /**
   * Reads mDirtyFlags under the lock, so a value written by another thread through invalidateAll() or executeBindings() is
   * seen.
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
   * Returns false for every id, so no variable can be set.
   */
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = false;
      return variableSet;
  }

  /**
   * Always false, so no field change requests a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Swaps the flags to zero under the lock; after this, hasPendingBindings() is false until
   * invalidateAll() runs again.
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
	   * The all-ones start value is overwritten by invalidateAll() in the constructor, because field
	   * initializers run before the constructor body.
	   */
	  private long mDirtyFlags = 0xffffffffffffffffL;

  public static SubscribeItemNoDataBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
    return inflate(inflater, viewGroup, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static SubscribeItemNoDataBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot,	android.databinding.DataBindingComponent bindingComponent) {
    return (SubscribeItemNoDataBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.subscribe_item_nodata, viewGroup, attachToRoot, bindingComponent);
  }
  public static SubscribeItemNoDataBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static SubscribeItemNoDataBinding inflate(LayoutInflater inflater,	android.databinding.DataBindingComponent bindingComponent) {
    // Inflates without a parent and unattached, so bind() and its tag check decide whether the
    // view fits this binding.
    return bind(inflater.inflate(R.layout.subscribe_item_nodata, null, false), bindingComponent);
  }
  public static SubscribeItemNoDataBinding bind(View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static SubscribeItemNoDataBinding bind(View view,android.databinding.DataBindingComponent bindingComponent) {
    // The tag names the layout, so we can ensure that we're binding the correct layout.
    if (!"layout/subscribe_item_nodata_0".equals(view.getTag())) {
      // A null tag also fails, because equals(null) is false, and the message then ends in null.
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new SubscribeItemNoDataBinding(bindingComponent, view);
  }
}
