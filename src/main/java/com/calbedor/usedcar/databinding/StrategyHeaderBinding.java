/*
 * Binds the strategy_header layout, a RelativeLayout root with an UltraViewPager and an
 * AHSquareFlowIndicator, giving callers the two children as final fields. Each static inflate or
 * bind path ends in the constructor, which maps the views once through mapBindings and then calls
 * invalidateAll(). Pending work is a single long, mDirtyFlags, set to 0x1 by invalidateAll(),
 * cleared by executeBindings() and tested by hasPendingBindings(), all under the binding's lock.
 */
package com.calbedor.usedcar.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.ucview.AHSquareFlowIndicator;
import com.tmall.ultraviewpager.UltraViewPager;

public class StrategyHeaderBinding extends android.databinding.ViewDataBinding {
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * ultra_view_pager is slot 1 and ah_Square_flow_indicator slot 2; slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ultra_view_pager, 1);
    sViewsWithIds.put(R.id.ah_Square_flow_indicator, 2);
  }
  
  // views
  public final AHSquareFlowIndicator squareFlowIndicator;
  private final RelativeLayout rootLayout;
  public final UltraViewPager viewPager;

  public StrategyHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Returns 3 slots; squareFlowIndicator comes from bindings[2] and viewPager from bindings[1],
    // matching the ids above.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.squareFlowIndicator = (AHSquareFlowIndicator) bindings[2];
    this.rootLayout = (RelativeLayout) bindings[0];
    // Removes the layout tag that bind() matched, now that the root is mapped; setRootTag below
    // puts the binding on it.
    this.rootLayout.setTag(null);
    this.viewPager = (UltraViewPager) bindings[1];
    setRootTag(root);
    // Comes after every field is assigned and the root is tagged, so the binding is complete when
    // the rebind is requested.
    invalidateAll();
  }

  /**
   * Overwrites the flags rather than adding a bit, so any earlier pending bits become just 0x1;
   * requestRebind() is called after the lock is released.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }


  /**
   * Returns true while any dirty bit is set. The flags are read under the same lock that invalidateAll() and
   * executeBindings() write them under.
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
   * Returns false for every id; this binding takes no variables.
   */
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = false;
      return variableSet;
  }

  /**
   * Returns false for every field change, so no change leads to a rebind.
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

	  /**
	   * Starts as all ones, which the constructor's invalidateAll() narrows to 0x1.
	   */
	  private long mDirtyFlags = 0xffffffffffffffffL;

  public static StrategyHeaderBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
    return inflate(inflater, viewGroup, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static StrategyHeaderBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot,	android.databinding.DataBindingComponent bindingComponent) {
    return (StrategyHeaderBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.strategy_header, viewGroup, attachToRoot, bindingComponent);
  }
  public static StrategyHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static StrategyHeaderBinding inflate(LayoutInflater inflater,	android.databinding.DataBindingComponent bindingComponent) {
    // Inflates detached from any parent, then validates the tag in bind().
    return bind(inflater.inflate(R.layout.strategy_header, null, false), bindingComponent);
  }
  public static StrategyHeaderBinding bind(View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static StrategyHeaderBinding bind(View view,android.databinding.DataBindingComponent bindingComponent) {
    // The tag names the layout, so we can ensure that we're binding the correct layout.
    if (!"layout/strategy_header_0".equals(view.getTag())) {
      // Thrown for a null tag too; the message then ends in null.
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new StrategyHeaderBinding(bindingComponent, view);
  }
}
