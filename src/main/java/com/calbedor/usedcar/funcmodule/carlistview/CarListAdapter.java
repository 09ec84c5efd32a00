/*
 * Flattens several sources into one displayItems list of CarInfoBean rows: main car results, a
 * nearby-city group, a zone header, preemptive offers, inline adverts and fixed banners. Each
 * row's viewType picks the ViewHolder in onCreateViewHolder and the binding in onBindViewHolder.
 * Most setters store their data and call rebuildItems, which recomputes every row in a fixed order
 * and notifies the RecyclerView. resetWithTags or setAroundData load a first page, while
 * appendCars extends displayItems directly without a rebuild. The load-more footer (type 104) is
 * added only by those paging methods, so any later rebuild drops it.
 */
package com.calbedor.usedcar.funcmodule.carlistview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.device.EmptyUtils;
import com.calbedor.ahonlineconfig.OnlineConfigFlags;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.advertsdk.bean.AdvertItemBean;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.funcmodule.ads.AdTracker;
import com.calbedor.usedcar.funcmodule.carlistview.bean.AroundTitleBean;
import com.calbedor.usedcar.funcmodule.carlistview.bean.CarPreemptiveBean;
import com.calbedor.usedcar.funcmodule.carlistview.holder.AdBannerViewHolder;
import com.calbedor.usedcar.funcmodule.carlistview.holder.AdCloseViewHolder;
import com.calbedor.usedcar.funcmodule.carlistview.holder.AroundTitleViewHolder;
import com.calbedor.usedcar.funcmodule.carlistview.holder.AttestationViewHolder;
import com.calbedor.usedcar.funcmodule.carlistview.holder.CarPreemptiveViewHolder;
import com.calbedor.usedcar.funcmodule.carlistview.holder.ImageViewHolder;
import com.calbedor.usedcar.funcmodule.carlistview.holder.NoDataViewHolder;
import com.calbedor.usedcar.funcmodule.carlistview.holder.SearchFactViewHolder;
import com.calbedor.usedcar.funcmodule.carlistview.holder.SubscribeFilterViewHolder;
import com.calbedor.usedcar.more.MoreViewHolder;
import com.calbedor.usedcar.uccarlist.brandhint.BrandHintAdapter;
import com.calbedor.usedcar.uccarlist.carholder.CarItemClickListener;
import com.calbedor.usedcar.uccarlist.carholder.CarItemHolder;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.CpcCarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.SearchFactBean;
import com.calbedor.usedcar.uccontent.bean.ZoneEntity;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.calbedor.usedcar.widget.NoDataBackgroundView;

import java.util.ArrayList;
import java.util.List;

public class CarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BrandHintAdapter.ItemClickListener dataListener;
    private CarPreemptiveViewHolder.PreemptiveClickListener preemptiveListener;
    private View.OnClickListener tipClickListener;
    private ZoneEntity zoneEntity;
    private View.OnClickListener titleClickListener;
    private AroundTitleViewHolder.FilterListener aroundListener;
    private AroundTitleViewHolder.CityTabListener cityListener;
    private CarItemClickListener<CarItemHolder> itemListener;
    private NoDataBackgroundView.SubscribeClickListener noDataListener;
    private NoDataBackgroundView.SearchItemListener noDataRetryListener;
    private View.OnClickListener advertClickListener;
    private AdCloseViewHolder.AdCloseListener headerListener;
    private Context context;
    private CarRecyclerView recyclerView;
    /**
     * Attestation data; any non-null list, even an empty one, enables the type 5 row.
     */
    private List<CarInfoBean> topCars;
    private AttestationViewHolder.AttestationListener adListener;
    private AroundTitleBean aroundTitle;
    private List<CarPreemptiveBean> preemptiveBeans;
    /**
     * Main results in arrival order, nulls included; rebuildItems reads it and appendCars extends
     * it.
     */
    private List<CarInfoBean> carList;
    /**
     * Nearby-city results; once non-empty, appendCars sends new pages here instead of carList.
     */
    private List<CarInfoBean> aroundCars;
    /**
     * Rows actually shown, one per adapter position; non-car rows are empty CarInfoBean
     * placeholders whose viewType selects the holder.
     */
    private List<CarInfoBean> displayItems;
    private SearchFactBean.Result searchResult;
    /**
     * showWishBanner follows setWishClickListener; hideHeader and showFooter are only read when
     * binding car rows.
     */
    private boolean showWishBanner, hideHeader = false, showFooter = true, showLabel;
    private View.OnClickListener sellClickListener, wishClickListener;
    /**
     * needsRefresh is set by resetWithTags and cleared by the first bind of the nearby title row.
     */
    private boolean showSellBanner, needsRefresh, showEmptyView;
    private int groupStartIndex;
    /**
     * Maps display index to advert; only rebuildItems fills it, and appendCars leaves it
     * unchanged.
     */
    private SparseArray<AdvertItemBean> advertPositions;
    /**
     * Zone adverts; the first decides whether a type 0 zone shows its header and is mapped to
     * index 0.
     */
    private List<AdvertItemBean> advertList;
    /**
     * Inline banner adverts placed around the 15th counted row; null means none.
     */
    private List<AdvertItemBean> adverts;
    /**
     * Non-null only when the tags given were non-empty, and then it adds the type 24 row.
     */
    private List<String> tags;

    /**
     * Index of the first nearby-city car, just past the type 50 title row; -1 when rebuildItems
     * placed no such group.
     */
    public int getGroupStartIndex() {
        return groupStartIndex;
    }

    /**
     * True whenever a zone entity is set, even when rebuildItems decides not to show the type 1
     * header for it.
     */
    public boolean hasZoneEntity() {
        return zoneEntity != null;
    }

    /**
     * Starts with the sell banner on, the wish banner off and the empty-state row allowed;
     * topCars, preemptiveBeans, adverts and tags stay null until set, which keeps their rows out.
     */
    public CarListAdapter(Context context, CarRecyclerView recyclerView) {
        displayItems = new ArrayList<>();
        carList = new ArrayList<>();
        aroundCars = new ArrayList<>();
        this.showSellBanner = true;
        this.showWishBanner = false;
        this.needsRefresh = false;
        this.groupStartIndex = -1;
        this.showEmptyView = true;
        this.advertPositions = new SparseArray<>();
        this.advertList = new ArrayList<AdvertItemBean>();
        this.context = context;
        this.recyclerView = recyclerView;
    }


    /**
     * Steps run in order: cars with fixed banners, zone header at index 0, preemptive rows,
     * attestation row, inline adverts, tag row, nearby group, empty row. Later steps insert at
     * indexes counted on what earlier steps built. It never adds the load-more row; callers that
     * need one append it afterwards.
     */
    private synchronized void rebuildItems() {
        advertPositions.clear();
        displayItems.clear();
        groupStartIndex = -1;
        if (!carList.isEmpty()) {
            int size = carList.size();
            // 循环遍历item=CarInfoBean的列表
            for (int i = 0; i < size; i++) {
                CarInfoBean carInfo = carList.get(i);
                if (null != carInfo) {
                    if (carInfo.getViewType() == 0) {
                        carInfo.setViewType(0);
                    }
                    // Cars keep the viewType they arrived with, so 101 stays 101; curPosition
                    // records the index in carList.
                    carInfo.setCurPosition(i);
                    displayItems.add(carInfo);
                    // Banner rows follow the carList entries at index 5, 10 and 18, and null
                    // entries count. With a null at index 2, the search-fact row comes after only
                    // five shown cars.
                    if (i == 5 && searchResult != null) {
                        CarInfoBean besuchShare = new CarInfoBean();
                        besuchShare.setViewType(6);
                        displayItems.add(besuchShare);
                    }
                    if (i == 10 && showSellBanner) {
                        CarInfoBean besuchShare = new CarInfoBean();
                        besuchShare.setViewType(11);
                        displayItems.add(besuchShare);
                    }
                    if (i == 18 && showWishBanner) {
                        CarInfoBean besuchShare = new CarInfoBean();
                        besuchShare.setViewType(19);
                        displayItems.add(besuchShare);
                    }

                }
            }
        }
        boolean result = false;
        // A type 0 zone shows its header only when the first zone advert has addata; any other
        // type always shows it.
        if (this.hasZoneEntity()) {
            if (zoneEntity.type == 0) {
                if (advertList != null && advertList.size() > 0 && advertList.get(0) != null && advertList.get(0).addata != null) {
                    result = true;
                }
            } else {
                result = true;
            }
            if (result) {
                CarInfoBean besuchShare = new CarInfoBean();
                besuchShare.setViewType(1);
                displayItems.add(0, besuchShare);
            }
        }
        // The first zone advert is mapped to index 0 whether or not the header row was added.
        if (advertList != null && advertList.size() > 0) {
            advertPositions.put(0, advertList.get(0));
        }
        // A configured value below 1 nulls the stored preemptive list, so those rows stay off
        // until setPreemptiveBeans supplies a new list.
        int superLowPaymentPos = OnlineConfigFlags.getLowPaymentPosOnCarlist(context);
        if (superLowPaymentPos < 1) {
            preemptiveBeans = null;
        }
        // Counted before preemptive rows go in, so the attestation check below also measures the
        // list without them.
        int allCount = displayItems.size();
        if (EmptyUtils.isNotEmpty(preemptiveBeans)) {
            int size = preemptiveBeans.size();
            List<CarInfoBean> list = new ArrayList<CarInfoBean>(size);
            for (int i = 0; i < size; i++) {
                CarInfoBean carInfoBean = new CarInfoBean();
                carInfoBean.setViewType(567);
                carInfoBean.setTag(preemptiveBeans.get(i));
                carInfoBean.setCurPosition(i);
                list.add(carInfoBean);
            }
            // Without a zone entity the value is read as one-based: 3 inserts at index 2, after
            // two cars. With a zone entity it stays at 3, which matches a header at index 0 when
            // that header was added.
            if (!hasZoneEntity()) {
                superLowPaymentPos -= 1;
            }
            // A list that is too short gets the block at its end; for example, 2 rows and index 3
            // append.
            if (allCount > superLowPaymentPos) {
                displayItems.addAll(superLowPaymentPos, list);
            } else {
                displayItems.addAll(list);
            }

        }
        // Index 4, or 5 with a zone entity, and the row goes in only when the pre-preemptive count
        // is larger than that index.
        int attestationPos = 4;
        if (hasZoneEntity()) {
            attestationPos = 5;
        }
        if (null != topCars && allCount > attestationPos) {
            CarInfoBean besuchShare = new CarInfoBean();
            besuchShare.setViewType(5);
            displayItems.add(attestationPos, besuchShare);
        }
        // Each advert goes in front of the 15th item that is not a zone header, or at the end
        if (adverts != null) {
            // The scan range is fixed at the size before any advert goes in. An inserted advert
            // counts as a non-header row, so a later advert lands at the same index, in front of
            // the earlier one. Header plus 20 cars puts the first advert at index 15.
            int tempSize = displayItems.size();
            for (AdvertItemBean advert : adverts) {
                if (null != advert) {
                    boolean staticExist = false;
                    int nums = 0;
                    for (int i = 0; i < tempSize; i++) {
                        CarInfoBean carInfo = displayItems.get(i);
                        if (null != carInfo) {
                            if (carInfo.getViewType() != 1) {
                                nums += 1;
                            }
                        }
                        if (15 != nums) {
                            continue;
                        }
                        staticExist = true;
                        CarInfoBean besuchShare = new CarInfoBean();
                        besuchShare.setViewType(15);
                        besuchShare.setTag(advert);
                        // Only an advert with an image gets a row, but its position is recorded in
                        // advertPositions either way.
                        if (advert.addata != null && advert.addata.img != null) {
                            displayItems.add(i, besuchShare);
                        }
                        advertPositions.put(i, advert);
                        break;
                    }
                    // With fewer than 15 counted rows the advert is appended; a list with no
                    // counted rows gets none.
                    if (!staticExist && nums > 0) {
                        CarInfoBean besuchShare = new CarInfoBean();
                        besuchShare.setViewType(15);
                        besuchShare.setTag(advert);
                        if (advert.addata != null && advert.addata.img != null) {
                            displayItems.add(besuchShare);
                        }
                        advertPositions.put((displayItems.size() - 1), advert);
                    }
                }
            }
        }
        // resetWithTags stores null for an empty tag list, so this row appears only for real tags.
        if (tags != null) {
            CarInfoBean besuchShare = new CarInfoBean();
            besuchShare.setViewType(24);
            displayItems.add(besuchShare);
        }
        // The group needs both cars and a title; its cars are forced to type 51 and numbered from
        // 0 within the group.
        if (aroundCars != null && !aroundCars.isEmpty() && aroundTitle != null) {
            CarInfoBean besuchShare = new CarInfoBean();
            besuchShare.setViewType(50);
            displayItems.add(besuchShare);
            groupStartIndex = displayItems.size();
            int size = aroundCars.size();
            for (int i = 0; i < size; i++) {
                CarInfoBean item = aroundCars.get(i);
                if (null != item) {
                    item.setViewType(51);
                    item.setCurPosition(i);
                    displayItems.add(item);
                }
            }
            // Title plus two cars and nothing else gives 3 rows, so an invisible type 5100 row is
            // appended after them.
            if (size <= 2 && displayItems.size() <= 5) {
                CarInfoBean item = new CarInfoBean();
                item.setViewType(5100);
                displayItems.add(item);
            }
        }
        // Shown only when both car lists are empty and setShowEmptyView has not turned it off; it
        // still follows any header, preemptive or tag rows.
        if (carList.isEmpty() && showEmptyView && aroundCars.isEmpty()) {
            CarInfoBean nodata = new CarInfoBean();
            nodata.setViewType(102);
            displayItems.add(nodata);
        }
        notifyDataSetChanged();
    }

    /**
     * Read at the next rebuild; this setter does not refresh the list.
     */
    public void setShowEmptyView(boolean showEmptyView) {
        this.showEmptyView = showEmptyView;
    }



    /**
     * Passed to CarItemHolder.bind for rows of default types, taking effect on their next bind.
     */
    public void setHideHeader(boolean hideHeader) {
        this.hideHeader = hideHeader;
    }

    /**
     * Passed to CarItemHolder.bind for nearby-group rows (type 51) in place of hideHeader.
     */
    public void setShowFooter(boolean show){
        this.showFooter = show;
    }

    /**
     * Delegates to CarRecyclerView and does nothing when it is null.
     */
    public void refreshList() {
        if (recyclerView != null) {
            recyclerView.resetLoadMore();
        }
    }

    public void setShowLabel(boolean show){
        this.showLabel = show;
    }

    public void setRecyclerUpPull(boolean b) {
        if (recyclerView != null) {
            recyclerView.finishRefresh(b);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unlisted types, including 0, 51, 101 and 5100, get a CarItemHolder; onBindViewHolder
        // hides the 5100 spacer. Types 11 and 19 share ImageViewHolder and differ only in the
        // image and listener set at bind time.
        switch (viewType) {
            case 5:
                return AttestationViewHolder.create(context, adListener, parent);
            case 50:
                return AroundTitleViewHolder.create(context, aroundListener, cityListener, parent);
            case 102:
                return NoDataViewHolder.create(context, noDataListener, noDataRetryListener, parent);
            case 104:
                return MoreViewHolder.create(context, parent);
            case 6:
                return SearchFactViewHolder.create(context, parent);
            case 24:
                return SubscribeFilterViewHolder.create(context, parent);
            case 15:
                return AdBannerViewHolder.create(context, advertClickListener, parent);
            case 11:
            case 19:
                return ImageViewHolder.create(context, parent);
            case 1:
                return AdCloseViewHolder.create(context, headerListener, parent);
            case 567:
                return CarPreemptiveViewHolder.create(context, parent);
            default:
                return CarItemHolder.create(context, parent, itemListener);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
        // Only CPC rows of type 101 are reported. isUploadSuccess is set before the report, so
        // each bean is reported once even when scrolled back into view.
        final int pos = viewHolder.getAdapterPosition();
        switch (getItemViewType(viewHolder.getAdapterPosition())) {
            case 0:
            case 101:
                final CarInfoBean carInfoBean = displayItems.get(pos);
                if (carInfoBean != null) {
                    if (carInfoBean.getViewType() == 101 && carInfoBean instanceof CpcCarInfoBean) {
                        if (!carInfoBean.isUploadSuccess) {
                            carInfoBean.isUploadSuccess = true;
                            AdTracker.reportAd(context, AdTracker.convert(carInfoBean));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case 5:
                AttestationViewHolder.bind((AttestationViewHolder) (holder), topCars);
                return;
            case 50:
                // The flag is cleared after the first title bind, so later rebinds of that row
                // pass false.
                AroundTitleViewHolder.bind((AroundTitleViewHolder) holder, aroundTitle, needsRefresh, position);
                needsRefresh = false;
                return;
            case 51:
                // Nearby rows pass showFooter where default car rows pass hideHeader.
                CarItemHolder.bind((CarItemHolder) holder, displayItems.get(position), showFooter,
                        showLabel, position);
                return;
            case 102:
                NoDataViewHolder.refresh((NoDataViewHolder) holder, position);
                return;
            case 5100:
                holder.itemView.setVisibility(View.INVISIBLE);
                return;
            case 104: // 加载更多
                final MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
                MoreViewHolder.setTextRes(moreViewHolder, R.string.loadMore_loading, position);
                return;
            case 6:
                SearchFactViewHolder.bind(((SearchFactViewHolder) holder), searchResult, dataListener, position);
                return;
            case 24:
                SubscribeFilterViewHolder subscribeFilterViewHolder = (SubscribeFilterViewHolder) holder;
                subscribeFilterViewHolder.setFilterClickListener(titleClickListener);
                subscribeFilterViewHolder.setSecondaryClickListener(tipClickListener);
                SubscribeFilterViewHolder.bind(subscribeFilterViewHolder, carList, tags, position);
                return;
            case 15:
                // The show event is reported on every bind of an advert row with an image, not
                // only the first.
                CarInfoBean carInfoBean = getItem(position);
                if (carInfoBean != null) {
                    if (carInfoBean.getTag() != null && carInfoBean.getTag() instanceof AdvertItemBean) {
                        AdvertItemBean advertItem = (AdvertItemBean) carInfoBean.getTag();
                        if (advertItem != null && advertItem.addata != null && advertItem.addata.img != null) {
                            EventReporter.reportLocationAdShow(context, getClass().getSimpleName(), advertItem.areaid);
                            AdBannerViewHolder.bind((AdBannerViewHolder) holder, advertItem, advertItem.addata.img.src, position);
                        }
                    }
                }
                return;
            case 11:
                ImageViewHolder viewHolder = (ImageViewHolder) holder;
                viewHolder.setClickListener(sellClickListener);
                // The sell image depends on whether CitySelectUtil reports the current city as
                // supported.
                int res = CitySelectUtil.isSupportedCity() ? R.drawable.item_carlist_sell : R.drawable.item_carlist_sell_2;
                ImageViewHolder.loadImage(viewHolder, res, position);
                return;
            case 19:
                ImageViewHolder wishVh = (ImageViewHolder) holder;
                wishVh.setClickListener(wishClickListener);
                ImageViewHolder.loadImage(wishVh, R.drawable.item_carlist_subsrice_wish, position);
                return;
            case 1:
                AdCloseViewHolder.bind((AdCloseViewHolder) holder, zoneEntity, position);
                return;
            case 567:
                // For a preemptive row, curPosition is its index in the preemptive list and is
                // copied onto the bean before binding; the listener is attached after bind.
                if (EmptyUtils.isNotEmpty(displayItems.get(position))) {
                    if (EmptyUtils.isNotEmpty(displayItems.get(position).getTag()) && displayItems.get(position).getTag() instanceof CarPreemptiveBean) {
                        CarPreemptiveBean car = (CarPreemptiveBean) displayItems.get(position).getTag();
                        car.postion = displayItems.get(position).getCurPosition();
                        CarPreemptiveViewHolder viewHolder1 = (CarPreemptiveViewHolder) holder;
                        CarPreemptiveViewHolder.bind(viewHolder1, car, position);
                        viewHolder1.setListener(preemptiveListener);
                    }
                }
                return;
            default:
                CarItemHolder.bind((CarItemHolder) holder, displayItems.get(position), hideHeader,
                        showLabel, position);
                return;

        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null row reads as type 0 and so gets a CarItemHolder.
        CarInfoBean bean = getItem(position);
        return bean != null ? bean.getViewType() : 0;
    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    /**
     * displayItems is created in the constructor, so this reads directly and throws for an index
     * outside the list.
     */
    public CarInfoBean getItem(int position) {
        return displayItems != null ? displayItems.get(position) : null;
    }

    /**
     * Returns the field itself; changes made through it skip notification and are replaced by the
     * next rebuild.
     */
    public List<CarInfoBean> getDisplayItems() {
        return displayItems;
    }

    /**
     * Returns the field itself, which appendCars keeps extending.
     */
    public List<CarInfoBean> getCarList() {
        return carList;
    }

    public List<CarInfoBean> getAroundCars() {
        return aroundCars;
    }

    /**
     * Appends the type 104 footer that onCreateViewHolder turns into a MoreViewHolder. It is
     * called after a rebuild or after removeLoadMoreItem, so it ends up last.
     */
    private void addLoadMoreItem() {
        if (displayItems != null || !displayItems.isEmpty()) {
            CarInfoBean besuchShare = new CarInfoBean();
            besuchShare.setViewType(104);
            displayItems.add(besuchShare);
        }
    }

    /**
     * A null adList removes the zone advert mapping and, for a type 0 zone, the header.
     */
    public void setZoneData(ZoneEntity zoneEntity, List<AdvertItemBean> adList) {
        this.advertList = adList;
        this.zoneEntity = zoneEntity;
        rebuildItems();
    }

    /**
     * Keeps the current zone adverts.
     */
    public void setZone(ZoneEntity zoneEntity) {
        setZoneData(zoneEntity, this.advertList);
    }

    /**
     * The previously set list is emptied before being replaced, so a caller still holding it sees
     * it cleared.
     */
    public void setTopCars(List<CarInfoBean> list) {
        if (this.topCars != null) {
            this.topCars.clear();
        }
        this.topCars = list;
        rebuildItems();
    }

    /**
     * If the configured position is below 1, the next rebuild discards this list.
     */
    public void setPreemptiveBeans(List<CarPreemptiveBean> beans) {
        this.preemptiveBeans = beans;
        rebuildItems();
    }

    /**
     * Skips the rebuild only when the stored and new results are both null. A non-null result adds
     * the type 6 row after the sixth carList entry.
     */
    public void setSearchResult(SearchFactBean.Result result) {
        if (searchResult == null && result == null) {
            return;
        } else {
            searchResult = result;
        }
        rebuildItems();
    }

    /**
     * Rebuilds unless the old and new lists are both null.
     */
    public void setAdverts(List<AdvertItemBean> ad) {
        if (adverts != null || ad != null) {
            adverts = ad;
            rebuildItems();
        }
    }

    /**
     * Returns unchanged without a recycler view. Otherwise it clears the search result, adverts,
     * nearby group and title, turns the sell banner back on, and copies dataList into carList.
     */
    public void resetWithTags(List<CarInfoBean> dataList, List<String> tags, boolean hasNext) {
        if (recyclerView == null) return;
        recyclerView.setEnabledUpPull(hasNext);
        if (tags != null && !tags.isEmpty()) {
            this.tags = tags;
        } else {
            this.tags = null;
        }
        searchResult = null;
        showSellBanner = true;
        adverts = null;
        aroundTitle = null;
        // Used by the first bind of a nearby title; with aroundTitle now null, that bind can only
        // follow setAroundData.
        needsRefresh = true;
        aroundCars.clear();

        carList.clear();
        if (dataList != null && !dataList.isEmpty()) {
            carList.addAll(dataList);
        }
        rebuildItems();
        // rebuildItems has already notified, so a second notify covers the footer added after it.
        // An empty result gets no footer even when hasNext is true.
        if (hasNext && !carList.isEmpty()) {
            addLoadMoreItem();
            notifyDataSetChanged();
        }
        recyclerView.scrollToTop();
    }

    /**
     * Sets the nearby title and cars. When both car lists end up empty, tags are dropped, so no
     * tag row sits above the empty-state row.
     */
    public void setAroundData(List<CarInfoBean> data, AroundTitleBean around, boolean hasNext) {
        if (recyclerView == null) return;
        this.recyclerView.setEnabledUpPull(hasNext);
        this.aroundTitle = around;
        this.aroundCars.clear();
        if (data != null && !data.isEmpty()) {
            this.aroundCars.clear();
            this.aroundCars.addAll(data);
        }
        if (carList.isEmpty() && aroundCars.isEmpty()) {
            tags = null;
        }
        rebuildItems();
        // The footer is added only when the nearby group has cars.
        if (hasNext && !aroundCars.isEmpty()) {
            addLoadMoreItem();
            notifyDataSetChanged();
        }
    }

    /**
     * The footer is removed, data goes to aroundCars once a nearby group exists and otherwise to
     * carList, and non-null items are appended to displayItems. Nothing is rebuilt, so banners,
     * attestation and adverts are not placed among appended cars.
     */
    public void appendCars(List<CarInfoBean> data, boolean hasNext) {
        if (recyclerView != null) {
            recyclerView.setEnabledUpPull(hasNext);
        }
        removeLoadMoreItem();
        if (data != null && !data.isEmpty()) {
            int size = 0;
            if (hasAroundCars()) {
                size = aroundCars.size();
                aroundCars.addAll(data);
            } else {
                size = carList.size();
                carList.addAll(data);
            }
            int index = data.size();
            for (int i = 0; i < index; i++) {
                CarInfoBean carInfoBean = data.get(i);
                if (null != carInfoBean) {
                    // CPC cars outside the around group keep 101 for their ad reporting.
                    carInfoBean.setViewType(hasAroundCars() ? 51 : carInfoBean.getViewType() == 101 ? 101 : 0);
                    // Numbering continues from the old list size, nulls included: 20 existing cars
                    // and 3 new ones give 20, 21 and 22.
                    carInfoBean.setCurPosition(size + i);
                    this.displayItems.add(carInfoBean);
                }
            }
        }
        // When more pages remain, the footer goes last again.
        if (hasNext) {
            addLoadMoreItem();
        }
        notifyDataSetChanged();
    }

    /**
     * appendCars uses this to choose its target list; it is true once setAroundData has stored any
     * car.
     */
    public boolean hasAroundCars() {
        return !aroundCars.isEmpty();
    }

    /**
     * Returns the size of the title's city list minus one, so 4 cities give 3 and a null or empty
     * list gives 0.
     */
    public int getCityCount() {
        if (aroundTitle != null && aroundTitle.mCities != null && aroundTitle.mCities.size() > 0) {
            return aroundTitle.mCities.size() - 1;
        }
        return 0;
    }

    /**
     * Searches from the end, skips null rows and removes only the last type 104 row.
     */
    private void removeLoadMoreItem() {
        if (displayItems.isEmpty()) {
            return;
        }
        for (int i = displayItems.size() - 1; i >= 0; i--) {
            CarInfoBean item = displayItems.get(i);
            if (null == item) {
                continue;
            }
            if (104 == (item.getViewType())) {
                displayItems.remove(i);
                return;
            }
        }
    }


    public void setAdListener(AttestationViewHolder.AttestationListener adListener) {
        this.adListener = adListener;
    }

    public void setPreemptiveListener(CarPreemptiveViewHolder.PreemptiveClickListener preemptiveListener) {
        this.preemptiveListener = preemptiveListener;
    }

    public void setTipClickListener(View.OnClickListener tipClickListener) {
        this.tipClickListener = tipClickListener;
    }

    public void setTitleClickListener(View.OnClickListener listener) {
        this.titleClickListener = listener;
    }

    public void setAroundListener(AroundTitleViewHolder.FilterListener listener) {
        this.aroundListener = listener;
    }

    public void setCityListener(AroundTitleViewHolder.CityTabListener listener) {
        this.cityListener = listener;
    }

    public void setItemListener(CarItemClickListener<CarItemHolder> listener) {
        this.itemListener = listener;
    }

    public void setDataListener(BrandHintAdapter.ItemClickListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setNoDataListener(NoDataBackgroundView.SubscribeClickListener listener) {
        this.noDataListener = listener;
    }

    public void setNoDataRetryListener(NoDataBackgroundView.SearchItemListener noDataRetryListener) {
        this.noDataRetryListener = noDataRetryListener;
    }


    public void setHeaderListener(AdCloseViewHolder.AdCloseListener listener) {
        this.headerListener = listener;
    }

    /**
     * A non-null listener also enables the type 19 row after the 19th carList entry; it appears at
     * the next rebuild because this setter does not rebuild.
     */
    public void setWishClickListener(View.OnClickListener listener) {
        showWishBanner = listener != null;
        wishClickListener = listener;
    }

    /**
     * Only sets the click target; the row's presence depends on showSellBanner, which
     * resetWithTags sets to true.
     */
    public void setSellClickListener(View.OnClickListener listener) {
        sellClickListener = listener;
    }


    public void setAdvertClickListener(View.OnClickListener onClickListener) {
        this.advertClickListener = onClickListener;
    }

}
