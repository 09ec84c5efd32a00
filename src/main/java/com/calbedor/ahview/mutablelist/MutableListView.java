/*
 * A horizontal stack of MutableListChildView levels built on one MutableListAdapter. Each level
 * shows a sectioned list through a per-level SectionedAdapter that forwards every call to the
 * adapter with the level number added. Full levels stack in place, while half levels overlay with
 * an inset and can be swiped back. childViews mirrors this layout's children index for index, so
 * level n is child n and removals go through removeChildAt to keep both in step. Item clicks
 * toggle a per-level, per-section selection set that popping a level clears. Nothing is built
 * until setMutableListAdapter creates level 0.
 */
package com.calbedor.ahview.mutablelist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.calbedor.ahview.IndexBar;
import com.calbedor.ahview.SectionListView;
import com.calbedor.ahview.SectionedAdapter;

import java.util.ArrayList;
import java.util.List;

public class MutableListView extends RelativeLayout {
	private enum AnimationMode {
		PUSH, POP
	}

	public interface OnMutableItemClickListener {
		void onItemClick(MutableListView mutableListView, AdapterView<?> parent, View view, int groupPosition,
						 int section, int position, long id);
		void onSectionClick(MutableListView mutableListView, AdapterView<?> parent, View view, int groupPosition,
							int section, long id);
		boolean onItemLongClick(MutableListView mutableListView, AdapterView<?> parent, View view,
								int groupPosition, int section, int position,
								long id);
	}

	private Context context;
	private int width = 0;
	private ArrayList<MutableListChildView> childViews;
	private MutableListAdapter adapter;
	private OnMutableItemClickListener itemClickListener;
	/**
	 * Keyed by level, then by section, holding the selected item positions.
	 */
	private SparseArray<SparseArray<List<Integer>>> selectedPositions;
	

	public MutableListView(Context context) {
		this(context, null);
	}

	public MutableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.selectedPositions = new SparseArray<SparseArray<List<Integer>>>();

		this.childViews = new ArrayList<MutableListChildView>();

		this.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		width = right - left;
	}

	/**
	 * The new level is level + 1. If any half levels sit at or above that index, they are only
	 * removed and no new child is pushed; otherwise a full child is created and appended. The root
	 * is made via pushChild(-1, ...), which gives level 0.
	 */
	public synchronized void pushChild(int level, boolean animate, boolean custom) {
		if (adapter == null) {
			return;
		}
		int parentLevel = level + 1;
		if (!removeFullChildrenFrom(parentLevel, animate)) {
			MutableListChildView view = createChildView(parentLevel, false, custom);

			addChildView(view);
			if (animate) {
				animateChild(view, AnimationMode.PUSH);
			}
		}
	}

	/**
	 * If a full level exists and a child already sits at level + 1, that child is rebound in place
	 * by prepareChild. Otherwise a new half child is appended at level + 1, whose swipe-back
	 * listener pops it.
	 */
	public synchronized void loadNextChild(int level, boolean animate, boolean custom) {
		if (adapter == null) {
			return;
		}
		MutableListChildView lastFull = getLastFullChildView();
		if (lastFull == null || !prepareChild(level)) {
			MutableListChildView view = createChildView(level + 1, true, custom);

			addChildView(view);
			if (animate) {
				animateChild(view, AnimationMode.PUSH);
			}
		}
	}

	public synchronized void clearStack() {
		// Level 1 is the first above the root, so only the root remains.
		popTo(1, true);
	}
	
	/**
	 * Level 0 is refused, so the root is never popped. When level lies below the top, levels from
	 * the second-highest down to level are removed, then the top one. For example, with four
	 * levels, popTo(1) removes indices 2 and 1, then the former top, now at index 1, leaving only
	 * the root. The last removed view is animated and reported through onItemDetached, and
	 * selections of the removed levels and the one beneath are dropped.
	 */
	public synchronized void popTo(int level, boolean animate) {
		if (level == 0) {
			return;
		}
		if (level > 0 && level < childViews.size() - 1) {
			for (int i = childViews.size() - 2; i >= level; i--) {
				removeChildAt(i);
				clearSelected(i);
				clearSelected(i-1);
			}
			
			MutableListChildView view = getChildView(childViews.size() - 1);
			if (view != null) {
				if (animate) {
					animateChild(view, AnimationMode.POP);
				}
				if (adapter != null) {
					adapter.onItemDetached(level, view);
				}
				removeChildAt(childViews.size() - 1);
				clearSelected(childViews.size() - 1);
				clearSelected(childViews.size() - 2);
			}
		} else {
			// When level is the top or beyond, the top view is animated and detached, but the
			// removal is by index level. Custom-view levels keep their selections.
			MutableListChildView view = getChildView(childViews.size() - 1);
			if (view != null) {
				if (animate) {
					animateChild(view, AnimationMode.POP);
				}
				if (adapter != null) {
					adapter.onItemDetached(level, view);
				}
				removeChildAt(level);
				if (!view.getCustomViewFlag()) {
					clearSelected(level);
					clearSelected(level-1);
				}
			}
		}
	}

	private synchronized void popAllChildren() {
		for (int i = 0; i < getChildCount(); i++) {
			popTo(i, false);
		}
	}

	public synchronized void popAllExceptRoot() {
		for (int i = 1; i < getChildCount(); i++) {
			popTo(i, false);
		}
	}

	/**
	 * Returns null for any out-of-range position instead of throwing.
	 */
	public MutableListChildView getChildView(int position) {
		if (childViews != null && position >= 0 && position < childViews.size()) {
			return childViews.get(position);
		}

		return null;
	}

	public void setOnMutableItemClickListener(OnMutableItemClickListener listener) {
		itemClickListener = listener;
	}

	public MutableListAdapter getMutableListAdapter() {
		return adapter;
	}

	/**
	 * The same instance is ignored. Otherwise the old levels' views are removed from this layout
	 * along with childViews, then the root is rebuilt at level 0.
	 */
	public void setMutableListAdapter(MutableListAdapter adapter) {
		if (this.adapter == adapter) {
			return;
		}
		this.adapter = adapter;
		this.adapter.setListView(this);
		if (childViews == null) {
			childViews = new ArrayList<MutableListChildView>();
		} else {
			childViews.clear();
			removeAllViews();
		}
		popAllChildren();
		pushChild(-1, false, false);
	}

	/**
	 * Returns the live map, so callers see later toggles and clears.
	 */
	public SparseArray<SparseArray<List<Integer>>> getSelectedPositions() {
		return selectedPositions;
	}

	// Adds the position to the level's section selection, or removes it if already selected
	private synchronized void toggleSelected(int level, int section, int position) {
		SparseArray<List<Integer>> selected = selectedPositions.get(level);
		if (selected == null) {
			selected = new SparseArray<List<Integer>>();
		}
		List<Integer> items = selected.get(section);
		if (null == items) {
			items = new ArrayList<Integer>();
		}
		if (items.contains(position)) {
			items.remove((Integer)position);
		} else {
			items.add(position);
		}
		selected.put(section, items);
		selectedPositions.put(level, selected);
	}

	/**
	 * Drops every section's selection for that level.
	 */
	private synchronized void clearSelected(int level) {
		selectedPositions.remove(level);
	}

	/**
	 * Pushes slide in from the right edge over 400ms and pops slide out to it over 300ms. The
	 * distance is the width from the last layout, so before the first layout it is 0 and nothing
	 * visibly moves.
	 */
	private void animateChild(MutableListChildView childView, AnimationMode mode) {
		int duration, fromDX, toDX;
		if (mode == AnimationMode.PUSH) {
			fromDX = width;
			toDX = 0;
			duration = 400;
		} else if (mode == AnimationMode.POP) {
			fromDX = 0;
			toDX = width;
			duration = 300;
		} else {
			fromDX = 0;
			toDX = 0;
			duration = 200;
		}
		if(childView != null){
			TranslateAnimation animation = new TranslateAnimation(fromDX, toDX,
					0, 0);
			animation.setDuration(duration);
			childView.setAnimation(animation);
		}
	}

	/**
	 * Attached only to full levels: as soon as the user starts dragging this level's list, every
	 * level above it is popped.
	 */
	private AbsListView.OnScrollListener createScrollListener(int level) {
		final AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					int popToPosition = level + 1;
					if (popToPosition < childViews.size()) {
						popTo(popToPosition, true);
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
			}
		};

		return onScrollListener;
	}

	/**
	 * Returns null when no mutable listener is set yet, so levels built earlier get no click
	 * handling even if one is set later. Item clicks toggle the selection before the listener is
	 * called; header clicks do not.
	 */
	private AdapterView.OnItemClickListener createItemClickListener(
			final int level) {
		final AdapterView.OnItemClickListener onItemClickListener = itemClickListener == null ? null
				: new SectionListView.OnSectionItemClickListener() {

					@Override
					public void onSectionItemClick(AdapterView<?> parent, View view,
							int groupPosition, int childPosition, long id) {
						toggleSelected(level, groupPosition, childPosition);
						itemClickListener.onItemClick(MutableListView.this, parent, view, level,
								groupPosition, childPosition, id);
					}

					@Override
					public void onHeaderClick(AdapterView<?> parent, View view,
					int position, long id) {
						itemClickListener.onSectionClick(MutableListView.this, parent, view, level, position, id);
					}
				};

		return onItemClickListener;
	}

	private SectionListView.OnSectionItemLongClickListener createItemLongClickListener(
			final int level) {
		final SectionListView.OnSectionItemLongClickListener onItemLongClickListener = itemClickListener == null ? null
			: new SectionListView.OnSectionItemLongClickListener() {

				@Override
				public boolean onSectionItemLongClick(AdapterView<?> parent, View view,
						int groupPosition, int childPosition, long id) {
					return itemClickListener.onItemLongClick(MutableListView.this, parent, view,
							level, groupPosition,
							childPosition, id);
				}
		};

		return onItemLongClickListener;
	}

	/**
	 * Returns null when no adapter is set. Otherwise each call captures this level so the same
	 * MutableListAdapter can serve every level.
	 */
	private SectionedAdapter createListAdapter(final int level) {
		final SectionedAdapter listAdapter = adapter == null ? null
				: new SectionedAdapter() {

					@Override
					public Object getItemAt(int section, int position) {
						return adapter.getChild(level, section, position);
					}

					@Override
					public long getItemIdAt(int section, int position) {
						return adapter.getChildId(level, section, position);
					}

					@Override
					public int computeSectionCount() {
						return adapter.getGroupChildCount(level);
					}

					@Override
					public int computeItemCount(int section) {
						return adapter.getChildCount(level, section);
					}

					@Override
					public View getItemView(int section,
							int position, View convertView, ViewGroup parent) {
						return adapter.getChildView(level, section,
								position, convertView, parent);
					}

					@Override
					public View getSectionView(int section,
							View convertView, ViewGroup parent) {
						return adapter.getGroupView(level, section,
								convertView, parent);
					}

					@Override
					public int getItemType(int section, int position) {
						return adapter.getSectionType(level, section, position);
					}

					@Override
					public int getSectionViewTypeCount() {
						return adapter.getSectionTypeCount(level);
					}

					@Override
					public int getSectionViewType(int section) {
						return adapter.getItemType(level, section);
					}

					@Override
					public int getItemViewTypeCount() {
						return adapter.getItemTypeCount(level);
					}
				};

		return listAdapter;
	}

	/**
	 * Appends to both the layout and childViews so their indices stay aligned.
	 */
	private void addChildView(MutableListChildView view) {
		this.addView(view);
		childViews.add(view);
	}

	/**
	 * Each removal is guarded by size, so an index past either list is skipped for that list only.
	 */
	private void removeChildAt(int level) {
		if (childViews.size() > level) {
			childViews.remove(level);
		}
		if (getChildCount() > level) {
			removeViewAt(level);
		}
	}

	/**
	 * Walks from the top down to level, removing every child whose getHalf() is true. The
	 * selections cleared are always those of level and level - 1, not of each removed index. It
	 * returns whether anything was removed.
	 */
	private boolean removeFullChildrenFrom(int level, boolean animate) {
		boolean ret = false;
		if (childViews != null) {
			for (int i = childViews.size() - 1; i >= level; i--) {
				if (getChildView(i) != null && getChildView(i).getHalf()) {
					if (animate) {
						animateChild(getChildView(i), AnimationMode.POP);
					}
					removeChildAt(i);
					clearSelected(level);
					clearSelected(level-1);
					ret = true;
				}
			}
		}

		return ret;
	}

	// Scans from the top down, so the lowest non-half child is returned
	private MutableListChildView getLastFullChildView() {
		MutableListChildView lastFullChild = null;

		for (int i = childViews.size() - 1; i >= 0; i--) {
			lastFullChild = childViews.get(i).getHalf() ? lastFullChild : childViews.get(i);
		}

		return lastFullChild;
	}

	/**
	 * Rebinds an existing child at level + 1 with fresh views, listeners and adapter from the
	 * adapter's factory methods; no index bar is created here. Any levels above it are then
	 * popped. Returns false when no child exists there, so the caller builds a new one.
	 */
	private boolean prepareChild(int level) {
		int childLevel = level + 1;
		MutableListChildView child = getChildView(childLevel);
		if (child == null) {
			return false;

		} else {
			if (child.getCustomViewFlag()) {
				View footerView = adapter.createFooterView(childLevel, this, child);
				if (footerView != null) {
					child.setCustomView(footerView);
				}

			} else {
				View topView = adapter.createSectionView(childLevel, this, child);
				if (topView != null) {
					child.setTopView(topView);
				}

				View bottomView = adapter.createItemView(childLevel, this, child);
				if (bottomView != null) {
					child.setBottomView(bottomView);
				}

				View headerView = adapter.createHeaderView(childLevel, this, child);
				if (headerView != null) {
					child.setHeaderView(headerView);
				}

				child.setOnItemClickListener(createItemClickListener(childLevel));
				child.setOnItemLongClickListener(createItemLongClickListener(childLevel));
				if (!child.getHalf()) {
					child.setOnScrollListener(createScrollListener(childLevel));
				}
			}
			child.setListAdapter(createListAdapter(childLevel));

			for (int i = childLevel + 1; i < childViews.size(); i++) {
				if (getChildView(i) != null) {
					popTo(i, true);
				}
			}

			return true;
		}
	}

	private MutableListChildView createChildView(int level, boolean half, boolean custom) {
		MutableListChildView childView;
		MutableListChildView lastChild = getChildView(level - 1);

		childView = new MutableListChildView(context, half, custom);
		// A shadow is drawn only when a half level lands on a full one.
		if (lastChild != null && !lastChild.getHalf() && childView.getHalf()) {
			childView.setLayerShadow(true);
		} else {
			childView.setLayerShadow(false);
		}
		childView.setLevel(level);

		if (custom) {
			View footerView = adapter.createFooterView(level, this, childView);
			if (footerView != null) {
				childView.setCustomView(footerView);
			}

		} else {
			final View topView = adapter.createSectionView(level, this, childView);
			if (topView != null) {
				childView.setTopView(topView);
			}

			final View bottomView = adapter.createItemView(level, this, childView);
			if (bottomView != null) {
				childView.setBottomView(bottomView);
			}

			final View headerView = adapter.createHeaderView(level, this, childView);
			if (headerView != null) {
				childView.setHeaderView(headerView);
			}
			
			final IndexBar indexBar = adapter.createIndexBar(level, this, childView);
			if (indexBar != null) {
				childView.setIndexBar(indexBar);
			}

			childView.setOnItemClickListener(createItemClickListener(level));
			childView.setOnItemLongClickListener(createItemLongClickListener(level));
			if (!childView.getHalf()) {
				childView.setOnScrollListener(createScrollListener(level));
			}
		}

		// onItemAttached is called only after views, listeners and the list adapter are bound, so
		// the adapter sees a ready child.
		childView.setListAdapter(createListAdapter(level));
		adapter.onItemAttached(level, childView);

		if (half) {
			childView
					.setOnSwipeBackListener(new MutableListChildView.OnSwipeBackListener() {
						@Override
						public void onSwipeProgress(float threshold,
								float offsetToWidth) {
						}

						@Override
						public void onSwipeBack() {
							// No animation here, because the drag has already moved the panel off
							// screen.
							popTo(level, false);
						}
					});
		}

		return childView;
	}
}
