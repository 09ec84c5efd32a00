/*
 * Adapts a looping carousel of shop recommendation cards for a view pager. It reports a fixed
 * count of 1000 and maps each position onto the data list by modulo, so the list repeats. Items of
 * type 1 inflate a fixed "more" card whose image is scaled to the shop card height. Other items
 * bind a shop card with name, on-sale count, address, up to three car images, gold and whitelist
 * badges and a collect button. Sizes are computed once and shared: setWidth feeds the car image
 * width, and the first bound shop card is measured to give mItemHeight, which is reported to the
 * listener and used to size the "more" image.
 */
package com.calbedor.usedcar.uccard.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.ShopRecommendItemBinding;
import com.calbedor.usedcar.databinding.ShopRecommendMoreBinding;
import com.calbedor.usedcar.uccard.home.ShopRecommendCardView;
import com.calbedor.usedcar.uchomepage.bean.ShopRecommendBean;

import java.util.ArrayList;
import java.util.List;

public class ShopRecommendAdapter extends RecyclingPagerAdapter {

    /**
     * Computed from mItemWidth when the first shop card is bound and not recomputed afterwards, so
     * setWidth must come before that.
     */
    private int mCarImgWidth;
    private int mItemWidth;
    private Context mContext;
    private List<ShopRecommendBean> mData;
    private ShopRecommendCardView.SRViewListener mSRViewListener;
    /**
     * The defaults are in dp: card height 183, "more" image 240 by 103.
     */
    private int mDefHeight = 183;
    /**
     * Measured pixel height of the first bound shop card; it stays 0 until then.
     */
    private int mItemHeight = 0;
    private int mDefMoreImgWidth = 240;
    /**
     * Kept as a float so that 240 / 103 in getView divides as a float instead of truncating to 2.
     */
    private float mDefMoreImgHeight = 103;
    private int mCurMoreImgWidth;
    private int mCurMoreImgHeight;

    public ShopRecommendAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
    }

    /**
     * A null list is ignored and keeps the old data; otherwise the items are copied into the
     * adapter's own list.
     */
    public void setData(List<ShopRecommendBean> data) {
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void setWidth(int width) {
        this.mItemWidth = width;
    }

    public List<ShopRecommendBean> getData() {
        return mData;
    }

    public void setSRViewListener(ShopRecommendCardView.SRViewListener listener) {
        this.mSRViewListener = listener;
    }

    @Override
    public int getCount() {
        // This is a fixed count to make the carousel loop through the data by modulo; with empty
        // data, getView returns a null view for every position.
        return 1000;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Empty data short-circuits here because getItem would divide by zero in the modulo.
        if (mData.size() == 0) {
            return 0;
        }
        ShopRecommendBean shopBean = getItem(position);
        return shopBean.getItemType();
    }

    /**
     * Wraps positions onto the data by modulo. For example, with 4 items, position 9 maps to 9 % 4
     * = 1. Callers must check for empty data first.
     */
    public ShopRecommendBean getItem(int position) {
        return mData.get(position % mData.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mData.size() == 0) {
            convertView = null;
        } else if (getItemViewType(position) == 1) {
            if (convertView == null) {
                ShopRecommendMoreBinding mBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(mContext), R.layout.shop_recommend_more, null, false);
                convertView = mBinding.getRoot();
                // Shrinks the "more" image by the amount the measured card falls short of its
                // default height, keeping the 240:103 ratio. For example, if dipToPx gives 309 for
                // 103 and 549 for 183, and the item is 489 px tall, the height is 309 - 60 = 249
                // and the width is (int)(2.33 * 249) = 580. This runs only once.
                if (mItemHeight != 0 && mCurMoreImgWidth == 0) {
                    float ratio = mDefMoreImgWidth / mDefMoreImgHeight;
                    mCurMoreImgHeight = DeviceUtil.dipToPx(mContext, (int) mDefMoreImgHeight)
                            - (DeviceUtil.dipToPx(mContext, mDefHeight) - mItemHeight);
                    mCurMoreImgWidth = (int) (ratio * mCurMoreImgHeight);
                }
                // If no shop card has been measured yet, the current sizes (0 until computed) are
                // applied.
                if (mBinding != null && mBinding.ucSrMoreImg != null) {
                    ViewGroup.LayoutParams layoutParams = mBinding.ucSrMoreImg.getLayoutParams();
                    layoutParams.width = mCurMoreImgWidth;
                    layoutParams.height = mCurMoreImgHeight;
                    mBinding.ucSrMoreImg.setLayoutParams(layoutParams);
                }
            }
        } else {
            ShopRecommendItemBinding mBinding;
            if (convertView == null) {
                mBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(mContext), R.layout.shop_recommend_item, null, false);
                convertView = mBinding.getRoot();
                convertView.setTag(mBinding);
            } else {
                // A recycled view without a binding tag is discarded and a fresh shop card is
                // inflated.
                if (convertView.getTag() != null) {
                    mBinding = (ShopRecommendItemBinding) convertView.getTag();
                } else {
                    mBinding = DataBindingUtil.inflate(
                            LayoutInflater.from(mContext), R.layout.shop_recommend_item, null, false);
                    convertView = mBinding.getRoot();
                    convertView.setTag(mBinding);
                }
            }
            final ShopRecommendBean shopBean = getItem(position);
            if (mBinding != null && shopBean != null) {
                mBinding.ucSrTitle.setText(TextUtils.isEmpty(shopBean.getDealername()) ? "" : shopBean.getDealername());
                mBinding.ucSrSale.setText("在售：" + shopBean.getOnsellnum() + "辆");
                // Stores the raw on-sale count under a tag so other code can read it from the view
                // without parsing the text.
                mBinding.ucSrSale.setTag(R.id.card_textview_tag, shopBean.getOnsellnum());
                mBinding.ucSrAddress.setText(TextUtils.isEmpty(shopBean.getAddress()) ? "" : shopBean.getAddress());

                if (mCarImgWidth == 0) {
                    mCarImgWidth = getCarImageWidth(mBinding.ucSrItem, mBinding.ucSrImg1, mBinding.ucSrImg2, mBinding.ucSrImg3);
                }
                List<ShopRecommendBean.CarBean> carList = shopBean.getCarlist();
                if (carList != null) {
                    // Only lists of one to three cars are handled; an empty list or one with more
                    // than three leaves the images as the recycled view had them.
                    if (carList.size() == 1) {
                        setImage(carList.get(0).image, mBinding.ucSrImg1);
                        setImage("", mBinding.ucSrImg2);
                        setImage("", mBinding.ucSrImg3);
                    } else if (carList.size() == 2) {
                        setImage(carList.get(0).image, mBinding.ucSrImg1);
                        setImage(carList.get(1).image, mBinding.ucSrImg2);
                        setImage("", mBinding.ucSrImg3);
                    } else if (carList.size() == 3) {
                        setImage(carList.get(0).image, mBinding.ucSrImg1);
                        setImage(carList.get(1).image, mBinding.ucSrImg2);
                        setImage(carList.get(2).image, mBinding.ucSrImg3);
                    }
                } else {
                    setImage("", mBinding.ucSrImg1);
                    setImage("", mBinding.ucSrImg2);
                    setImage("", mBinding.ucSrImg3);
                }

                // Only a value of exactly 1 shows the badge; any other value hides both the icon
                // and the text.
                if (shopBean.getIsgold() == 1) {
                    mBinding.ucSrGoldIcon.setVisibility(View.VISIBLE);
                    mBinding.ucSrGold.setVisibility(View.VISIBLE);
                    mBinding.ucSrGoldIcon.setImageResource(R.drawable.home_shop_gold_icon);
                    mBinding.ucSrGold.setText("金牌店铺");
                    mBinding.ucSrGold.setTextColor(ContextCompat.getColor(mContext, R.color.aColorGold));
                } else {
                    mBinding.ucSrGoldIcon.setVisibility(View.GONE);
                    mBinding.ucSrGold.setVisibility(View.GONE);
                }

                if (shopBean.getIswhitelist() == 1) {
                    mBinding.ucSrWhitelistIcon.setVisibility(View.VISIBLE);
                    mBinding.ucSrWhitelist.setVisibility(View.VISIBLE);
                    mBinding.ucSrWhitelistIcon.setImageResource(R.drawable.home_shop_whitelist_icon);
                    mBinding.ucSrWhitelist.setText("优选商家");
                    mBinding.ucSrWhitelist.setTextColor(ContextCompat.getColor(mContext, R.color.aColorGold));
                } else {
                    mBinding.ucSrWhitelistIcon.setVisibility(View.GONE);
                    mBinding.ucSrWhitelist.setVisibility(View.GONE);
                }

                if (shopBean.isCollected()) {
                    mBinding.ucSrCollect.setImageResource(R.drawable.home_shop_like_selected);
                } else {
                    mBinding.ucSrCollect.setImageResource(R.drawable.home_shop_like_normal);
                }
                // The final copies are captured by the click listener, so the collect click
                // reports this binding's view and bean. Each bind replaces the listener left on a
                // recycled view.
                final ImageView collectView = mBinding.ucSrCollect;
                mBinding.ucSrCollect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mSRViewListener != null) {
                            mSRViewListener.onAddCancelCollect(collectView, shopBean);
                        }
                    }
                });
            }
            if (convertView != null) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mSRViewListener != null) {
                            mSRViewListener.onItemClick(shopBean);
                        }
                    }
                });
                // The style callback runs on every bind, but the height is measured and reported
                // only for the first bound shop card.
                if (mSRViewListener != null) {
                    mSRViewListener.onUpdateViewStyle(convertView);
                    if (mItemHeight == 0) {
                        mItemHeight = getHeight(convertView);
                        mSRViewListener.onUpdateCarHeight(mItemHeight);
                    }
                }
            }
        }
        return convertView;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager recreate every page on notifyDataSetChanged, so new data
        // from setData shows at once.
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * 设置图片
     *
     * @param url       图片地址
     * @param imageView 要显示图片的imageView
     */
    public void setImage(String url, ImageView imageView) {
        // If either the URL or the view is null, nothing is done, including sizing.
        if (url != null && imageView != null) {
            if (TextUtils.isEmpty(url)) {
                imageView.setImageResource(R.drawable.display_unupload);
            } else {
                ImageLoader.loadImageWithPlaceholder(
                        mContext, url, R.drawable.display_placeholder,
                        imageView);
            }
            // Uses the shared car image width, which is 0 if no shop card has computed it yet.
            setImageLayoutParams(imageView, mCarImgWidth);
        }
    }

    /**
     * 设置图片大小
     *
     * @param imageView 要设置大小的imageView
     * @param width     设置图片的宽度，高度按10：6.667设置
     */
    private void setImageLayoutParams(ImageView imageView, int width) {
        if (imageView != null) {
            // The cast requires the image's parent to be a LinearLayout; any other parent throws
            // ClassCastException.
            LinearLayout.LayoutParams layoutParams
                    = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = width;
            // For example, a width of 300 px gives a height of (int)(300 * 0.667) = 200 px.
            layoutParams.height = (int) (width * 0.6666666666666666d);
            imageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * @return 计算的宽度为在一行展示三个图片的宽度
     */
    private int getCarImageWidth(RelativeLayout parent, ImageView view1, ImageView view2, ImageView view3) {
        // Subtracts the horizontal padding and margins of the container and the three images, then
        // splits the rest evenly. For example, with a width of 900, container padding of 10 + 10
        // and image margins of 5 + 5 each, the result is (900 - 20 - 30) / 3 = 283.
        int containerWidth = mItemWidth;
        containerWidth = containerWidth
                - this.getPaddingMarginWidth(parent)//父容器的宽度
                - this.getPaddingMarginWidth(view1)//包含图片容器的宽度
                - this.getPaddingMarginWidth(view2)//包含图片容器的宽度
                - this.getPaddingMarginWidth(view3);//包含图片容器的宽度
        return (int) (containerWidth / 3d);
    }

    /**
     * 记算控件所占宽度
     */
    private int getPaddingMarginWidth(View view) {
        int width = 0;
        if (view != null) {
            // A RelativeLayout adds its padding and margins, an ImageView adds only its margins,
            // and any other view adds 0. Both casts require a LinearLayout parent.
            if (view instanceof RelativeLayout) {
                width = width + view.getPaddingLeft();
                width = width + view.getPaddingRight();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                width = width + layoutParams.leftMargin;
                width = width + layoutParams.rightMargin;
            } else if (view instanceof ImageView) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                width = width + layoutParams.leftMargin;
                width = width + layoutParams.rightMargin;
            }
        }
        return width;
    }

    private int getHeight(View view) {
        int height = 0;
        if (view != null) {
            // Measuring with UNSPECIFIED on both axes gives the view's natural wrap-content
            // height, independent of the pager's size.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = view.getMeasuredHeight();
        }
        return height;
    }
}
