/*
 * Binds the strategy layout, a LinearLayout root holding a TabPickerLayout and a FrameLayout, and
 * exposes the two children as final fields. Construction runs through the static inflate or bind
 * methods, which reach the constructor; there mapBindings fills a three-slot array and
 * invalidateAll() marks the binding dirty. mDirtyFlags is the only mutable state, written under
 * the lock by invalidateAll() and executeBindings() and read by hasPendingBindings().
 */
package com.calbedor.usedcar.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.ucview.TabPickerLayout;

public class StrategyBinding extends android.databinding.ViewDataBinding {
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slot 0 is the root, so tab_picker_layout takes 1 and fl_container takes 2.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tab_picker_layout, 1);
    sViewsWithIds.put(R.id.fl_container, 2);
  }
  
  // views
  private final LinearLayout rootLayout;
  public final FrameLayout flContainer;
  public final TabPickerLayout tabPickerLayout;

  public StrategyBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Three slots, the root plus two ids; flContainer is cast from bindings[2] because
    // fl_container was put at 2.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.flContainer = (FrameLayout) bindings[2];
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the root's tag after mapping, before setRootTag stores the binding on it.
    this.rootLayout.setTag(null);
    this.tabPickerLayout = (TabPickerLayout) bindings[1];
    setRootTag(root);
    // This runs after the field initializer, so the all-ones flag value is replaced by 0x1 before
    // requestRebind() is called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }


  /**
   * Nonzero flags mean a rebind is still due; the constructor leaves 0x1, so this is true until
   * executeBindings() runs.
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
   * Accepts no variable: returns false whatever id is passed.
   */
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = false;
      return variableSet;
  }

  /**
   * Returns false for every change, so nothing here triggers a rebind.
   */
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

	  private long mDirtyFlags = 0xffffffffffffffffL;

  public static StrategyBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
    return inflate(inflater, viewGroup, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static StrategyBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot,	android.databinding.DataBindingComponent bindingComponent) {
    // Delegates to DataBindingUtil, which inflates into viewGroup and attaches when attachToRoot
    // is true; the cast fails if the returned binding is not this class.
    return (StrategyBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.strategy, viewGroup, attachToRoot, bindingComponent);
  }
  public static StrategyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static StrategyBinding inflate(LayoutInflater inflater,	android.databinding.DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.strategy, null, false), bindingComponent);
  }
  public static StrategyBinding bind(View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static StrategyBinding bind(View view,android.databinding.DataBindingComponent bindingComponent) {
    // The tag names the layout, so we can ensure that we're binding the correct layout.
    if (!"layout/strategy_0".equals(view.getTag())) {
      // A null tag fails as well, and the message then ends in null.
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new StrategyBinding(bindingComponent, view);
  }
}
