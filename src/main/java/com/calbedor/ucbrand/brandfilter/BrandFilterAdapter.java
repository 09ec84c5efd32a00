/*
 * Drives a three-level drill-down picker of car brands, series and specs on a MutableListView.
 * Sections 0, 1 and 2 each read a map from group title to a List or array of rows, and groups are
 * looked up by their position in that map. Choosing a brand, through selectBrand or a tap on the
 * hot or history pager, loads its series map from CarInfoDao and pushes the series list; tapping a
 * series arrow loads its spec map and pushes the spec list. Row clicks, check-all taps, back and
 * see-cars taps go to a FilterCallback, and toggleSpec keeps the per-group and overall check-all
 * flags in step. Each spec change rebuilds the selected specs into filterResult and passes it to
 * the BrandItemBinder, while hot and recently browsed brands are read from and saved to
 * BrandCache.
 */
package com.calbedor.ucbrand.brandfilter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.ahview.IndexBar;
import com.calbedor.ahview.SectionedAdapter;
import com.calbedor.ahview.TitleBar;
import com.calbedor.ahview.mutablelist.MutableListAdapter;
import com.calbedor.ahview.mutablelist.MutableListChildView;
import com.calbedor.ahview.mutablelist.MutableListView;
import com.calbedor.ucbrand.BrandItemBinder;
import com.calbedor.ucbrand.R;
import com.calbedor.ucbrand.bean.BrandBean;
import com.calbedor.ucbrand.bean.MBrands;
import com.calbedor.ucbrand.bean.MSeries;
import com.calbedor.ucbrand.bean.MSpec;
import com.calbedor.ucbrand.brand.BrandCache;
import com.calbedor.ucbrand.database.CarInfoDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Several binders cast context to Activity to get a LayoutInflater, so the context passed in must
 * be an Activity.
 */
public class BrandFilterAdapter extends MutableListAdapter {
	private final Context context;
	private CarInfoDao dataProvider;

	private FilterCallback callback;

	private CheckBox selectAllBox;

	/**
	 * Returned by getGroupCount; set to 1 when a series map is loaded and to 2 when a spec map is
	 * loaded.
	 */
	private int level = 1;
	private ArrayList<MBrands> hotBrands;
	private ArrayList<MBrands> historyBrands;

	/**
	 * Each map goes from group title to that group's rows; because groups are found by walking the
	 * key set, the map's iteration order decides the group order on screen.
	 */
	private Map<String, ?> brandSections;
	private Map<String, ?> seriesSections;
	private Map<String, ?> specSections;

	private BrandPagerAdapter hotBrandAdapter;
	private BrandPagerAdapter historyBrandAdapter;

	/**
	 * Rebuilt by updateFilterResult from the checked specs; when it is still null, the see-cars
	 * handler passes an empty list in its place.
	 */
	private List<MSpec> selectedSpecs;
	
	private BrandBean filterResult;
	private TextView seeCarsView;

	private int brandId;
	private int childPosition;
	/**
	 * Id of the brand whose series were last loaded; starting at -1 means it can never match a
	 * valid id.
	 */
	private int lastId = -1;
	/**
	 * Used only for highlighting, and only when isValidId accepts it, so 0 means nothing is
	 * highlighted.
	 */
	private long selectedBrandId = 0;
	private int selectedSeriesId = 0;
	public MBrands selectedBrand;
	public MSeries selectedSeries;
	private boolean multiSelect;

	/**
	 * Each flag is set once the scroll listener has appended an empty trailing group to that map,
	 * and is cleared when a new map is installed, so each map is padded at most once.
	 */
	private boolean seriesPadded = false;
	private boolean specPadded = false;
	private boolean hideSection;
	private boolean showFilterBar;
	/**
	 * Overall check-all state; it is handed to onCheckAllChanged before being flipped, so the
	 * callback receives the value from before the tap.
	 */
	private boolean allSelected = false;

	public BrandFilterAdapter(Context context, CarInfoDao dataProvider,
			boolean multiSelect, boolean hideSection, long fetchId,
			boolean showFilterBar, BrandItemBinder cityCallback) {
		this.context = context;
		this.dataProvider = dataProvider;
		this.multiSelect = multiSelect;
		this.hideSection = hideSection;
		this.cityCallback = cityCallback;
		this.showFilterBar = showFilterBar;

		// Either cached list may be null; bindBrandView then shows a loading text for hot brands
		// and leaves the history strip unfilled.
		hotBrands = BrandCache.readHotBrands(context);
		historyBrands = BrandCache.readBrowseBrands(context);

		BrandCache.fetchHotBrands(context, fetchId);
	}

	/**
	 * When set, the see-cars button is shown and wired, and updateFilterResult hands each rebuilt
	 * result to it.
	 */
	private BrandItemBinder cityCallback;

	/**
	 * updateFilterResult calls setBrandInfo on filterResult as soon as a non-empty spec map is in
	 * place, so this must have run before specs are loaded.
	 */
	public void setFilterResult(BrandBean b) {
		if (filterResult != null) {
			filterResult = b;
		} else {
			filterResult = new BrandBean();
		}
	}
	
	public void setSelectedBrandId(long brandId){
	    selectedBrandId = brandId; 
	}
	
	public void setSelectedSeriesId(int seriesId){
	    selectedSeriesId = seriesId;
	}

	public Map<String, ?> getBrandSections() {
		return brandSections;
	}

	public Map<String, ?> getSeriesSections() {
		return seriesSections;
	}

	/**
	 * 0, -1 and -1000 all count as no selection; updateFilterResult also uses this to keep only
	 * checked specs whose id passes.
	 */
	private boolean isValidId(long id) {
		return id != 0 && id != -1000 && id != -1;
	}

	/**
	 * Returns false and changes nothing for an id isValidId rejects; a repeat call with the same
	 * valid id returns true without reloading.
	 */
	public boolean selectBrand(int brandId) {
		if (isValidId(brandId)) {
			this.brandId = brandId;

			// Series are reloaded only when brandId differs from the last loaded brand. lastId
			// starts at -1, so the first valid call always loads.
			if (brandId != lastId) {
				lastId = brandId;
				loadBrandSeries();
			}
			return true;
		}
		return false;
	}

	/**
	 * Resets the level before installing the new series map, so a spec level left from an earlier
	 * series is dropped from the group count.
	 */
	private void loadBrandSeries() {
		setLevel(1);

		selectedBrand = dataProvider.getBrand(brandId);
		setSeriesSections(dataProvider.getSeriesMap(brandId, multiSelect),
				false);
	}

	/**
	 * Section type for brand rows drawn as a paged strip of logos; all other brand rows are type
	 * 0.
	 */
	private static final int TYPE_FIRST = 1;
	private static final int TYPE_SECOND = 2;

	@Override
	public int getGroupCount() {
		return level;
	}

	/**
	 * Only brand groups keyed by the hot-brand or history-brand title become TYPE_FIRST; series
	 * and spec rows are always type 0.
	 */
	@Override
	public int getSectionType(int section, int group, int child) {
		int type = 0;

		switch (section) {
		case 0:
			String groupKey = getGroupKey(brandSections, group);
			if ("热门品牌".equals(groupKey) || "历史浏览品牌".equals(groupKey)) {
				type = TYPE_FIRST;
			}
		}
		return type;
	}

	@Override
	public int getSectionTypeCount(int section) {
		// 是否有两种布局的品牌
		return section == 0 ? 2 : 1;
	}

	/**
	 * Counts groups, not rows: the number of keys in the map of the given section, or 0 when that
	 * map is null.
	 */
	@Override
	public int getGroupChildCount(int section) {
		int size = 0;

		switch (section) {
		case 0:
			if (brandSections != null)
				size = brandSections.size();
			break;
		case 1:
			if (seriesSections != null)
				size = seriesSections.size();
			break;
		case 2:
			if (specSections != null)
				size = specSections.size();
			break;
		}

		return size;
	}

	@Override
	public int getChildCount(int section, int group) {
		int count = 0;
		switch (section) {
		case 0:
			count = getChildCount(brandSections, group);
			break;
		case 1:
			count = getChildCount(seriesSections, group);
			break;
		case 2:
			count = getChildCount(specSections, group);
			break;
		}
		return count;
	}

	@Override
	public Object getChild(int section, int group, int child) {
		Object object = null;

		switch (section) {
		case 0:
			object = getChild(brandSections, group, child);
			break;
		case 1:
			object = getChild(seriesSections, group, child);
			break;
		case 2:
			object = getChild(specSections, group, child);
			break;
		}
		return object;
	}

	/**
	 * Every child reports id 0.
	 */
	@Override
	public long getChildId(int section, int group, int child) {
		return 0;
	}

	@Override
	public View getChildView(int section, int group, int child,
			View convertView, ViewGroup parent) {
		// Recorded as the child index of the row most recently bound.
		childPosition = child;

		switch (section) {
		case 0:
			convertView = bindBrandView(section, group, child, convertView);
			break;
		case 1:
			convertView = bindSeriesView(section, group, child, convertView);
			break;
		case 2:
			convertView = bindSpecView(section, group, child, convertView);
			break;
		}

		return convertView;
	}

	/**
	 * Inflates a new header on every call and ignores convertView; any section other than 0 to 2
	 * gets a blank View.
	 */
	@Override
	public View getGroupView(int section, int group, View convertView,
			ViewGroup parent) {
		View v = View.inflate(context, R.layout.ucbrand_new_selectcity_row_section_view,
				null);
		TextView titleView = (TextView) v.findViewById(R.id.row_title);
		String key;

		switch (section) {
		case 0:
			key = getGroupKey(brandSections, group);
			if (key != null) {
				titleView.setText(key);
				// The hot and history group headers get larger text and a fixed 30 dp height;
				// other brand letters use 12 dp text.
				if (key.equals("热门品牌") || key.equals("历史浏览品牌")) {
					titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
					titleView.getLayoutParams().height = DeviceUtil.dipToPx(context, 30);
				} else {
					titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				}
			}
			break;
		case 1:
			key = getGroupKey(seriesSections, group);
			if (key != null) {
				titleView.setText(key);
			}
			// Series group headers stay in the layout but are hidden when hideSection is set.
			v.setVisibility(hideSection ? View.GONE : View.VISIBLE);
			break;
		case 2:
			key = getGroupKey(specSections, group);
			if (key != null) {
				titleView.setText(key);
			}
			break;
		default:
			v = new View(context);
		}
		return v;
	}

	/**
	 * Only section type 0 gets a view, a title bar whose back button reports onBackClicked; every
	 * other type returns null.
	 */
	@Override
	public View createSectionView(final int sectionType, MutableListView parent,
			MutableListChildView child) {
		View view = null;

		switch (sectionType) {
		case 0:
			view = View.inflate(child.getContext(), R.layout.ucbrand_new_filter_titlebar,
					null);
			TitleBar titleBar = (TitleBar) view.findViewById(R.id.titlebar);
			titleBar.setTitleText("选择品牌");
			titleBar.setRight1Visibility(View.GONE);
			titleBar.setBackOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (sectionType == 0 && callback != null) {
						callback.onBackClicked();
					}
				}
			});
			break;
		}
		return view;
	}

	/**
	 * Only item type 2 builds a view, the bottom bar with back and see-cars buttons; other types
	 * return null.
	 */
	@Override
	public View createItemView(int type, MutableListView parent,
			MutableListChildView child) {
		View view = null;
		switch (type) {
		case 2:
			view = View.inflate(child.getContext(),
					R.layout.ucbrand_filter_bottom_view, null);
			view.findViewById(R.id.tv_back).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							getListView().popTo(2, true);
						}
					});

			seeCarsView = (TextView) view.findViewById(R.id.tv_see_cars);
			// Without a BrandItemBinder the see-cars button keeps its layout visibility and gets
			// no click handler.
			if (null != cityCallback) {
				seeCarsView.setVisibility(View.VISIBLE);
				seeCarsView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (callback != null) {
							if (specSections != null
									&& !specSections.isEmpty()) {
								// A brand goes into browse history only when a spec list is
								// loaded, that is, after drilling down past series.
								addHistoryBrand(selectedBrand);
							}
							if (selectedSpecs == null) {
								selectedSpecs = new ArrayList<MSpec>();
							}
							callback.onSeeCars(selectedBrand, selectedSeries,
									selectedSpecs);
						}
					}
				});
			}
			break;
		}
		return view;
	}

	/**
	 * Section 0 gets no header; section 1 shows the selected brand name and section 2 the selected
	 * series name, each with a check-all row when showFilterBar is set.
	 */
	@Override
	public View createHeaderView(final int section, MutableListView parent,
			MutableListChildView child) {
		View header = null;

		if (section != 0) {
			final View headerView = View
					.inflate(child.getContext(), R.layout.ucbrand_filter_header, null);
			headerView.findViewById(R.id.brand_bottom_bg_layout).setVisibility(
					hideSection ? View.GONE : View.VISIBLE);

			TextView head = (TextView) headerView.findViewById(R.id.tv_head);

			final LinearLayout checkAll = (LinearLayout) headerView
					.findViewById(R.id.ll_check);

			TextView checkName = (TextView) headerView.findViewById(R.id.tv_name);
			// Overwritten by each header built, so setGroupSelected and updateSpecSelection update
			// the checkbox of the most recently created header.
			selectAllBox = (CheckBox) headerView.findViewById(R.id.cbx_chose);

			if (section == 1 && selectedBrand != null) {
				head.setText(selectedBrand.getBrandName());
				if (showFilterBar) {
					checkAll.setVisibility(View.VISIBLE);
					checkName.setText("全部车系");
				}
			} else {
				// Reached both for section 2 and for section 1 while no brand is selected; in
				// either case it shows the series name when one is set.
				if (selectedSeries != null) {
					head.setText(selectedSeries.getSeriesName());
					if (showFilterBar) {
						checkAll.setVisibility(View.VISIBLE);
						if (multiSelect) {
							selectAllBox.setVisibility(View.VISIBLE);
						}
						head.setText(selectedSeries.getSeriesName());
						checkName.setText("全部车型");
						// The checkbox and the surrounding check-all row both report
						// onCheckAllChanged with the current flag and then flip it, so either tap
						// toggles the same state.
						selectAllBox.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (callback != null) {
									callback.onCheckAllChanged(
											headerView.findViewById(R.id.ll_check),
											allSelected);
									allSelected = !allSelected;
								}
							}
						});
					}
				}
			}

			// In the series header the check-all row reports onBrandHeaderClick instead of
			// changing any selection.
			checkAll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callback != null) {
						if (section == 1) {
							callback.onBrandHeaderClick();
						} else if (section == 2) {
							callback.onCheckAllChanged(checkAll, allSelected);
							allSelected = !allSelected;
						}
					}
				}
			});
			header = headerView;
		}

		return header;
	}

	/**
	 * Only type 0 gets an index bar, whose titles are the first character of each brand group key
	 * in map order; for example keys A, B and the hot-brand title give three one-character
	 * entries.
	 */
	@Override
	public IndexBar createIndexBar(int type, MutableListView parent,
			final MutableListChildView child) {
		IndexBar indexBar = null;
		String[] titles;
		switch (type) {
		case 0:
			indexBar = new IndexBar(child.getContext());
			int paddingTop = context.getResources().getDimensionPixelSize(
					R.dimen.ucbrand_indexbar_padding_top);
			int paddingBottom = context.getResources().getDimensionPixelSize(
					R.dimen.ucbrand_indexbar_padding_bottom);
			// The top padding adds the title bar height on top of the index padding, so the first
			// entry starts below the title bar.
			indexBar.setPadding(
					0,
					paddingTop
							+ context.getResources().getDimensionPixelSize(
									R.dimen.title_height), 0, paddingBottom);
			indexBar.setTitleColor(context.getResources().getColor(
					R.color.aColorGray1));
			indexBar.setTitleSize(context.getResources().getDimension(
					R.dimen.ucbrand_a_font_mini));
			int size = brandSections != null ? brandSections.size() : 0;
			titles = new String[size];

			String key;
			for (int i = 0; i < size; i++) {
				key = getGroupKey(brandSections, i);
				if (key != null) {
					titles[i] = key.substring(0, 1);
				} else {
					titles[i] = "";
				}
			}

			indexBar.setTitles(titles);
			indexBar.setOnIndexClickListener(new IndexBar.OnIndexClickListener() {
				@Override
				public void onIndexClick(int position, String title) {
					// An index tap jumps the list to the adapter position of the group with the
					// same ordinal as the tapped title.
					SectionedAdapter adapter = child.getListAdapter();
					child.getListView().setSelection(
							adapter.getPositionForSection(position));
				}
			});
			break;
		}

		return indexBar;
	}

	/**
	 * A recycled view is reused only when its ViewHolder has the field this row kind needs (pager
	 * for strip rows, brandIcon for plain rows); otherwise a new view is inflated.
	 */
	private View bindBrandView(int section, int group, int child, View view) {
		ViewHolder holder;

		if (getSectionType(section, group, child) == TYPE_FIRST) {
			if (view == null) {
				LayoutInflater inflater = ((Activity) context)
						.getLayoutInflater();
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.ucbrand_chose_item_hot_brand,
						null);
				holder.retryView = (TextView) view
						.findViewById(R.id.txt_network_retry);
				holder.scrollLayout = (LinearLayout) view
						.findViewById(R.id.layout_scroll);
				holder.pager = (ViewPager) view.findViewById(R.id.pager);
			} else {
				holder = (ViewHolder) view.getTag();
				if (holder == null)
					holder = new ViewHolder();
				// A recycled view without a pager belongs to another row kind, so a strip layout
				// is inflated into the same holder.
				if (holder.pager == null) {
					LayoutInflater inflater = ((Activity) context)
							.getLayoutInflater();
					view = inflater.inflate(
							R.layout.ucbrand_chose_item_hot_brand, null);
					holder.retryView = (TextView) view
							.findViewById(R.id.txt_network_retry);
					holder.scrollLayout = (LinearLayout) view
							.findViewById(R.id.layout_scroll);
					holder.pager = (ViewPager) view.findViewById(R.id.pager);
				}
			}

			holder.scrollLayout.setVisibility(View.VISIBLE);
			holder.retryView.setVisibility(View.GONE);

			// The hot strip is 190 dp tall and the history strip 110 dp; each BrandPagerAdapter is
			// created once and reused on later binds.
			if ("热门品牌".equals(getGroupKey(brandSections, group))) {
				if (hotBrands != null) {
					ViewGroup.LayoutParams params = holder.scrollLayout
							.getLayoutParams();
					params.height = DeviceUtil.dipToPx(context, 190);
					holder.scrollLayout.setLayoutParams(params);

					if (hotBrandAdapter == null) {
						hotBrandAdapter = new BrandPagerAdapter(
								(Activity) context, hotBrands, 10);
						hotBrandAdapter.setOnBrandClickListener(hotBrandListener);
					}
					holder.pager.setAdapter(hotBrandAdapter);
					holder.pager.setCurrentItem(0);
				} else {
					holder.retryView.setVisibility(View.VISIBLE);
					holder.retryView.setText("正在加载");
				}

			} else if ("历史浏览品牌".equals(getGroupKey(brandSections, group))) {
				if (historyBrands != null) {
					ViewGroup.LayoutParams params = holder.scrollLayout
							.getLayoutParams();
					params.height = DeviceUtil.dipToPx(context, 110);
					holder.scrollLayout.setLayoutParams(params);

					if (historyBrandAdapter == null) {
						historyBrandAdapter = new BrandPagerAdapter(
								(Activity) context, historyBrands, 5);
						historyBrandAdapter
								.setOnBrandClickListener(historyBrandListener);
					}
					holder.pager.setAdapter(historyBrandAdapter);
					holder.pager.setCurrentItem(0);
				}
			}
		} else {
			if (view != null) {
				holder = (ViewHolder) view.getTag();
			} else {
				holder = null;
			}

			// Plain brand rows need brandIcon in the holder; a strip holder has none, so it is
			// replaced by a freshly inflated row.
			if (holder == null || holder.brandIcon == null) {
				LayoutInflater inflater = ((Activity) context)
						.getLayoutInflater();
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.ucbrand_new_brand_chose_item, null);
				holder.nameView = (TextView) view
						.findViewById(R.id.public_chose_tv_name);
				holder.brandIcon = (ImageView) view
						.findViewById(R.id.brand_iv_icon);
				holder.splitLine = view.findViewById(R.id.public_spilt_line);
				view.setTag(holder);
			}

			holder.nameView = (TextView) view
					.findViewById(R.id.public_chose_tv_name);
			holder.brandIcon = (ImageView) view.findViewById(R.id.brand_iv_icon);
			MBrands item = (MBrands) getChild(section, group, child);
			if (holder.scrollLayout != null) {
				holder.scrollLayout.setVisibility(View.GONE);
				holder.retryView.setVisibility(View.GONE);
			}

			if (holder.nameView != null && item != null) {
				holder.nameView.setText(item.getBrandName());
                // The selected brand is drawn orange and all others gray, reset on every bind so
                // recycled rows do not keep an old color.
                if (isValidId(selectedBrandId)
                        && selectedBrandId == item.getBrandId()) {
                    holder.nameView.setTextColor(context.getResources()
                            .getColor(R.color.aColorOriange));
                } else {
                    holder.nameView.setTextColor(context.getResources()
                            .getColor(R.color.aColorGray1));
                }

				// The any-brand row hides its logo and drops the left margin; other rows keep a 21
				// dp left margin and load the logo.
				if (item.getBrandId() == CarInfoDao.ANY_BRAND_ID) {
					holder.brandIcon.setVisibility(View.GONE);
					RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) holder.nameView
							.getLayoutParams();
					p.setMargins(0, DeviceUtil.dipToPx(context, 10),
							0, DeviceUtil.dipToPx(context, 10));
					holder.nameView.setLayoutParams(p);
				} else {
					holder.brandIcon.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) holder.nameView
							.getLayoutParams();
					p.setMargins(DeviceUtil.dipToPx(context, 21),
							DeviceUtil.dipToPx(context, 10), 0, DeviceUtil.dipToPx(context, 10));
					holder.nameView.setLayoutParams(p);
					ImageLoader.loadImage(context, item.getBrandLogo(),
							holder.brandIcon);
				}

				// Hides the divider under the last row of its group; this cast means plain brand
				// groups must hold a List rather than an array.
				if (child + 1 == ((List<?>) getGroup(brandSections, group))
						.size()) {
					holder.splitLine.setVisibility(View.GONE);
				} else {
					holder.splitLine.setVisibility(View.VISIBLE);
				}
			}
		}

		return view;
	}

	/**
	 * When a series page already exists it only pops back to it; otherwise it loads the series of
	 * the tapped hot brand and pushes the series list expanded.
	 */
	private BrandPagerAdapter.OnBrandClickListener hotBrandListener = new BrandPagerAdapter.OnBrandClickListener() {
		@Override
		public void onBrandClick(int position) {
			if (getListView().getChildView(1) != null) {
				getListView().popTo(1, true);
			} else {
				setLevel(1);
				setSeriesSections(
						dataProvider.getSeriesMap(hotBrands.get(position)
								.getBrandId(), multiSelect), true);
				selectedBrand = hotBrands.get(position);
				getListView().loadNextChild(0, true, false);
			}
		}
	};

	/**
	 * Same flow as hotBrandListener, reading the tapped brand from historyBrands.
	 */
	private BrandPagerAdapter.OnBrandClickListener historyBrandListener = new BrandPagerAdapter.OnBrandClickListener() {
		@Override
		public void onBrandClick(int position) {
			if (getListView().getChildView(1) != null) {
				getListView().popTo(1, true);
			} else {
				setLevel(1);
				setSeriesSections(
						dataProvider.getSeriesMap(historyBrands.get(position)
								.getBrandId(), multiSelect), true);
				selectedBrand = historyBrands.get(position);
				getListView().loadNextChild(0, true, false);
			}
		}
	};

	/**
	 * Series rows need priceView in the holder; any other recycled view is replaced by a fresh
	 * series row.
	 */
	private View bindSeriesView(int section, int group, int child, View view) {
		MSeries item = (MSeries) getChild(section, group, child);

		ViewHolder holder;
		if (view != null) {
			holder = (ViewHolder) view.getTag();
		} else {
			holder = null;
		}

		if (holder == null || holder.priceView == null) {
			view = ((Activity) context).getLayoutInflater().inflate(
					R.layout.ucbrand_new_car_series_selector, null);
			holder = new ViewHolder();
			holder.titleView = (TextView) view.findViewById(R.id.tv_name);
			holder.priceView = (TextView) view.findViewById(R.id.tv_price);
			holder.moreView = (TextView) view.findViewById(R.id.tv_more);
			holder.splitLine = view.findViewById(R.id.public_spilt_line);
			view.setTag(holder);
		}

		bindRowClick(view, section, group, child);
		if (item != null) {
			holder.titleView.setText(item.getSeriesName());
			// The orange highlight needs both a valid selectedBrandId and a matching
			// selectedSeriesId.
			if (isValidId(selectedBrandId)
					&& selectedSeriesId == item.getSeriesId()) {
				holder.titleView.setTextColor(context.getResources().getColor(
						R.color.aColorOriange));
			} else {
				holder.titleView.setTextColor(context.getResources().getColor(
						R.color.aColorGray1));
			}
			if (item.getPrice() != null) {
				holder.priceView.setVisibility(View.VISIBLE);
				holder.priceView.setText(item.getPrice());
			} else {
				holder.priceView.setVisibility(View.GONE);
			}
			// The all-series row never shows the arrow or divider; other rows show both only in
			// multi-select mode.
			if ("全部车系".equals(item.getSeriesName())) {
				holder.moreView.setVisibility(View.GONE);
				holder.splitLine.setVisibility(View.GONE);
			} else if ("全部车系".equals(item.getSeriesName()) || multiSelect) {
				holder.moreView.setVisibility(View.VISIBLE);
				holder.splitLine.setVisibility(View.VISIBLE);
			} else {
				holder.moreView.setVisibility(View.GONE);
				holder.splitLine.setVisibility(View.GONE);
			}
			holder.moreView.setTag(item);
			// The tapped series is read from the arrow's tag, so the listener follows whatever row
			// the recycled view holds now.
			holder.moreView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					MSeries tag = (MSeries) v.getTag();
					selectedSeries = tag;
					// selectedSeries is set even for the any-series row, but only a real series
					// loads a spec map and pushes the spec list.
					if (tag.getSeriesId() != CarInfoDao.ANY_SERIES_ID) {
						setLevel(2);
						setSpecSections(dataProvider.getSpecMap(
								tag.getSeriesId(), multiSelect));
						getListView().loadNextChild(1, true, false);
					}
				}
			});
		}
		return view;
	}

	/**
	 * Spec rows need checkBox in the holder; any other recycled view is replaced by a fresh spec
	 * row.
	 */
	private View bindSpecView(int section, int group, int child, View view) {
		MSpec item = (MSpec) getChild(section, group, child);
		ViewHolder holder;

		if (view != null) {
			holder = (ViewHolder) view.getTag();
		} else {
			holder = null;
		}

		if (holder == null || holder.checkBox == null) {
			view = ((Activity) context).getLayoutInflater().inflate(
					R.layout.ucbrand_new_car_spec_selector, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) view.findViewById(R.id.tv_name);
			holder.checkBox = (CheckBox) view.findViewById(R.id.cbx_chose);
			holder.splitLine = view.findViewById(R.id.public_spilt_line);
			view.setTag(holder);
		}
		bindRowClick(view, section, group, child);

		if (item != null) {
			holder.nameView.setText(item.getSpecName());
			// The checkbox neither takes focus nor clicks, so a tap on it falls through to the row
			// listener and reaches onChildClick.
			holder.checkBox.setFocusable(false);
			holder.checkBox.setClickable(false);
			// In single-select mode the checkbox is hidden and the text color is never set here.
			if(!multiSelect){
			    holder.checkBox.setVisibility(View.GONE);
			}else{
			    int color = item.isCheck()?context.getResources().getColor(
                        R.color.aColorOriange):context.getResources().getColor(
                                R.color.aColorGray1);
			    holder.checkBox.setChecked(item.isCheck());
	            holder.nameView.setTextColor(color);
			}
			
		}

		return view;
	}

	/**
	 * Acts only when the spec's moreHandle flag is set, and clears it at the end, so a second call
	 * without setting the flag again does nothing.
	 */
	public void toggleSpec(MSpec spec) {
		if (spec.isMoreHandle()) {
			boolean checked = !spec.isCheck();
			spec.setCheck(checked);

			// A row whose name contains the all marker selects everything when its year id is
			// ANY_SPEC_ID, and otherwise only its own year group; any other row refreshes that
			// group's header.
			if (spec.getSpecName().contains("全部")) {
				if (spec.getYearId() == CarInfoDao.ANY_SPEC_ID) {
					selectAllSpecs(spec.isCheck());
				} else {
					setGroupSelected(spec.getYear(), spec.isCheck());
				}
			} else {
				if (getListView().getChildView(2) != null) {
					updateSpecSelection(spec.getYear(), true);
				}
			}
			spec.setMoreHandle(false);
		}
	}

	/**
	 * Walks every spec group, skipping row 0 of each, and collects checked specs with a valid id;
	 * a checked invalid-id row in the "*" group sets selectedSpecs to null and ends that group's
	 * loop.
	 */
	private void updateFilterResult() {

		if (specSections != null && !specSections.isEmpty()) {

			selectedSpecs = new ArrayList<MSpec>();

			List<MSpec> specList;
			String key;

			for (Entry<String, ?> entry : specSections.entrySet()) {
				key = entry.getKey();
				specList = (List<MSpec>) entry.getValue();

				// Row 0 of a spec group is the group's own all row that updateSpecSelection
				// maintains, so it is never collected as a spec.
				for (int i = 0; i < specList.size(); i++) {
					if (i == 0)
						continue;
					if (specList.get(i).isCheck()) {
						if (isValidId(specList.get(i).getSpecId())) {
							selectedSpecs.add(specList.get(i));
						} else if ("*".equals(key)) {
							selectedSpecs = null;
							break;
						}
					}
				}
			}

			filterResult.setBrandInfo(selectedBrand, selectedSeries,
					selectedSpecs);
		}
		
		// The button shows a pending text first; the BrandItemBinder receives the button along
		// with the result.
		if(null != seeCarsView){
			seeCarsView.setText("正在筛选中...");
		}
		
		if(null != cityCallback){
			cityCallback.bind(filterResult, seeCarsView);
		}
	}

	/**
	 * Moves an existing entry with the same brand id to the front instead of adding a duplicate;
	 * for example [A,B,C,D,E] plus C gives [C,A,B,D,E], and plus F gives [F,A,B,C,D] after
	 * trimming.
	 */
	public void addHistoryBrand(MBrands brand) {
		if (brand != null) {
			for (MBrands existBrand : historyBrands) {
				if (existBrand.getBrandId() == brand.getBrandId()) {
					historyBrands.remove(existBrand);
					break;
				}
			}
			historyBrands.add(0, brand);
		}

		// Removes only one entry, so the cap of five holds as long as the list held at most five
		// before the call.
		if (historyBrands.size() > 5) {
			historyBrands.remove(historyBrands.size() - 1);
		}

		BrandCache.saveBrowseBrands(context, historyBrands);
	}

	/**
	 * One holder type serves every row kind; each binder checks for the field its kind fills to
	 * decide whether a recycled view can be reused.
	 */
	public class ViewHolder {
		View rootView;
		TextView titleView;
		TextView priceView;
		TextView moreView;
		LinearLayout scrollLayout;
		TextView retryView;
		ImageView brandIcon;
		TextView nameView;
		public CheckBox checkBox;
		View splitLine;
		View extraView;
		ViewPager pager;
	}

	/**
	 * Forwards taps with the row view and the positions captured at bind time, so the callback
	 * sees the row as it was last bound.
	 */
	private void bindRowClick(final View view, final int section, final int group,
			final int position) {
		if (view != null) {
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callback != null) {
						callback.onChildClick(view, section, group, position);
					}
				}
			});
		}
	}

	/**
	 * Does nothing unless the child list at index already exists with an adapter, which is why
	 * setters install a map and push the list before calling this.
	 */
	private void attachScrollListener(final int index) {
		if (getListView().getChildView(index) != null
				&& getListView().getChildView(index).getListView() != null
				&& getListView().getChildView(index).getListAdapter() != null)
			getListView().getChildView(index).getListView()
					.setOnScrollListener(new OnScrollListener() {

						@Override
						public void onScrollStateChanged(AbsListView view,
								int scrollState) {

						}

						@Override
						public void onScroll(AbsListView view,
								int firstVisibleItem, int visibleItemCount,
								int totalItemCount) {

							if (getListView() != null
									&& getListView().getChildView(index) != null
									&& getListView().getChildView(index)
											.getListAdapter() != null) {

								// Once a list has more rows than fit, an empty group keyed by ""
								// is put into the series map, or into the spec map once the series
								// map is padded; the map must accept put.
								if (totalItemCount > visibleItemCount) {
									if (!seriesPadded && seriesSections != null) {
										seriesPadded = true;
										((Map) seriesSections).put(
												"", new ArrayList<MSeries>());
										getListView().getChildView(index)
												.getListAdapter()
												.notifyDataSetChanged();
									} else if (!specPadded
											&& specSections != null) {
										specPadded = true;
										((Map) specSections).put("",
												new ArrayList<MSpec>());
										getListView().getChildView(index)
												.getListAdapter()
												.notifyDataSetChanged();
									}
								}
							}
						}
					});
	}

	public void setCallback(FilterCallback callback) {
		this.callback = callback;
	}

	public void setLevel(final int level) {
		this.level = level;
	}

	public void setBrandSections(Map<String, ?> brandSections) {
		this.brandSections = brandSections;
	}

	/**
	 * Appends an empty group keyed by "" to the brand map and refreshes list 0; it does nothing
	 * until that list exists.
	 */
	public void resetBrandSections() {
		if (getListView().getChildView(0) != null && brandSections != null) {
			((Map) brandSections).put("", new ArrayList<MBrands>());
			getListView().getChildView(0).getListAdapter()
					.notifyDataSetChanged();
		}
	}

	/**
	 * The map must be mutable, since the "*" group is removed from it.
	 */
	public void setSeriesSections(Map<String, ?> seriesSections, boolean expand) {
		this.seriesSections = seriesSections;
		seriesSections.remove("*");
		// The series list is pushed before the scroll listener is attached, because
		// attachScrollListener skips a list that does not yet exist.
		getListView().loadNextChild(0, expand, false);
		seriesPadded = false;
		attachScrollListener(1);
	}

	/**
	 * Like setSeriesSections but for specs, always expanded; the filter result is rebuilt 200 ms
	 * later on the handler.
	 */
	public void setSpecSections(Map<String, ?> specSections) {
		this.specSections = specSections;
		specSections.remove("*");
		getListView().loadNextChild(1, true, false);
		specPadded = false;
		attachScrollListener(2);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				updateFilterResult();
			}
		}, 200);
	}

	/**
	 * Created without a Looper, so it posts to the thread that constructed the adapter.
	 */
	private Handler handler = new Handler();

	/**
	 * Sets every row, including each group's row 0, and refreshes the spec list only when it
	 * exists; the filter result is rebuilt in either case.
	 */
	private void selectAllSpecs(boolean checked) {
		boolean modified = false;
		if (specSections != null && getListView() != null
				&& getListView().getChildView(2) != null
				&& getListView().getChildView(2).getListAdapter() != null) {
			List<MSpec> specList;
			String key;

			for (Entry<String, ?> entry : specSections.entrySet()) {
				key = entry.getKey();
				specList = (List<MSpec>) entry.getValue();

				for (int i = 0; i < specList.size(); i++) {
					specList.get(i).setCheck(checked);
					modified = true;
				}
			}
			if (modified) {
				getListView().getChildView(2).getListAdapter()
						.notifyDataSetChanged();
			}
		}
		updateFilterResult();
	}

	/**
	 * Sets every row of one year group, then rescans all groups except row 0 rows to decide
	 * whether everything is now checked.
	 */
	private void setGroupSelected(String groupName, boolean checked) {
		allSelected = true;
		boolean modified = false;
		List<MSpec> groupSpecList = (List<MSpec>) specSections.get(groupName);
		if (groupSpecList != null) {
			for (int i = 0; i < groupSpecList.size(); i++) {
				if (groupSpecList.get(i).isCheck() != checked) {
					modified = true;
					groupSpecList.get(i).setCheck(checked);
				}
			}
		}
		// For example with groups [all, s1, s2] and [all, s3], selecting the first group checks s1
		// and s2, but s3 is unchecked, so allGroupSelected ends false.
		boolean allGroupSelected = true;
		List<MSpec> specList;
		Object o;
		String key;
		for (Entry<String, ?> entry : specSections.entrySet()) {
			key = entry.getKey();
			o = entry.getValue();
			if (o != null) {
				specList = (List<MSpec>) o;
				for (int i = 0; i < specList.size(); i++) {
					if (i == 0)
						continue;
					if (!specList.get(i).isCheck()) {
						allGroupSelected = false;
						allSelected = false;
					}
				}
			}
		}
		// Rows of the "*" group, when present, are made to follow allGroupSelected.
		List<MSpec> allSpecList = (List<MSpec>) specSections.get("*");
		if (allSpecList != null) {
			for (int i = 0; i < allSpecList.size(); i++) {
				if (allSpecList.get(i).isCheck() != allGroupSelected) {
					modified = true;
					allSpecList.get(i).setCheck(allGroupSelected);
					allSelected = true;
				}
			}
		}
		if (selectAllBox != null) {
			selectAllBox.setChecked(allSelected);
		}

		if (modified) {
			if (getListView().getChildView(2) != null
					&& getListView().getChildView(2).getListAdapter() != null) {
				getListView().getChildView(2).getListAdapter()
						.notifyDataSetChanged();
			}

		}
		updateFilterResult();
	}

	/**
	 * Recomputes two flags over rows other than row 0: one for every group and one for the group
	 * named key; row 0 of that group is set to the second.
	 */
	private void updateSpecSelection(String key, boolean updateSpecHeader) {
		// 更新SpecView的全选标志位
		boolean allSelected = true;
		boolean allSelected2 = true;
		{
			List<MSpec> specList;
			String k;

			for (Entry<String, ?> entry : specSections.entrySet()) {
				k = entry.getKey();
				specList = (List<MSpec>) entry.getValue();

				for (int i = 0; i < specList.size(); i++) {
					if (i == 0)
						continue;
					if (!specList.get(i).isCheck()) {
						BrandFilterAdapter.this.allSelected = false;
						if (key.equals(k)) {
							allSelected2 = false;
							allSelected = false;
						} else {
							allSelected = false;
						}
					}
				}
			}
		}

		boolean modified = false;
		// Afterwards the field equals the local flag: the loop already cleared it if any row was
		// unchecked, and this sets it true when every row is checked.
		if (BrandFilterAdapter.this.allSelected != allSelected) {
			BrandFilterAdapter.this.allSelected = true;
			modified = true;
		}
		List<MSpec> groupSpecList = (List<MSpec>) specSections.get(key);
		// The group named key must have at least one row; any non-null row 0 counts as a change,
		// so the list is refreshed whenever updateSpecHeader is true.
		if (groupSpecList != null && groupSpecList.get(0) != null) {
			modified = true;
			groupSpecList.get(0).setCheck(allSelected2);
		}
		if (selectAllBox != null) {
			selectAllBox.setChecked(BrandFilterAdapter.this.allSelected);
		}
		if (modified && updateSpecHeader) {
			if (getListView().getChildView(2) != null
					&& getListView().getChildView(2).getListAdapter() != null) {
				getListView().getChildView(2).getListAdapter()
						.notifyDataSetChanged();
			}

		}
		updateFilterResult();
	}

	/**
	 * Counts rows for a group held as a List or as an MBrands, MSeries or MSpec array; a missing
	 * group or any other type counts 0.
	 */
	public static int getChildCount(Map<String, ?> sections, int group) {
		int count = 0;

		Object o = getGroup(sections, group);
		if (o instanceof MBrands[]) {
			count = ((MBrands[]) o).length;
		} else if (o instanceof List<?>) {
			count = ((List<?>) o).size();
		} else if (o instanceof MSeries[]) {
			count = ((MSeries[]) o).length;
		} else if (o instanceof MSpec[]) {
			count = ((MSpec[]) o).length;
		}
		return count;
	}

	/**
	 * Only MBrands arrays and Lists are read; any other group value, or a child index past the
	 * end, yields null.
	 */
	public static Object getChild(Map<String, ?> sections, int group, int child) {
		Object object = null;

		Object o = getGroup(sections, group);
		if (o instanceof MBrands[]) {
			if (((MBrands[]) o).length > child) {
				object = ((MBrands[]) o)[child];
			}
		} else if (o instanceof List<?>) {
			if (((List<?>) o).size() > child) {
				object = ((List<?>) o).get(child);
			}
		}

		return object;
	}

	private static Object getGroup(Map<String, ?> sections, int group) {
		String key = getGroupKey(sections, group);
		return key != null ? sections.get(key) : null;
	}

	/**
	 * Walks the key set to the given position; for keys [A,B,C] group 2 gives C and group 3 gives
	 * null, at a cost linear in the position.
	 */
	private static String getGroupKey(Map<String, ?> sections, int group) {
		if (sections != null) {
			int index = 0;
			Iterator<String> iter = sections.keySet().iterator();

			while (iter.hasNext()) {
				if (index == group) {
					return iter.next();
				}
				iter.next();
				index++;
			}
		}
		return null;
	}
	
	/**
	 * Receives the user actions the adapter does not handle itself: row taps, check-all toggles,
	 * back, the brand header and see-cars.
	 */
	public interface FilterCallback {
		void onChildClick(View v, int section, int group, int child);

		void onCheckAllChanged(View v, boolean checked);

		void onBackClicked();

		void onBrandHeaderClick();

		void onSeeCars(MBrands brand, MSeries series, List<MSpec> specs);
	}
}
