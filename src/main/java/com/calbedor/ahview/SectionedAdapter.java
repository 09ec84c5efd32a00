package com.calbedor.ahview;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Flattens sections into one list, with each section's header row placed before its items.
 * Example: sections with 2 and 0 items give header 0, items 1 and 2, header 3, and a count of 4.
 */
public abstract class SectionedAdapter extends BaseAdapter {
	private static int DEFAULT_SECTION_TYPE = 0, DEFAULT_ITEM_TYPE = 0;
	private SparseArray<Integer> sectionIndexByPosition = new SparseArray<Integer>();
	private SparseArray<Integer> itemIndexByPosition = new SparseArray<Integer>();
	private SparseArray<Integer> itemCountCache = new SparseArray<Integer>();
	/**
	 * -1 means not computed yet; the counts stay cached until one of the notify methods runs.
	 */
	private int cachedCount = -1;
	private int cachedSectionCount = -1;

	/**
	 * 获取当前section中item的数量
	 * 
	 * @param section
	 *            section的索引
	 * @return int 该section中item的数量
	 * */
	public abstract int computeItemCount(int section);

	/**
	 * 获取section的数量
	 * 
	 * @return int section的数量
	 * */
	public abstract int computeSectionCount();

	/**
	 * 获取给定Section/Item的指定对象
	 * 
	 * @param section
	 *            section的索引
	 * @param position
	 *            item的索引
	 * @return Object item对象
	 * */
	public abstract Object getItemAt(int section, int position);

	/**
	 * 获取给定Section/Item的指定对象Id
	 * 
	 * @param section
	 *            section的索引
	 * @param position
	 *            item的索引
	 * @return long item对象的id
	 * */
	public abstract long getItemIdAt(int section, int position);

	/**
	 *
	 * 此函数不应被重写
	 * 
	 * @see android.widget.Adapter#notifyDataSetChanged()
	 */
	@Override
	public final void notifyDataSetChanged() {
		// All caches must be dropped, or positions and counts would still reflect the old data.
		// Subclasses have to call this after their data changes.
		sectionIndexByPosition.clear();
		itemIndexByPosition.clear();
		itemCountCache.clear();
		cachedCount = -1;
		cachedSectionCount = -1;
		super.notifyDataSetChanged();
	}

	/**
	 *
	 * 此函数不应被重写
	 * 
	 * @see android.widget.Adapter#notifyDataSetInvalidated()
	 */
	@Override
	public final void notifyDataSetInvalidated() {
		sectionIndexByPosition.clear();
		itemIndexByPosition.clear();
		itemCountCache.clear();
		cachedCount = -1;
		cachedSectionCount = -1;
		super.notifyDataSetInvalidated();
	}

	/**
	 * 此函数不应被重写
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		int count;
		if (cachedCount >= 0) {
			count = cachedCount;
		} else {
			count = 0;
			for (int i = 0, n = getSectionCount(); i < n; i++) {
				// The +1 is the section's header row.
				count += (getItemCountInSection(i) + 1);
			}
			cachedCount = count;
		}
		return count;
	}

	/**
	 * 不应被重写
	 * 
	 * @see android.widget.ListAdapter#getItem(int)
	 */
	@Override
	public final Object getItem(final int position) {
		return getItemAt(getSectionForPosition(position),
				getPositionInSection(position));

	}

	/**
	 * 此函数不应被重写
	 * 
	 * @see android.widget.ListAdapter#getItemId(int)
	 */
	@Override
	public final long getItemId(final int position) {
		return getItemIdAt(getSectionForPosition(position),
				getPositionInSection(position));
	}

	/**
	 * 此函数不应被重写
	 * 
	 * @see android.widget.ListAdapter#getView(int, View, ViewGroup)
	 */
	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		return isSectionHeader(position) ? getSectionView(
				getSectionForPosition(position), convertView, parent)
				: getItemView(getSectionForPosition(position),
						getPositionInSection(position), convertView, parent);
	}

	/**
	 * 此函数不应被重写
	 * 
	 * @see android.widget.Adapter#getItemViewType(int)
	 */
	@Override
	public final int getItemViewType(final int position) {
		// With the defaults, items get type 0 and headers get type 1, out of 2 types.
		return isSectionHeader(position) ? getItemViewTypeCount()
				+ getSectionViewType(getSectionForPosition(position))
				: getItemType(getSectionForPosition(position),
						getPositionInSection(position));
	}

	/**
	 * 此函数不应被重写
	 * 
	 * @see android.widget.Adapter#getViewTypeCount()
	 */
	@Override
	public final int getViewTypeCount() {
		return getSectionViewTypeCount() + getItemViewTypeCount();
	}

	/**
	 * @return 返回item的view type
	 */
	public int getItemType(int section, int position) {
		return DEFAULT_ITEM_TYPE;
	}

	/**
	 * @return section的view type数量
	 */
	public int getSectionViewTypeCount() {
		return 1;
	}

	/**
	 * @param section
	 *            The Section index
	 * @return section的view type
	 */
	public int getSectionViewType(int section) {
		return DEFAULT_SECTION_TYPE;
	}

	/**
	 * @return item的view type数量
	 */
	public int getItemViewTypeCount() {
		return 1;
	}

	/**
	 * @param section
	 *            The Section index
	 * @param item
	 *            The Item index
	 * @param convertView
	 *            A recycled View or null
	 * @param parent
	 *            The parent ViewGroup
	 * @return the view
	 */
	public abstract View getItemView(final int section, final int item,
			final View convertView, final ViewGroup parent);

	

	/**
	 * @param section
	 *            The Section index
	 * @param convertView
	 *            A recycled View or null
	 * @param parent
	 *            The parent ViewGroup
	 * @return The view
	 */
	 public abstract View getSectionView(final int section,
	 final View convertView, final ViewGroup parent);

	/**
	 * @param position
	 *            The list position
	 * @return The section index of this position
	 */
	public final int getSectionForPosition(final int position) {
		// The map is built once on first use, covering every header and item position.
		if (sectionIndexByPosition.size() == 0) {
			int i = 0;
			for (int section = 0, n = getSectionCount(); section < n; section++) {
				final int j = i + getItemCountInSection(section) + 1;
				while (i < j) {
					sectionIndexByPosition.put(i++, section);
				}
			}
		}
		// Positions outside the list map to section 0.
		Integer sec = sectionIndexByPosition.get(position);
		if (sec != null) {
			return sec.intValue();
		}
		return 0;
	}

	/**
	 * @param section
	 *            The Section index
	 * @return Its position
	 */
	public final int getPositionForSection(final int section) {
		if (sectionIndexByPosition.size() == 0) {
			getSectionForPosition(0);
		}
		final int index = sectionIndexByPosition.indexOfValue(section);
		return index >= 0 ? sectionIndexByPosition.keyAt(index) : -1;
	}

	public final int getPositionInSection(final int position) {
		if (itemIndexByPosition.size() == 0) {
			int i = 0;
			for (int section = 0, sn = getSectionCount(); section < sn; section++) {
				int j = getItemCountInSection(section);
				// Skips the header slot; headers are not in the map and read as index 0.
				i += 1;
				for (int k = 0; k < j; k++) {
					itemIndexByPosition.put(i++, k);
				}
			}
		}
		Integer index = itemIndexByPosition.get(position);
		return index != null ? index.intValue() : 0;
	}

	public final boolean isSectionHeader(final int position) {
		boolean ret = false;
		// Walks the section starts in order and stops once past the position; positions beyond the
		// end are not headers.
		for (int i = 0, count = 0, n = getSectionCount(); i < n; i++) {
			if (position == count) {
				ret = true;
				break;
			} else if (position < count) {
				ret = false;
				break;
			}
			count += (getItemCountInSection(i) + 1);
		}

		return ret;
	}

	private final int getSectionCount() {
		final int count;
		if (cachedSectionCount >= 0) {
			count = cachedSectionCount;
		} else {
			cachedSectionCount = computeSectionCount();
			count = cachedSectionCount;
		}
		return count;
	}

	private final int getItemCountInSection(final int section) {
		final int count;
		final Integer cachedCount = itemCountCache.get(section);
		if (cachedCount != null) {
			count = cachedCount.intValue();
		} else {
			// Each section's count is computed once and cached until the next notify.
			count = computeItemCount(section);
			itemCountCache.put(section, count);
		}
		return count;
	}
}
