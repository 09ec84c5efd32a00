/*
 * Shows a horizontally scrolling strip of car cards inside a list row, and acts as the PageAdapter
 * for a HorizontalPageScrollView it creates. bind copies the cars into items between a leading
 * section card and a trailing more card, both marked by sentinel car ids, then tells the scroller
 * to reload. The scroller calls getCount and getItemView to build the cards, and each card is
 * sized from getItemWidth. Taps go to an AttestationListener: the title raises
 * onSectionClick(true), the first card onSectionClick(false), the more card onMoreClick, and each
 * car onItemClick.
 */
package com.calbedor.usedcar.funcmodule.carlistview.holder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.ItemAttestationBinding;
import com.calbedor.usedcar.databinding.ItemAttestationFirstBinding;
import com.calbedor.usedcar.databinding.ItemAttestationMoreBinding;
import com.calbedor.usedcar.databinding.ItemAttestationViewBinding;
import com.calbedor.usedcar.uccarlist.carholder.CarViewHolder;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.widget.pagescrollview.HorizontalPageScrollView;
import com.calbedor.usedcar.widget.pagescrollview.PageAdapter;

import java.util.ArrayList;
import java.util.List;

public class AttestationViewHolder extends RecyclerView.ViewHolder implements PageAdapter {

    /**
     * Sentinel car ids that mark the leading and trailing cards in items. A real car carrying
     * either id would be drawn as that special card.
     */
    private static final int TYPE_FIRST = -1200;
    private static final int TYPE_MORE = -1201;

    /**
     * Top margin in dp applied to the more card and to each car card, but not to the first card.
     */
    private static final int TOP_MARGIN_DP = 2;

    private HorizontalPageScrollView pageScroller;
    private Context context;
    private ItemAttestationViewBinding binding;
    private List<CarInfoBean> items = new ArrayList<>();

    private AttestationListener listener;

    public AttestationViewHolder(Context context, ItemAttestationViewBinding binding, AttestationListener l) {
        super(binding == null ? null : binding.getRoot());

        this.binding = binding;
        this.listener = l;
        this.context = context;
        this.pageScroller = new HorizontalPageScrollView(this.context, this);
        this.pageScroller.setScollPage(false);
        this.binding.authTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSectionClick(true);
                }
            }
        });
    }

    public static RecyclerView.ViewHolder create(Context context, AttestationListener l, ViewGroup parent) {
        ItemAttestationViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_attestation_view, parent,
                false);
        return new AttestationViewHolder(context, binding, l);
    }

    public static void bind(@NonNull AttestationViewHolder holder, @NonNull List<CarInfoBean> data) {
        if (holder == null || holder.binding == null) {
            return;
        }

        holder.setItems(data);
    }

    private void setItems(List<CarInfoBean> list) {

        if (list == null || pageScroller == null || binding.ucAtteScrollview == null) {
            return;
        }

        // Rebuilt on each bind. For three cars the list becomes [first, car1, car2, car3, more],
        // so getCount returns 5; an empty list still yields the two special cards.
        if (items != null) {
            items.clear();
        }
        items.addAll(list);

        CarInfoBean moreBean = new CarInfoBean();
        moreBean.setCarid(TYPE_MORE);
        items.add(moreBean);

        CarInfoBean firstBean = new CarInfoBean();
        firstBean.setCarid(TYPE_FIRST);
        items.add(0, firstBean);

        pageScroller.notifyDataSetChanged();

        // The scroller is attached only once; later binds only refresh its data.
        if (binding.ucAtteScrollview.getChildCount() == 0) {
            binding.ucAtteScrollview.addView(pageScroller);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemWidth() {
        // Two cards fit across the screen after five 7 dp gaps. At 3 px per dp on a 1080 px
        // screen, (1080 - 105) / 2 = 487.
        return (DeviceUtil.getScreenWidth(context) - getItemLeftMargin() * 5) / 2;
    }

    @Override
    public int getItemLeftMargin() {
        return DeviceUtil.dipToPx(context, 7);
    }

    @Override
    public View getItemView(int position) {
        CarInfoBean itemData = items.get(position);
        View view = null;
        if (itemData == null) {
            return view;
        }
        // Special cards are recognised by carid alone; anything else falls through to a normal car
        // card.
        if (itemData.getCarid() == TYPE_MORE) {
            ItemAttestationMoreBinding moreBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_attestation_more,
                    null, false);
            applySizes(moreBinding.rootLayout, null);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) moreBinding.rootLayout.getLayoutParams();
            p.setMargins(0, DeviceUtil.dipToPx(context, TOP_MARGIN_DP), 0, 0);
            moreBinding.rootLayout.getLayoutParams();
            moreBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreClick();
                    }
                }
            });
            view = moreBinding.getRoot();
        } else if (itemData.getCarid() == TYPE_FIRST) {
            ItemAttestationFirstBinding firstBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_attestation_first,
                    null, false);
            // The first card ends up 4 dp narrower and 4 dp taller than the others. With the 487
            // px example at 3 px per dp, 457 becomes 445 and 596 becomes 608.
            applySizes(firstBinding.rootLayout, null);

            ViewGroup.LayoutParams p = firstBinding.rootLayout.getLayoutParams();
            p.width -= DeviceUtil.dipToPx(context, 4);
            p.height += DeviceUtil.dipToPx(context, 4);
            firstBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSectionClick(false);
                    }
                }
            });
            view = firstBinding.getRoot();
        } else {
            ItemAttestationBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_attestation, null, false);
            applySizes(binding.rootLayout, binding.carImage);

            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) binding.rootLayout.getLayoutParams();
            p.setMargins(0, DeviceUtil.dipToPx(context, TOP_MARGIN_DP), 0, 0);

            // 图片
            CarViewHolder.loadCarImage(context, binding.carImage, itemData);
            // 车名
            CarViewHolder.setCarNameText(binding.brandText, itemData);
            // 城市
            binding.cityText.setVisibility(View.GONE);
            // 城市 — 上牌时间
            CarViewHolder.setInfoText(binding.subtitleText, itemData);
            // 价格
            CarViewHolder.setPriceSpans(binding.priceText, itemData, true, null);
            // 价格标签
            if (!TextUtils.isEmpty(itemData.bailcarcmoney) && !TextUtils.isEmpty(itemData.bailcarmoney)) {
                // Shown only when both bailcarcmoney and bailcarmoney are present: the first
                // amount, then 抵, then the second, each passed through trimTrailingZeros.
                // Otherwise the label is hidden.
                binding.priceAuthLabel.setVisibility(View.VISIBLE);
                binding.priceAuthLabel.setText(
                        CarViewHolder.trimTrailingZeros(itemData.bailcarcmoney) + "抵" + CarViewHolder.trimTrailingZeros(itemData.bailcarmoney));
            } else {
                binding.priceAuthLabel.setVisibility(View.GONE);
            }

            // position is captured per card and is the card's index in items. Index 0 is the first
            // card, so the first real car reports 1.
            binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(itemData, position);
                    }
                }
            });
            view = binding.getRoot();
        }

        return view;
    }

    private void applySizes(RelativeLayout layout, ImageView carImage) {

        // hMargin is a raw pixel count, not dp, so cards shrink by 30 px on every screen.
        int hMargin = 30;
        int newItemWidth = getItemWidth() - hMargin;

        if (carImage != null) {
            // Heights come from the full item width and widths from the reduced one. With 487, the
            // image is 457 by 487*106/168 = 307, and the card is 457 by 487*205/169 + 6 = 596.
            int newImageHeight = getItemWidth() * 106 / 168;

            FrameLayout.LayoutParams imageLp = (FrameLayout.LayoutParams) carImage.getLayoutParams();

            if (imageLp == null) {
                imageLp = new FrameLayout.LayoutParams(newItemWidth, newImageHeight);
            } else {
                imageLp.width = newItemWidth;
                imageLp.height = newImageHeight;
            }

            carImage.setLayoutParams(imageLp);
        }

        if (layout != null) {
            int top = 6;
            int newItemHeight = getItemWidth() * 205 / 169 + top;

            // A rootLayout inflated without a parent may have no params, so new ones are created
            // in that case.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout.getLayoutParams();

            if (lp == null) {
                lp = new RelativeLayout.LayoutParams(newItemWidth, newItemHeight);
            } else {
                lp.width = newItemWidth;
                lp.height = newItemHeight;
            }

            layout.setLayoutParams(lp);
        }
    }

    public interface AttestationListener {
        void onSectionClick(boolean moreClick);

        void onMoreClick();

        void onItemClick(CarInfoBean carInfoBean, int position);
    }
}
