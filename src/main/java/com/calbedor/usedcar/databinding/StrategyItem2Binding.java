/*
 * Binds the strategy_item2 layout, a RelativeLayout root with a name TextView, an ImageView and a
 * label TextView, exposed as final fields. The static inflate and bind methods lead to the
 * constructor, which resolves the views through mapBindings and then marks the binding dirty.
 * mDirtyFlags is shared by invalidateAll(), which sets it to 0x1, executeBindings(), which clears
 * it, and hasPendingBindings(), which tests it, each under the binding's lock.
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

public class StrategyItem2Binding extends android.databinding.ViewDataBinding {
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Here tv_name is slot 1 and iv_icon slot 2, the reverse of StrategyItemBinding, where the icon
   * is 1 and the name 2.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_name, 1);
    sViewsWithIds.put(R.id.iv_icon, 2);
    sViewsWithIds.put(R.id.tv_label, 3);
  }
  
  // views
  public final ImageView iconView;
  private final RelativeLayout rootLayout;
  public final TextView labelView;
  public final TextView nameView;

  public StrategyItem2Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Four slots, the root plus three ids; iconView is cast from bindings[2] because iv_icon was
    // put at 2.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.iconView = (ImageView) bindings[2];
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the tag bind() checked once the root is mapped; setRootTag below stores the binding
    // on it.
    this.rootLayout.setTag(null);
    this.labelView = (TextView) bindings[3];
    this.nameView = (TextView) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Replaces the flags with 0x1 under the lock, then asks for a rebind outside it.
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

  /**
   * Returns false for every id, so no variable can be set on this binding.
   */
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = false;
      return variableSet;
  }

  /**
   * Always false, so field changes never trigger a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Takes the flags and zeroes them in one locked step; after this, hasPendingBindings() returns
   * false until invalidateAll() runs again.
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
	   * Starts with every bit set. The constructor's call to invalidateAll() narrows it to 0x1.
	   */
	  private long mDirtyFlags = 0xffffffffffffffffL;

  public static StrategyItem2Binding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
    return inflate(inflater, viewGroup, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static StrategyItem2Binding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot,	android.databinding.DataBindingComponent bindingComponent) {
    return (StrategyItem2Binding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.strategy_item2, viewGroup, attachToRoot, bindingComponent);
  }
  public static StrategyItem2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static StrategyItem2Binding inflate(LayoutInflater inflater,	android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent and unattached, then relies on bind() to check the tag.
    return bind(inflater.inflate(R.layout.strategy_item2, null, false), bindingComponent);
  }
  public static StrategyItem2Binding bind(View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static StrategyItem2Binding bind(View view,android.databinding.DataBindingComponent bindingComponent) {
    // The tag names the layout, so we can ensure that we're binding the correct layout.
    if (!"layout/strategy_item2_0".equals(view.getTag())) {
      // Also thrown for a null tag, which the message shows as null.
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new StrategyItem2Binding(bindingComponent, view);
  }
}
