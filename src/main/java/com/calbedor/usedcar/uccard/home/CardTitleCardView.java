/*
 * Holds only a static title layout: initView inflates card_title_cardview into the container,
 * attaching it when a container is given. getRootView returns the binding's root, so it needs
 * initView to have run first.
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
import com.calbedor.usedcar.databinding.CardTitleCardviewBinding;
import com.calbedor.usedcar.uccard.ICardView;

public class CardTitleCardView implements ICardView {
    private CardTitleCardviewBinding mDataBinding;

    @Override
    public View getRootView() {
        return mDataBinding.getRoot();
    }

    @Override
    public void initView(@NonNull Context context, @Nullable ViewGroup container) {
        mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.card_title_cardview, container, true);
    }
}
