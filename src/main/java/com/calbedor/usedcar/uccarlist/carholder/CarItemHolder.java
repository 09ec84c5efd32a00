/*
 * Builds and fills the standard car row in car lists through data binding. create inflates the
 * item layout and attaches the click listener; bind then pushes one CarInfoBean into a recycled
 * holder, setting text colors, image, status badge, bottom-left marker, title, subtitle, price and
 * tags through helpers from CarViewHolder. Optional badges are hidden first and shown again only
 * by the price callback, because a recycled row still carries the previous car's visibility. A tap
 * goes to the supplied listener, or opens the car detail screen when there is none.
 */
package com.calbedor.usedcar.uccarlist.carholder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahonlineconfig.OnlineConfigFlags;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.bean.DynamicDomainBean;
import com.calbedor.usedcar.config.BrowseHistory;
import com.calbedor.usedcar.databinding.ItemCarBinding;
import com.calbedor.usedcar.uccardetail.CarDetailFragment;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;

/**
 * 车源展示样式ItemHolder
 */

public class CarItemHolder extends CarViewHolder {

    public CarItemHolder(Context context, ViewDataBinding binding) {
        super(context, binding);
    }

    @Override
    public void onItemClick(View view) {
        // A listener, when present, fully replaces the default navigation; otherwise the detail
        // page opens with this holder's car and position.
        if (clickListener != null) {
            clickListener.onCarViewItemClick(this, carInfo, position);
        } else {
            CarDetailFragment.startAt(context, null, carInfo, null, position);
        }
    }

    public static CarItemHolder create(Context context, ViewGroup parent, CarItemClickListener listener) {
        ItemCarBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_car, parent, false);
        CarItemHolder holder = new CarItemHolder(context, binding);
        holder.setClickListener(listener);
        return holder;
    }

    public static void bind(@NonNull CarItemHolder holder, @NonNull final CarInfoBean carInfo, boolean isOptimize, boolean isNewUser, int position) {
        // Returns silently when any required piece is missing, leaving whatever the row showed
        // before.
        if (carInfo == null || holder == null || holder.context == null) {
            return;
        }

        // Stored before the views are bound so that onItemClick later reports this car and
        // position.
        holder.setCarInfo(carInfo);
        holder.setPosition(position);
        Context context = holder.context;
        // 绑定ItemView
        if (holder.binding instanceof ItemCarBinding) {
            // Only ItemCarBinding rows are filled; a holder built with another binding gets its
            // car and position set but no view updates.
            final ItemCarBinding binding = (ItemCarBinding) holder.binding;

            //是否浏览过此车源
            if (BrowseHistory.glancedCarSet != null && BrowseHistory.glancedCarSet.contains(carInfo.getCarid())) {
                // The car id is in the glanced set, so the row uses the lighter gray pair; both
                // branches set both colors so a recycled row never keeps the other state's shade,
                // and a null set counts as not viewed.
                binding.txtBrand.setTextColor(ContextCompat.getColor(context, R.color.aColorGray3));
                binding.txtSubtitle.setTextColor(ContextCompat.getColor(context, R.color.aColorGray4));
            } else {
                binding.txtBrand.setTextColor(ContextCompat.getColor(context, R.color.aColorGray1));
                binding.txtSubtitle.setTextColor(ContextCompat.getColor(context, R.color.aColorGray3));
            }

            //车源图片
            loadCarImage(context, binding.carImage, carInfo);

            //车源类型左上角
            setCarStatus(binding.txtCarState, carInfo);
            //左下角推荐icon
            binding.txtCarLeftBottom.setVisibility(View.GONE);

            // The bottom-left marker was hidden just above. The CPC mark shows when the car has a
            // non-zero cpc id and the online config supplies text; the recommend check below runs
            // later, so a recommended CPC car shows "推荐" instead.
            String cpcMark = OnlineConfigFlags.getCpcMark(context);
            if (carInfo.getCpcid() != 0 && !TextUtils.isEmpty(cpcMark)) {
                binding.txtCarLeftBottom.setVisibility(View.VISIBLE);
                binding.txtCarLeftBottom.setText(cpcMark);
            }

            if (carInfo.getIsrecommend() == 1) {
                binding.txtCarLeftBottom.setVisibility(View.VISIBLE);
                binding.txtCarLeftBottom.setText("推荐");
            }

            //车名
            setCarNameText(binding.txtBrand, carInfo);
            setInfoTextWithTitle(binding.txtSubtitle, carInfo, isOptimize);

            binding.itemCarBottomLayout.setVisibility(View.GONE);
            binding.txtPriceAuthLabel.setVisibility(View.GONE);
            binding.carImageLeftTop.setVisibility(View.GONE);

            //车均价钱与首付
            setPriceSpans(binding.txtPriceDownpayment, carInfo, isNewUser, new StateCallback() {
                @Override
                public void onStateChanged(boolean shouldChange) {
                    if (shouldChange) {
                        String markContent = DynamicDomainBean.getCarListMarkContent();
                        // Needs exactly four comma-separated parts: "a,b,c,d" fills the four
                        // labels, while "a,b,c" or an empty value hides the whole bottom bar.
                        if (!TextUtils.isEmpty(markContent) && markContent.split(",") != null && markContent.split(",").length == 4) {
                            String[] split = markContent.split(",");
                            binding.itemCarBottomLayout.setVisibility(View.VISIBLE);
                            binding.txtAttestation1.setText(split[0]);
                            binding.txtAttestation2.setText(split[1]);
                            binding.txtAttestation3.setText(split[2]);
                            binding.txtAttestation4.setText(split[3]);
                        } else {
                            binding.itemCarBottomLayout.setVisibility(View.GONE);
                        }
                        // Both amounts must be non-empty; the label then reads the first amount,
                        // "抵", then the second, each passed through trimTrailingZeros, and
                        // otherwise the label stays hidden.
                        if (!TextUtils.isEmpty(carInfo.bailcarcmoney) && !TextUtils.isEmpty(carInfo.bailcarmoney)) {
                            binding.txtPriceAuthLabel.setVisibility(View.VISIBLE);
                            binding.txtPriceAuthLabel.setText(trimTrailingZeros(carInfo.bailcarcmoney) + "抵" + trimTrailingZeros(carInfo.bailcarmoney));
                        } else {
                            binding.txtPriceAuthLabel.setVisibility(View.GONE);
                        }

                        binding.carImageLeftTop.setVisibility(View.VISIBLE);
                        binding.carImageLeftTop.setImageResource(R.drawable.item_attestation_icon);
                    }
                }
            });

            //标签
            setTagsLayout(binding.frameLayout, binding.txtPriceDownpayment, carInfo);

        }
    }

}
