/*
 * Builds the home certified-car card: a title row plus a horizontal paging strip of three fixed
 * tiles, each filled from the parallel title, subtitle and image arrays. The view acts as the
 * PageAdapter for the strip, supplying the count, sizes and tile views. It forwards title and tile
 * taps to an AuthCarListener set by its owner. initView must run before any adapter method,
 * because it stores the context they all use.
 */
package com.calbedor.usedcar.uccard.home;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.AttestationCardviewBinding;
import com.calbedor.usedcar.databinding.CardAttestationItemBinding;
import com.calbedor.usedcar.uccard.ICardView;
import com.calbedor.usedcar.widget.pagescrollview.HorizontalPageScrollView;
import com.calbedor.usedcar.widget.pagescrollview.PageAdapter;

/**
 * 首页认证车卡片
 */

public class AuthCarCardView implements ICardView, PageAdapter {
    private Context mContext;
    private AttestationCardviewBinding mDataBinding;
    /**
     * Per-tile view ids, indexed by tile position together with the content arrays; every array
     * holds three entries.
     */
    private int[] titles = {R.id.uc_auth_item_title1, R.id.uc_auth_item_title2, R.id.uc_auth_item_title3};
    private int[] subTitles = {R.id.uc_auth_item_subtitle1, R.id.uc_auth_item_subtitle2, R.id.uc_auth_item_subtitle3};
    private int[] imgs = {R.id.uc_auth_item_img1, R.id.uc_auth_item_img2, R.id.uc_auth_item_img3};
    private int[] items = {R.id.uc_auth_item1, R.id.uc_auth_item2, R.id.uc_auth_item3};
    private static final int DEFAULT_PAGE_SIZE = 2;//每页显示的个数
    /**
     * Tile content; getCount uses mImgs.length, so adding a tile needs a matching entry in every
     * content and id array.
     */
    public String[] mTitles = {"优质车源", "豪车安心购", "经济家用车"};
    public String[] mSubTitles = {"平台认证 质量有保障", "好车优先留", "支持分期购车"};
    public String[] mImgs = {"https://cdn.example/2scimg/app/20171208/home_auth1.png",
            "https://cdn.example/2scimg/app/20171208/home_auth2.png",
            "https://cdn.example/2scimg/app/20171208/home_auth3.png"};


    @Override
    public View getRootView() {
        return mDataBinding.getRoot();
    }

    @Override
    public void initView(@NonNull Context context, @Nullable ViewGroup parent) {
        mContext = context;
        mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.attestation_cardview, parent, true);
        // The scroll view calls back into this object as its adapter to build the tiles.
        HorizontalPageScrollView pageScrollView = new HorizontalPageScrollView(context, this);
        mDataBinding.authScrollView.addView(pageScrollView);
        // Title taps are ignored until a listener is set.
        mDataBinding.authTitle.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onTitleClick();
                }
            }
        });
    }

    @Override
    public int getCount() {
        return mImgs.length;
    }

    @Override
    public int getItemWidth() {
        // Fits two tiles per screen after five margins are removed; e.g. a 1080px screen with a
        // 21px margin gives (1080 - 105) / 2 = 487px.
        return (DeviceUtil.getScreenWidth(mContext) - getItemLeftMargin() * 5) / 2;
    }

    @Override
    public int getItemLeftMargin() {
        // 7dp converted to pixels for the current density.
        return DeviceUtil.dipToPx(mContext, 7);
    }

    @Override
    public View getItemView(final int position) {
        // Inflated without a parent, so the returned root is attached by the caller.
        CardAttestationItemBinding dataBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.card_attestation_item, null, false);
        int width = getItemWidth();
        // Height is two thirds of the width with integer division, e.g. 487px wide gives 324px
        // tall.
        int height = getItemWidth() * 2 / 3;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dataBinding.rootLayout.getLayoutParams();
        // Layout params from a parentless inflate can be null, in which case new RelativeLayout
        // params are created.
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
        } else {
            layoutParams = new RelativeLayout.LayoutParams(width, height);
        }
        dataBinding.rootLayout.setLayoutParams(layoutParams);
        // Distinct ids per position keep several copies of the same layout from sharing ids;
        // position must be 0 to 2.
        dataBinding.rootLayout.setId(items[position]);
        dataBinding.itemImage.setId(imgs[position]);
        dataBinding.itemTitle.setId(titles[position]);
        dataBinding.itemSubtitle.setId(subTitles[position]);

        dataBinding.itemTitle.setText(mTitles[position]);
        dataBinding.itemSubtitle.setText(mSubTitles[position]);
        ImageLoader.loadImage(mContext, mImgs[position], dataBinding.itemImage);
        // position is final so the listener receives the tapped tile's index.
        dataBinding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
        return dataBinding.getRoot();
    }

    /**
     * Callbacks for title taps and for tile taps with the tile index.
     */
    public interface AuthCarListener {
        void onTitleClick();

        void onItemClick(int index);
    }

    /**
     * Only one listener is held, and a later setAuthCarListener replaces it.
     */
    private AuthCarListener mListener;

    public void setAuthCarListener(AuthCarListener listener) {
        this.mListener = listener;
    }
}
