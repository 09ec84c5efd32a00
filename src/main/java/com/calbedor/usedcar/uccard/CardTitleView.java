/*
 * Card title bar that inflates card_title with data binding and takes its title, subtitle, ad flag
 * and "more" flag from XML attributes. The constructor applies these through private setters,
 * which also set bottom padding from subtitle presence and left title padding from ad visibility.
 * Clicking the whole view notifies the title listener, and clicking the "more" area notifies the
 * more listener only while "more" is shown.
 */
package com.calbedor.usedcar.uccard;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.CardTitleBinding;

/**
 * 说明: 自定义卡片标题View
 * 1：接受Style
 * 2：处理点击事件
 * 3：处理状态事件
 */
public class CardTitleView extends RelativeLayout {

    /**
     * Fallback left padding of 26dp, used while the ad view has not been measured yet.
     */
    private int mAdWidthDefault;
    private int mPadding15;
    private int mPadding20;

    public CardTitleView(Context context) {
        this(context, null);
    }

    public CardTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPadding15 = DeviceUtil.dipToPx(context, 15);
        mPadding20 = DeviceUtil.dipToPx(context, 20);
        mAdWidthDefault = DeviceUtil.dipToPx(context, 26);
        // The binding has to exist before the setters below, which return early while it is null.
        mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.card_title, this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CardTitleStyle);
        // Counts only attributes actually set in XML; unset ones keep their defaults of null or
        // false.
        int count = typedArray.getIndexCount();

        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.CardTitleStyle_card_subtitle:
                    mSubTitle = typedArray.getString(attr);
                    break;
                case R.styleable.CardTitleStyle_card_title:
                    mTitle = typedArray.getString(attr);
                    break;
                case R.styleable.CardTitleStyle_isShowAD:
                    mIsShowAd = typedArray.getBoolean(attr, false);
                    break;
                case R.styleable.CardTitleStyle_isShowMore:
                    mIsShowMore = typedArray.getBoolean(attr, false);
                    break;

                default:
                    break;
            }
        }
        typedArray.recycle();
        // Title and subtitle both reset the padding, and the last call's subtitle state decides
        // it; showAD runs before setTitlePadding because the padding reads the ad view's
        // visibility.
        setCardTitle(mTitle);
        setCardSubTitle(mSubTitle);
        showAD(mIsShowAd);
        showMore(mIsShowMore);
        setTitlePadding();
        initListener();
    }

    private CardTitleMoreListener mMoreListener;

    private void initListener() {
        mDataBinding.titleMoreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on the "more" area are ignored while it is hidden.
                if (mIsShowMore && mMoreListener != null) {
                    mMoreListener.onClickMoreListener();
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTitleListener != null) {
                    mTitleListener.onTitleClickListener();
                }
            }
        });
    }

    private void showMore(boolean isShow) {
        if (mDataBinding == null) {
            return;
        }
        mIsShowMore = isShow;
        mDataBinding.titleMoreLayout.setVisibility(mIsShowMore ? VISIBLE : GONE);
    }

    private void showAD(boolean isShow) {
        if (mDataBinding == null) {
            return;
        }
        mIsShowAd = isShow;
        mDataBinding.titleAd.setVisibility(mIsShowAd ? VISIBLE : GONE);
    }

    private void setCardSubTitle(String title) {
        if (mDataBinding == null) {
            return;
        }
        mSubTitle = title;
        if (TextUtils.isEmpty(mSubTitle)) {
            mIsShowSubTitle = false;
            mDataBinding.subtitle.setVisibility(GONE);
        } else {
            mIsShowSubTitle = true;
            mDataBinding.subtitle.setVisibility(VISIBLE);
            mDataBinding.subtitle.setText(mSubTitle);
        }
        setPaddingBottom();
    }

    private void setCardTitle(String title) {
        if (mDataBinding == null) {
            return;
        }
        mTitle = title;
        mDataBinding.title.setText(mTitle);
        setPaddingBottom();
    }

    /**
     * Top padding is always 20dp; bottom is 15dp with a subtitle and 20dp without. The white
     * background is set again on each call.
     */
    private void setPaddingBottom() {
        if (mIsShowSubTitle) {
            setPadding(0, mPadding20, 0, mPadding15);
        }else{
            setPadding(0, mPadding20, 0, mPadding20);
        }
        setBackgroundResource(R.color.white);
    }

    public int getTitleViewHeight() {
        // Returns 0 before layout, when the title view has no height yet.
        return mDataBinding == null ? 0 : mDataBinding.title.getHeight();
    }

    private boolean mIsShowAd;
    private boolean mIsShowSubTitle;
    private boolean mIsShowMore;

    private String mTitle;

    private String mSubTitle;


    /**
     * During construction the ad view has usually not been laid out, so its width is 0 and the
     * 26dp default is used; calling this again after layout applies the measured width.
     */
    public void setTitlePadding() {
        if (mDataBinding == null || mDataBinding.titleLayout == null || mDataBinding.titleAd == null) {
            return;
        }
        if (mDataBinding.titleAd.getVisibility() == VISIBLE) {
            int adWidth = mDataBinding.titleAd.getWidth();
            mDataBinding.titleLayout.setPadding(adWidth == 0 ? mAdWidthDefault : adWidth, 0, 0, 0);
        } else {
            mDataBinding.titleLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Always reports the 20dp top padding value, whatever padding is actually set.
     */
    @Override
    public int getPaddingTop() {
        return mPadding20;
    }

    private CardTitleBinding mDataBinding;

    public void setOnCardTitleListener(CardTitleListener listener) {
        mTitleListener = listener;
    }

    public void setOnCardTitleMoreListener(CardTitleMoreListener listener) {
        mMoreListener = listener;
    }

    private CardTitleListener mTitleListener;

    public interface CardTitleListener {

        void onTitleClickListener();

    }

    public interface CardTitleMoreListener {

        void onClickMoreListener();

    }

}
