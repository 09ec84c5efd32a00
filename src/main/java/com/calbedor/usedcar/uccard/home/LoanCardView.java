/*
 * Shows the loan card, an inflated layout with a title bar and a promotional image, and reports a
 * show event when it is inflated. Taps on the title and on the title's more link both go to
 * onTitleClick of LoanViewListener, and taps on the image go to onImgClick. setData only swaps the
 * image, loading the given URL with a local placeholder. initView must come before getRootView and
 * setData, since both read the binding it creates.
 */
package com.calbedor.usedcar.uccard.home;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.databinding.LoanViewBinding;
import com.calbedor.usedcar.uccard.CardTitleView;
import com.calbedor.usedcar.uccard.ICardView;
import com.calbedor.usedcar.uccard.bean.ByStagesBuyCar;

public class LoanCardView implements ICardView {

    private LoanViewBinding mDataBinding;

    /**
     * Set by the owning component; every click handler checks it for null, so taps before it is
     * set are dropped.
     */
    private LoanViewListener mListener;

    @Override
    public View getRootView() {
        return mDataBinding.getRoot();
    }

    @Override
    public void initView(@NonNull Context context, @Nullable ViewGroup parent) {
        mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.home_loan_view, parent, true);
        // The show event fires on every initView call, whether or not data ever arrives.
        EventReporter.reportLoanShow(context, LoanCardView.class.getSimpleName());
        mDataBinding.loanTitle.setOnCardTitleListener(new CardTitleView.CardTitleListener() {
            @Override
            public void onTitleClickListener() {
                if (mListener != null) {
                    mListener.onTitleClick();
                }
            }
        });
        // The more link routes to the same onTitleClick as the title itself.
        mDataBinding.loanTitle.setOnCardTitleMoreListener(new CardTitleView.CardTitleMoreListener() {
            @Override
            public void onClickMoreListener() {
                if (mListener != null) {
                    mListener.onTitleClick();
                }
            }
        });
        mDataBinding.loanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onImgClick();
                }
            }
        });
    }

    public void setData(Context context, ByStagesBuyCar byStagesBuyCar) {
        // Calls before initView, or with no context or data, are ignored.
        if (context == null || byStagesBuyCar == null || mDataBinding == null) {
            return;
        }
        // R.drawable.home_loan is shown while the remote image loads.
        ImageLoader.loadImageWithPlaceholder(context, byStagesBuyCar.getImageUrl(), R.drawable.home_loan, mDataBinding.loanImage);
    }

    public void updateTitleLocation() {
        if (mDataBinding != null && mDataBinding.loanTitle != null) {
            mDataBinding.loanTitle.setTitlePadding();
        }
    }

    public void setLoanViewListener(LoanViewListener listener) {
        mListener = listener;
    }

    /**
     * 与外界交互的接口
     */
    public interface LoanViewListener {
        void onTitleClick();

        void onImgClick();
    }
}
