/*
 * Shows cars grouped into sections by inquiry day, on top of SectionedAdapter. setCars and addCars
 * turn each car's insert time into a label such as "询价时间：YYYY年MM月DD日". That label is both a key in
 * carsByDate and an entry in dateKeys, so section i is dateKeys.get(i) and its rows are the list
 * stored under that key. getItemView recycles rows through a ViewHolder tag, and bindChild fills
 * each row from the car found by section and item index. Rating taps go to the listener set
 * through setOnAppointmentClickListener.
 */
package com.calbedor.usedcar.uccarlist.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.ahview.SectionedAdapter;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.config.BrowseHistory;
import com.calbedor.usedcar.uccarlist.carholder.CarViewHolder;
import com.calbedor.usedcar.uccarlist.bean.AppointmentBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AppointmentAdapter extends SectionedAdapter {

    /**
     * Holds the row's child views, looked up once by bindViews and stored as the row's tag so
     * recycled rows skip repeated findViewById calls.
     */
    final class ViewHolder {
        private LinearLayout rootLayout;
        private RelativeLayout rootRelativeLayout;
        private ImageView carImage;
        private TextView stateText;
        private TextView brandText;
        private TextView priceText;
        private TextView mileYearText;
        private ImageView newImage;
        private TextView mileDateText;
        private TextView sellerNameText;
        private TextView contactText;          // FIXME 没有地方使用到
        private RelativeLayout bottomLayout;
        private TextView phoneCallText;
        private FrameLayout flagLayout;

        private LinearLayout dealerTitleLayout;  // 经销商标题父布局
        private TextView dealerNameText;
        private TextView ratingText;
        private TextView recordTimeText;
    }

    private final Context context;

    public interface OnAppointmentClickListener {
        public void onRatingClick(AppointmentBean.Result.CarInfo carInfo);
    }

    /**
     * Null until setOnAppointmentClickListener is called; rating taps do nothing while it is null.
     */
    private OnAppointmentClickListener clickListener;

    // 记录日期 车源列表
    private LinkedHashMap<String, ArrayList<AppointmentBean.Result.CarInfo>> carsByDate =
            new LinkedHashMap<String, ArrayList<AppointmentBean.Result.CarInfo>>();
    /**
     * Gives the section order: a key is appended the first time its label is seen, so index i is
     * section i, and every key here has a non-empty list in carsByDate.
     */
    private ArrayList<String> dateKeys = new ArrayList<String>();  // 元素为“日期”

    public AppointmentAdapter(final Context context) {
        super();
        this.context = context;
    }

    @Override
    public Object getItemAt(final int sectionIndex, final int itemIndex) {
        return getCarInfo(sectionIndex, itemIndex);
    }

    /**
     * Resolves the section to its date key and then indexes that day's list; both indexes must be
     * in range, since the list lookups throw rather than return null.
     */
    public AppointmentBean.Result.CarInfo getCarInfo(final int sectionIndex, final int itemIndex) {
        if (dateKeys != null && carsByDate != null) {
            ArrayList<AppointmentBean.Result.CarInfo> carList = carsByDate.get(dateKeys.get(sectionIndex));
            return carList.get(itemIndex);
        }
        return null;
    }

    /**
     * Ids restart at 0 in every section, so the same id appears in several sections; it is only
     * the position within its section.
     */
    @Override
    public long getItemIdAt(final int sectionIndex, final int itemIndex) {
        return itemIndex;
    }

    @Override
    public int computeSectionCount() {
        return dateKeys == null ? 0 : dateKeys.size();
    }

    /**
     * Relies on every key in dateKeys having a list in carsByDate; for example, three cars sharing
     * one inquiry day give a count of 3 for that section.
     */
    @Override
    public int computeItemCount(final int sectionIndex) {
        return carsByDate.get(dateKeys.get(sectionIndex)).size();
    }

    @Override
    public View getSectionView(
            final int sectionIndex,
            final View convertView,
            final ViewGroup parent) {

        // A fresh header is inflated on every call and convertView is ignored.
        View sectionView = View.inflate(context, R.layout.browsecars_row_section_view, null);
        TextView titleView = (TextView) sectionView.findViewById(R.id.browsecars_row_title);
        String currString = dateKeys.get(sectionIndex);
        titleView.setText(currString);

        // 设置高度
        if (titleView.getLayoutParams() == null) {
            // The date title is squeezed to a height of 1 pixel so the header takes almost no
            // room; new AbsListView.LayoutParams are created only when the title has none.
            titleView.setLayoutParams(
                    new AbsListView.LayoutParams(0, 1));
        } else {
            titleView.getLayoutParams().height = 1;
        }

        return sectionView;
    }

    @Override
    public View getItemView(
            final int sectionIndex,
            final int itemPosition,
            View convertView,
            final ViewGroup parent) {

        ViewHolder viewHolder = null;
        // With no grouped data nothing is bound, and the incoming convertView is returned
        // unchanged.
        if (carsByDate != null && carsByDate.size() != 0) {
            // A view is reused only if it carries a ViewHolder tag; otherwise a new row is
            // inflated, its children are looked up once, and the holder is stored as the tag.
            if (convertView != null && convertView.getTag() != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.ask_buycar_list_item, null);
                viewHolder = new ViewHolder();
                bindViews(viewHolder, convertView);

                convertView.setTag(viewHolder);
            }
            // Binding runs for reused and new rows alike, so every view bindChild touches must be
            // set in each branch to clear state left by the previous car.
            bindChild(sectionIndex, itemPosition, viewHolder);
        }

        return convertView;
    }

    private void bindViews(final ViewHolder holder, final View view) {

        holder.rootLayout = (LinearLayout) view.findViewById(R.id.ask_root_layout);
        holder.rootRelativeLayout = (RelativeLayout) view.findViewById(R.id.buycar_list_item_root_layout);
        holder.carImage = (ImageView) view.findViewById(R.id.iv_car);
        holder.stateText = (TextView) view.findViewById(R.id.txt_car_state);
        holder.brandText = (TextView) view.findViewById(R.id.txt_brand);
        holder.mileYearText = (TextView) view.findViewById(R.id.txt_mile_year);
        holder.priceText = (TextView) view.findViewById(R.id.txt_price);
        holder.newImage = (ImageView) view.findViewById(R.id.txt_isnew);
        holder.mileDateText = (TextView) view.findViewById(R.id.txt_mile_date);
        holder.sellerNameText = (TextView) view.findViewById(R.id.tv_seller_name);
        holder.contactText = (TextView) view.findViewById(R.id.tv_contact);
        holder.bottomLayout = (RelativeLayout) view.findViewById(R.id.layout_bottom);
        holder.phoneCallText = (TextView) view.findViewById(R.id.tv_phonecall);
        holder.flagLayout = (FrameLayout) view.findViewById(R.id.item_fl_flag);

        holder.dealerTitleLayout = (LinearLayout) view.findViewById(R.id.ask_dealer_title);
        holder.dealerNameText = (TextView) view.findViewById(R.id.ask_dealer_name);
        holder.ratingText = (TextView) view.findViewById(R.id.ask_rating);
        holder.recordTimeText = (TextView) view.findViewById(R.id.ask_record_time);

    }

    private void bindChild(
            final int sectionIndex,
            final int itemPosition,
            final ViewHolder holder) {

        // Backgrounds are reset on every bind because the row may be a recycled one.
        holder.rootRelativeLayout.setBackgroundResource(R.drawable.bg_white);
        holder.rootLayout.setBackgroundResource(R.drawable.bg_white);

        final AppointmentBean.Result.CarInfo carInfo = getCarInfo(sectionIndex, itemPosition);

        if (carInfo != null) {
            // 1. 车源图片
            String imgUrl = carInfo.getImage();
            if (TextUtils.isEmpty(imgUrl)) {
                holder.carImage.setImageResource(R.drawable.display_unupload);
            } else {
                // Only the first URL of a comma-separated list is loaded; for example,
                // "a.jpg,b.jpg" becomes "a.jpg". A comma at index 0 or 1 leaves the string whole.
                if (imgUrl.indexOf(",") > 1) {
                    imgUrl = imgUrl.split(",")[0];
                }

                // The image is requested only when the context is an Activity that is not
                // finishing; otherwise the image view keeps whatever it showed before.
                if (context != null && context instanceof Activity) {
                    if (!((Activity) context).isFinishing()) {
                        ImageLoader.loadImageWithPlaceholder((Activity) context, imgUrl, R.drawable.display_placeholder, holder.carImage);
                    }
                }
            }

            // FIXME 车源状态，已出售
            if (carInfo.getDealertype() == 5) {
                holder.stateText.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the label's space, so the row layout does not
                // shift between cars.
                holder.stateText.setVisibility(View.INVISIBLE);
            }

            // 2.品牌 车名
            if (TextUtils.isEmpty(carInfo.getSeriesname())) {
                // With no series name the car name is used: it is trimmed, its first word is kept,
                // and the rest is trimmed and rejoined with one space. For example, "Audi   A4
                // 2015" becomes "Audi A4 2015".
                if (carInfo.getCarname() != null) {
                    String carname = carInfo.getCarname().trim();
                    String[] strarray = carname.split(" ");
                    holder.brandText.setText(strarray[0] + " " + carname.substring(strarray[0].length(), carname.length()).trim());
                }
            } else {
                holder.brandText.setText(carInfo.getSeriesname() + " " + carInfo.getSpecname());
            }

            // 3.车价
            CarInfoBean carInfoBean = CarInfoBean.fromCarInfo(carInfo);
            // The price, the tag flags and the info line are all built from one CarInfoBean
            // converted from the CarInfo, so they share CarViewHolder's formatting with
            // BrowseHistoryAdapter.
            CarViewHolder.setPriceWithUnit(holder.priceText, carInfoBean);

            // 标签/费用标签
            CarViewHolder.setTagsLayout(holder.flagLayout, holder.priceText, carInfoBean);

            // 4.介绍
            holder.mileYearText.setText(CarViewHolder.buildInfoString(carInfoBean, false));

            // 是否浏览过
            if (BrowseHistory.glancedCarSet != null &&
                    BrowseHistory.glancedCarSet.contains(carInfo.getCarid())) {
                // Cars whose id is in the shared BrowseHistory.glancedCarSet are drawn one gray
                // step lighter (Gray2/Gray3 instead of Gray1/Gray2); both branches set all three
                // colors so a recycled row never keeps the old shade.
                holder.brandText.setTextColor(context.getResources().getColor(R.color.aColorGray2));
                holder.mileYearText.setTextColor(context.getResources().getColor(R.color.aColorGray3));
                holder.mileDateText.setTextColor(context.getResources().getColor(R.color.aColorGray3));
            } else {
                holder.brandText.setTextColor(context.getResources().getColor(R.color.aColorGray1));
                holder.mileYearText.setTextColor(context.getResources().getColor(R.color.aColorGray2));
                holder.mileDateText.setTextColor(context.getResources().getColor(R.color.aColorGray2));
            }

            // A dealer id above 0 shows the title bar with the dealer name; an id of 0 or less
            // hides the bar.
            if (carInfo.getDealerid() > 0) {
                // 有经销商标题
                holder.dealerTitleLayout.setVisibility(View.VISIBLE);
                holder.dealerNameText.setText(carInfo.getDealername());

                // With dpstatus 0 the rating view is shown and the name gets a 100dp right margin
                // beside it; any other status hides the rating and sets the right margin to 0.
                // Both branches set the margins because the row may be recycled.
                if (carInfo.getDpstatus() == 0) {
                    holder.ratingText.setVisibility(View.VISIBLE);
                    if (holder.dealerNameText.getLayoutParams() != null) {
                        ((ViewGroup.MarginLayoutParams) holder.dealerNameText.getLayoutParams()).setMargins(DeviceUtil.dipToPx(context, 8), 0,
                                DeviceUtil.dipToPx(context, 100), 0);
                    }
                } else {
                    holder.ratingText.setVisibility(View.GONE);
                    if (holder.dealerNameText.getLayoutParams() != null) {
                        ((ViewGroup.MarginLayoutParams) holder.dealerNameText.getLayoutParams()).setMargins(DeviceUtil.dipToPx(context, 8), 0, 0, 0);
                    }
                }
            } else {
                // 无经销商标题,此为经销商父布局：隐藏
                holder.dealerTitleLayout.setVisibility(View.GONE);
            }

            // The listener is attached again on each bind so a recycled row reports the car it now
            // shows; it is attached even when the dealer bar is hidden.
            holder.ratingText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onRatingClick(carInfo);
                    }
                }
            });

            // 询价时间
            String inserttime = null;
            try {
                // Turns "YYYY-MM-DD hh:mm:ss" into "询价时间：YYYY年MM月DD日". A date with fewer than
                // three dash parts, or a null time, ends in the catch, which shows the raw value
                // after the prefix. The same steps in addCars make the row text match its section
                // key.
                String[] strings = carInfo.getInserttime().split(" ");
                String[] split = strings[0].split("-");
                inserttime = "询价时间：" + split[0] + "年" + split[1]
                        + "月" + split[2] + "日";
            } catch (Exception e) {
                inserttime = "询价时间：" + carInfo.getInserttime();
            }

            if (TextUtils.isEmpty(inserttime)) {
                holder.recordTimeText.setVisibility(View.GONE);
            } else {
                holder.recordTimeText.setVisibility(View.VISIBLE);
                holder.recordTimeText.setText(inserttime);
            }

        }

    }

    /**
     * Replaces all data: both structures are cleared, and the new list is regrouped by addCars,
     * which also sends the refresh.
     */
    public void setCars(List<AppointmentBean.Result.CarInfo> carsArray) {
        carsByDate.clear();
        dateKeys.clear();

        addCars(carsArray);
    }

    /**
     * Appends cars to existing sections or opens new ones at the end, skipping null entries. A
     * label already seen adds the car to that earlier section, so days A, B, A give two sections:
     * A with two cars and B with one. One refresh is sent after the whole batch.
     */
    public void addCars(List<AppointmentBean.Result.CarInfo> carsArray) {
        for (AppointmentBean.Result.CarInfo car : carsArray) {
            if (car == null) {
                continue;
            }

            String inserttime = null;
            try {
                // Each unparsable time becomes its own key holding the raw text.
                String[] strings = car.getInserttime().split(" ");
                String[] split = strings[0].split("-");
                inserttime = "询价时间：" + split[0] + "年" + split[1]
                        + "月" + split[2] + "日";
            } catch (Exception e) {
                inserttime = "询价时间：" + car.getInserttime();
            }

            if (carsByDate.containsKey(inserttime)) {
                ArrayList<AppointmentBean.Result.CarInfo> current =
                        carsByDate.get(inserttime);
                current.add(car);
                carsByDate.put(inserttime, current);
            } else {
                ArrayList<AppointmentBean.Result.CarInfo> carList =
                        new ArrayList<AppointmentBean.Result.CarInfo>();
                carList.add(car);
                carsByDate.put(inserttime, carList);
                dateKeys.add(inserttime);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Empties both the date map and the key list, then refreshes, leaving zero sections.
     */
    public void getSectionCount() {
        carsByDate.clear();
        dateKeys.clear();
        notifyDataSetChanged();
    }


    public void setOnAppointmentClickListener(OnAppointmentClickListener listener) {
        this.clickListener = listener;
    }

}
