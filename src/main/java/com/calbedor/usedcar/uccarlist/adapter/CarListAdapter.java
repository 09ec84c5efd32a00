/*
 * Feeds a sectioned list of used-car entries. updateData rebuilds a LinkedHashMap of section title
 * to car list plus a parallel list of titles, and the SectionedAdapter base then asks for section
 * counts, item counts, header views and item views by (section, position). Each item row is
 * inflated once, and its child views are cached in a ViewHolder stored as the view's tag.
 * bindCarItem then resets the row's visible state on every bind. Which badges, names and marks
 * appear depends on the source from the builder and, for some rows, on the query params given
 * through setParams; both are read on every bind.
 */
package com.calbedor.usedcar.uccarlist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.ahonlineconfig.OnlineConfigFlags;
import com.calbedor.ahview.SectionedAdapter;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.bean.DynamicDomainBean;
import com.calbedor.usedcar.config.BrowseHistory;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.funcmodule.ads.AdTracker;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uccarlist.CarListViewNew;
import com.calbedor.usedcar.uccarlist.carholder.CarViewHolder;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.CpcCarInfoBean;
import com.calbedor.usedcar.uccontent.carmanager.LocalCarManager;
import com.calbedor.usedcar.ucpublishcar.SellCarFragment;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.calbedor.usedcar.util.DateUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CarListAdapter extends SectionedAdapter {
    private final Context context;
    private CarListViewNew.CarListBuilder listConfig;
    private int sourceType;
    /**
     * Section title to its cars; the map's insertion order is the on-screen section order.
     */
    private LinkedHashMap<String, List<CarInfoBean>> sectionMap = new LinkedHashMap<>();
    /**
     * Keys of sectionMap in the same order, so a section index maps to its title; updateData
     * rebuilds both together.
     */
    private List<String> sectionTitles = new ArrayList<>();
    /**
     * Query parameters from the caller; only "cid" is read, in bindCarItem, to decide whether to
     * show the car name.
     */
    private Map<String, String> params;

    public CarListAdapter(Context context, CarListViewNew.CarListBuilder listConfig) {
        this.context = context;
        this.listConfig = listConfig;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public Object getItemAt(int section, int position) {
        return getCarInfo(section, position);
    }

    public CarInfoBean getCarInfo(int section, int position) {
        // Returns null instead of throwing when the section or position is past the end, e.g.
        // section 2 when there are only 2 titles; bindCarItem relies on this null to skip binding.
        if (sectionMap != null && sectionTitles != null && sectionTitles.size() > section && sectionMap.get(sectionTitles.get(section)) != null && sectionMap.get(sectionTitles.get(section)).size() > position) {
            return sectionMap.get(sectionTitles.get(section)).get(position);
        }
        return null;
    }

    @Override
    public long getItemIdAt(int section, int position) {
        // The position within its section is the id, so ids repeat across sections.
        return position;
    }

    @Override
    public int computeSectionCount() {
        return sectionTitles != null ? sectionTitles.size() : 0;
    }

    @Override
    public int computeItemCount(int section) {
        // Reads sectionTitles.get(section) without a size check, so section must be below
        // computeSectionCount().
        if (sectionTitles != null && sectionMap != null && sectionMap.get(sectionTitles.get(section)) != null) {
            return sectionMap.get(sectionTitles.get(section)).size();
        }
        return 0;
    }

    /**
     * Returns the section's whole list rather than a count, or null when the section index is out
     * of range.
     */
    public List<CarInfoBean> getItemCountInSection(int section) {
        if (sectionMap != null && sectionTitles != null && sectionTitles.size() > section) {
            return sectionMap.get(sectionTitles.get(section));
        }
        return null;
    }

    public String getSectionTitle(int section) {
        // Gives an empty string for an out-of-range section, which isPromotionSection treats as
        // not a promotion.
        return sectionTitles != null && sectionTitles.size() > section ? sectionTitles.get(section) : "";
    }

    /**
     * 判断是否是“推荐全国车源”组
     */
    public boolean isPromotionSection(int groupPosition) {
        String title = getSectionTitle(groupPosition);
        // Substring match, so a title with extra text around the fixed phrase still counts;
        // getSectionView hides the header for the same phrase.
        return !TextUtils.isEmpty(title) && (title.contains("\u8f66\u6e90\u8f83\u5c11\uff0c\u4e3a\u60a8\u63a8\u8350\u5168\u56fd\u8f66\u6e90"));
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        // 有一个些定制项（例如：本地车城推广标）不用分组标题
        // （推荐全国车源）
        if (sectionTitles.get(section) != null
                && (sectionTitles.get(section).equals("\u6211\u662f\u672c\u5730\u8f66\u6e90\uff0c\u54c8\u54c8")
                || sectionTitles.get(section).contains("\u8f66\u6e90\u8f83\u5c11\uff0c\u4e3a\u60a8\u63a8\u8350\u5168\u56fd\u8f66\u6e90"))
                ) {
            return new View(context);
        }

        // The header is inflated fresh on every call; convertView is not reused for headers.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.carlist_section, null);

        TextView txtLeft = layout.findViewById(R.id.txt_left);
        TextView txt_right = layout.findViewById(R.id.txt_right);
        String title = sectionTitles.get(section);
        if (title == null) {
            title = "";
        }
        // With a null listConfig the header's left text keeps the layout's default.
        if (listConfig != null) {
            if (listConfig.source == CarListViewFragment.SourceEnum.SUBSCRIBE ||
                    listConfig.source == CarListViewFragment.SourceEnum.HOME_MY_ATTENTION) {
                txtLeft.setText(title);
            } else {
                txtLeft.setText(title);
            }
        }
        return layout;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is reused only when it carries a holder tag; otherwise buycar_list_item is
        // inflated and its children are cached in a new holder.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.buycar_list_item, null);
            holder = new ViewHolder();
            bindViews(holder, convertView);
            convertView.setTag(holder);
        }
        // Binding runs on both paths, so a recycled row has its state overwritten by bindCarItem.
        bindCarItem(section, position, holder);
        return convertView;
    }

    /**
     * Looks each child up once. The ids must exist in buycar_list_item; otherwise the field stays
     * null and bindCarItem throws when it touches it.
     */
    public void bindViews(ViewHolder holder, View convertView) {
        holder.carContainer = convertView.findViewById(R.id.layout_car_container);
        //车icon
        holder.carImage = convertView.findViewById(R.id.iv_car);
        holder.auditImage = convertView.findViewById(R.id.iv_audit_unpass);
        //车状态
        holder.stateText = convertView.findViewById(R.id.txt_car_state);
        holder.brandText = convertView.findViewById(R.id.txt_brand);
        holder.imageLayout = convertView.findViewById(R.id.iv_car_layout);
        //里程 / 车龄
        holder.mileYearText = convertView.findViewById(R.id.txt_mile_year);
        //价钱
        holder.priceText = convertView.findViewById(R.id.txt_price);
        //是否是新车源，新字标签
        holder.newBadge = convertView.findViewById(R.id.txt_isnew);
        //活动标签
        holder.extraText = convertView.findViewById(R.id.txt_1111);
        //新添头像上标签
        holder.cityText = convertView.findViewById(R.id.txt_city);
        //左边认证
        holder.leftTopImage = convertView.findViewById(R.id.iv_car_left_top);
        //底部可选四个字
        holder.bottomLayout = convertView.findViewById(R.id.item_car_bottom_layout);
        holder.attestationText1 = convertView.findViewById(R.id.txt_attestation_1);
        holder.attestationText2 = convertView.findViewById(R.id.txt_attestation_2);
        holder.attestationText3 = convertView.findViewById(R.id.txt_attestation_3);
        holder.attestationText4 = convertView.findViewById(R.id.txt_attestation_4);
        holder.maskLayout = convertView.findViewById(R.id.layout_mask);

        holder.flagLayout = convertView.findViewById(R.id.item_fl_flag);

        holder.sellImage = convertView.findViewById(R.id.iv);
    }

    public void bindCarItem(int section, int position, ViewHolder holder) {
        final CarInfoBean entity = getCarInfo(section, position);
        // An out-of-range row returns early and keeps whatever the recycled view last showed.
        if (entity == null) {
            return;
        }

        // 埋点代码
        if (entity.getViewType() == 101 && entity instanceof CpcCarInfoBean) {  //cpc广告的处理
            // A CPC entry of view type 101 is reported once per bean: the flag set on the entity
            // blocks repeats on later rebinds, but a new bean for the same ad reports again.
            if (!entity.isUploadSuccess) {
                entity.isUploadSuccess = true;
                AdTracker.reportAd(context, AdTracker.convert(entity));
            }
        }

        // Type 11 is the batch-sell banner row inserted by updateData; it shows only sellImage and
        // hides the car layout.
        if (entity.getViewType() == 11) {//车源尾部批量卖车样式
            holder.sellImage.setVisibility(View.VISIBLE);
            holder.carContainer.setVisibility(View.GONE);
            int screenWidth = DeviceUtil.getScreenWidth(context);
            // Keeps a 1080:345 ratio to the screen width, e.g. 720 px wide gives 720*345/1080 =
            // 230 px; integer division truncates.
            int height = screenWidth * 345 / 1080;
            holder.sellImage.getLayoutParams().height = height;
            holder.sellImage.getLayoutParams().width = screenWidth;
            // The banner picture depends on whether the current city is supported.
            ImageLoader.loadResourceImage(context, Integer.valueOf(CitySelectUtil.isSupportedCity() ? R.drawable.item_carlist_sell : R.drawable.item_carlist_sell_2), holder.sellImage);
            holder.sellImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the click with this adapter's simple class name, then opens the sell
                    // screen.
                    EventReporter.reportBuyCarSellClick(context, CarListAdapter.this.getClass().getSimpleName());
                    LocalCarManager.startSellCarActivity(SellCarFragment.Source.CAR_LIST, context);
                }
            });
        } else {
            // Non-banner rows must hide sellImage again, because a recycled view may last have
            // shown a banner.
            holder.sellImage.setVisibility(View.GONE);
            holder.carContainer.setVisibility(View.VISIBLE);

            CarViewHolder.loadCarImage(context, holder.carImage, entity);

            CarViewHolder.setCarStatus(holder.stateText, entity);
            //活动标签
            if (entity.getActivitytype() == 1) {
                holder.extraText.setVisibility(View.VISIBLE);
            } else {
                holder.extraText.setVisibility(View.GONE);
            }

            //cpc标签
            holder.cityText.setVisibility(View.GONE);
            // cityText was just hidden and is shown for CPC cars with a nonzero cpc id and a
            // non-empty online mark. The recommend check below overwrites the text, so a
            // recommended CPC car shows the recommend label.
            String mark = OnlineConfigFlags.getCpcMark(context);
            if (entity.getCpcid() != 0 && !TextUtils.isEmpty(mark)) {
                holder.cityText.setVisibility(View.VISIBLE);
                holder.cityText.setText(mark);
            }

            //推荐标签
            if (entity.getIsrecommend() == 1) {
                holder.cityText.setVisibility(View.VISIBLE);
                holder.cityText.setText("推荐");
            }

            CarViewHolder.setPriceText(holder.priceText, entity);

            // For the attention, collect and recommend sources the name shows when it is
            // non-empty. For other sources it shows when the "cid" param is not a valid city id.
            // With a null listConfig, or null params on other sources, it stays hidden.
            boolean isShowCarName = false;
            if (listConfig != null) {
                if (listConfig.source == CarListViewFragment.SourceEnum.HOME_MY_ATTENTION ||
                        listConfig.source == CarListViewFragment.SourceEnum.COLLECT ||
                        listConfig.source == CarListViewFragment.SourceEnum.RECOMMEND_CARS) {
                    isShowCarName = !TextUtils.isEmpty(entity.getCname());
                } else {
                    if (params != null) {
                        isShowCarName = !CitySelectUtil.isValidCityId(params.get("cid"));
                    }
                }
            }
            CarViewHolder.setInfoTextWithTitle(holder.mileYearText, entity, isShowCarName);

            // 新车源标记
            long carId = entity.getCarid();
            // Outside search, a new car calls initLatestFlag and then isLatest, and the badge
            // shows only when isLatest returns false. Otherwise the stored flag for that car id is
            // removed and the badge hidden.
            if (entity.isNew() && listConfig.source != CarListViewFragment.SourceEnum.SEARCH) {
                AppPreferences.initLatestFlag(carId);
                if (AppPreferences.isLatest(carId)) {
                    holder.newBadge.setVisibility(View.GONE);
                } else {
                    holder.newBadge.setVisibility(View.VISIBLE);
                }
            } else {
                AppPreferences.removeLatestFlag(carId);
                holder.newBadge.setVisibility(View.GONE);
            }

            // 审核不通过 我的收藏
            if (listConfig != null && listConfig.source == CarListViewFragment.SourceEnum.COLLECT && entity.getIsafteraudit() == 1 && "4".equals(entity.getState())) {
                // In the collect list, a car with isafteraudit 1 and state "4" gets the audit
                // image and mask; every other row hides both, so recycled rows are reset.
                holder.auditImage.setVisibility(View.VISIBLE);
                holder.maskLayout.setVisibility(View.VISIBLE);
            } else {
                holder.auditImage.setVisibility(View.GONE);
                holder.maskLayout.setVisibility(View.GONE);
            }

            //全局访问设置颜色
            if (BrowseHistory.glancedCarSet != null && BrowseHistory.glancedCarSet.contains(entity.getCarid())) {
                // Cars in the global glanced set use Gray3/Gray4 for brand and mileage text
                // instead of Gray1/Gray3; both branches set colors so recycled rows are reset.
                holder.brandText.setTextColor(context.getResources().getColor(R.color.aColorGray3));
                holder.mileYearText.setTextColor(context.getResources().getColor(R.color.aColorGray4));
            } else {
                holder.brandText.setTextColor(context.getResources().getColor(R.color.aColorGray1));
                holder.mileYearText.setTextColor(context.getResources().getColor(R.color.aColorGray3));
            }

            CarViewHolder.setCarNameText(holder.brandText, entity);

            //动态显示标签
            CarViewHolder.setTagsLayout(holder.flagLayout, holder.priceText, entity);

            // Dealer cars in the guess-like and new-car lists get the corner mark and four bottom
            // texts from a comma-separated setting. It must split into exactly four parts:
            // "a,b,c,d" fills all four, while "a,b,c" hides both views. String.split drops
            // trailing empty parts, so "a,b,c," counts as three.
            if (entity.isDealerFromType() && (listConfig.source == CarListViewFragment.SourceEnum.HOME_GUESS_LIKE ||
                    listConfig.source == CarListViewFragment.SourceEnum.GUESS_LIKE_MORE ||
                    listConfig.source == CarListViewFragment.SourceEnum.HOME_NEW_CARS ||
                    listConfig.source == CarListViewFragment.SourceEnum.NEW_CARS_MORE)) {
                String name = DynamicDomainBean.getCarListMarkContent();
                if (!TextUtils.isEmpty(name) && name.split(",") != null && name.split(",").length == 4) {
                    holder.leftTopImage.setVisibility(View.VISIBLE);
                    holder.leftTopImage.setImageResource(R.drawable.item_attestation_icon);
                    String[] names = name.split(",");
                    holder.bottomLayout.setVisibility(View.VISIBLE);
                    holder.attestationText1.setText(names[0]);
                    holder.attestationText2.setText(names[1]);
                    holder.attestationText3.setText(names[2]);
                    holder.attestationText4.setText(names[3]);
                } else {
                    holder.bottomLayout.setVisibility(View.GONE);
                    holder.leftTopImage.setVisibility(View.GONE);
                }
            } else {
                holder.leftTopImage.setVisibility(View.GONE);
                holder.bottomLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Holds the looked-up child views: bindViews fills it and bindCarItem reads it.
     */
    public final class ViewHolder {
        private RelativeLayout carContainer;
        private ImageView carImage;         //车图标
        private ImageView auditImage;            //审核不通过
        private TextView stateText;        //车状态
        private FrameLayout imageLayout;    //车图标布局
        private TextView brandText;         //品牌
        private TextView priceText;            //价格
        private TextView mileYearText;     //里程 / 车龄
        private ImageView newBadge;        //新车源徽章
        private TextView cityText;       //cpc活动标签
        private TextView extraText;
        private ImageView leftTopImage; // 车的左上角标识
        private LinearLayout bottomLayout;
        private TextView attestationText1;
        private TextView attestationText2;
        private TextView attestationText3;
        private TextView attestationText4;
        private FrameLayout maskLayout;

        private FrameLayout flagLayout; //动态显示标签

        private ImageView sellImage;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * A null map leaves the current data and skips the refresh; otherwise both collections are
     * cleared and rebuilt.
     */
    public void updateData(LinkedHashMap<String, List<CarInfoBean>> map, boolean needChangeSource) {
        if (map != null) {
            sectionMap.clear();
            sectionTitles.clear();
            // In subscribe mode all incoming sections are flattened and regrouped by formatted
            // publish date. Date keys keep first-seen order, and cars keep their order within each
            // date.
            if (isSubscribeMode(needChangeSource)) {
                List<CarInfoBean> allCarinfoList = new ArrayList<>();
                for (Map.Entry<String, List<CarInfoBean>> entry : map.entrySet()) {
                    allCarinfoList.addAll(entry.getValue());
                }
                for (CarInfoBean carinfoBean : allCarinfoList) {
                    String time = DateUtils.formatUpdateDate(carinfoBean.getPublishdate());
                    if (sectionMap.containsKey(time)) {
                        List<CarInfoBean> list = sectionMap.get(time);
                        list.add(carinfoBean);
                        sectionMap.put(time, list);
                    } else {
                        List<CarInfoBean> list = new ArrayList<>();
                        list.add(carinfoBean);
                        sectionMap.put(time, list);
                    }
                }
            } else {
                // putAll copies references to the same lists, so the banner insertion below also
                // appears in the caller's lists.
                sectionMap.putAll(map);
            }

            // Walks the sections in order and appends each title to sectionTitles, so index i in
            // both stays aligned.
            for (Map.Entry entry : sectionMap.entrySet()) {
                List<CarInfoBean> list = sectionMap.get(entry.getKey());
                //在第12位插入
                if ("\u6211\u662f\u672c\u5730\u8f66\u6e90\uff0c\u54c8\u54c8".equals(entry.getKey()) && sectionMap.get(entry.getKey()) != null
                        && listConfig != null && listConfig.source != CarListViewFragment.SourceEnum.HOME_GUESS_LIKE
                        && listConfig.source != CarListViewFragment.SourceEnum.GUESS_LIKE_MORE
                        && listConfig.source != CarListViewFragment.SourceEnum.NEW_CARS_MORE
                        && listConfig.source != CarListViewFragment.SourceEnum.COLLECT
                        && listConfig.source != CarListViewFragment.SourceEnum.HOME_NEW_CARS) {
                    // For sources other than the guess-like, new-car and collect lists, the
                    // matching section gets a type-11 banner bean at index 11. This happens only
                    // when the list has more than 11 entries and the entry already there is not a
                    // banner. For example, 20 cars become 21 rows with the banner 12th, while 11
                    // cars get none, and a repeat update adds no second banner.
                    if (list.size() > 11 && list.get(11) != null && list.get(11).getViewType() != 11) {
                        CarInfoBean sellBean = new CarInfoBean();
                        sellBean.setViewType(11);
                        list.add(11, sellBean);
                    }
                }
                sectionTitles.add((String) entry.getKey());
            }

            // Refreshes only after both structures are rebuilt.
            notifyDataSetChanged();
        }
    }

    /**
     * Regroups only when the caller asks and the source is the subscribe or home attention list.
     */
    private boolean isSubscribeMode(boolean needChangeSource) {
        return listConfig != null && needChangeSource && (listConfig.source == CarListViewFragment.SourceEnum.SUBSCRIBE || listConfig.source == CarListViewFragment.SourceEnum.HOME_MY_ATTENTION);
    }
}
