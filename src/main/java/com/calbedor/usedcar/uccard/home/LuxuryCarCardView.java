/*
 * Inflates the gl_cardview layout into the parent and attaches one shared listener,
 * myClickListener, to its content area and its button. getRootView reads the binding, so initView
 * must run first.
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
import com.calbedor.usedcar.databinding.GlCardviewBinding;
import com.calbedor.usedcar.uccard.ICardView;

public class LuxuryCarCardView implements ICardView {

    private GlCardviewBinding mDataBinding;

    @Override
    public View getRootView() {
        return mDataBinding.getRoot();
    }

    @Override
    public void initView(@NonNull Context context, @Nullable ViewGroup parent) {
        mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.gl_cardview, parent, true);
        mDataBinding.ucGlContent.setOnClickListener(myClickListener);
        mDataBinding.ucGlBtn.setOnClickListener(myClickListener);
    }

    private View.OnClickListener myClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
}
