/*
 * Builds a card of up to six hot-selling series items arranged as two rows of three, inflating a
 * fresh item view for each bean each time data arrives. initView inflates the card hidden and
 * wires the title's more action to the listener. setData clears both rows and rebuilds them, or
 * hides the card on null or empty input. Each item carries its bean as a tag, so the shared click
 * listener can hand the bean back to the registered HSViewListener.
 */
package com.calbedor.usedcar.uccard.home;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.HotSalesCardBinding;
import com.calbedor.usedcar.databinding.ItemHotSalesViewBinding;
import com.calbedor.usedcar.util.BitmapUtils;
import com.calbedor.usedcar.uccard.CardTitleView;
import com.calbedor.usedcar.uccard.ICardView;
import com.calbedor.usedcar.uccard.bean.HotTypeBean;

import java.util.List;

/**
 * Description 热门在售车
 *
 */
public class HotSalesCardView implements ICardView {

    private static final int ROW = 3;
    /**
     * Cap on rendered items; initView sets it to titles.length, which is six. Static, so shared by
     * all instances.
     */
    private static int MAX = 6;

    private HotSalesCardBinding mDataBinding;
    private HSViewListener mListener;

    /**
     * Per-position ids for each item's children, so repeated item layouts still get distinct ids
     * in the card.
     */
    private int[] titles = {R.id.uc_hs_title1, R.id.uc_hs_title2, R.id.uc_hs_title3, R.id.uc_hs_title4,
            R.id.uc_hs_title5, R.id.uc_hs_title6};
    private int[] subTitles = {R.id.uc_hs_subtitle1, R.id.uc_hs_subtitle2, R.id.uc_hs_subtitle3, R.id.uc_hs_subtitle4,
            R.id.uc_hs_subtitle5, R.id.uc_hs_subtitle6};
    private int[] icons = {R.id.uc_hs_icon1, R.id.uc_hs_icon2, R.id.uc_hs_icon3, R.id.uc_hs_icon4,
            R.id.uc_hs_icon5, R.id.uc_hs_icon6};
    private int[] items = {R.id.uc_hs_item1, R.id.uc_hs_item2, R.id.uc_hs_item3,
            R.id.uc_hs_item4, R.id.uc_hs_item5, R.id.uc_hs_item6};

    @Override
    public View getRootView() {
        return mDataBinding.getRoot();
    }

    @Override
    public void initView(@NonNull Context context, @Nullable ViewGroup root) {
        mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.hot_sales_cardview, root, true);

        MAX = titles.length;
        // The card stays hidden until createView receives a non-empty list.
        setVisible(false);
        mDataBinding.titleView.setOnCardTitleMoreListener(new CardTitleView.CardTitleMoreListener() {
            @Override
            public void onClickMoreListener() {
                if (mListener != null) {
                    mListener.onTitleClick();
                }
            }
        });
    }

    public void setData(Context context, List<HotTypeBean.HotBean> listBean) {
        createView(context, listBean);
    }

    public void setVisible(boolean visible) {
        if (mDataBinding != null && mDataBinding.getRoot() != null) {
            mDataBinding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void createView(Context context, List<HotTypeBean.HotBean> listBean) {
        // Hides the card when there is no context, no beans or no binding, so an empty reply
        // leaves no empty frame.
        if (context == null || listBean == null || listBean.size() == 0 || mDataBinding == null) {
            setVisible(false);
            return;
        }
        setVisible(true);
        // Clearing first makes each call rebuild the rows rather than append to the previous
        // items.
        mDataBinding.row1Layout.removeAllViews();
        mDataBinding.row2Layout.removeAllViews();
        // Only the first MAX beans are shown, so eight beans produce six items.
        int len = listBean.size() > MAX ? MAX : listBean.size();
        for (int i = 0; i < len; i++) {
            // Inflated without a parent; layout params are set explicitly below.
            ItemHotSalesViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.item_hot_sales_view, null, false);

            if (i < titles.length) {
                binding.titleView.setId(titles[i]);
            }

            if (i < subTitles.length) {
                binding.subtitleView.setId(subTitles[i]);
            }

            if (i < icons.length) {
                binding.iconView.setId(icons[i]);
            }
            if (i < items.length) {
                binding.rootLayout.setId(items[i]);
            }

            View item = binding.getRoot();

            HotTypeBean.HotBean hotBean = listBean.get(i);
            if (hotBean != null) {
                binding.titleView.setText(hotBean.seriesname);
                if (!TextUtils.isEmpty(hotBean.logo)) {
                    ImageLoader.loadImageWithPlaceholder((Activity) context, hotBean.logo,
                            R.drawable.home_default, binding.iconView);
                }
                // A price is shown only when minprice times 1000 is at least 10, that is at least
                // 0.01: "0.005" gives 5 and falls to the no-quote text.
                if (!TextUtils.isEmpty(hotBean.minprice)
                        && Float.valueOf(hotBean.minprice) * 1000 >= 10) {
                    String priceStr = hotBean.minprice;
                    // The raw price and the no-quote text are stored under different tag keys.
                    binding.subtitleView.setTag(R.id.card_textview_tag, priceStr);
                    binding.subtitleView.setText(priceStr + "万起");
                } else {
                    binding.subtitleView.setTag(R.id.card_textview_default_0_tag, "暂无报价");
                    binding.subtitleView.setText("暂无报价");
                }
            }

            // myClickListener acts only on a view whose tag is a HotBean, so an item with a null
            // bean ignores clicks.
            item.setTag(hotBean);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;

            // Recomputed for every item with 15dp times two horizontal, 10dp times two vertical
            // and the 103 by 70 pair; the result gives the column width and the image height.
            int totalMargin = DeviceUtil.dipToPx(context, 15) * 2;
            int verticalMargin = DeviceUtil.dipToPx(context, 10) * 2;
            int[] size = BitmapUtils.calculateBadgeSize(mDataBinding.row1Layout.getContext(), totalMargin, verticalMargin, 3.0f, 103, 70);
            if (size != null) {
                params.width = size[0];//列宽
                binding.iconView.getLayoutParams().height = size[1];//车图高度
            }

            params.topMargin = DeviceUtil.dipToPx(context, 1);
            params.bottomMargin = DeviceUtil.dipToPx(context, 8);
            // Positions 0 and 3 start a row and get no left margin, while the others get 10dp of
            // spacing.
            if (i % ROW != 0) {
                params.leftMargin = DeviceUtil.dipToPx(context, 10);
            } else {
                params.leftMargin = 0;
            }
            item.setLayoutParams(params);

            binding.rootLayout.setOnClickListener(myClickListener);

            // Indexes 0 to 2 fill the first row and 3 to 5 the second.
            if (i < ROW) {
                mDataBinding.row1Layout.addView(item);
            } else if (i < MAX) {
                mDataBinding.row2Layout.addView(item);
            }
        }
    }

    private View.OnClickListener myClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v != null && v.getContext() != null && v.getTag() != null
                    && v.getTag() instanceof HotTypeBean.HotBean) {
                HotTypeBean.HotBean bean = (HotTypeBean.HotBean) v.getTag();
                if (bean != null && mListener != null) {
                    mListener.onItemClick(bean);
                }
            }
        }
    };

    /**
     * 更新标题的位置信息
     */
    public void updateTitleLocation() {
        // Does nothing before initView has created the binding.
        if (mDataBinding != null && mDataBinding.titleView != null) {
            mDataBinding.titleView.setTitlePadding();
        }
    }

    public void setHSViewListener(HSViewListener listener) {
        mListener = listener;
    }

    public interface HSViewListener {

        void onItemClick(HotTypeBean.HotBean bean);

        void onTitleClick();
    }
}
