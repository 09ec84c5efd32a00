/*
 * Drives a MutableListView city picker with up to three levels. Section 0 is a lettered list built
 * from area data, section 1 holds a province or city array, and section 2 holds a city array.
 * Construction reads the area data and the recent-records preference, then builds sectionItems (an
 * ordered map from group title to entries) and the parallel sections title list; the count, child
 * and view callbacks all index into these two structures. Location results and record reloads go
 * through updateLocation or reload, which post a message to an internal Handler that later
 * notifies the section 0 list adapter if it exists. Taps are forwarded to the optional listener
 * interfaces declared at the bottom.
 */
package com.calbedor.ahcity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcity.bean.AreaListBean;
import com.calbedor.ahcity.bean.CityBean;
import com.calbedor.ahcity.bean.HotAreaBean;
import com.calbedor.ahcity.bean.ProvinceBean;
import com.calbedor.ahcity.bean.SearchBean;
import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahview.IndexBar;
import com.calbedor.ahview.SectionedAdapter;
import com.calbedor.ahview.TitleBar;
import com.calbedor.ahview.mutablelist.MutableListAdapter;
import com.calbedor.ahview.mutablelist.MutableListChildView;
import com.calbedor.ahview.mutablelist.MutableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 省份城市列表，适配器类
 */
public class CityListAdapter extends MutableListAdapter {

    /**
     * Placeholder shown as the location entry until updateLocation or showLocateFailed replaces
     * it; buildSections inserts it only while locationName is still empty.
     */
    public static final String LOCATING_TEXT = "定位中...";
    public static final String LOCATE_FAILED_TEXT = "定位失败，点击重试";
    /**
     * Used as the SharedPreferences file name, which both constructors open in private mode.
     */
    public static final String FRAGMENT_TAG = "SelectCityFragment";
    /**
     * Preference key whose value is a '#'-joined list of JSON records, parsed by loadRecords.
     */
    public static final String RECORDS_KEY = "SelectCity_Records";

    /**
     * leftItems holds a CityBean[] or ProvinceBean[] for section 1, and rightItems holds a
     * CityBean[] for section 2; any other type makes the count and child lookups for that section
     * yield 0 and null.
     */
    private Object rightItems, leftItems;    //rightItems: 城市列表
    private SelectCityListener selectCityListener;
    private HotAreaListener hotAreaListener;
    private BackListener backListener;
    private FilterListener filterListener;

    /**
     * Stays null until a non-empty record string is loaded; an empty preference leaves any earlier
     * list in place.
     */
    private ArrayList<SelectCityBean> recentRecords;
    /**
     * Current selection, used to highlight matching rows and passed to the hot area grid; while it
     * is null, rows are compared against a freshly built bean instead.
     */
    private SelectCityBean selectedCity;
    /**
     * Insertion order defines group order in section 0; sections mirrors these keys so that a
     * group index can be turned back into a key.
     */
    private LinkedHashMap<String, ArrayList<Object>> sectionItems;  //group title
    private ArrayList<String> sections;
    /**
     * Written by both setLeftItems and setRightItems, so whichever was called last decides the
     * header text.
     */
    private String headerTitle;
    /**
     * Index 0 is the title bar text in createSectionView; index 1 is the fallback header text in
     * createHeaderView.
     */
    private String[] tabNames = new String[]{"选择省份", "选择城市"};
    private AreaListBean areaData;
    private Context context;
    private String locationName;
    /**
     * Returned by getGroupCount; starts at 1.
     */
    private int mode = 1;
    private SharedPreferences prefs = null;

    /**
     * 当更改某些需求时，请同步修改外面传入的参数
     */
    public boolean showPinnedProvince = true;//是否在上方展示固定的省或直辖市
    public boolean showLocation = true;      //是否在上方展示定位的省份
    public boolean showRecent = true;        //是否在上方显示最近浏览的几个热门地区
    public boolean showTitle = true;         //是否显示标题
    public boolean highlightSelected = true; //是否在当前选中的地区附近显示选择标志

    /**
     * Each newly inflated row adds its holder here, while recycled rows reuse theirs, so the set
     * grows only when a row is inflated.
     */
    private Set<ViewHolder> viewHolders = new HashSet<ViewHolder>();


    //定位结束时，刷新当初始化时显示的标题为定位地区或者定位失败
    private final int UPDATE_WHAT = 100;

    /**
     * 更新列表，如定位结束后刷新定位城市
     */
    private Handler handler = new Handler() {

        // The Handler was built with the no-argument constructor, so it is bound to the Looper of
        // the thread that created the adapter, and refreshes run there after the current message
        // finishes.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_WHAT: {
                    // If the list, the child view or its adapter is not built yet, the message is
                    // consumed without any refresh and nothing retries it.
                    if (isSectionReady(msg.arg1)) {
                        getListView().getChildView(msg.arg1).getListAdapter().notifyDataSetChanged();
                    }
                    break;
                }
                default:
                    super.handleMessage(msg);
            }
        }

    };

    /**
     * Does not load areaData, so the pinned and province groups come out empty and section 0 holds
     * only the location, recent and hot groups.
     */
    public CityListAdapter(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(FRAGMENT_TAG, Context.MODE_PRIVATE);
        sectionItems = new LinkedHashMap<>();
        // An ArrayList matches neither array type checked in getChildCount, so section 1 starts
        // with zero children; headerTitle is also reset to null.
        setLeftItems(new ArrayList(), null);
        buildSections();
    }

    public CityListAdapter(Context context, boolean showPinnedProvince, boolean showLocation, boolean showRecent
            , boolean showTitle, boolean highlightSelected, SelectCityBean city) {
        this.context = context;
        prefs = context.getSharedPreferences(FRAGMENT_TAG, Context.MODE_PRIVATE);
        sectionItems = new LinkedHashMap<>();
        this.showPinnedProvince = showPinnedProvince;
        this.showLocation = showLocation;
        this.showRecent = showRecent;
        this.showTitle = showTitle;
        this.highlightSelected = highlightSelected;
        setLeftItems(new ArrayList(), null);
        this.selectedCity = city;
        // Area data must be loaded before buildSections, because the pinned groups, province
        // groups and hot areas are all read from it.
        this.areaData = CityDataManager.getInstance(this.context).getAreaList(this.context);
        buildSections();
    }

    public void setSelectCityListener(SelectCityListener selectCityListener) {
        this.selectCityListener = selectCityListener;
    }

    public void setHotAreaListener(HotAreaListener hotAreaListener) {
        this.hotAreaListener = hotAreaListener;
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    public Set<ViewHolder> getViewHolders() {
        return viewHolders;
    }

    /**
     * 创建分组标题并获取列表对象
     */
    private void buildSections() {
        // Rebuilds the group order: location (if shown), recent (only when records exist), hot
        // areas (always), the pinned province, then the province letter groups. The recent and hot
        // groups hold empty lists because their rows are drawn from recentRecords and getHotAreas
        // instead.
        sectionItems.clear();
        if (showLocation) {
            if (TextUtils.isEmpty(locationName)) {
                locationName = LOCATING_TEXT;
            }
            ArrayList list = new ArrayList<>();
            list.add(locationName);
            sectionItems.put("当前位置", list);
        }
        if (showRecent) {
            loadRecords();
            if (recentRecords != null && recentRecords.size() > 0) {
                sectionItems.put("最近浏览", new ArrayList());
            }
        }
        sectionItems.put("热门地区", new ArrayList());
        if (showPinnedProvince) {
            // LinkedHashMap.putAll keeps the position of a key that is already present and
            // replaces its list, so a province group sharing the pinned key stays at the pinned
            // position but holds the province list.
            sectionItems.putAll(getPinnedProvinces());  //获取用于固定头部的省份的列表
        }
        sectionItems.putAll(getProvinceGroups());
        // sections copies the key order once; later changes to the keys of sectionItems are not
        // reflected until buildSections runs again.
        sections = new ArrayList<>(sectionItems.size());
        Iterator<String> iterator = sectionItems.keySet().iterator();
        while (iterator.hasNext()) {
            sections.add(iterator.next());
        }
    }

    public void loadRecords() {
        // 加载最近有过浏览的地区记录
        String recent = prefs.getString(RECORDS_KEY, "");
        if (!TextUtils.isEmpty(recent)) {
            List<String> temp = Arrays.asList(recent.split("#"));
            // A new list replaces the old one, so repeated loads do not append duplicates.
            recentRecords = new ArrayList<>();
            for (String record : temp) {
                recentRecords.add(SelectCityBean.fromJson(record));
            }
        }
    }

    public void reload() {
        // Records are reread, but the group keys are not rebuilt; only the list adapter of section
        // 0 is notified.
        loadRecords();
        refreshSection(0);
    }

    /**
     * 刷新指定的分组列表项
     *
     * @param section
     */
    public void refreshSection(int section) {
        // Message.obtain takes a pooled message; the Handler processes it later, so callers see no
        // change until the loop reaches it.
        Message msg = Message.obtain();
        msg.what = UPDATE_WHAT;
        msg.arg1 = section;
        handler.sendMessage(msg);
    }

    private boolean isSectionReady(int section) {
        // Each lookup is checked in turn, so a list that is not yet laid out gives false instead
        // of a NullPointerException.
        return getListView() != null
                && getListView().getChildView(section) != null
                && getListView().getChildView(section).getListAdapter() != null;
    }

    /**
     * 获取热门地区数据
     */
    public List<HotAreaBean> getHotAreas() {
        // Returns an empty list when the area data or its hot list is missing, so callers never
        // receive null.
        List<HotAreaBean> hotAreaBeen = new ArrayList<>();
        if (areaData != null && areaData.getHotAera() != null) {
            return areaData.getHotAera();
        }
        return hotAreaBeen;
    }

    /**
     * 获取固定头部的省份列表
     *
     * @return map
     */
    public LinkedHashMap<String, ArrayList<Object>> getPinnedProvinces() {
        LinkedHashMap<String, ArrayList<Object>> map = new LinkedHashMap<>();
        ArrayList<Object> temps = new ArrayList<>();
        // Only the first country entry is used: its first letter becomes the group key, and its
        // province name, a String rather than a bean, becomes the single entry, which getChildView
        // handles like the location text.
        if (areaData != null && areaData.getCountry() != null && !areaData.getCountry().isEmpty()) {
            temps.add(areaData.getCountry().get(0).getProvinceName());
            map.put(areaData.getCountry().get(0).getFirstLetter(), temps);
        }
        return map;
    }

    /**
     * 获取所有省份的列表
     *
     * @return map
     */
    public LinkedHashMap<String, ArrayList<Object>> getProvinceGroups() {
        LinkedHashMap<String, ArrayList<Object>> map = new LinkedHashMap<>();
        if (areaData != null && areaData.getAreaLists() != null) {
            // Provinces are grouped by first letter in the order the data lists them, and the
            // letters are not sorted here. Example: provinces with letters A, B, A give {A: [p1,
            // p3], B: [p2]}.
            for (ProvinceBean provinceBean : areaData.getAreaLists()) {
                if (map.containsKey(provinceBean.getFirstLetter())) {
                    ArrayList<Object> temp = map.get(provinceBean.getFirstLetter());
                    temp.add(provinceBean);
                    // Putting the same list back under an existing key keeps its position in the
                    // map.
                    map.put(provinceBean.getFirstLetter(), temp);
                } else {
                    ArrayList<Object> temp = new ArrayList<>();
                    temp.add(provinceBean);
                    map.put(provinceBean.getFirstLetter(), temp);
                }
            }
        }
        return map;

    }

    @Override
    public int getGroupChildCount(int section) {
        // Section 0 has one group per entry in sections; sections 1 and 2 each have a single
        // group; any other index has none.
        int count = 0;
        switch (section) {
            case 0:
                count = sections.size();
                break;
            case 1:
            case 2:
                count = 1;
                break;
            default:
                break;
        }
        return count;
    }

    @Override
    public int getChildCount(int section, int group) {
        int count = 0;
        switch (section) {
            case 0:
                // The recent and hot groups always report one child, the grid row, whatever their
                // list holds; other groups report their list size. A key missing from sectionItems
                // would throw here, so sections and sectionItems must stay in step.
                count = ("最近浏览".equals(sections.get(group)) || "热门地区".equals(sections.get(group))) ? 1 :  sectionItems.get(sections.get(group)).size();
                break;
            case 1://选择省份
                if (leftItems != null) {
                    // Section 1 accepts either array type; anything else, including the empty
                    // ArrayList set by the constructors, counts as zero.
                    if (leftItems instanceof CityBean[]) {
                        count = ((CityBean[]) leftItems).length;
                    } else if (leftItems instanceof ProvinceBean[]) {
                        count = ((ProvinceBean[]) leftItems).length;
                    }
                }
                break;
            case 2:
                if (rightItems != null && (rightItems instanceof CityBean[])) {
                    count = ((CityBean[]) rightItems).length;
                }
                break;
            default:
                break;
        }
        return count;
    }

    @Override
    public Object getChild(int section, int group, int child) {
        Object city = null;
        switch (section) {
            case 0:
                // An out-of-range group or child returns null instead of throwing.
                if (sections != null && sections.size() > group && sectionItems != null && sectionItems.get(sections.get(group)) != null
                        && sectionItems.get(sections.get(group)).size() > child) {
                    city = sectionItems.get(sections.get(group)).get(child);
                }
                break;
            case 1://选择省份
                if (leftItems instanceof CityBean[]) {
                    CityBean[] city1 = (CityBean[]) leftItems;
                    city = city1.length > child ? city1[child] : null;
                } else if (leftItems instanceof ProvinceBean[]) {
                    ProvinceBean[] city2 = (ProvinceBean[]) leftItems;
                    if (city2.length > child) {
                        city = city2[child];
                    }
                }
                break;
            case 2://选择城市
                if (rightItems instanceof CityBean[]) {
                    CityBean[] city2 = (CityBean[]) rightItems;
                    if (city2.length > child) {
                        city = city2[child];
                    }
                }
                break;
            default:
                break;
        }
        return city;
    }

    @Override
    public long getChildId(int section, int group, int child) {
        // Ids are not distinct: every child reports 0.
        return 0;
    }

    @Override
    public View getChildView(int section, final int group, final int child, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and their holder is cached in the tag and in viewHolders; recycled
        // rows reuse the tagged holder, so each branch below must reset the visibility and
        // selection it changes.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ahcity_new_selectcity_row_view, null);
            holder = new ViewHolder();
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            holder.label = (TextView) convertView.findViewById(R.id.tv_item);
            holder.flagIcon = (ImageView) convertView.findViewById(R.id.iv_flag);
            holder.divider = convertView.findViewById(R.id.v_line);
            holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.item_recyclerview);
            convertView.setTag(holder);
            viewHolders.add(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The recent and hot groups show a three-column grid in place of the text row, and a new
        // grid adapter is created on every bind.
        if (section == 0 && ("最近浏览".equals(sections.get(group)) || "热门地区".equals(sections.get(group)))) {
            holder.flagIcon.setVisibility(View.GONE);
            holder.rowLayout.setVisibility(View.GONE);
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.label.setSelected(false);
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            holder.recyclerView.setLayoutManager(manager);
            if ("最近浏览".equals(sections.get(group))) {
                SelectCityAdapter adapter = new SelectCityAdapter();
                holder.recyclerView.setAdapter(adapter);
                // recentRecords may still be null if no records were ever loaded; it is passed on
                // as is.
                adapter.setCities(recentRecords);
                adapter.setListener(new SelectCityAdapter.OnCityClickListener() {
                    @Override
                    public void onCityClicked(SelectCityBean selectCityBean) {
                        if (selectCityListener != null)
                            selectCityListener.onCityClick(selectCityBean);
                    }
                });
            } else if ("热门地区".equals(sections.get(group))) {
                List<HotAreaBean> hotAreas = getHotAreas();
                HotAreaAdapter adapter = new HotAreaAdapter();
                holder.recyclerView.setAdapter(adapter);
                adapter.setHotAreas(hotAreas);
                if (selectedCity != null) {
                    adapter.setSelectedCity(selectedCity);
                }
                adapter.setListener(new HotAreaAdapter.OnHotAreaClickListener() {
                    @Override
                    public void onHotAreaClicked(HotAreaBean hotAreaBean) {
                        if (hotAreaListener != null)
                            hotAreaListener.onHotAreaClick(hotAreaBean);
                    }
                });
            }
        } else {
            // Text rows first clear the grid, flag and selection left over from a previous bind,
            // before any highlight is applied.
            holder.recyclerView.setVisibility(View.GONE);
            holder.rowLayout.setVisibility(View.VISIBLE);
            holder.flagIcon.setVisibility(View.GONE);
            holder.label.setSelected(false);
            if (section == 0) {
                //判断下是否是最后一项，如果是最后一项就隐藏下边的线
                if (sectionItems.get(sections.get(group)).size() == child + 1) {
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
                // Only the first child of the first group gets the location pin icon, and only
                // while the location group is shown.
                if (showLocation && group == 0 && child == 0) {
                    holder.label.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ahcity_screening_coordinate),
                            null, null, null);
                    holder.label.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.ahcity_selectcity_row_location_drawablepadding));
                    holder.label.setText(locationName);
                } else {
                    holder.label.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    holder.label.setCompoundDrawablePadding(0);
                    holder.label.setText(locationName);
                }
            }

            // With no selection, the comparisons below run against a freshly constructed
            // SelectCityBean.
            SelectCityBean tempCity = new SelectCityBean();
            if (selectedCity != null) {
                tempCity = selectedCity;
            }

            final Object object = getChild(section, group, child);
            String temp;
            // Strings come from the location and pinned groups; the location entry itself is never
            // highlighted, while the others match on city name.
            if (object instanceof String) {
                holder.label.setText(object.toString());
                //定位地区不显示选中样式
                if (showLocation && group == 0 && child == 0) {
                    //不用操作
                } else if (tempCity != null && object.toString().equals(tempCity.getCityName())) {
                    highlightHolder(holder, section);
                }
            } else if (object instanceof CityBean) {
                // A city matches when both its province id and a positive city id equal those of
                // the selection.
                temp = ((CityBean) object).getCityName();
                holder.label.setText(temp);
                if (tempCity != null && ((CityBean) object).getProvinceId() == tempCity.getProvinceId()) {
                    if (((CityBean) object).getCityId() > 0 && ((CityBean) object).getCityId() == tempCity.getCityId()) {
                        highlightHolder(holder, section);
                    }
                }
            } else if (object instanceof ProvinceBean) {
                // A province bean without a city list is shown by its city name and treated as a
                // leaf; it matches only when both its hot area id and city id are positive and
                // equal to the selection's.
                if (((ProvinceBean) object).getCities() == null) {
                    holder.label.setText(((ProvinceBean) object).getCityName());
                    if (tempCity != null && ((ProvinceBean) object).getHotAreaId() > 0 && ((ProvinceBean) object).getHotAreaId() == tempCity.getHotAreaId()) {
                        if (((ProvinceBean) object).getCityId() > 0 && ((ProvinceBean) object).getCityId() == tempCity.getCityId()) {
                            highlightHolder(holder, section);
                        }
                    }
                } else {
                    // A province with cities matches by name when the selected city name equals
                    // the selected province name, and otherwise by a positive province id.
                    holder.label.setText(((ProvinceBean) object).getProvinceName());
                    if (tempCity != null) {
                        if (((ProvinceBean) object).getProvinceName().equals(tempCity.getProvinceName())
                                && !TextUtils.isEmpty(tempCity.getCityName()) && tempCity.getCityName().equals(tempCity.getProvinceName())) {
                            highlightHolder(holder, section);
                        } else if (tempCity.getProvinceId() > 0 && ((ProvinceBean) object).getProvinceId() == tempCity.getProvinceId()) {
                            highlightHolder(holder, section);
                        }
                    }
                }
            }
        }
        return convertView;
    }

    private void highlightHolder(ViewHolder holder, int section) {
        // Does nothing when highlightSelected is false. The flag's left padding is the base row
        // padding, and its right padding adds 10 px in section 0. Example: a base of 30 px gives
        // left 30 and right 40 in section 0, and 30 and 30 elsewhere.
        if (highlightSelected) {
            holder.flagIcon.setVisibility(View.VISIBLE);
            holder.label.setSelected(true);
            int padding = context.getResources().getDimensionPixelSize(R.dimen.ahcity_lv_item_horizontal_padding);
            if (section == 0) {
                padding += 10;
            }
            holder.flagIcon.setPadding(context.getResources().getDimensionPixelSize(R.dimen.ahcity_lv_item_horizontal_padding), 0, padding, 0);
        }
    }

    @Override
    public View getGroupView(int section, int group, View convertView, ViewGroup parent) {
        View view;
        switch (section) {
            case 0:
                // The header is inflated anew on each call; convertView is not reused.
                view = View.inflate(context, R.layout.ahcity_new_selectcity_row_section_view, null);
                TextView tv = (TextView) view.findViewById(R.id.row_title);
                if (sections != null) {
                    String name = sections.get(group);
                    if (!TextUtils.isEmpty(name)) {
                        tv.setText(name);
                        if ("当前位置".equals(name) || "最近浏览".equals(name) || "热门地区".equals(name)) {
                            // The three fixed headers are set to 30 dp high; letter headers keep
                            // the height from the layout.
                            tv.getLayoutParams().height = DeviceUtil.dipToPx(context, 30);
                        }
                    }
                }
                break;
            default:
                // Sections other than 0 get an empty View as their group header.
                view = new View(context);
                break;
        }
        return view;
    }

    @Override
    public View createHeaderView(final int index, final MutableListView listView, MutableListChildView childView) {
        View headerView = null;
        // Only half-width child views get a header; its title falls back to tabNames[1] when
        // headerTitle is empty.
        if (childView.getHalf()) {
            headerView = LayoutInflater.from(context).inflate(R.layout.ahcity_city_select_header, null);
            TextView title = (TextView) headerView.findViewById(R.id.city_view_title);
            String viewTitle = TextUtils.isEmpty(headerTitle) ? tabNames[1] : headerTitle;
            title.setText(viewTitle);
        }
        return headerView;
    }

    @Override
    public View createFooterView(final int index, final MutableListView listView, MutableListChildView childView) {
        // Every level gets a SearchView footer; picking a result reports this level's index to
        // filterListener, and picking an index calls popTo with it.
        final SearchView searchView = new SearchView(context, index, listView, childView);
        searchView.setOnItemClickListener(new SearchView.OnSearchListener() {
            @Override
            public void onBeanSelected(SearchBean bean) {
                if (filterListener != null) {
                    filterListener.onSearchItemClick(index, bean);
                }
            }

            @Override
            public void onIndexSelected(int index) {
                listView.popTo(index, true);
            }
        });
        return searchView;
    }

    @Override
    public View createSectionView(final int index, final MutableListView listView, MutableListChildView childView) {
        View section = null;
        // Only full-width child views without a custom view get a title bar, and its search box is
        // visible only at level 0.
        if (!childView.getHalf() && !childView.getCustomViewFlag()) {
            //pop 自定义标题
            section = View.inflate(childView.getContext(), R.layout.ahcity_new_filter_titlebar, null);
            TitleBar title = (TitleBar) section.findViewById(R.id.titlebar);
            FrameLayout layout_search = (FrameLayout) section.findViewById(R.id.layout_search);
            title.setTitleText(tabNames[0]);
            title.setBackVisibility(View.VISIBLE);
            layout_search.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
            title.setBackOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back at level 0 leaves through backListener; at deeper levels it calls popTo
                    // with this index.
                    if (index == 0) {
                        if (backListener != null) {
                            backListener.onBack();
                        }
                    } else {
                        listView.popTo(index, true);
                    }

                }
            });
            layout_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (filterListener != null) {
                        filterListener.onSearchClick(view);
                    }
                }
            });
        }
        return section;
    }

    @Override
    public IndexBar createIndexBar(int section, final MutableListView listView, final MutableListChildView childView) {
        IndexBar indexBar = null;
        // Only section 0 gets an index bar; other sections return null.
        switch (section) {
            case 0:
                indexBar = new IndexBar(childView.getContext());
                int paddingTop = context.getResources().getDimensionPixelSize(R.dimen.ahcity_indexbar_padding_top);
                int paddingBottom = context.getResources().getDimensionPixelSize(R.dimen.ahcity_indexbar_padding_bottom);
                // Top padding adds the title bar height when the title is shown.
                indexBar.setPadding(0, showTitle ? paddingTop + context.getResources().getDimensionPixelSize(R.dimen.title_height) : paddingTop, 0, paddingBottom);
                indexBar.setTitleColor(context.getResources().getColor(R.color.aColorGray1));
                indexBar.setTitleSize(context.getResources().getDimension(R.dimen.a_font_mini));
                // One label per group, in sections order, so a tapped index equals the group
                // index. The recent group becomes 近, the location group becomes 定, and the others
                // take their first character; for example, 热门地区 gives 热.
                String[] titles = new String[sections.size()];
                for (int i = 0; i < titles.length; i++) {
                    if ("最近浏览".equals(sections.get(i))) {
                        titles[i] = "近";
                    } else if ("当前位置".equals(sections.get(i))) {
                        titles[i] = "定";
                    } else {
                        titles[i] = sections.get(i).substring(0, 1);
                    }
                }
                indexBar.setTitles(titles);
                indexBar.setOnIndexClickListener(new IndexBar.OnIndexClickListener() {
                    @Override
                    public void onIndexClick(int index, String title) {
                        SectionedAdapter adapter = childView.getListAdapter();
                        // The tapped index is converted to a list position by the child view's
                        // SectionedAdapter.
                        childView.getListView().setSelection(adapter.getPositionForSection(index));
                    }
                });
                break;
        }
        return indexBar;
    }

    @Override
    public View createItemView(int index, MutableListView listView, MutableListChildView childView) {
        // No custom item view is supplied.
        return null;
    }

    @Override
    public void onItemAttached(int index, MutableListChildView childView) {

    }

    @Override
    public void onItemDetached(int index, MutableListChildView childView) {

    }

    /**
     * Returns the live map; changing its keys through this reference does not update the sections
     * list.
     */
    public LinkedHashMap<String, ArrayList<Object>> getSectionItems() {
        return sectionItems;
    }

    public ArrayList<String> getSections() {
        return sections;
    }

    public Object getRightItems() {
        return rightItems;
    }

    /**
     * Also overwrites headerTitle, so the title must be passed on every call.
     */
    public void setRightItems(Object rightItems, String headerTitle) {
        this.rightItems = rightItems;
        this.headerTitle = headerTitle;
    }

    public Object getLeftItems() {
        return leftItems;
    }

    public void setLeftItems(Object leftItems, String headerTitle) {
        this.leftItems = leftItems;
        this.headerTitle = headerTitle;
    }

    public void showLocateFailed() {
        updateLocation(LOCATE_FAILED_TEXT);
    }

    public void updateLocation(String locationName) {
        // Replacing the list under an existing key keeps the location group first; the view
        // updates once the posted refresh runs.
        this.locationName = locationName;

        ArrayList list = new ArrayList<>();
        list.add(locationName);
        sectionItems.put("当前位置", list);

        refreshSection(0);
    }

    public String getLocation() {
        return locationName;
    }

    @Override
    public int getGroupCount() {
        // Reported to the base adapter as the group count; setMode changes it without triggering a
        // refresh.
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public interface BackListener {
        void onBack();
    }

    public interface FilterListener {
        void onSearchItemClick(int position, SearchBean bean);

        void onSearchClick(View view);
    }

    public interface HotAreaListener {
        public void onHotAreaClick(HotAreaBean hotAreaBean);
    }

    public interface SelectCityListener {
        public void onCityClick(SelectCityBean selectCityBean);
    }

    /**
     * Caches the row's views so that recycled rows skip findViewById; getChildView toggles which
     * of them are visible for each kind of row.
     */
    public static class ViewHolder {
        private RelativeLayout rowLayout;
        private TextView label;
        private ImageView flagIcon;
        private View divider;
        private RecyclerView recyclerView;
    }

}
