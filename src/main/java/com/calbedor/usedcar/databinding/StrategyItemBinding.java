/*
 * Binds the strategy_item layout, a RelativeLayout root with an ImageView, a name TextView and a
 * label TextView, exposed as final fields. The static inflate and bind methods lead to the
 * constructor, which maps the views once through mapBindings and calls invalidateAll().
 * mDirtyFlags is written under the lock by invalidateAll() and executeBindings() and read by
 * hasPendingBindings(); setVariable and onFieldChange always return false.
 */
package com.calbedor.usedcar.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;

public class StrategyItemBinding extends android.databinding.ViewDataBinding {
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * iv_icon is slot 1 and tv_name slot 2, the reverse of StrategyItem2Binding.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_icon, 1);
    sViewsWithIds.put(R.id.tv_name, 2);
    sViewsWithIds.put(R.id.tv_label, 3);
  }
  
  // views
  public final ImageView iconView;
  private final RelativeLayout rootLayout;
  public final TextView labelView;
  public final TextView nameView;

  public StrategyItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Four slots: the root at 0 and the three ids; bindings[1] is the icon and bindings[2] the
    // name, as set in sViewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.iconView = (ImageView) bindings[1];
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the layout tag after mapping; setRootTag below stores the binding on the root
    // instead.
    this.rootLayout.setTag(null);
    this.labelView = (TextView) bindings[3];
    this.nameView = (TextView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Sets only 0x1, discarding any other pending bits, and calls requestRebind() after leaving the
   * lock.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }


  /**
   * True from construction until executeBindings() runs, because the constructor leaves 0x1 set.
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
   * Returns false for every id, so no data can be passed in through this binding.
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
   * The flags are swapped to zero under the lock, so hasPendingBindings() reports false once this pass has started.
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

	  private long mDirtyFlags = 0xffffffffffffffffL;

  public static StrategyItemBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
    return inflate(inflater, viewGroup, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static StrategyItemBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot,	android.databinding.DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates the layout into viewGroup, attaching only when attachToRoot is
    // true; the cast fails if the result is another binding class.
    return (StrategyItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.strategy_item, viewGroup, attachToRoot, bindingComponent);
  }
  public static StrategyItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static StrategyItemBinding inflate(LayoutInflater inflater,	android.databinding.DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.strategy_item, null, false), bindingComponent);
  }
  public static StrategyItemBinding bind(View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static StrategyItemBinding bind(View view,android.databinding.DataBindingComponent bindingComponent) {
    // The tag names the layout, so we can ensure that we're binding the correct layout.
    if (!"layout/strategy_item_0".equals(view.getTag())) {
      // Reached for a null tag too, and the message then ends in null.
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new StrategyItemBinding(bindingComponent, view);
  }
}
