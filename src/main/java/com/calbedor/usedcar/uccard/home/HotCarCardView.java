/*
 * Builds and fills a card of three fixed tiles, each with a title, subtitle and car image, plus
 * one optional ad tile, all from one data-bound layout. initView must run first: it inflates the
 * layout, computes the image size, then walks the three tiles, giving each child view an id unique
 * to its position and collecting titles, subtitles and images into parallel lists. setData later
 * writes beans into those lists by tile index, while setAdData and resetAdData show or hide the ad
 * tile. Clicks become a tile index or an ad click sent to the single registered
 * ClassificationListener.
 */
package com.calbedor.usedcar.uccard.home;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.ClassificationViewBinding;
import com.calbedor.usedcar.funcmodule.ads.AdfrontBean;
import com.calbedor.usedcar.util.BitmapUtils;
import com.calbedor.usedcar.uccard.ICardView;
import com.calbedor.usedcar.uchomepage.QuickFilterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 精选车型(热门列表车
 *
 */
public class HotCarCardView implements ICardView {

    /**
     * Upper bound on how many beans setData renders. initView overwrites it with the length of
     * hotIds, so it matches the number of tile positions. Being static, the value is shared by
     * every instance.
     */
    private static int NUMBER = 3;

    private ClassificationViewBinding mDataBinding;
    /**
     * Receives tile-index and ad clicks; while it is null both click handlers do nothing.
     */
    private ClassificationListener mListener;

    /**
     * Filled by setItemId in tile order, so entry i belongs to the tile tagged i as long as every
     * tile contains the view.
     */
    private List<TextView> mTitleViews;
    private List<TextView> mSecondTitleViews;
    private List<ImageView> mCarImageViews;

    /**
     * Width and height in pixels, computed once in initView and applied to each tile image and to
     * the ad image; null leaves the layout's own sizes.
     */
    private int[] mImageSize;

    /**
     * Replacement ids per tile position. All three tiles reuse the same child ids, so renaming
     * them per position keeps ids distinct within the card, and each hot icon's RIGHT_OF rule can
     * point at the title of its own tile.
     */
    private int[] titleIds = {R.id.uc_ti_title1, R.id.uc_ti_title2, R.id.uc_ti_title3};
    private int[] subTitleIds = {R.id.uc_ti_subtitle1, R.id.uc_ti_subtitle2, R.id.uc_ti_subtitle3};
    private int[] iconIds = {R.id.uc_ti_icon1, R.id.uc_ti_icon2, R.id.uc_ti_icon3};
    private int[] hotIds = {R.id.uc_ti_hot1, R.id.uc_ti_hot2, R.id.uc_ti_hot3};

    @Override
    public View getRootView() {
        return mDataBinding.getRoot();
    }

    @Override
    public void initView(@NonNull Context context, @Nullable ViewGroup root) {
        // Inflated with attachToRoot true, so the card is added to root here when root is given.
        mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.classification_view, root, true);
        NUMBER = hotIds.length;
        // Horizontal margin is 15dp times two and vertical is 2dp times two, passed with 3.0f and
        // the 114 by 70 pair; the result is read as {width, height}.
        mImageSize = BitmapUtils.calculateBadgeSize(context,
                DeviceUtil.dipToPx(context, 15) * 2,
                DeviceUtil.dipToPx(context, 2) * 2,
                3.0f, 114, 70);
        // The lists must exist before setItemsId, which appends to them.
        mTitleViews = new ArrayList<>();
        mSecondTitleViews = new ArrayList<>();
        mCarImageViews = new ArrayList<>();
        setItemsId();
    }

    /**
     * Tags the tiles 0, 1 and 2 in order; onClickListener later sends these tags as the item
     * index.
     */
    private void setItemsId() {
        setItemId(mDataBinding.itemOneView, 0);
        setItemId(mDataBinding.itemTwoView, 1);
        setItemId(mDataBinding.itemThreeView, 2);

        // The ad tile starts hidden until setAdData shows it.
        mDataBinding.adItemLayout.setVisibility(View.GONE);
        mDataBinding.adItemLayout.setOnClickListener(onAdClickListener);
    }

    /**
     * Renames one tile's shared child ids to the ids for its index and records the views. A
     * missing child or an index past the id arrays is skipped, so a later tile's view would then
     * take that list slot.
     */
    private void setItemId(View rootView, int index) {

        rootView.setTag(index);
        rootView.setOnClickListener(onClickListener);

        TextView titleTextView = (TextView) rootView.findViewById(R.id.uc_ti_title);
        if (titleTextView != null && index < titleIds.length) {
            titleTextView.setId(titleIds[index]);
            mTitleViews.add(titleTextView);
        }

        TextView subTitleTextView = (TextView) rootView.findViewById(R.id.uc_ti_subtitle);
        if (subTitleTextView != null && index < subTitleIds.length) {
            subTitleTextView.setId(subTitleIds[index]);
            mSecondTitleViews.add(subTitleTextView);
        }

        ImageView iconImageView = (ImageView) rootView.findViewById(R.id.uc_ti_icon);
        if (iconImageView != null && index < iconIds.length) {
            iconImageView.setId(iconIds[index]);
            mCarImageViews.add(iconImageView);
            // The ad image is resized on each tile pass with the same values, so it ends at
            // mImageSize.
            if (mImageSize != null) {
                iconImageView.getLayoutParams().width = mImageSize[0];
                iconImageView.getLayoutParams().height = mImageSize[1];

                mDataBinding.adIcon.getLayoutParams().width = mImageSize[0];
                mDataBinding.adIcon.getLayoutParams().height = mImageSize[1];
            }
        }

        ImageView hotImageView = (ImageView) rootView.findViewById(R.id.uc_ti_hot);
        if (hotImageView != null && index < hotIds.length) {
            hotImageView.setId(hotIds[index]);
            // getId() already returns titleIds[index] because setId ran above, so the rule anchors
            // the hot icon to this tile's title; it is only added when the parent is a
            // RelativeLayout.
            if (titleTextView != null
                    && hotImageView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) hotImageView.getLayoutParams()).addRule
                        (RelativeLayout.RIGHT_OF, titleTextView.getId());
            }
        }
    }


    /**
     * 获取精选车型title的高度
     */
    public int getHotCarTitleHeight() {
        // Returns 0 before initView, and the measured height stays 0 until the title has had a
        // layout pass.
        if (mDataBinding != null) {
            return mDataBinding.typeTitle.getMeasuredHeight();
        }
        return 0;
    }

    /**
     * Cuts the name to 5 characters and the second name to 7, so a 9-character name keeps its
     * first 5; null or empty fields write empty text. A null bean leaves the tile untouched, and
     * each view is written only if the list has one at position.
     */
    private void setValue(Context context, QuickFilterModel.QuickFilterBean dataObject, int position) {

        String name = "";
        String secondName = "";
        if (dataObject != null) {
            // 处理标题，限制5个字
            if (!TextUtils.isEmpty(dataObject.getName())) {
                name = dataObject.getName();
                if (name.length() > 5) {
                    name = name.substring(0, 5);
                }
            }
            // 处理副标题，限制7个字
            if (!TextUtils.isEmpty(dataObject.getSecondname())) {
                secondName = dataObject.getSecondname();
                if (secondName.length() > 7) {
                    secondName = secondName.substring(0, 7);
                }
            }
            if (mTitleViews != null
                    && mTitleViews.size() > position
                    && mTitleViews.get(position) != null) {
                mTitleViews.get(position).setText(name);
            }
            if (mSecondTitleViews != null
                    && mSecondTitleViews.size() > position
                    && mSecondTitleViews.get(position) != null) {
                mSecondTitleViews.get(position).setText(secondName);
            }
            if (mCarImageViews != null
                    && mCarImageViews.size() > position
                    && mCarImageViews.get(position) != null) {
                ImageLoader.loadImageWithPlaceholder(context, dataObject.getImgurl(),
                        R.drawable.home_default, mCarImageViews.get(position));
            }
        }
    }

    /**
     * 设置精选车型数据
     *
     * @param datas
     */
    public void setData(Context context, List<QuickFilterModel.QuickFilterBean> datas) {
        // Null context or list does nothing. Beans beyond NUMBER are dropped, so five beans with
        // NUMBER 3 fill tiles 0 to 2; a shorter list leaves the remaining tiles with their
        // previous content.
        if (context != null && datas != null) {

            // 精选车型数量大于资源数量时，超出部分不做处理
            int len = datas.size() > NUMBER ? NUMBER : datas.size();
            for (int i = 0; i < len; i++) {
                setValue(context, datas.get(i), i);
            }
        }
    }

    /**
     * 设置广告数据
     *
     * @param bean
     */
    public void setAdData(Context context, AdfrontBean bean) {
        // The ad tile is made visible before it is filled, and title and text are set even when
        // empty.
        if (context != null && mDataBinding != null && mDataBinding.adItemLayout != null) {
            mDataBinding.adItemLayout.setVisibility(View.VISIBLE);
            if (mDataBinding.adTitle != null) {
                mDataBinding.adTitle.setText(bean.title);
            }

            if (mDataBinding.adSubtitle != null) {
                mDataBinding.adSubtitle.setText(bean.text);
            }
            if (mDataBinding.adIcon != null) {
                ImageLoader.loadImageWithPlaceholder(context, bean.imageUrl,
                        R.drawable.home_default, mDataBinding.adIcon);
            }
        }
    }

    public void resetAdData() {
        if (mDataBinding != null && mDataBinding.adItemLayout != null) {
            mDataBinding.adItemLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The tag is the Integer set by setItemId, unboxed into the tile index.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == null || mListener == null) {
                return;
            }

            mListener.onItemClick((int) v.getTag());
        }
    };

    /**
     * Bound only to the ad tile in setItemsId.
     */
    private View.OnClickListener onAdClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onAdClick();
            }
        }
    };

    public void setClassificationListener(ClassificationListener listener) {
        mListener = listener;
    }

    /**
     * 更新精选车型标题title的title的位置信息
     */
    public void updateTitleLocation() {
        // Does nothing before initView has created the binding.
        if (mDataBinding != null && mDataBinding.typeTitle != null) {
            mDataBinding.typeTitle.setTitlePadding();
        }
    }


    public interface ClassificationListener {

        void onItemClick(int index);

        void onAdClick();
    }
}
