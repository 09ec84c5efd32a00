/*
 * Binds the strategy_item3 layout, a RelativeLayout root with a name TextView, a LinearLayout
 * holding three ImageViews, and a label TextView. The static inflate and bind methods all reach
 * the constructor, which maps the seven views once through mapBindings, keeps six of them in
 * public final fields and then calls invalidateAll(). mDirtyFlags is the shared state: set to 0x1
 * by invalidateAll(), cleared by executeBindings(), tested by hasPendingBindings(), always under
 * the binding's lock. setVariable and onFieldChange always return false.
 */
package com.calbedor.usedcar.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;

public class StrategyItem3Binding extends android.databinding.ViewDataBinding {
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slots 1 to 6 cover, in order, tv_name, ll_icon, iv_icon1, iv_icon2, iv_icon3 and tv_label;
   * slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_name, 1);
    sViewsWithIds.put(R.id.ll_icon, 2);
    sViewsWithIds.put(R.id.iv_icon1, 3);
    sViewsWithIds.put(R.id.iv_icon2, 4);
    sViewsWithIds.put(R.id.iv_icon3, 5);
    sViewsWithIds.put(R.id.tv_label, 6);
  }
  
  // views
  public final ImageView icon1View;
  public final ImageView icon2View;
  public final ImageView icon3View;
  public final LinearLayout iconLayout;
  private final RelativeLayout rootLayout;
  public final TextView labelView;
  public final TextView nameView;

  public StrategyItem3Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Seven slots; icon1View, icon2View and icon3View come from slots 3, 4 and 5 because iv_icon1
    // to iv_icon3 were put there in that order.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.icon1View = (ImageView) bindings[3];
    this.icon2View = (ImageView) bindings[4];
    this.icon3View = (ImageView) bindings[5];
    this.iconLayout = (LinearLayout) bindings[2];
    this.rootLayout = (RelativeLayout) bindings[0];
    // Drops the root's layout tag after mapping; setRootTag below then marks the root with this
    // binding.
    this.rootLayout.setTag(null);
    this.labelView = (TextView) bindings[6];
    this.nameView = (TextView) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Marks the binding dirty with the single bit 0x1, then calls requestRebind().
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }


  /**
   * True right after construction, since invalidateAll() left 0x1, and false once
   * executeBindings() has cleared the flags.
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
   * Returns false for every id; this binding accepts no variables.
   */
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = false;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Reads and resets the flags in a single locked block, so a concurrent invalidateAll() either
   * lands before the reset and is consumed, or after it and stays pending.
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

  public static StrategyItem3Binding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
    return inflate(inflater, viewGroup, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static StrategyItem3Binding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot,	android.databinding.DataBindingComponent bindingComponent) {
    return (StrategyItem3Binding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.strategy_item3, viewGroup, attachToRoot, bindingComponent);
  }
  public static StrategyItem3Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static StrategyItem3Binding inflate(LayoutInflater inflater,	android.databinding.DataBindingComponent bindingComponent) {
    // Inflates without a parent, so the root is unattached and bind() checks its tag.
    return bind(inflater.inflate(R.layout.strategy_item3, null, false), bindingComponent);
  }
  public static StrategyItem3Binding bind(View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static StrategyItem3Binding bind(View view,android.databinding.DataBindingComponent bindingComponent) {
    // The tag names the layout, so we can ensure that we're binding the correct layout.
    if (!"layout/strategy_item3_0".equals(view.getTag())) {
      // A missing tag also ends here, because equals(null) is false.
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new StrategyItem3Binding(bindingComponent, view);
  }
}
