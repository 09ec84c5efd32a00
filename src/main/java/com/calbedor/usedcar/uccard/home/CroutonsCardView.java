/*
 * Inflates the croutons layout, sizes its three icons from one computed badge size, and lets
 * callers re-apply the title padding. The width and height come from a single
 * BitmapUtils.calculateBadgeSize call during initView and are written straight into each icon's
 * existing layout params.
 */
package com.calbedor.usedcar.uccard.home;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.CroutonsViewBinding;
import com.calbedor.usedcar.uccard.ICardView;
import com.calbedor.usedcar.util.BitmapUtils;

public class CroutonsCardView implements ICardView {

    private CroutonsViewBinding mDataBinding;
    /**
     * Index 0 is used as the width and index 1 as the height; the array stays null until initView
     * computes it.
     */
    private int[] mImageSize = null;

    @Override
    public View getRootView() {
        return mDataBinding.getRoot();
    }

    @Override
    public void initView(@NonNull Context context, @Nullable ViewGroup container) {
        mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.croutons_view, container, true);
        mImageSize = BitmapUtils.calculateBadgeSize(context, DeviceUtil.dipToPx(context, 15) * 2, DeviceUtil.dipToPx(context, 2) * 2, 3.0F, 114, 70);
        setImgSize(mDataBinding.croutonsIcon1);
        setImgSize(mDataBinding.croutonsIcon2);
        setImgSize(mDataBinding.croutonsIcon3);
    }

    private void setImgSize(ImageView img) {
        // If either the size array or the icon is missing, that icon keeps the size defined in its
        // layout.
        if (null != mImageSize && null != img) {
            // The existing params object is edited in place rather than replaced through
            // setLayoutParams.
            img.getLayoutParams().width = mImageSize[0];
            img.getLayoutParams().height = mImageSize[1];
        }
    }

    public void updateTitleLocation() {
        // Does nothing until initView has created the binding.
        if (null != mDataBinding && null != mDataBinding.croutonsTitle) {
            mDataBinding.croutonsTitle.setTitlePadding();
        }
    }

}
