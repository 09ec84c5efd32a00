/*
 * Feeds an AdapterView list of the user's released cars. getView inflates a row layout only when
 * the recycled view has no holder, caches the row's child views in a ReleasedCarViewHolder kept as
 * the view's tag, and lets bindItemView fill them from the CarInfoBean at that position. For
 * states 1, 3 and 4 the row prefers the copy held by LocalCarManager, which also supplies the
 * status text for each state and the action labels for each state. Each action label becomes a
 * button whose click goes to the ReleasedCarsListener set through setActionListener. loadCarImage
 * picks the row image URL through a chain of fallbacks.
 */
package com.calbedor.usedcar.uccontent.mysalecar.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.ahkit.device.NumberUtils;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccontent.carmanager.LocalCarManager;

import java.util.ArrayList;

/**
 * @ ClassName:ReleasedCarsAdapter
 * @ Description:已发布车辆资源列表的适配器
 */
public class ReleasedCarsAdapter extends BaseAdapter {

    /**
     * Holds the list given to the constructor. A null list makes getCount report zero rows, and
     * getCarInfo returns null for it.
     */
    private ArrayList<CarInfoBean> carInfos = null;
    private final Context context;

    public ReleasedCarsAdapter(Context context, ArrayList<CarInfoBean> carInfos) {
        this.context = context;
        this.carInfos = carInfos;
    }

    @Override
    public int getCount() {
        return carInfos == null ? 0 : carInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return getCarInfo(position);
    }

    /**
     * Unlike getCount it does no bounds check, so an index outside the list throws from
     * ArrayList.get; only a null list yields null.
     */
    public CarInfoBean getCarInfo(int position) {
        return carInfos != null ? carInfos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an item's id changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // With no data there is nothing to bind, and the recycled view is handed back as it came.
        if (carInfos == null || carInfos.size() == 0) {
            return convertView;
        }

        ReleasedCarViewHolder holder;
        // A recycled view without a holder tag is treated like a fresh one and replaced by a new
        // inflation, so the cast in the else branch only sees views this adapter tagged.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.released_cars_list_item, null);
            holder = new ReleasedCarViewHolder();
            initHolderViews(holder, convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ReleasedCarViewHolder) convertView.getTag();
        }
        bindItemView(position, holder);
        return convertView;
    }

    /**
     * 初始化ViewHolder中的控件
     */
    private void initHolderViews(ReleasedCarViewHolder holder, View convertView) {
        holder.carImage = (ImageView) convertView.findViewById(R.id.my_sell_item_iv_icon);
        holder.stateLabel = (TextView) convertView.findViewById(R.id.my_sell_item_iv_icon_state);
        holder.nameText = (TextView) convertView.findViewById(R.id.my_sell_item_tv_name); // 车型名称
        holder.msgTipIcon = (ImageView) convertView.findViewById(R.id.my_sell_item_iv_msg_tip); // 消息提示
        holder.msgText = (TextView) convertView.findViewById(R.id.my_sell_item_tv_msg); // 消息提示
        holder.priceText = (TextView) convertView.findViewById(R.id.my_sell_item_tv_price); // 价格
        holder.priceStatusText = (TextView) convertView.findViewById(R.id.my_sell_item_tv_price_status); // 价格状况
        holder.statusText = (TextView) convertView.findViewById(R.id.my_sell_item_tv_status); // 状态
        holder.functionLayout = (LinearLayout) convertView.findViewById(R.id.ll_function);
    }

    /**
     * 写入ViewHolder中的控件数据
     */
    private void bindItemView(final int position, ReleasedCarViewHolder holder) {
        if (getCarInfo(position) == null) {
            return;
        }

        CarInfoBean carInfoTemp = getCarInfo(position);
        // For states 1, 3 and 4 the row shows LocalCarManager's local copy for this carid. When
        // that lookup returns null, the check below puts the list entry back.
        if (carInfoTemp.getState() == 1
                || carInfoTemp.getState() == 3
                || carInfoTemp.getState() == 4) {
            carInfoTemp = LocalCarManager.getLocalCar(carInfoTemp.getCarid()); // 用本地的信息替换
        }
        if (carInfoTemp == null) {
            carInfoTemp = getCarInfo(position);
        }

        final CarInfoBean carInfo = carInfoTemp;
        loadCarImage(context, holder.carImage, carInfo);

        // The series name wins; the car name is the fallback when the series name is null or
        // empty.
        String name = carInfo.getSeriesname();
        if (TextUtils.isEmpty(name)) {
            name = carInfo.getCarname();
        }
        holder.nameText.setText(name);

        // Only state 1 shows the offer count. The tip icon appears only when the count is above
        // zero, while the text is set even for zero. The else branch clears both, so a recycled
        // row does not keep another car's message.
        if (carInfo.getState() == 1) {
            holder.msgTipIcon.setVisibility(carInfo.getCaroffercount() > 0 ? View.VISIBLE : View.GONE);
            holder.msgText.setText(carInfo.getCaroffercount() + "条未处理的询价信息");
        }
        else {
            holder.msgTipIcon.setVisibility(View.GONE);
            holder.msgText.setText("");
        }

        // Both values default to 0. If parsing throws, whatever was parsed first is kept: a valid
        // average with an unparsable price leaves avg set and price at 0.
        float avg = 0, price = 0;
        try {
            if (carInfo.getAssesspriceavg() != null) {
                avg = Float.valueOf(carInfo.getAssesspriceavg());
            }
            if (carInfo.getPrice() != null) {
                price = Float.valueOf(carInfo.getPrice());
            }
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // An empty formatted result is shown as dashes before the unit suffix.
        String priceStr = NumberUtils.formatTwoDecimals(price);
        priceStr = TextUtils.isEmpty(priceStr) ? "--" : priceStr;
        holder.priceText.setText(priceStr + "万");

        // The negated comparison also hides the label when avg is NaN, and the label is shown only
        // for state 1. INVISIBLE keeps the label's space in the row layout.
        if (!(avg > 0) || carInfo.getState() != 1) {
            holder.priceStatusText.setVisibility(View.INVISIBLE);
        }
        else {
            holder.priceStatusText.setVisibility(View.VISIBLE);
            // The band is ±5% of the average. With avg 10, valve is 0.5, so a price of 10.6 gets
            // the above label, 9.4 the below label, and anything from 9.5 to 10.5 inclusive the
            // normal label.
            double valve = avg * 0.05; // 计算标准线
            if (price > avg + valve) {
                holder.priceStatusText.setText("略高");//高
            }
            else if (price < avg - valve) {
                holder.priceStatusText.setText("略低");//低
            }
            else {
                holder.priceStatusText.setText("正常"); //正常
            }
        }

        // The status text comes from the map keyed by state; a state with no entry falls back to
        // the fixed text.
        if (LocalCarManager.getStatusTexts().containsKey(carInfo.getState())) {
            holder.statusText.setText(LocalCarManager.getStatusTexts().get(carInfo.getState()));
        }
        else {
            holder.statusText.setText("未填完");
        }

        // The background drawable is picked by state: 1 green, 3 yellow, 4 red, and every other
        // state gray.
        switch (carInfo.getState()) {
            case 1:
                holder.statusText.setBackgroundResource(R.drawable.mysalecars_list_item_state_green);
                break;
            case 3:
                holder.statusText.setBackgroundResource(R.drawable.mysalecars_list_item_state_yellow);
                break;
            case 4:
                holder.statusText.setBackgroundResource(R.drawable.mysalecars_list_item_state_red);
                break;
            default:
                holder.statusText.setBackgroundResource(R.drawable.mysalecars_list_item_state_gray);
                break;
        }

        // Recycled rows still hold their previous car's buttons, so the container is emptied
        // before this car's actions are added.
        holder.functionLayout.removeAllViews();
        if (LocalCarManager.getActionsByStatus(carInfo.getState()) != null) {
            // Each button gets weight 1 so all buttons share the row width equally. The click
            // handler matches the label text against fixed strings, and a label that matches none
            // of them does nothing.
            for (final String action : LocalCarManager.getActionsByStatus(carInfo.getState())) {
                TextView actionText = (TextView) View.inflate(context, R.layout.released_cars_list_item_function, null);
                actionText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                actionText.setText(action);
                // The listener is read at bind time, so rows bound before setActionListener get no
                // click handlers until they are bound again.
                if (listener != null) {
                    actionText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("删除".equals(action)) {
                                listener.onDelete(carInfo, position);
                            }
                            else if ("修改".equals(action)) {
                                listener.onEdit(carInfo, position);
                            }
                            else if ("重新发布".equals(action)) {
                                listener.onRepublish(carInfo);
                            }
                            else if ("设为已售".equals(action)) {
                                listener.onSetSold(carInfo);
                            }
                            else if ("继续填写".equals(action)) {
                                listener.onContinueEditing(carInfo, position);
                            }
                            else if ("查看原因".equals(action)) {
                                listener.onViewReason(carInfo);
                            }
                        }
                    });
                }
                holder.functionLayout.addView(actionText);
            }
            // Within this block the state label and the extra submit button appear only when a
            // local copy exists for a state 1, 3 or 4 car. The submit callback receives that local
            // copy, not the list entry.
            holder.stateLabel.setVisibility(View.GONE);
            if (carInfo.getState() == 1
                    || carInfo.getState() == 3
                    || carInfo.getState() == 4) {
                final CarInfoBean localCar = LocalCarManager.getLocalCar(carInfo.getCarid());
                if (localCar != null) {
                    holder.stateLabel.setVisibility(View.VISIBLE);
                    TextView actionText = (TextView) View.inflate(context, R.layout.released_cars_list_item_function, null);
                    actionText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    actionText.setText("提交");
                    if (listener != null) {
                        actionText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onSubmit(localCar);
                            }
                        });
                    }
                    holder.functionLayout.addView(actionText);
                }
            }
        }
    }

    /**
     * Tries the 210x140 URL, then the thumbnail-or-image value, then the image list. A
     * comma-separated value is cut to its first entry, but only when the first comma sits after
     * index 1.
     */
    public static void loadCarImage(Context context, ImageView imageView, CarInfoBean carInfo) {
        if (carInfo == null || imageView == null || context == null) {
            return;
        }

        String imgUrl = carInfo.getImgurls210x140();
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = carInfo.getThumbImgurlsOrImage();
        }
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = carInfo.getImgurls();
        }
        if (!TextUtils.isEmpty(imgUrl) && imgUrl.indexOf(",") > 1) {
            imgUrl = imgUrl.split(",")[0];
        }

        // No URL gives the not-uploaded drawable. When the context is an Activity that is
        // finishing, loading is skipped and the view keeps its current image.
        if (TextUtils.isEmpty(imgUrl)) {
            imageView.setImageResource(R.drawable.display_unupload);
        }
        else if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                ImageLoader.loadImageWithPlaceholder(context, imgUrl, R.drawable.display_placeholder, imageView);
            }
        }
        else { // ApplicationContext等其他Context
            ImageLoader.loadImageWithPlaceholder(context, imgUrl, R.drawable.display_placeholder, imageView);
        }
    }

    /**
     * Shared by every row's click handlers. While it is null, action buttons are added without
     * click handlers.
     */
    private ReleasedCarsListener listener;

    public void setActionListener(ReleasedCarsListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the action buttons. The methods that take a position receive the position
     * captured when the row was bound.
     */
    public interface ReleasedCarsListener {
        void onDelete(CarInfoBean carInfo, int position);

        void onRepublish(CarInfoBean carInfo);

        void onEdit(CarInfoBean carInfo, int position);

        void onSetSold(CarInfoBean carInfo);

        void onContinueEditing(CarInfoBean carInfo, int position);

        void onViewReason(CarInfoBean carInfo);

        void onSubmit(CarInfoBean carInfo);
    }

    /**
     * Cache of child views kept as each row view's tag, with one instance per inflated row.
     */
    final class ReleasedCarViewHolder {
        private ImageView carImage; //车辆图片
        private TextView stateLabel; //车辆状态
        private TextView nameText; // 车型名称
        private ImageView msgTipIcon;
        private TextView msgText; // 消息提示
        private TextView priceText; // 价格
        private TextView priceStatusText; // 价格状况
        private TextView statusText; // 车辆状况
        private LinearLayout functionLayout; // 功能区域
    }
}
