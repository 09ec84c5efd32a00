/*
 * Binds a RecyclerView of auction cars; each row is inflated through data binding into an
 * ItemViewHolder that keeps its AuctionCarsListItemBinding. A row shows the car's title, price and
 * first log entry. When the log has more than one entry, a toggle builds the remaining entries as
 * a timeline and animates it open or closed through LocalCarManager, recording the state in the
 * bean's expansionStatus so a rebind restores it. A channel section turns the bean's showArr
 * entries into toggle chips, writes the choices back into the bean's maps, reports show and click
 * events through EventReporter, and passes the car to the AuctionCarListener on publish. Data
 * arrives only through setItems, which copies it into the adapter's own list.
 */
package com.calbedor.usedcar.uccontent.mysalecar.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.databinding.AuctionCarsListItemBinding;
import com.calbedor.usedcar.databinding.AuctionCarsTimeItemBinding;
import com.calbedor.usedcar.uccontent.carmanager.LocalCarManager;
import com.calbedor.usedcar.uccontent.mysalecar.AuctionCarListFragment;
import com.calbedor.usedcar.uccontent.mysalecar.AuctionCarView;
import com.calbedor.usedcar.uccontent.mysalecar.bean.AuctionCarListBean;
import com.calbedor.usedcar.uccontent.mysalecar.bean.SellChannelBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SaleCarListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Endpoints for the timeline animation: expanding runs from alphaFrom and initialOffset to
     * alphaTo and expandedHeight, and collapsing runs the reverse.
     */
    private final float alphaFrom = 0f;
    private final float alphaTo = 1f;
    private final int initialOffset = 0;

    final private int collapsedMarginDp = 65;
    final private int downArrowMarginDp = -10;
    final private int upArrowMarginDp = -30;
    /**
     * One field serves the whole adapter. It holds the height computed by the most recent
     * expansion of any row, and every collapse animates down from that value.
     */
    private int expandedHeight;
    /**
     * The list belongs to the adapter; the constructor starts it empty and rows come only from
     * setItems.
     */
    private List<AuctionCarListBean.AuctionCarBean> items;
    private AuctionCarView.AuctionCarListener listener;

    public SaleCarListAdapter(Context context, List<AuctionCarListBean.AuctionCarBean> items) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Replaces the contents and redraws every row. Passing null throws from addAll after the old
     * contents are already cleared.
     */
    public void setItems(List<AuctionCarListBean.AuctionCarBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Height in dp of each timeline entry, used both for the expanded height and for the connector
     * line while expanded.
     */
    private final static int ITEM_HEIGHT_DP = 50;


    /**
     * Returns null past the end, so bindItemView can skip a position that no longer has data.
     */
    private AuctionCarListBean.AuctionCarBean getItem(int position) {
        return position < items.size() ? items.get(position) : null;
    }

    /**
     * The binding is stored on the holder because bindItemView reaches every child view through
     * it.
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        AuctionCarsListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.auction_cars_list_item, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(binding.getRoot());
        viewHolder.setBinding(binding);
        return viewHolder;
    }

    public void bindItemView(final ItemViewHolder holder, final int position) {
        final AuctionCarListBean.AuctionCarBean car = getItem(position);
        if (car == null) {
            return;
        }
        final AuctionCarsListItemBinding binding = holder.getBinding();
        // Without a car name, the row shows the unknown-car text and hides both the detail line
        // and the price.
        if (TextUtils.isEmpty(car.carname)){
            binding.titleView.setText(context.getString(R.string.car_info_unknow));
            binding.secondTitleView.setVisibility(View.GONE);
            binding.moneyView.setVisibility(View.GONE);
        }else {
            binding.titleView.setText(car.carname);
            // Joins cname, mileage with its unit, and registrationtime; a null field appears as
            // the text null.
            binding.secondTitleView.setText(car.cname+" / "+car.mileage+"万公里"+" / "+car.registrationtime);
            if (!TextUtils.isEmpty(car.marketprice)){
                binding.moneyView.setVisibility(View.VISIBLE);
                binding.moneyView.setText(car.marketprice+"万");
            }else {
                binding.moneyView.setVisibility(View.GONE);
            }
            binding.secondTitleView.setVisibility(View.VISIBLE);
        }
        // Prefers updatetime and falls back to createtime when updatetime is null or empty.
        if (!TextUtils.isEmpty(car.updatetime)) {
            binding.timeView.setText(LocalCarManager.formatDateText(car.updatetime));
        } else {
            binding.timeView.setText(LocalCarManager.formatDateText(car.createtime));
        }
        // Error cars get red description text and a red timeline dot; other cars get gray text and
        // a blue dot.
        if (car.isError()) {
            binding.describeView.setTextColor(ContextCompat.getColor(context, R.color.aColorRed));
            binding.roundView.setBackgroundResource(R.drawable.bgred_timeline_round);
        } else {
            binding.describeView.setTextColor(ContextCompat.getColor(context, R.color.aColorGray2));
            binding.roundView.setBackgroundResource(R.drawable.bgblue_timeline_round);
        }
        // Entry 0 of log fills the collapsed status area, which is hidden when log is null or
        // empty.
        if (car.log != null && car.log.size() > 0) {
            binding.statusLayout.setVisibility(View.VISIBLE);
            binding.describeView.setText(car.log.get(0).title);
            binding.secondDescribeView.setText(car.log.get(0).subtitle);
        } else {
            binding.statusLayout.setVisibility(View.GONE);
        }
        // These resets are needed on every bind because expansion shrinks the line to
        // ITEM_HEIGHT_DP and fills the timeline container. Without them, a recycled holder would
        // keep another car's expanded state.
        setHeightDp(holder.binding.lineView,65);
        binding.timeAxisLayout.removeAllViews();
        binding.timeAxisLayout.setVisibility(View.GONE);
        // The toggle exists only with two or more entries, because entry 0 is already shown and
        // the timeline lists entries 1 onward.
        if (car.log != null && car.log.size() > 1) {
            binding.expansionView.setVisibility(View.VISIBLE);
            binding.lineView.setVisibility(View.GONE);
            binding.expansionView.setText(context.getString(R.string.time_line_down));
            setTopMarginDp(binding.expansionView, downArrowMarginDp);
            // expansionStatus lives on the bean, so a row scrolled back into view is rebuilt
            // expanded and its opening animation runs again.
            if (car.expansionStatus) {
                binding.describeView.setText(car.log.get(0).title);
                binding.secondDescribeView.setText(car.log.get(0).subtitle);
                binding.timeView.setText(LocalCarManager.formatDateText(car.log.get(0).opttime));
                addTimelineItems(holder,car);
                // With 4 log entries this is four times dipToPx(50) minus dipToPx(20). The result
                // overwrites the shared field used by any later collapse.
                expandedHeight = DeviceUtil.dipToPx(context, ITEM_HEIGHT_DP) * car.log.size() - DeviceUtil.dipToPx(context,20);
                LocalCarManager.animateAlphaAndHeight(binding.timeAxisLayout, alphaFrom, alphaTo, initialOffset, expandedHeight);
                binding.lineView.setVisibility(View.VISIBLE);
            }

            // The handler captures this bind's car and binding. Expanding repeats the bind-time
            // steps, with addTimelineItems setting expansionStatus to true. Collapsing reverses
            // the animation from the shared expandedHeight and clears expansionStatus.
            binding.expansionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!car.expansionStatus) {
                        // The log had more than one entry at bind time, so get(0) is in range
                        // unless the list has changed since.
                        if (car.log != null&&car.log.get(0)!=null) {
                            binding.describeView.setText(car.log.get(0).title);
                            binding.secondDescribeView.setText(car.log.get(0).subtitle);
                            binding.timeView.setText(LocalCarManager.formatDateText(car.log.get(0).opttime));
                            addTimelineItems(holder, car);
                            expandedHeight = DeviceUtil.dipToPx(context, ITEM_HEIGHT_DP) * car.log.size() - DeviceUtil.dipToPx(context,20);
                            LocalCarManager.animateAlphaAndHeight(binding.timeAxisLayout, alphaFrom, alphaTo, initialOffset, expandedHeight);
                            binding.lineView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        LocalCarManager.animateAlphaAndHeight(binding.timeAxisLayout, alphaTo, alphaFrom, expandedHeight, initialOffset);
                        binding.expansionView.setText(context.getString(R.string.time_line_down));
                        // A collapse leaves the arrow margin at -2dp (downArrowMarginDp + 8), not
                        // the -10dp set when a row is bound collapsed.
                        setTopMarginDp(binding.expansionView, downArrowMarginDp+8);
                        car.expansionStatus = false;
                        binding.lineView.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            binding.expansionView.setVisibility(View.GONE);
            binding.lineView.setVisibility(View.GONE);
        }
        // isShowHistogram gates the price chart, and devaluatedPriceBean is read only inside this
        // branch.
        if (car.isShowHistogram()) {
            binding.histogramLayout.setVisibility(View.VISIBLE);
            binding.newCarPriceView.setText(String.valueOf(car.devaluatedPriceBean.gapnewprice)+"万");
            binding.oldCarPriceView.setText(String.valueOf(car.devaluatedPriceBean.gapfutureprice)+"万");
            binding.chartView.setData(car.devaluatedPriceBean.array);
        } else {
            binding.histogramLayout.setVisibility(View.GONE);
        }
        // The channel section appears only when the bean has a non-empty showArr.
        if (car.sellChannelBean != null && car.sellChannelBean.getShowArr() != null && car.sellChannelBean.getShowArr().size() != 0) {
            binding.releasedLayout.setVisibility(View.VISIBLE);
            binding.releasedView.setTextColor(ContextCompat.getColor(context,R.color.aColorWhite50));
            final SellChannelBean sellChannelBean =car.sellChannelBean;
            sellChannelBean.setShowArr(null);
            final LinkedHashMap<String,Boolean>showArr = sellChannelBean.getShowArr();
            final LinkedHashMap<String,Integer>clickChannel = sellChannelBean.getClickChannel();
            // With exactly one channel there is nothing to choose. The chips are hidden, the
            // button shows that channel's name, and the channel is marked true in showArr and 1 in
            // clickChannel, so publishing passes the any-selected check.
            if (sellChannelBean.getShowArr().size() == 1) {
                binding.releasedChannelLayout.setVisibility(View.GONE);
                binding.releasedTitleView.setText(context.getString(R.string.auction_released_title));
                binding.releasedView.setText(showArr.entrySet().iterator().next().getKey());
                showArr.put(showArr.entrySet().iterator().next().getKey(),true);
                clickChannel.put(showArr.entrySet().iterator().next().getKey(),1);
                binding.releasedView.setEnabled(true);
                binding.releasedView.setTextColor(ContextCompat.getColor(context,R.color.aColorWhite));
            } else {
                binding.releasedChannelLayout.setVisibility(View.VISIBLE);
                binding.releasedView.setText(context.getString(R.string.auction_released_title));
                binding.releasedChannelLayout.removeAllViews();
                int index = 0;
                for (Map.Entry<String, Boolean> entry : showArr.entrySet()) {
                    final String key = entry.getKey();
                    final boolean showChannel = entry.getValue();
                    // Three chips fit across the row: screen width minus two 8dp margins and 30dp
                    // more, divided by 3. Every chip after the first gets an 8dp left margin.
                    int width = (DeviceUtil.getScreenWidth(context) - DeviceUtil.dipToPx(context,8)*2-DeviceUtil.dipToPx(context,30))/3;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, DeviceUtil.dipToPx(context,36));
                    if (index != 0) {
                        params.setMargins(DeviceUtil.dipToPx(context,8), 0, 0, 0);
                    }
                    TextView textView = new TextView(context);
                    textView.setGravity(Gravity.CENTER);
                    textView.setBackgroundResource(R.drawable.common_round_background2);
                    textView.setTextColor(ContextCompat.getColor(context,R.color.aColorGray2));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                    textView.setLayoutParams(params);
                    textView.setText(key);
                    // The tag holds the chip's selected flag and starts from the showArr value;
                    // each click flips it and restyles the chip.
                    textView.setTag(showChannel);
                    index++;
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean show = !(boolean)v.getTag();
                            if (show) {
                                v.setBackgroundResource(R.drawable.common_round_blue_alpha10);
                                ((TextView)v).setTextColor(ContextCompat.getColor(context,R.color.aColorBlue));
                            } else {
                                v.setBackgroundResource(R.drawable.common_round_background2);
                                ((TextView)v).setTextColor(ContextCompat.getColor(context,R.color.aColorGray2));
                            }
                            v.setTag(show);
                            // Writes the new choice into both maps, so the publish check and the
                            // click report read the same state; clickChannel stores 1 for selected
                            // and 0 for not.
                            clickChannel.put(key,show?1:0);
                            showArr.put(key,show);
                            // The publish text is full white when at least one channel is selected
                            // and half-white when none is.
                            boolean allCanShow = false;
                            for (Map.Entry<String, Boolean> entry : showArr.entrySet()) {
                                if (entry.getValue()) {
                                    allCanShow = true;
                                    break;
                                }
                            }
                            if (allCanShow) {
                                binding.releasedView.setTextColor(ContextCompat.getColor(context,R.color.aColorWhite));
                            } else {
                                binding.releasedView.setTextColor(ContextCompat.getColor(context,R.color.aColorWhite50));
                            }
                        }
                    });
                    binding.releasedChannelLayout.addView(textView);
                }
            }
            // Runs on every bind, so scrolling a row back into view reports the show event again.
            // The status string is built from the bean's channel map.
            EventReporter.reportBangMaiPublishShow(context, AuctionCarListFragment.class.getSimpleName(),formatChannelStatus(sellChannelBean.getChannel().entrySet()));
            binding.releasedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no channel selected, publishing reports the fixed zero string and shows
                    // a toast instead of calling the listener. Otherwise the listener gets the car
                    // and the click is reported with clickChannel's values.
                    boolean allCanShow = false;
                    for (Map.Entry<String, Boolean> entry : showArr.entrySet()) {
                        if (entry.getValue()) {
                            allCanShow = true;
                            break;
                        }
                    }
                    if (!allCanShow) {
                        EventReporter.reportBangMaiPublishClick(context,AuctionCarListFragment.class.getSimpleName(),"0^0^0");
                        Toast.makeText(context,"请至少选择一个渠道",Toast.LENGTH_SHORT).show();
                    } else {
                        if (listener != null) {
                            listener.onCarSubmit(car);
                        }
                        EventReporter.reportBangMaiPublishClick(context, AuctionCarListFragment.class.getSimpleName(),formatChannelStatus(clickChannel.entrySet()));
                    }
                }
            });
        } else {
            binding.releasedLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Joins the values in iteration order with a caret, so {A=1, B=0, C=1} gives 1^0^1. A null
     * value is appended as the text null.
     */
    private String formatChannelStatus(Set<Map.Entry<String, Integer>> channels) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Integer> entry : channels) {
            builder.append(entry.getValue());
            builder.append("^");
        }
        // Drops the trailing caret; an empty set returns with nothing to trim.
        if (!TextUtils.isEmpty(builder.toString())) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * Rebuilds the expanded timeline from log entry 1 onward, because entry 0 is already in the
     * status area, and sets expansionStatus to true. The last entry's connector line is hidden so
     * the axis ends there.
     */
    private void addTimelineItems(ItemViewHolder holder,AuctionCarListBean.AuctionCarBean car) {
        if (car == null || car.log == null || car.log.size() <= 0) {
            return;
        }
        holder.getBinding().timeAxisLayout.removeAllViews();
        holder.getBinding().timeAxisLayout.setVisibility(View.VISIBLE);
        holder.getBinding().expansionView.setText(context.getString(R.string.time_line_up));
        int margin;
        // The arrow margin is -30dp at 5 entries and moves with the count: 3 entries give -30 -
        // 2x4 = -38dp, and 7 entries give -30 + 2x8 = -14dp.
        if (car.log.size() <= 5) {
            margin = upArrowMarginDp - (5 - car.log.size()) * 4;
        } else {
            margin = upArrowMarginDp + (car.log.size() - 5) * 8;
        }
        setTopMarginDp(holder.getBinding().expansionView, margin);
        setHeightDp(holder.binding.lineView,ITEM_HEIGHT_DP);
        car.expansionStatus = true;

        for (int i = 1; i < car.log.size(); i++) {
            final AuctionCarListBean.TimeLineBean timeLineCar = car.log.get(i);
            AuctionCarsTimeItemBinding timeItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.auction_cars_time_item, holder.getBinding().timeAxisLayout, false);
            timeItemBinding.tvTime.setText(LocalCarManager.formatDateText(timeLineCar.opttime));
            timeItemBinding.tvDescribe.setText(timeLineCar.title);
            timeItemBinding.tvSecondDescribe.setText(timeLineCar.subtitle);
            if (i == car.log.size() - 1) {
                timeItemBinding.vLine.setVisibility(View.GONE);
            }
            holder.getBinding().timeAxisLayout.addView(timeItemBinding.getRoot());
        }
    }


    /**
     * 设置 控件上边距
     *
     * @param view
     * @param topMargin (dp)
     */
    private void setTopMarginDp(TextView view, int topMargin) {
        // Expects the view's parent to be a RelativeLayout; other layout params make the cast
        // throw. The margin is given in dp and converted to pixels.
        if(view!=null){
            RelativeLayout.LayoutParams textParam = (RelativeLayout.LayoutParams) view.getLayoutParams();
            textParam.setMargins(0, DeviceUtil.dipToPx(context, topMargin),0,0);
            view.setLayoutParams(textParam);
        }
    }

    /**
     * Has the same RelativeLayout requirement; the height is given in dp and converted to pixels.
     */
    private void setHeightDp(View view, int height) {
        RelativeLayout.LayoutParams textParam = (RelativeLayout.LayoutParams) view.getLayoutParams();
        textParam.height = DeviceUtil.dipToPx(context, height);
        view.setLayoutParams(textParam);
    }
    public void setItemListener(AuctionCarView.AuctionCarListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the binding set in createItemViewHolder right after construction; getBinding returns
     * null until setBinding has run.
     */
    final class ItemViewHolder extends RecyclerView.ViewHolder {
        private AuctionCarsListItemBinding binding;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        public void setBinding(AuctionCarsListItemBinding binding) {
            this.binding = binding;
        }

        public AuctionCarsListItemBinding getBinding() {
            return binding;
        }
    }

    /**
     * There is only one row type, so viewType is passed through unused.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((ItemViewHolder) holder, position);
    }



}
