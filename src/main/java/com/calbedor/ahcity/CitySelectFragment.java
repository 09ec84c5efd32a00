/*
 * Lets the user pick a place from a column-based list of hot areas, provinces, cities and search
 * results, building the choice in the shared selectedCity bean. onCreate reads option flags and a
 * starting city from the arguments, and onCreateView builds a CityListAdapter and wires its
 * listeners plus the list's item click listener. onViewCreated then scrolls the list back to the
 * starting city. Each completed pick goes through saveAndNotify, which stores recent records,
 * fills in a missing province by city id, and then either reports to the callback or pops the
 * fragment.
 */
package com.calbedor.ahcity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.calbedor.ahcity.bean.CityBean;
import com.calbedor.ahcity.bean.HotAreaBean;
import com.calbedor.ahcity.bean.ProvinceBean;
import com.calbedor.ahcity.bean.SearchBean;
import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.BaseSupportFragment;
import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.InputMethodUtil;
import com.calbedor.ahview.SectionListView;
import com.calbedor.ahview.mutablelist.MutableListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;

public class CitySelectFragment extends BaseSupportFragment {
	private CityListAdapter adapter;
	private MutableListView listView;
	/**
	 * Argument keys read in onCreate; a flag whose key is absent keeps its default of true.
	 */
	private static final String KEY_UNLIMITED = "unlimited";
	private static final String KEY_LOCATION = "location";
	private static final String KEY_RECORDS = "records";
	private static final String KEY_SELECTED = "selected";
	private static final String KEY_CITY = "city";
	/**
	 * Assigned in onCreate; saveAndNotify reads it, so no pick can be handled before onCreate has
	 * run.
	 */
	private SharedPreferences prefs = null;
	private boolean unlimited = true;
	private boolean location = true;
	private boolean records = true;
	private boolean selected = true;
	/**
	 * No setter or argument key touches this flag, so the adapter always receives true here.
	 */
	private boolean showHotArea = true;
	/**
	 * Working selection that click handlers edit in place; the search, location-handler and
	 * restore paths replace it with another object, so read the field each time rather than
	 * keeping a reference.
	 */
	private SelectCityBean selectedCity;
	/**
	 * Filled from KEY_CITY and never null once onCreate returns.
	 */
	private SelectCityBean initialCity; // 用于恢复上次选中状态
	private CitySelectListener callback;
	/**
	 * Uses the fully qualified top-level CitySelectListener, because the nested interface declared
	 * below has the same simple name and would otherwise shadow it.
	 */
	private com.calbedor.ahcity.CitySelectListener locationHandler;

	/**
	 * Optional; when it is null, retryLocation only shows the failure text, and selection
	 * callbacks to it are skipped.
	 */
	public void setLocationHandler(com.calbedor.ahcity.CitySelectListener handler) {
		this.locationHandler = handler;
	}

	/**
	 * The Bundle may carry the KEY_* flags and a Serializable SelectCityBean under KEY_CITY.
	 */
	public static CitySelectFragment newInstance(Bundle args) {
		CitySelectFragment fragment = new CitySelectFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public FragmentAnimator onCreateFragmentAnimator() {
		return new DefaultHorizontalAnimator();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Posts on every view teardown, even when nothing was picked; onCreate guarantees a
		// non-null bean, possibly an empty one.
		EventBus.getDefault().post(selectedCity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One private preference file shared by every instance; saveAndNotify keeps the recent
		// records under "SelectCity_Records".
		prefs = getActivity().getSharedPreferences(
				"SelectCityFragment", Context.MODE_PRIVATE);
		Bundle args = this.getArguments();
		if (args != null) {
			if (args.containsKey(KEY_UNLIMITED)) {
				unlimited = args.getBoolean(KEY_UNLIMITED);
			}
			if (args.containsKey(KEY_LOCATION)) {
				location = args.getBoolean(KEY_LOCATION);
			}
			if (args.containsKey(KEY_RECORDS)) {
				records = args.getBoolean(KEY_RECORDS);
			}
			if (args.containsKey(KEY_SELECTED)) {
				selected = args.getBoolean(KEY_SELECTED);
			}

			if (args.containsKey(KEY_CITY)) {
				initialCity = (SelectCityBean) args.getSerializable(KEY_CITY);
			}
		}
		// Both beans are guaranteed non-null here, because restoreSelection and the click handlers
		// call methods on them without null checks.
		if (initialCity == null) {
			initialCity = new SelectCityBean();
		}
		if (selectedCity == null) {
			selectedCity = new SelectCityBean();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.ahcity_frament_cityselect, null);
		listView = (MutableListView) view.findViewById(R.id.listview_cityselect);
		// listView must be assigned before setupListView, which registers the click listener on
		// it.
		setupListView();
		return view;
	}

	/**
	 * Builds the adapter from the option flags and initialCity, then registers its four listeners
	 * before attaching it to the list.
	 */
	private void setupListView() {
		listView.setOnMutableItemClickListener(itemClickListener);
		adapter = new CityListAdapter(getActivity(), unlimited, location, records, showHotArea, selected, initialCity);
		adapter.setSelectCityListener(new CityListAdapter.SelectCityListener() {
			@Override
			public void onCityClick(SelectCityBean cityBean) {
				// The location handler hears about every city click, whichever branch follows.
				if (locationHandler != null) {
					locationHandler.onCitySelected(cityBean);
				}
				// When a second column exists, the click only pops the list back with popTo(1,
				// true) and nothing is saved. Otherwise the bean is adopted, saved and reported,
				// and the adapter reloads.
				if (listView.getChildView(1) != null) {
					listView.popTo(1, true);
				} else {
					selectedCity = cityBean;
					saveAndNotify(selectedCity);
					adapter.reload();
				}
			}
		});

		adapter.setBackListener(new CityListAdapter.BackListener() {
			@Override
			public void onBack() {
				// The keyboard is hidden on both exits. With a callback the host decides what
				// cancel means; without one the fragment pops itself.
				InputMethodUtil.hideSoftInput(getActivity());
				if (callback != null) {
					callback.onCancel();
				} else {
					pop();
				}
			}
		});

		adapter.setHotAreaListener(new CityListAdapter.HotAreaListener() {
			@Override
			public void onHotAreaClick(HotAreaBean hotAreaBean) {
				try {
					// This local shadows the field and is fetched from the list view each time.
					CityListAdapter adapter = (CityListAdapter) listView.getMutableListAdapter();
					// Clears the old choice and resets to mode 1. Column 0 then gets the hot area,
					// which selectItem records and then pushes a child column for.
					selectedCity.clear();
					adapter.setMode(1);
					selectItem(0, adapter, hotAreaBean, true);
					adapter.reload();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		adapter.setFilterListener(new CityListAdapter.FilterListener() {

			@Override
			public void onSearchItemClick(int mutableIndex, SearchBean cityBean) {
				// A search result with city id 0 stands for a whole province.
				if (cityBean.getCityId() == 0) {
					// 选择省份
					try {
						selectedCity.clear();
						ProvinceBean provinceBean = null;
						CityListAdapter adapter = (CityListAdapter) listView.getMutableListAdapter();
						Map<String, ArrayList<Object>> sectionItems = adapter.getSectionItems();
						List<String> sections = adapter.getSections();
						// The break only leaves the inner loop, so scanning goes on through later
						// sections and the last matching province wins. If none matches,
						// provinceBean stays null and selectItem does nothing, because no
						// instanceof branch accepts null.
						for (String key : sections) {
							ArrayList<Object> province = sectionItems.get(key);
							for (Object o : province) {
								if (o instanceof ProvinceBean && ((ProvinceBean) o).getProvinceId() == cityBean.getProvinceId()) {
									provinceBean = (ProvinceBean) o;
									break;
								}
							}
						}
						adapter.setMode(2);
						selectItem(mutableIndex, adapter, provinceBean, true);
						// Refreshes the column after the one that was clicked.
						adapter.refreshSection(mutableIndex + 1);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					// 选择城市
					SelectCityBean selectCityBean = new SelectCityBean();
					// A new bean replaces selectedCity, so hot area fields from an earlier pick
					// are dropped.
					selectCityBean.setProvinceId(cityBean.getProvinceId());
					selectCityBean.setCityId(cityBean.getCityId());
					selectCityBean.setCityName(cityBean.getName());
					selectCityBean.setProvinceName(cityBean.getProvince());
					selectedCity = selectCityBean;
					saveAndNotify(selectedCity);
					adapter.reload();
				}
			}

			@Override
			public void onSearchClick(View v) {
				listView.pushChild(0, true, true);
			}
		});

		// Attached only after every adapter listener is in place.
		listView.setMutableListAdapter(adapter);
	}

	/**
	 * With a handler, the adapter is passed on so the handler can update the location text.
	 * Without one, the failure text is shown, and the next tap on the location item retries
	 * through handleLocation.
	 */
	private void retryLocation() {
		if (locationHandler != null) {
			locationHandler.onPlaceSelected(adapter);
		} else {
			adapter.updateLocation("定位失败，点击重试");
		}
	}

	@Override
	public void onEnterAnimationEnd(Bundle savedInstanceState) {
		super.onEnterAnimationEnd(savedInstanceState);
		// Only retries when the adapter still shows the locating text after the enter animation
		// ends.
		if (adapter != null && "定位中...".equals(adapter.getLocation())) {
			// 仍在定位中时请求定位
			retryLocation();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// 恢复上次选中状态
		restoreSelection();
	}

	/**
	 * 恢复上次选中状态：滚动左侧省份列表到匹配项，右侧城市列表滚动到选中城市
	 */
	private void restoreSelection() {
		// Does nothing when restoring is disabled, or when the starting city has no province name
		// to match against.
		if (!selected || adapter == null || initialCity == null) {
			return;
		}
		// 没有省份名称时无法匹配
		if (TextUtils.isEmpty(initialCity.getProvinceName())) {
			return;
		}

		// 恢复selectedCity为初始城市
		selectedCity = initialCity;

		// selectedCity now refers to the same object as initialCity, so later in-place edits
		// change both. The province scroll runs first; scrollToSelectedCity may then load the city
		// column.
		scrollToSelectedProvince(initialCity);
		scrollToSelectedCity(initialCity);
	}

	/**
	 * 处理定位项点击：定位失败时重新定位，定位成功时按定位城市名选中城市
	 */
	private void handleLocation(CityListAdapter adapter) {
		// The adapter's location text selects one of three cases: the failure text triggers a
		// retry, the locating text shows a toast, and anything else is looked up as a city name.
		if ("定位失败，点击重试".equals(adapter.getLocation())) {
			// Without a handler, retryLocation writes the failure text, and the next line at once
			// overwrites it with the locating text.
			retryLocation();
			adapter.updateLocation("定位中...");
		} else if ("定位中...".equals(adapter.getLocation())) {
			Toast.makeText(getActivity(), "定位中...", Toast.LENGTH_LONG).show();
		} else {
			CityDataManager dm = CityDataManager.getInstance(getActivity());
			CityBean city = dm.findCityByName(adapter.getLocation());
			if (city != null) {
				selectedCity.setCityName(city.getCityName());
				selectedCity.setCityId(city.getCityId());
				saveAndNotify(selectedCity);
				// A match is reported and then the left column items are cleared; a name that is
				// not found switches the item back to the failure text.
				adapter.setLeftItems(null, null);
			} else {
				adapter.updateLocation("定位失败，点击重试");
			}
		}
	}

	/**
	 * Dispatches on the runtime type of o: String, CityBean, HotAreaBean or ProvinceBean, and
	 * anything else, null included, is ignored. index is the column level, and nextChild is passed
	 * on to loadNextChild.
	 */
	private void selectItem(int index, CityListAdapter adapter, Object o,
							boolean nextChild) {
		if (o instanceof String) {
			// A plain string pick has city id 0, so saveAndNotify skips the recent records and the
			// province lookup but still reports.
			selectedCity.setCityId(0);
			selectedCity.setCityName(String.valueOf(o));
			saveAndNotify(selectedCity);
		} else if (o instanceof CityBean) {
			CityBean cityBean = (CityBean) o;
			selectedCity.setCityName(cityBean.getCityName());
			selectedCity.setCityId(cityBean.getCityId());
			saveAndNotify(selectedCity);
		} else if (o instanceof HotAreaBean) {
			// The handler is told before selectedCity takes the hot area fields.
			if (locationHandler != null) {
				locationHandler.onHotAreaSelected((HotAreaBean) o);
			}
			HotAreaBean hotAreaBean = (HotAreaBean) o;
			selectedCity.setHotAreaName(hotAreaBean.getAreaName());
			selectedCity.setHotAreaId(hotAreaBean.getAreaId());
			if (hotAreaBean.getProvinces() != null) {
				adapter.setMode(2);
				// The pinned mode keeps the full array. Otherwise a first entry whose province id
				// or city id is 0 is dropped; for example, 5 entries become the 4 at indices 1 to
				// 4.
				if (adapter.showPinnedProvince) {
					adapter.setLeftItems(hotAreaBean.getProvinces(),
							hotAreaBean.getAreaName());
				} else {
					if (hotAreaBean.getProvinces() != null
							&& hotAreaBean.getProvinces().length > 0) {
						if (hotAreaBean.getProvinces()[0].getProvinceId() == 0
								|| hotAreaBean.getProvinces()[0].getCityId() == 0) {
							// 第一个是空
							int provinceLength = hotAreaBean.getProvinces().length;
							ProvinceBean[] newProvinceBean = new ProvinceBean[provinceLength - 1];
							for (int i = 0; i < newProvinceBean.length; i++) {
								newProvinceBean[i] = hotAreaBean.getProvinces()[i + 1];
							}
							adapter.setLeftItems(newProvinceBean,
									hotAreaBean.getAreaName());
						} else {
							adapter.setLeftItems(hotAreaBean.getProvinces(),
									hotAreaBean.getAreaName());
						}

					}
				}
			}
			// The child column is pushed for every hot area, even one with no provinces.
			listView.pushChild(index, true, false);
		} else if (o instanceof ProvinceBean) {
			ProvinceBean provinceBean = (ProvinceBean) o;
			// A province with no city list acts as a city itself; its province fields are not set
			// here, so saveAndNotify may fill them by city id.
			if (provinceBean.getCities() == null) {
				selectedCity.setCityName(provinceBean.getCityName());
				selectedCity.setCityId(provinceBean.getCityId());
				saveAndNotify(selectedCity);
			} else if (provinceBean.getCities().length == 1) {
				selectedCity.setProvinceName(provinceBean.getProvinceName());
				selectedCity.setProvinceId(provinceBean.getProvinceId());
				selectedCity.setCityName(provinceBean.getCities()[0].getCityName());
				selectedCity.setCityId(provinceBean.getCities()[0].getCityId());
				saveAndNotify(selectedCity);
			} else {
				selectedCity.setProvinceName(provinceBean.getProvinceName());
				selectedCity.setProvinceId(provinceBean.getProvinceId());
				// With several cities, a click in column 0 fills the left items in mode 2, and a
				// click in column 1 fills the right items in mode 3. Any other index fills
				// nothing, but loadNextChild still runs.
				if (adapter.showPinnedProvince) {
					if (index == 0) {
						adapter.setMode(2);
						adapter.setLeftItems(provinceBean.getCities(),
								provinceBean.getProvinceName());
					} else if (index == 1) {
						adapter.setMode(3);
						adapter.setRightItems(provinceBean.getCities(),
								provinceBean.getProvinceName());
					}
				} else {
					int length = provinceBean.getCities().length;
					CityBean[] newCityBean = provinceBean.getCities();
					// A leading city with id 0 is dropped when not pinned, so 8 cities become 7.
					if (provinceBean.getCities()[0].getCityId() == 0) {
						newCityBean = new CityBean[length - 1];
						for (int i = 0; i < newCityBean.length; i++) {
							newCityBean[i] = provinceBean.getCities()[i + 1];
						}
					}
					if (index == 0) {
						adapter.setMode(2);
						adapter.setLeftItems(newCityBean,
								provinceBean.getProvinceName());
					} else if (index == 1) {
						adapter.setMode(3);
						adapter.setRightItems(newCityBean,
								provinceBean.getProvinceName());
					}
				}
				// restoreSelection reaches here with nextChild false; click paths pass true.
				listView.loadNextChild(index, nextChild, false);
			}
		}
	}

	/**
	 * index is the column clicked: 0 for the sectioned main list, 1 for the left items and 2 for
	 * the right items.
	 */
	private MutableListView.OnMutableItemClickListener itemClickListener = new MutableListView.OnMutableItemClickListener() {

		@Override
		public void onItemClick(MutableListView parent, AdapterView<?> adapter,
								View view, int index, int section, int position, long id) {
			CityListAdapter cityAdapter = (CityListAdapter) listView.getMutableListAdapter();
			switch (index) {
			case 0: {
				// Every column 0 click clears the selection and resets to mode 1 before choosing
				// what to do.
				selectedCity.clear();
				cityAdapter.setMode(1);
				// Section 0, position 0 is the location item only when the adapter shows location.
				if (cityAdapter.showLocation && section == 0 && position == 0) {
					// 第一项为定位项
					handleLocation(cityAdapter);
				} else {
					try {
						LinkedHashMap<String, ArrayList<Object>> sectionItems = cityAdapter
								.getSectionItems();
						// Section and position map through the ordered section keys to the item. A
						// bad index or a cast failure is printed and ignored, and the reload below
						// still runs.
						String key = cityAdapter.getSections().get(section);
						ArrayList<Object> items = sectionItems.get(key);
						Object o = items.get(position);
						selectItem(index, cityAdapter, o, true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				cityAdapter.reload();
				break;
			}
			case 1: {
				selectFromProvinces(index, cityAdapter, position);
				// After handling the click, only the clicked column's section is refreshed.
				cityAdapter.refreshSection(1);
				break;
			}
			case 2: {
				selectFromCities(cityAdapter, position, view);
				cityAdapter.refreshSection(2);
				break;
			}
			default:
				break;
			}
		}

		@Override
		public boolean onItemLongClick(MutableListView parent,
				AdapterView<?> adapter, View view, int index, int section,
				int position, long id) {
			// Returning false leaves long clicks unconsumed.
			return false;
		}

		@Override
		public void onSectionClick(MutableListView parent,
				AdapterView<?> adapter, View view, int index, int section,
				long id) {
		}
	};

	/**
	 * The left items hold ProvinceBean[] after a hot area pick and CityBean[] after a province
	 * pick. Positions past the end are ignored.
	 */
	private void selectFromProvinces(int index, CityListAdapter cityAdapter,
			int position) {
		selectedCity.setCityName(null);
		selectedCity.setCityId(0);
		cityAdapter.setMode(2);
		if (cityAdapter.getLeftItems() instanceof ProvinceBean[]) {
			ProvinceBean[] provinceBeans = (ProvinceBean[]) cityAdapter
					.getLeftItems();
			if (provinceBeans.length > position) {
				ProvinceBean provinceBean = provinceBeans[position];
				// An entry with both ids 0 clears province and city and reports an empty
				// selection, which saveAndNotify neither records nor looks up.
				if (provinceBean.getCityId() == 0
						&& provinceBean.getProvinceId() == 0) {
					selectedCity.setCityName(null);
					selectedCity.setCityId(0);
					selectedCity.setProvinceName(null);
					selectedCity.setProvinceId(0);
					saveAndNotify(selectedCity);
				} else if (provinceBean.getCities() == null
						&& provinceBean.getCityId() != 0) {
					selectedCity.setCityName(provinceBean.getCityName());
					selectedCity.setCityId(provinceBean.getCityId());
					saveAndNotify(selectedCity);
				} else if (provinceBean.getCities().length == 1) {
					selectedCity.setProvinceName(provinceBean.getProvinceName());
					selectedCity.setProvinceId(provinceBean.getProvinceId());
					selectedCity.setCityName(provinceBean.getCities()[0]
							.getCityName());
					selectedCity.setCityId(provinceBean.getCities()[0]
							.getCityId());
					saveAndNotify(selectedCity);
				} else {
					// A province with several cities moves to mode 3 and loads its cities into the
					// right column.
					selectedCity.setProvinceName(provinceBean.getProvinceName());
					selectedCity.setProvinceId(provinceBean.getProvinceId());
					cityAdapter.setMode(3);
					if (cityAdapter.showPinnedProvince) {
						cityAdapter.setRightItems(provinceBean.getCities(),
								provinceBean.getProvinceName());
					} else {
						if (provinceBean.getCities() != null
								&& provinceBean.getCities().length > 0) {
							int length = provinceBean.getCities().length;
							CityBean[] newCityBean;
							if (provinceBean.getCities()[0].getCityId() == 0) {
								newCityBean = new CityBean[length - 1];
								for (int i = 0; i < newCityBean.length; i++) {
									newCityBean[i] = provinceBean.getCities()[i + 1];
								}
							} else {
								newCityBean = provinceBean.getCities();
							}
							cityAdapter.setRightItems(newCityBean,
									provinceBean.getProvinceName());
						}
					}
					listView.loadNextChild(index, true, false);
				}
			}
		} else if (cityAdapter.getLeftItems() instanceof CityBean[]) {
			// City items in the left column are final picks.
			CityBean[] cityBeans = (CityBean[]) cityAdapter.getLeftItems();
			if (cityBeans.length > position) {
				CityBean cityBean = cityBeans[position];
				selectedCity.setCityName(cityBean.getCityName());
				selectedCity.setCityId(cityBean.getCityId());
				saveAndNotify(selectedCity);
			}
		}
	}

	/**
	 * Entries with city id 0 leave the city cleared but still report, so picking one gives a
	 * province-only selection.
	 */
	private void selectFromCities(CityListAdapter cityAdapter, int position,
			View view) {
		selectedCity.setCityName(null);
		selectedCity.setCityId(0);
		cityAdapter.setMode(3);
		if (cityAdapter.getRightItems() instanceof CityBean[]) {
			CityBean[] cityBeans = (CityBean[]) cityAdapter.getRightItems();
			if (cityBeans.length > position) {
				CityBean cityBean = cityBeans[position];
				if (cityBean.getCityId() != 0) {
					selectedCity.setCityName(cityBean.getCityName());
					selectedCity.setCityId(cityBean.getCityId());
				}
				saveAndNotify(selectedCity);
			}
		}
	}

	/**
	 * Records are written only for a real city (id not 0, name present) while the adapter shows
	 * recent records. They are JSON strings joined by "#".
	 */
	private void saveAndNotify(SelectCityBean selectedCity) {
		// save records
		if (selectedCity != null && selectedCity.getCityId() != 0
				&& selectedCity.getCityName() != null && adapter.showRecent) {
			String savedRecords = prefs.getString("SelectCity_Records", "");
			if (TextUtils.isEmpty(savedRecords)) {
				// 如果是第一次存，直接存到第一个
				savedRecords = selectedCity.toJson();
			} else {
				// 否则要比较一下，使最新记录排在第一个
				savedRecords = mergeRecords(savedRecords, selectedCity);
			}
			// 保存
			prefs.edit().putString("SelectCity_Records", savedRecords).commit();
		}
		// The record is written above, before this lookup, so it holds the bean without the
		// province fields that may be added here.
		if (selectedCity.getProvinceId() == 0 && selectedCity.getCityId() != 0) {
			//根据cityId查找省份、直辖市
			SelectCityBean selectCityBean = CityDataManager.getInstance(getActivity()).findSelectCityById(selectedCity.getCityId());
			if (selectCityBean != null && selectCityBean.getProvinceId() != 0) {
				selectedCity.setProvinceId(selectCityBean.getProvinceId());
				selectedCity.setProvinceName(selectCityBean.getProvinceName());
			}
		}
		// Every path through saveAndNotify ends in notifyCallback, including those that skip the
		// record.
		notifyCallback(selectedCity);
	}

	/**
	 * Adopts the argument as selectedCity. With a callback the fragment stays open; without one it
	 * pops.
	 */
	private void notifyCallback(SelectCityBean selectedCity) {
		if (selectedCity != null) {
			this.selectedCity = selectedCity;
			if (callback != null) {
				callback.onCitySelected(selectedCity);
			} else {
				pop();
			}
		}
	}

	/**
	 * Example with old "A#B#C" and new B: A and C are kept, B is put in front, giving "B#A#C".
	 * With old "A#B#C" and a new N, the list [N,A,B,C] is cut to "N#A#B".
	 */
	private String mergeRecords(String oldRecords, SelectCityBean newRecord) {
		String[] oldArray = oldRecords.split("#");
		List<String> oldList = new ArrayList<String>();
		for (String old : oldArray) {
			SelectCityBean oldBean = SelectCityBean.fromJson(old);
			// newRecord's name is non-null because saveAndNotify checks it before calling here.
			if (!newRecord.getCityName().equals(oldBean.getCityName())) {
				oldList.add(old);
			} else {
				// 相同的，删除
				oldList.remove(old);
			}
		}
		// 把最新的存到第一个
		oldList.add(0, newRecord.toJson());
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < oldList.size(); i++) {
			// At i = 3 the fourth entry is removed, which shrinks the list to three and ends the
			// loop.
			if (i > 2) {
				// 大于三个就不保存了
				oldList.remove(i);
			} else {
				sb.append("#").append(oldList.get(i));
			}
		}
		String result = sb.toString();
		// Each entry is appended with a leading "#", so the first one is stripped.
		return result.startsWith("#") ? result.substring(1, result.length())
				: result;
	}

	/**
	 * These setters are read when onCreateView builds the adapter. A same-named argument, applied
	 * in onCreate, overwrites a value set before onCreate.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setUnlimited(boolean unlimited) {
		this.unlimited = unlimited;
	}

	public void setLocation(boolean location) {
		this.location = location;
	}

	public void setRecords(boolean records) {
		this.records = records;
	}

	/**
	 * With a callback set, picks keep the fragment open and back calls onCancel instead of
	 * popping.
	 */
	public void setCallback(CitySelectListener callback) {
		this.callback = callback;
	}

	public interface CitySelectListener {
		void onCitySelected(SelectCityBean selectedCity);

		void onCancel();
	}

	/**
	 * Counts flat list positions, one per section header and one per item, until a province name
	 * matches. For sections H with 2 items and A with 3, a match on A's second item gives 5.
	 */
	private void scrollToSelectedProvince(SelectCityBean selectedCity){
		int currentPosition = 0;
		boolean findPosition = false;
		int result = 0;
		LinkedHashMap<String, ArrayList<Object>> section = adapter.getSectionItems();
		if(section != null && section.size() != 0){
			Iterator<Map.Entry<String, ArrayList<Object>>> entries = section.entrySet().iterator();
			while (entries.hasNext()) {
				if(findPosition){
					break;
				}
				Map.Entry<String, ArrayList<Object>> entry = entries.next();
				if ((findPosition == false) && entry != null && entry.getKey() != null && entry.getValue() != null) {
					currentPosition ++;
					ArrayList<Object> hotProvinces = entry.getValue();
					for (Object obj : hotProvinces) {
						if (obj != null && obj instanceof ProvinceBean) {
							ProvinceBean provinceBean = (ProvinceBean) obj;
							// The starting province name is non-null here, because
							// restoreSelection returns early when it is empty.
							if (!TextUtils.isEmpty(provinceBean.getProvinceName())&&selectedCity.getProvinceName().equals(provinceBean.getProvinceName())) {
								result = currentPosition;
								findPosition = true;
								break;
							} else {
								currentPosition ++;
							}
						} else {
							currentPosition++;
						}
					}
				}
			}
			if(listView != null && listView.getChildView(0) != null){
				SectionListView sectionListView = listView.getChildView(0).getListView();
				// Up to 6 scrolls to the top. Beyond that, the offset is 6 when the screen height
				// in dip is at least 960 and 3 otherwise; for example, 10 on a shorter screen
				// gives 7.
				if (result <= 6) {
					if(sectionListView != null){
						sectionListView.setSelection(0);
					}
				} else {
					if(sectionListView != null){
						sectionListView.setSelection(result - (DeviceUtil.pxToDip(getActivity(),DeviceUtil.getScreenHeight(getActivity())) >= 960 ? 6 : 3));
					}
				}
			}

		}
	}

	/**
	 * 滚动右侧城市列表到选中项
	 */
	private void scrollToSelectedCity(SelectCityBean selectedCity) {
		// Finds the starting province by id, keeping the last match across sections, and stops for
		// provinces with at most one city.
		if (selectedCity.getCityId() == 0) return;

		// 需根据provinceId找到对应省份，获取城市列表
		Map<String, ArrayList<Object>> map = adapter.getSectionItems();
		List<String> index = adapter.getSections();
		Object obj = null;
		for (String o : index) {
			List<Object> province = map.get(o);
			for (Object ob : province) {
				if (ob instanceof ProvinceBean && ((ProvinceBean) ob).getProvinceId() == selectedCity.getProvinceId()) {
					obj = ob;
					break;
				}
			}
		}
		ProvinceBean provinceBean = null;
		if (obj instanceof ProvinceBean) {
			provinceBean = (ProvinceBean) obj;
		}

		if (provinceBean == null) return;

		CityBean[] cities = provinceBean.getCities();
		if (selectedCity == null || cities == null || cities.length <= 1) return;

		adapter.setMode(1);
		// With more than one city, selectItem takes its multi-city branch, which loads the city
		// column without calling saveAndNotify, so restoring never reports or pops.
		selectItem(0, adapter, obj, false);

		if (selectedCity.getProvinceId() != provinceBean.getProvinceId()) return;
		long selectedCityId = selectedCity.getCityId();

		if (selectedCityId == 0) return;

		// 查找城市在列表中的位置
		int cityIndex = -1;
		// The position is searched in the province's full city array.
		for (int i = 0; i < cities.length; i++) {
			if (cities[i].getCityId() == selectedCityId) {
				cityIndex = i;
				break;
			}
		}

		if (cityIndex < 0) return;

		// 获取右侧城市列表并滚动到选中项
		if (listView.getChildView(1) == null) return;
		SectionListView rightListView = listView.getChildView(1).getListView();
		// Positions up to 4 scroll to the top; for example, 9 scrolls to 6.
		if (cityIndex <= 4) {
			if (rightListView != null) rightListView.setSelection(0);
		} else {
			if (rightListView != null) rightListView.setSelection(cityIndex - 3);
		}
	}


}
