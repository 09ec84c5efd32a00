/*
 * View layer of the brand-certification card: inflates its layout, lays ads out in a two-column
 * grid with dividers, and forwards the title's more click to BrandAuthListener. The card stays
 * hidden from initView until setData receives a non-empty list; a null or empty list, or a call
 * before initView, hides it again. The component calls updateTitleLocation after each load to
 * re-pad the title.
 */
package com.calbedor.usedcar.uccard.home;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.BrandAuthBinding;
import com.calbedor.usedcar.funcmodule.ads.AdfrontBean;
import com.calbedor.usedcar.uccard.CardTitleView;
import com.calbedor.usedcar.uccard.ICardView;
import com.calbedor.usedcar.uchomepage.adapter.HomeBrandAuthAdapter;
import com.calbedor.usedcar.widget.modularrecycler.decoration.divider.GridDividerBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 
* @ClassName：BrandAuthCardView
* @Description： 品牌认证流量卡片- View层
 */
public class BrandAuthCardView implements ICardView {
    
    /**
     * Set by initView; getRootView reads it unchecked, so initView must run first, while the other
     * methods return or yield defaults when it is null.
     */
    private BrandAuthBinding mDataBinding;
    private HomeBrandAuthAdapter mAdapter;
    private Context mContext;
    private BrandAuthCardView.BrandAuthListener mListener;

    @Override
    public View getRootView() {
        return mDataBinding.getRoot();
    }

    @Override
    public void initView(@NonNull Context context, @Nullable ViewGroup parent) {
        mContext = context;
        mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.home_brandauth,parent,true);
        // Hidden until data arrives so an empty card never shows.
        setVisible(false);
        //gridview效果
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
		mDataBinding.contentList.setLayoutManager(manager);
		mAdapter = new HomeBrandAuthAdapter(mContext, new ArrayList<AdfrontBean>());
		mDataBinding.contentList.setAdapter(mAdapter);
		//分隔线
        mDataBinding.contentList.addItemDecoration(new GridDividerBuilder(mContext).build());
        //添加回调
        mDataBinding.titleView.setOnCardTitleMoreListener(new CardTitleView.CardTitleMoreListener() {
			@Override
			public void onClickMoreListener() {
				if(mListener != null) {
					mListener.onTitleClick();
				}
			}
		});
    }

    /**
     * 设置控件可见性
     */
    public void setVisible(boolean visible){
        if(mDataBinding == null || mDataBinding.getRoot() == null){
            return;
        }
        mDataBinding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    public void setData(List<AdfrontBean> mAdItems) {
        // A null adapter means initView has not run.
        if(mAdapter ==null || mAdItems == null || mAdItems.size() ==0){
            setVisible(false);
            return;
        }
        //展示数据
        mAdapter.setAdItems(mAdItems);
        setVisible(true);
    }

    public int getCardTitleHeight() {
        // 0 before initView, and also until the title has been through a layout pass.
        return null != mDataBinding ? mDataBinding.titleView.getMeasuredHeight() : 0;
    }

    /**
     * 跳转列表回调
     */
	public void setBrandAuthListener(BrandAuthListener listener) {
		this.mListener = listener;
	}
	/**
	 * KV卡片事件回调
	 */
	public interface BrandAuthListener {
		void onTitleClick();
	}

    public void updateTitleLocation() {
        if(mDataBinding != null && mDataBinding.titleView != null) {
            mDataBinding.titleView.setTitlePadding();
        }
    }
}
