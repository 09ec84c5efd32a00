/*
 * Builds the home advertisement card by inflating its layout straight into the parent and sizing
 * the root from a fixed reference size. getRootView works only after initView, because the binding
 * is created there.
 */
package com.calbedor.usedcar.uccard.home;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.AdCardviewBinding;
import com.calbedor.usedcar.util.BitmapUtils;
import com.calbedor.usedcar.uccard.ICardView;

/**
 * 首页广告卡片
 */

public class ADCardView implements ICardView {
    private AdCardviewBinding mDataBinding;

    @Override
    public View getRootView() {
        return mDataBinding.getRoot();
    }

    @Override
    public void initView(@NonNull Context context, @Nullable ViewGroup parent) {
        // Passing true attaches the inflated layout to parent right away, so the root must not be
        // added to a parent a second time; Android throws when a view that already has a parent is
        // added again.
        mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.ad_cardview, parent, true);
        // The size is derived from a 375 by 70 reference; when the helper returns null the layout
        // keeps its XML size.
        int[] viewSize = BitmapUtils.calculateBadgeSize(context, 0, 0, 1f, 375, 70);
        if (viewSize != null) {
            mDataBinding.rootLayout.getLayoutParams().width = viewSize[0];
            mDataBinding.rootLayout.getLayoutParams().height = viewSize[1];
        }
        //TODO 点击事件
        mDataBinding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }


}
