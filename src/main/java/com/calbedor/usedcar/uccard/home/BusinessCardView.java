/*
 * Inflates the buy-car layout into the given container and turns taps on its buy and sell areas
 * into calls on a BuyAndSellCarListener. The listener may be set before or after initView, because
 * each click handler reads the field when the tap happens and skips the call while it is null.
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
import com.calbedor.usedcar.databinding.BuyCarBinding;
import com.calbedor.usedcar.uccard.ICardView;

/**
 * 购车服务：低价购车,免费卖车
 */

public class BusinessCardView implements ICardView {
    /**
     * Stays null until initView runs, so getRootView needs initView to have been called first.
     */
    private BuyCarBinding mDataBinding;
    private BuyAndSellCarListener mListener;

    @Override
    public View getRootView() {
        return mDataBinding.getRoot();
    }

    @Override
    public void initView(@NonNull Context context, @Nullable ViewGroup container) {
        // The attach flag is true, so when a container is given, the inflated layout is added to
        // it immediately.
        mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.home_buy_car, container, true);
        mDataBinding.buyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBuyCarClick();
                }
            }
        });

        mDataBinding.sellLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSellCarClick();
                }
            }
        });
    }

    /**
     * Callback contract for the two tap areas; BusinessComponent implements it and registers
     * itself through setBuyAndSellCarListener.
     */
    public interface BuyAndSellCarListener {
        void onBuyCarClick();

        void onSellCarClick();
    }

    public void setBuyAndSellCarListener(BuyAndSellCarListener listener) {
        this.mListener = listener;
    }
}
