/*
 * Shows a three-step car picker (brand, then series, then spec) in a MutableListView that
 * BrandFilterAdapter fills from CarInfoDao. Arguments are read first, then the incoming BrandBean
 * filter supplies the earlier choice. The adapter is built, brand sections are loaded, and the
 * earlier brand and series are scrolled into view. Brand clicks come through onItemClick, and
 * series and spec clicks through the adapter callback. The adapter's level (0 to 2) says which
 * step is showing. Each finishing path goes through finishWith, which writes the choice into
 * filterBean and then tells the listener, or pops the fragment when no listener is set. The same
 * filterBean is posted on EventBus when the view is destroyed.
 */
package com.calbedor.ucbrand;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.calbedor.ahkit.BaseSupportFragment;
import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahview.mutablelist.MutableListView;
import com.calbedor.ucbrand.bean.BrandBean;
import com.calbedor.ucbrand.bean.MBrands;
import com.calbedor.ucbrand.bean.MSeries;
import com.calbedor.ucbrand.bean.MSpec;
import com.calbedor.ucbrand.brand.BrandCache;
import com.calbedor.ucbrand.brandfilter.BrandFilterAdapter;
import com.calbedor.ucbrand.database.CarInfoDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;

/**
 * 二手车选择车型
 */
public class BrandListFragment extends BaseSupportFragment implements MutableListView.OnMutableItemClickListener {

    /**
     * Child types the adapter reports to onChildClick; brands arrive as type 0 in onItemClick
     * instead.
     */
    public static final int TYPE_SERIES = 1;
    public static final int TYPE_SPEC = 2;
    public static final int TYPE_OTHER = 3;
    /**
     * Argument bundle keys; readArguments only replaces a field's default when its key is present.
     */
    private static final String KEY_SHOW_ALL = "isShowAll";
    private static final String KEY_MULTIPLE = "multiple";
    private static final String KEY_FILTER = "filter";
    private static final String KEY_PROVINCE_ID = "provinceId";
    private static final String KEY_SINGLE_SERIES = "singleSeries";
    private static final String KEY_HAS_HISTORY = "hasHistory";
    private static final String KEY_HAS_HOT_BRAND = "hasHotBrand";
    private static final String KEY_LEVEL = "level";

    private MutableListView listView;
    private BrandFilterAdapter adapter;
    private BrandListFragment.BrandSelectListener listener;
    private BrandItemBinder binderInner;

    /**
     * 香系已经选择的车型列表
     */
    public MBrands brands;
    public MSeries series;
    public MSpec spec;

    private boolean multiple;		//多选车型
    private BrandBean filterBean;	//过滤
    private long provinceId;		//默认地区
    private boolean singleSeries;	//只有选车系
    private boolean showAll;		//显示不限
    private boolean hasHistory = true;		//历史浏览
    private boolean hasHotBrand = true;		//热门品牌

    /**
     * Highest step the picker goes to before finishing: 1 stops at brand, 2 at series, 3 at spec.
     * Multiple selection forces it to 2.
     */
    private int level = 3;		//最低显示级别
    private CarInfoDao dataSource;
    /**
     * Brand and series ids from the incoming filter; they stay at NONE (0) when the filter has
     * none.
     */
    private int initialBrandId, initialSeriesId;
    /**
     * Brand to highlight and scroll to. It is set through setProvinceId and applied again on every
     * onResume.
     */
    private int selectedBrandId = BrandConstants.NONE;	//选中的品牌
    private List<MSpec> specList;

    public interface BrandSelectListener {
        public void onFinish();

        /**
         * 选择完成时的回调
         * @param brands 完整品牌数据
         * @param series 选择系级数据
         * @param specList 选择车款回调
         */
        public void onSelected(MBrands brands, MSeries series, List<MSpec> specList);
    }

    public static BrandListFragment newInstance(Bundle bundle) {
        BrandListFragment fragment = new BrandListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list view is created in code, not inflated, and it is the fragment's whole view.
        listView = new MutableListView(getActivity());
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: readArguments sets filterBean from the bundle, and applyFilter then
        // copies its selection or puts in an empty BrandBean. This way finishWith and
        // onDestroyView never see a null filterBean.
        readArguments();
        applyFilter(filterBean);

        listView.setOnMutableItemClickListener(this);

        // A CarInfoDao given through setDataSource before the view exists is kept; otherwise the
        // shared instance is used.
        if (dataSource == null) {
            dataSource = CarInfoDao.getInstance(getActivity());
        }

        adapter = new BrandFilterAdapter(getActivity(), dataSource, multiple,
                singleSeries, provinceId, showAll, binderInner);
        adapter.setFilterResult(filterBean);
        adapter.setListView(listView);
        adapter.setCallback(new BrandFilterAdapter.FilterCallback() {
            /**
             * 列表返回按钮
             */
            @Override
            public void onBackClicked() {
                // Writes back the selection the fragment started with, so backing out leaves the
                // filter as it came in.
                if (filterBean != null) {
                    filterBean.setBrandInfo(brands, series, specList);
                }
                if (listener != null) {
                    listener.onFinish();
                } else {
                    pop();
                }
            }

            /**
             * 查看选择好的车型
             * @param brands
             * @param mSeries
             * @param specList
             */
            @Override
            public void onSeeCars(MBrands brands, MSeries mSeries, List<MSpec> specList) {
                finishWith(brands, mSeries, specList);
            }

            /**
             * 品牌列表 head点击
             */
            @Override
            public void onBrandHeaderClick() {
                // 点击全部
                MSeries allSeries = new MSeries();
                allSeries.setFactoryId(0);		//公司ID
                allSeries.setFatherId(0);		//品牌ID
                // -1000 marks "all series". selectSeries treats that id as a finished choice and
                // never loads a spec list for it.
                allSeries.setSeriesId(-1000); //车系id
                allSeries.setSeriesName("全部车系");
                selectSeries(allSeries);
            }

            /**
             * 级别列表 head全部选中 点击
             * @param checkBox
             * @param b
             */
            @Override
            public void onCheckAllChanged(View checkBox, boolean b) {
                // Built once with id -1000 and reused for later toggles. groupPosition -1 tells
                // onSpecClick to use this object and not look one up in the adapter.
                if (spec == null){
                    spec = new MSpec();
                    spec.setFatherId(0);		//爹
                    spec.setMoreHandle(false);
                    spec.setSpecId(-1000);//id
                    spec.setSpecName("全部车型");//名字
                    spec.setYearId(-1000);//年份
                }
                spec.setCheck(b);
                onSpecClick(spec, checkBox, TYPE_SPEC, -1, 0);
            }

            @Override
            public void onChildClick(View view, int type, int groupPosition, int childPosition) {
                if (adapter == null) {
                    return;
                }

                // Asks the adapter for the item at that spot; when nothing is there, the click is
                // ignored.
                final Object object = adapter.getChild(type, groupPosition, childPosition);
                if(null == object){
                    return;
                }
                switch (type) {
                    case TYPE_SERIES:
                        selectSeries(object);
                        break;
                    case TYPE_SPEC:
                        onSpecClick(object, view, type, groupPosition, childPosition);
                        break;
                    default:
                        break;
                }
            }
        });
        adapter.setLevel(0);
        // True only when history is turned on and the browse history cache has at least one brand.
        // It is passed on so the brand map can include the history section.
        boolean hasData = hasHistory ? (BrandCache.readBrowseBrands(getActivity()).size() > 0 ? true : false) : false;
        adapter.setBrandSections(dataSource.getBrandMapWithSpecial(showAll, hasHotBrand, hasData));
        listView.setMutableListAdapter(adapter);

        // The earlier choice is restored only after the adapter is attached, because refreshList
        // does nothing until the list has child views.
        adapter.resetBrandSections();
        restoreSelection();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {

            if (args.containsKey(KEY_MULTIPLE)) {
                multiple = args.getBoolean(KEY_MULTIPLE);
            }
            if (args.containsKey(KEY_FILTER)) {
                filterBean = (BrandBean)args.getSerializable(KEY_FILTER);
            }
            if (args.containsKey(KEY_PROVINCE_ID)) {
                provinceId = args.getLong(KEY_PROVINCE_ID, 0);
            }
            if (args.containsKey(KEY_SINGLE_SERIES)) {
                singleSeries = args.getBoolean(KEY_SINGLE_SERIES);
            }
            if (args.containsKey(KEY_SHOW_ALL)) {
                showAll = args.getBoolean(KEY_SHOW_ALL);
            }
            if (args.containsKey(KEY_HAS_HISTORY)) {
                hasHistory = args.getBoolean(KEY_HAS_HISTORY);
            }
            if (args.containsKey(KEY_HAS_HOT_BRAND)) {
                hasHotBrand = args.getBoolean(KEY_HAS_HOT_BRAND);
            }
            if (args.containsKey(KEY_LEVEL)) {
                level = args.getInt(KEY_LEVEL, 3);
            }

            // Multiple selection overrides any level from the bundle.
            if (multiple) {
                level = 2;
            }
        }
    }

    private void applyFilter(BrandBean filterBean) {
        if (filterBean != null) {
            this.filterBean = filterBean;

            brands = this.filterBean.mBrands;
            series = this.filterBean.mSeries;
            specList = this.filterBean.mSpecList;

            if (brands != null) {
                // Only set when the filter has a brand; a later setProvinceId in restoreSelection
                // uses it.
                initialBrandId = brands.getBrandId();
            }
            if (series != null) {
                initialSeriesId = series.getSeriesId();
            }

        } else {
            this.filterBean = new BrandBean();
        }
    }

    public void setProvinceId(long provinceId) {
        // The value is cast to int and used as the brand to highlight, not as a province.
        this.selectedBrandId = (int) provinceId;
        refreshList(selectedBrandId);
    }

    public void setDataSource(CarInfoDao dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the highlight again each time the fragment comes back to the screen; nothing
        // happens while selectedBrandId is NONE.
        refreshList(selectedBrandId);
    }

    private void restoreSelection() {
        if (initialBrandId != BrandConstants.NONE && adapter != null) {	//如果已经选择过品牌, 直接滚动选择到选择的品牌位置
            setProvinceId(initialBrandId);
            adapter.setSelectedSeriesId(initialSeriesId);
            // Series -1000 ("all series") or NONE means no series was chosen before, so only the
            // brand is restored.
            if (initialSeriesId != -1000 && initialSeriesId != BrandConstants.NONE) {	//如果已经选择过车系, 滚动到该车系
                // Loads that brand's series into the adapter before scrolling, so the series
                // sections can be searched.
                setBrandId(initialBrandId);
                scrollSeriesIntoView();
            }
        }
    }

    // 刷新品牌列表
    private void refreshList(int brandId) {

        // Does nothing with no brand to show, or before the list view and adapter have been built
        // and filled.
        if (brandId == BrandConstants.NONE || listView == null || adapter == null || listView.getChildCount() <= 0) {
            return;
        }

        if ((listView.getChildView(0) != null) && (listView.getChildView(0).getListAdapter() != null)) {
            adapter.setSelectedBrandId(brandId);
            listView.getChildView(0).getListAdapter().notifyDataSetChanged();
        }

        scrollBrandIntoView();
    }

    private void setBrandId(int brandId) {
        initialBrandId = brandId;
        if ( adapter != null ) {
            // The adapter loads the series for this brand and marks it as chosen.
            adapter.selectBrand(initialBrandId);
        }
    }

    // 滚动品牌
    private void scrollBrandIntoView() {

        if (listView.getChildView(0) == null) {
            return;
        }
        if(listView.getChildView(0).getListView() == null){
            return;
        }

        int pos = 0;
        int index = 0;
        boolean isBrandChecked = false;
        // Unchecked cast: the adapter's brand sections are read as lists of MBrands keyed by
        // section name.
        Map<String, List<MBrands>> seriesSections = (Map<String, List<MBrands>>) adapter.getBrandSections();
        if (seriesSections != null) {
            // pos becomes a flat position that counts each section key as one row and each brand
            // as one row. For sections A:[a1,a2] and B:[b1], picking b1 counts A=1, a1=2, a2=3,
            // B=4 and sets pos to 4. Once a match is found, later entries are skipped.
            for (Map.Entry<String, List<MBrands>> entry : seriesSections.entrySet()) {
                if (isBrandChecked || entry == null || entry.getKey() == null || entry.getValue() == null)
                    continue;
                index++;

                for (MBrands brands : entry.getValue()) {
                    if (brands != null && selectedBrandId == brands.getBrandId()) {
                        isBrandChecked = true;
                        pos = index;
                        break;
                    }
                    index++;
                }
            }
        }

        // Adjusts the target row: positions 0 and 1 become 0, 5 becomes 2, and anything above 6
        // moves back by 7 on screens at least 960dp tall, or by 4 on others. For example, pos 10
        // on an 800dp screen scrolls to row 6.
        if (pos < 2) {
            pos = 0;				// 第一个和第二个不会发生移动效果
        } else if (pos == 5) {
            pos = 2;
        }

        if (pos > 6) {
            int rectifyVal = DeviceUtil.pxToDip(getActivity(), DeviceUtil.getScreenHeight(getActivity())) >= 960 ? 7 : 4;
            pos = pos - rectifyVal;
        }

        listView.getChildView(0).getListView().setSelection(pos);
    }

    /**
     * 滚动车系
     */
    private void scrollSeriesIntoView() {

        int pos = 0;
        int index = 0;
        boolean isSpecChecked = false;

        if (adapter != null) {
            // Uses the same counting as scrollBrandIntoView, this time over the series sections
            // with the incoming series id.
            Map<String, List<MSeries>> seriesSections = (Map<String, List<MSeries>>) adapter.getSeriesSections();
            if (seriesSections != null) {
                for (Map.Entry<String, List<MSeries>> entry : seriesSections.entrySet()) {
                    if (isSpecChecked || entry == null || entry.getKey() == null || entry.getValue() == null) {
                        continue;
                    }

                    index++;

                    for (MSeries series : entry.getValue()) {
                        if (series != null && initialSeriesId == series.getSeriesId()) {
                            isSpecChecked = true;
                            pos = index;
                            break;
                        }
                        index++;
                    }
                }
            }
        }

        // Scrolls only when the series sits beyond position 5, and then to pos - 5 in the second
        // column. For example, pos 8 scrolls to 3, and pos 4 leaves the list where it is.
        if (pos > 5) {
            listView.getChildView(1).getListView().setSelection(pos - 5);
        }
    }

    private void onBrandClick(MBrands mBrands) {
        // Picking "any brand", or a level of 1 or less, finishes with just the brand. Otherwise
        // the series for that brand are loaded and the adapter moves to level 1.
        if (mBrands.getBrandId() == CarInfoDao.ANY_BRAND_ID || level <= 1) {
            finishWith(mBrands, null, null);
        } else {
            this.adapter.setLevel(1);
            Map<String, ArrayList<MSeries>> seriesMap = dataSource.getSeriesMap(mBrands.getBrandId(), multiple);
            this.adapter.setSeriesSections(seriesMap, true);
        }
    }

    @Override
    public void onItemClick(MutableListView mutableListView, AdapterView<?> adapterView, View view, int type, int groupPosition, int childPosition, long l) {
        final Object object = adapter.getChild(type, groupPosition, childPosition);
        switch (type) {
            case 0:		//品牌
                if(object instanceof MBrands){
                    final MBrands brands = (MBrands)object;
                    // The adapter must hold the chosen brand before onBrandClick runs, because
                    // selectSeries and onSpecClick later finish with adapter.selectedBrand.
                    adapter.selectedBrand = brands;
                    onBrandClick(brands);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSectionClick(MutableListView mutableListView, AdapterView<?> adapterView, View view, int type, int groupPosition, long l) {

    }

    @Override
    public boolean onItemLongClick(MutableListView mutableListView, AdapterView<?> adapterView, View view, int type, int groupPosition, int childPosition, long l) {
        return false;
    }

    private void selectSeries(Object object) {
        if(null == object){
            return;
        }

        // Finishes at the series step when only series are wanted, when in multiple mode, when
        // level is 2, or when the "all series" item (-1000) was picked. The brand is saved to
        // browse history first.
        if (object instanceof MSeries && (singleSeries || multiple || level == 2 || ((MSeries)object).getSeriesId() == -1000 )) {
            adapter.selectedSeries = (MSeries) object;
            adapter.addHistoryBrand(adapter.selectedBrand);
            finishWith(adapter.selectedBrand, adapter.selectedSeries, null);

        } else if (object instanceof MSeries && (!multiple || level == 3)) {
            MSeries selectedSeries = (MSeries) object;		//车系
            adapter.selectedSeries = selectedSeries;
            if (selectedSeries.getSeriesId() != CarInfoDao.ANY_SERIES_ID) {
                this.adapter.setLevel(2);
                this.adapter.setSpecSections(dataSource.getSpecMap(selectedSeries.getSeriesId(), multiple));
            }

        }
    }

    /**
     * 车型列表点击
     * @param object
     * @param view
     * @param type
     * @param groupPosition
     * @param childPosition
     */
    private void onSpecClick(Object object, View view, int type, int groupPosition, int childPosition) {
        if(null == object){
            return;
        }

        // In single mode one spec click finishes right away with a one-item list.
        if (object instanceof MSpec && !multiple) {

            List<MSpec> carsList = new ArrayList<MSpec>();
            carsList.add((MSpec) object);
            finishWith(adapter.selectedBrand, adapter.selectedSeries, carsList);

        } else if (object instanceof MSpec && multiple && view != null) {

            MSpec mSpec = null;
            CheckBox cb = (CheckBox) view.findViewById(R.id.cbx_chose);
            // groupPosition -1 comes only from onCheckAllChanged; there the shared "all" spec is
            // used instead of an adapter lookup.
            if ((groupPosition == -1)) {
                mSpec = (MSpec) object;
            } else {
                mSpec = (MSpec) adapter.getChild(type, groupPosition, childPosition);
            }

            if (mSpec == null || cb == null) {
                return;
            }
            // The row checkbox is set to the opposite of the spec's current check state, and the
            // adapter then toggles the spec in its selection.
            cb.setChecked(!mSpec.isCheck());
            mSpec.setMoreHandle(true);
            adapter.toggleSpec(mSpec);

        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Hides the whole list when the menu is hidden and shows it again when visible, as well as
        // changing menu visibility.
        if (this.getView() != null){
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Brand Select Final
     * @param brandDTO
     * @param serieDTO
     * @param carDTO
     */
    private void finishWith(MBrands brandDTO, MSeries serieDTO, List<MSpec> carDTO) {
        // Writes the choice into the same BrandBean that came in, so the object posted in
        // onDestroyView holds it.
        filterBean.setBrandInfo(brandDTO, serieDTO, carDTO);
        if (listener != null) {
            listener.onSelected(brandDTO , serieDTO, carDTO);
        } else {
            pop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every time the view is destroyed, EventBus subscribers get the filterBean with either
        // the finished choice or the restored original.
        EventBus.getDefault().post(filterBean);
    }


    public void setBinder(BrandItemBinder binder) {
        this.binderInner = binder;
    }

    public void setListener(BrandSelectListener listener) {
        this.listener  = listener;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }
}
