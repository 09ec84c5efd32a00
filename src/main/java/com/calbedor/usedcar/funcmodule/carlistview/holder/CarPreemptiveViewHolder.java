/*
 * Fills a list row for one promoted car from a CarPreemptiveBean: image, name, dealer subtitle, a
 * styled down-payment and price line, and a row of gold tag labels. create only inflates the row,
 * and clicks work only after setListener is called. The click handler reads the preemptive and
 * position fields at tap time, so it reports whatever bind stored last.
 */
package com.calbedor.usedcar.funcmodule.carlistview.holder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.ahview.util.DensityUtils;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.ItemCarPreemptiveBinding;
import com.calbedor.usedcar.funcmodule.carlistview.bean.CarPreemptiveBean;
import com.calbedor.usedcar.uccarlist.carholder.CarViewHolder;

public class CarPreemptiveViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private ItemCarPreemptiveBinding binding;
    private CarPreemptiveBean preemptive;
    private int position;

    public interface PreemptiveClickListener {
        void onItemClick(CarPreemptiveBean preemptive, int position);
    }

    private PreemptiveClickListener listener;

    public CarPreemptiveViewHolder(Context context, ItemCarPreemptiveBinding binding) {
        super(binding.getRoot());
        this.context = context;
        this.binding = binding;
    }

    public void setListener(PreemptiveClickListener l) {
        this.listener = l;
        if (binding != null) {
            // Each setListener call installs one handler. The handler checks listener again
            // because a later call may replace it or set it to null.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(preemptive, position);
                    }
                }
            });
        }

    }

    public static CarPreemptiveViewHolder create(Context context, ViewGroup parent) {
        ItemCarPreemptiveBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_car_preemptive, parent, false);
        return new CarPreemptiveViewHolder(context, binding);
    }

    public static void bind(@NonNull CarPreemptiveViewHolder holder, @NonNull CarPreemptiveBean data, int position) {
        // Returns without touching the row if data, holder, binding or context is missing.
        if ((data == null) || holder == null || holder.binding == null || holder.context == null) {
            return;
        }
        holder.preemptive = data;
        holder.position = position;
        // 图片
        String imageUrl = data.img;
        // A missing url shows a fixed no-upload image instead of loading one with a placeholder.
        if (TextUtils.isEmpty(imageUrl)) {
            holder.binding.icon.setImageResource(R.drawable.display_unupload);
        } else {
            ImageLoader.loadImageWithPlaceholder(holder.context, imageUrl,
                    R.drawable.display_placeholder, holder.binding.icon);
        }

        // 车名
        holder.binding.brandText.setText(data.carname);

        // 城市 / 商家
        String name = data.cname;
        if (TextUtils.isEmpty(name)) {
            holder.binding.subtitleText.setText("商家");
        } else {
            // Names longer than four characters keep three characters plus an ellipsis, so "ABCDE"
            // becomes "ABC... / 商家"; a four-character name stays whole.
            if (name.length() > 4) {
                name = name.substring(0, 3) + "...";
            }
            holder.binding.subtitleText.setText(name + " / 商家");
        }

        // 价格
        SpannableStringBuilder span = new SpannableStringBuilder();
        // 首付拼接
        String firstpayment = data.firstpayment;
        if (!TextUtils.isEmpty(firstpayment)) {
            firstpayment = "首付 " + CarViewHolder.trimTrailingZeros(firstpayment) + "万";
            // len is taken before the two trailing spaces are appended, so the spaces get no
            // colour or size span. With a trimmed value of 3.5, the styled text 首付 3.5万 has length
            // 7.
            int len = firstpayment.length();
            firstpayment += "  ";
            SpannableString spannableStr = new SpannableString(firstpayment);
            spannableStr.setSpan(CarViewHolder.getOrangeSpan(holder.context), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStr.setSpan(CarViewHolder.getSmallSizeSpan(), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The large-size span starts at index 2, after the two-character prefix 首付, and covers
            // the space, amount and unit on top of the small size.
            spannableStr.setSpan(CarViewHolder.getLargeSizeSpan(), 2, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.append(spannableStr);
        }

        // 报价拼接
        String dynamicprice = data.dynamicprice;
        if (!TextUtils.isEmpty(dynamicprice)) {
            // The gray, small-size guide price is appended after the down payment. Either part is
            // skipped when its field is empty, so two empty fields give empty text.
            dynamicprice = "指导价" + CarViewHolder.trimTrailingZeros(dynamicprice) + "万";
            int len = dynamicprice.length();
            SpannableString spannableStr = new SpannableString(dynamicprice);
            spannableStr.setSpan(CarViewHolder.getGraySpan(holder.context), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStr.setSpan(CarViewHolder.getSmallSizeSpan(), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.append(spannableStr);
        }
        holder.binding.priceText.setText(span);

        // Labels are cleared on every bind, so a reused row never keeps the tags of an earlier
        // car.
        holder.binding.labelLayout.removeAllViews();

        if (!TextUtils.isEmpty(data.tags)) {
            // Tags are comma-separated, and each becomes a gold label inflated from
            // item_car_label.
            String tags[] = data.tags.split(",");
            if (tags!=null) {
                // 添加label
                holder.binding.labelLayout.removeAllViews();
                for (int i = 0; i < tags.length; i++) {
                    TextView labelText = (TextView) LayoutInflater.from(holder.context).inflate(R.layout.item_car_label, null);
                    labelText.setText(tags[i]);
                    labelText.setBackgroundResource(R.drawable.list_icon_round_gold);
                    labelText.setTextColor(ContextCompat.getColor(holder.context, R.color.aColorGold));
                    holder.binding.labelLayout.addView(labelText);

                    // Every label after the first gets a 3 dp left margin, applied when the params
                    // that labelLayout gave it are LinearLayout params.
                    if (i != 0 && labelText.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) labelText.getLayoutParams();
                        lp.leftMargin = DensityUtils.dipToPx(holder.context, 3);
                    }
                }
            }
        }


    }
}
