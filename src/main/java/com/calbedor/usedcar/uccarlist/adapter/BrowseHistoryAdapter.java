/*
 * Shows browsed cars grouped by browse day in a MutableListAdapter, whose data is addressed by
 * section, group and child. The adapter keeps its own copy of the history list. buildGroups
 * formats each entry's time into a day label, which becomes a key in carsByDate and an entry in
 * dateKeys, so in section 0 group g is dateKeys.get(g) and child c is the c-th history of that
 * day. getGroupView draws the day header, while getChildView recycles rows and bindChildItem fills
 * them from the car JSON stored in each history. Call and appointment taps go to the
 * OnHistoryActionListener.
 */
package com.calbedor.usedcar.uccarlist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahview.mutablelist.MutableListAdapter;
import com.calbedor.ahview.mutablelist.MutableListChildView;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.config.BrowseHistory;
import com.calbedor.usedcar.uccardetail.bean.CarDetailHistory;
import com.calbedor.usedcar.uccarlist.carholder.CarViewHolder;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoNewSalesPersonBean;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class BrowseHistoryAdapter extends MutableListAdapter {

    /**
     * Child views of one row, looked up once by bindViews and kept as the row's tag.
     */
    final class ViewHolder {
        private ImageView carImage;
        private TextView stateText;
        private TextView brandText;
        private TextView priceText;
        private TextView mileYearText;
        private FrameLayout flagLayout;

        private ImageView  newImage;
        private TextView mileDateText;
        private View middleLine;

        private TextView sellerNameText;
        private TextView extraText;
        private RelativeLayout bottomLayout;
        private TextView phoneCallText;   // 拨打电话
        private TextView appointmentText;

        private View underline;
        private View line;

    }

    private final Context context;

    public interface OnHistoryActionListener {
        public void onCallClick(CarInfoBean carInfoBean);

        public void onAppointmentClick(CarInfoBean carInfoBean);
    }

    /**
     * Package-private and null until setOnHistoryActionListener runs; taps do nothing while it is
     * null.
     */
    OnHistoryActionListener listener;

    /** group 计数 */
    private int sectionCount = 1;
    /** 历史车源条目 */
    private ArrayList<CarDetailHistory> histories;

    //记录日期 车源列表
    private LinkedHashMap<String, ArrayList<CarDetailHistory>> carsByDate;
    /**
     * Day labels in order of first appearance; every key has a non-empty list in carsByDate, which
     * getChildCount and getGroupView rely on.
     */
    private ArrayList<String> dateKeys;// 元素为“日期”

    /**
     * The given list must not be null; it is copied, so later changes to the caller's list are not
     * seen.
     */
    public BrowseHistoryAdapter(final Context context, ArrayList<CarDetailHistory> histories) {
        super();

        this.context = context;
        this.histories = new ArrayList<CarDetailHistory>();
        this.histories.addAll(histories);

        // 给数据分组
        carsByDate = new LinkedHashMap<String, ArrayList<CarDetailHistory>>();
        dateKeys = new ArrayList<String>();

        buildGroups();
    }

    /**
     * Called from the constructor and from setHistories. It clears carsByDate and dateKeys.
     */
    private void buildGroups() {
        carsByDate.clear();
        dateKeys.clear();

        for (CarDetailHistory  history : histories) {
            // Each time is formatted to its day in the default time zone, giving
            // "浏览时间：YYYY年MM月DD日". Histories from the same day join one group in list order, and a
            // new day opens a group at the end, so days keep their first-seen order.
            String browseTime = "浏览时间：" + new SimpleDateFormat("yyyy年MM月dd日").format(history.getDatetime());

            if (carsByDate.containsKey(browseTime)) {
                ArrayList<CarDetailHistory > carList = carsByDate.get(browseTime);
                carList.add(history);
                carsByDate.put(browseTime, carList);
            } else {
                ArrayList<CarDetailHistory > carList = new ArrayList<CarDetailHistory>();
                carList.add(history);
                carsByDate.put(browseTime, carList);

                dateKeys.add(browseTime);
            }
        }
    }

    @Override
    public int getGroupCount() {
        // sectionCount stays 1 in this class, so the list reports only section 0.
        return sectionCount;
    }

    @Override
    public int getGroupChildCount(int section) {
        int result = 0;
        // In section 0 the groups are the browse days; sections 1 and 2 report one group each, and
        // any other section reports none.
        switch (section) {
        case 0:
            result =  dateKeys.size();
            break;
        case 1:
        case 2:
            result = 1;
            break;
        default:
            break;
        }
        return result;
    }

    @Override
    public int getChildCount(int sectionIndex, int groupIndex) {
    	// Ignores sectionIndex and assumes groupIndex is a valid day index; for example, three
    	// cars browsed on one day give 3.
    	return carsByDate.get(dateKeys.get(groupIndex)).size();
    }

    @Override
    public Object getChild(int section, int group, int child) {
        Object result = null;
        switch (section) {
        case 0:
        	// Each check guards one lookup, so an out-of-range group or child yields null instead
        	// of an exception, as does any section other than 0.
        	if (dateKeys != null && dateKeys.size() > group
        			&& carsByDate != null && carsByDate.get(dateKeys.get(group)) != null
        			&& carsByDate.get(dateKeys.get(group)).size() > child) {
        		result =  carsByDate.get(dateKeys.get(group)).get(child);
        	}
        	break;
        default:
            break;
        }
        return result;
    }

    @Override
    public long getChildId(int section, int group, int childPosition) {
        // Every child shares id 0.
        return 0;
    }

    @Override
    public View getChildView(int section, int group, int childPosition, View v, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (carsByDate != null && carsByDate.size() != 0) {
            // Only views tagged with a ViewHolder are reused. A new row gets its white selector
            // background once at inflation, then its holder is built and stored as the tag. With
            // no grouped data nothing is bound and v comes back unchanged.
            if (v != null && v.getTag() != null) {
                viewHolder = (ViewHolder) v.getTag();
            } else {
                v = (View) LayoutInflater.from(context).inflate(R.layout.browse_cars_list_item, null);
                v.findViewById(R.id.buycar_list_item_root_layout).setBackgroundResource(R.drawable.public_white_selector);
                viewHolder = new ViewHolder();
                bindViews(viewHolder, v);

                v.setTag(viewHolder);
            }
            bindChildItem(section, group, childPosition, viewHolder);
        }

        return v;
    }

    @Override
    public View getGroupView(int section, int group, View v, ViewGroup parent) {
    	
        switch (section) {
        case 0:
            // Headers are inflated fresh on every call, ignoring the recycled view; sections other
            // than 0 get a blank View.
            View sectionView = View.inflate(context, R.layout.browsecars_row_section_view, null);
            TextView titleView = (TextView) sectionView.findViewById(R.id.browsecars_row_title);
            String currString = dateKeys.get(group);
            titleView.setText(currString);
            v = sectionView;
            break;
        default:
            v = new View(context);
            break;
        }

        return v;
    }

    private void bindViews(final ViewHolder holder, final View v) {
        // 查找View
        holder.carImage = (ImageView) v.findViewById(R.id.iv_car);
        holder.stateText = (TextView) v.findViewById(R.id.txt_car_state);
        holder.brandText = (TextView) v.findViewById(R.id.txt_brand);
        holder.priceText = (TextView) v.findViewById(R.id.txt_price);
        holder.mileYearText = (TextView) v.findViewById(R.id.txt_mile_year);
        holder.newImage = (ImageView) v.findViewById(R.id.txt_isnew);
        holder.mileDateText = (TextView) v.findViewById(R.id.txt_mile_date);
        holder.middleLine = v.findViewById(R.id.v_middle_line);

        holder.sellerNameText = (TextView) v.findViewById(R.id.tv_seller_name);
        holder.bottomLayout = (RelativeLayout) v.findViewById(R.id.layout_bottom);
        holder.phoneCallText = (TextView) v.findViewById(R.id.tv_phonecall);//telphone
        holder.appointmentText = (TextView) v.findViewById(R.id.tv_appointment);//reserve

        holder.underline = v.findViewById(R.id.v_underline);
        holder.line = v.findViewById(R.id.view_line);

        holder.flagLayout = (FrameLayout) v.findViewById(R.id.item_fl_flag);
    }

    private void bindChildItem(final int section, final int group, final int child, final ViewHolder holder) {

        // Only CarDetailHistory children are bound; the row content comes from the car JSON saved
        // in the history.
        Object object = getChild(section, group, child);
        CarInfoBean carInfoBean = null;
        if (object != null && object instanceof CarDetailHistory) {
            // 车源的Json字符串
            CarDetailHistory carDetailHistory = (CarDetailHistory) object;
            String itemJson = carDetailHistory.getCarItemJson();
            if (!TextUtils.isEmpty(itemJson)) {
                // 有Json字符串，优先解析字符串
                Gson  gson = new Gson();
                carInfoBean = gson.fromJson(itemJson, CarInfoBean.class);
                // If Gson yields null, binding stops here before any view of the row is set.
                if (carInfoBean == null) {
                    return;
                }
                CarViewHolder.loadCarImage(context, holder.carImage, carInfoBean);

                // Series and spec are set first. With no series name the text is replaced by the
                // first word of the trimmed car name; a failure there, such as a null car name, is
                // swallowed and the earlier text stays.
                holder.brandText.setText(carInfoBean.getSeriesname() + " " + carInfoBean.getSpecname());
                if (TextUtils.isEmpty(carInfoBean.getSeriesname())) {
                    try {
                        String carname = carInfoBean.getCarname().trim();
                        String[] strarray = carname.split(" ");
                        holder.brandText.setText(strarray[0]);
                    } catch (Exception e) {
                    }
                }

                // 上架时间
                if (!TextUtils.isEmpty(carInfoBean.getPdate())) {
                    // The listing date is parsed and printed with the same "MM-dd" pattern, which
                    // pads it: "3-5" becomes "03-05". If parsing fails, the text is left as it
                    // was.
                    DateFormat df2 = new SimpleDateFormat("MM-dd");
                    Date date = null;
                    try {
                        date = df2.parse(carInfoBean.getPdate());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (date != null) {
                        holder.mileDateText.setText(df2.format(date));
                    }
                }

                CarViewHolder.setPriceText(holder.priceText, carInfoBean);

                // 里程 使用城市 00后上牌
                CarViewHolder.setInfoText(holder.mileYearText, carInfoBean);

                CarViewHolder.setTagsLayout(holder.flagLayout, holder.priceText, carInfoBean);

                if (carInfoBean.isNew()) {
                    holder.newImage.setVisibility(View.VISIBLE);
                } else {
                    holder.newImage.setVisibility(View.GONE);
                }

                // 车源状态-已出售
                if (carInfoBean.getDealertype() == 5) {
                    holder.stateText.setVisibility(View.VISIBLE);
                } else {
                    holder.stateText.setVisibility(View.INVISIBLE);
                }

                // The sales status stored in the history decides the state label's final
                // visibility, since both branches set it again. "已售" shows the label and hides the
                // call and appointment bar; any other status hides the label and shows the bar.
                if ("已售".equals(carDetailHistory.getSalesStatus())) {
                    holder.bottomLayout.setVisibility(View.GONE);
                    holder.stateText.setVisibility(View.VISIBLE);
                } else {
                    holder.bottomLayout.setVisibility(View.VISIBLE);
                    holder.stateText.setVisibility(View.INVISIBLE);

                    String sellerName = null;

                    // An owner-source car shows the dealer name only when both the dealer and its
                    // name are present. Otherwise the salesperson's name followed by "(个人)" is
                    // used, or null when there is no salesperson.
                    boolean hasOwnerSource = carInfoBean.hasOwnerSource();
                    if (hasOwnerSource) {
                        sellerName = (carInfoBean.getDealer() != null && carInfoBean.getDealername() != null) ? carInfoBean
                                .getDealername() : null;
                    } else {
                        sellerName = carInfoBean.getSalesperson() == null ? null : carInfoBean
                                .getSalesperson().getSalesname() + "(个人)";
                    }
                    holder.sellerNameText.setText(sellerName);

                    String phoneNum = !(carInfoBean.getSalesperson() != null
                            && !TextUtils.isEmpty(carInfoBean.getSalesperson().getVirtualnumber())
                            && !TextUtils.isEmpty(carInfoBean.getSalesperson().getVirtualnumber().trim())) ? (!TextUtils
                            .isEmpty(carInfoBean.getPhone400()) ? carInfoBean.getPhone400()
                            : (carInfoBean.getSalesperson() == null ? null : carInfoBean.getSalesperson()
                                    .getSalesphone()))
                            : carInfoBean.getSalesperson().getVirtualnumber();

                    // With user id 0 only the call button is shown; any other id also shows the
                    // appointment button and the line view.
                    if (carInfoBean.getUserid() == 0l) {
                        holder.phoneCallText.setVisibility(View.VISIBLE);
                        holder.appointmentText.setVisibility(View.GONE);
                        holder.line.setVisibility(View.GONE);
                    } else {
                        holder.phoneCallText.setVisibility(View.VISIBLE);
                        holder.appointmentText.setVisibility(View.VISIBLE);
                        holder.line.setVisibility(View.VISIBLE);
                    }

                    // 联系卖家的文字按钮
                    CarInfoNewSalesPersonBean salesPerson = carInfoBean.getSalesperson();
                    // Without a salesperson the button keeps its existing text. With ishidephone 1
                    // it reads "联系TA  (商家)" for owner-source cars and "联系TA  (个人)" otherwise; any
                    // other value gives "拨打电话".
                    if (salesPerson != null){
                        String selltext = carInfoBean.hasOwnerSource()?"商家":"个人";
                        // 判断是否显示虚拟电话
                        if (salesPerson.getIshidephone() == 1){
                            String text = "联系TA  (" + selltext + ")";
                            holder.phoneCallText.setText(text);
                        } else{
                            holder.phoneCallText.setText("拨打电话");
                        }
                    }

                    // 某些按钮处理
                    holder.phoneCallText.setTag(carInfoBean);
                    holder.phoneCallText.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (listener != null && v.getTag() != null && v.getTag() instanceof CarInfoBean) {
                                listener.onCallClick((CarInfoBean) v.getTag());
                            }
                        }
                    });

                    holder.appointmentText.setTag(carInfoBean);
                    holder.appointmentText.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (listener != null && v.getTag() != null && v.getTag() instanceof CarInfoBean) {
                                listener.onAppointmentClick((CarInfoBean) v.getTag());
                            }
                        }
                    });
                }
            } else {
                // Without stored JSON the action bar is hidden and carInfoBean stays null, so the
                // colors below fall to the not-viewed branch.
                holder.bottomLayout.setVisibility(View.GONE);
            }
            // 判断carid是否在浏览记录保存辅助类中，如果已经存在，那么让 品牌、里程年款和时间显示成灰色
            if (BrowseHistory.glancedCarSet != null && carInfoBean != null
                    && BrowseHistory.glancedCarSet.contains(carInfoBean.getCarid())) {
                // Viewed cars are drawn one gray step lighter; both branches set all three colors
                // so a recycled row never keeps an old shade.
                holder.brandText.setTextColor(context.getResources().getColor(R.color.aColorGray2));
                holder.mileYearText.setTextColor(context.getResources().getColor(R.color.aColorGray3));
                holder.mileDateText.setTextColor(context.getResources().getColor(
                        R.color.aColorGray3));
            } else {
                holder.brandText.setTextColor(context.getResources().getColor(R.color.aColorGray1));
                holder.mileYearText.setTextColor(context.getResources().getColor(R.color.aColorGray2));
                holder.mileDateText.setTextColor(context.getResources().getColor(R.color.aColorGray2));
            }

        }
    }

    @Override
    public void onItemAttached(int position, MutableListChildView view) {
        super.onItemAttached(position, view);

        // Every attached item gets the aBackground color after the base class has handled the
        // attach.
        view.setBackgroundColor(context.getResources().getColor(R.color.aBackground));
    }

    /**
     * Replaces the list and rebuilds the date groups. No refresh is sent here.
     */
    public void setHistories(List<CarDetailHistory> histories) {
        // The list is cleared before the copy, so passing the list returned by getHistories would
        // leave it empty.
        this.histories.clear();
        this.histories.addAll(histories);
        buildGroups();
    }

    public List<CarDetailHistory> getHistories() {
        // Returns the adapter's own list; edits to it do not change the groups, which only
        // setHistories rebuilds.
        return histories;
    }

    public void setOnHistoryActionListener(OnHistoryActionListener listener) {
        this.listener = listener;
    }

}
