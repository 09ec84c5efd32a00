/*
 * Builds the title bar and two tab labels for the sale-car screen and forwards back and tab taps
 * to a HeaderListener. The constructor order matters: initView creates the binding and rootView,
 * bindEvents finds the title bar in rootView, and setTitle needs that title bar. A tab is shown as
 * selected by resetting both labels to gray with no background and then giving one an underline
 * background and blue text.
 */
package com.calbedor.usedcar.uccontent.mysalecar;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.MySaleCarsBinding;
import com.calbedor.usedcar.ucview.BaseViewHolder;

/**
 * 拍卖中车辆 和 已发布车辆的标题展示
 */
public class MySaleCarHeaderView extends BaseViewHolder {
	private HeaderListener listener;
	private MySaleCarsBinding binding;
    private TitleBar titleBar;

	public MySaleCarHeaderView(Context context, HeaderListener listener) {
		this.mContext = context;
		this.listener = listener;
		initView();
		bindEvents();
		setTitle();
	}
	
	@Override
	protected View getRootView() {
		return rootView;
	}

	@Override
	protected void initView() {
		binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.mysalecars, null, false);
		rootView = binding.getRoot();
	}
	
	private void bindEvents(){
		titleBar = (TitleBar) rootView.findViewById(R.id.titlebar);
		titleBar.setBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null) listener.onBack();
			}
		});

		// Both tabs share this view's onClick, which tells them apart by view id.
		binding.releasedTab.setOnClickListener(this);
		binding.auctionTab.setOnClickListener(this);
	}

	private void setTitle() {
		titleBar.setTitleText("我卖的车");
	}
	
	@Override
	public void onClick(View v) {
		// With no listener, taps do not change the highlight either.
		if(listener == null)
			return;
		switch (v.getId()) {
			case R.id.tv_tab_auction:
				highlightTab(binding.auctionTab);
				listener.onAuctionTab();
				break;
			case R.id.tv_tab_released:
				highlightTab(binding.releasedTab);
				listener.onReleasedTab();
				break;
		}
	}

	/**
	 * Only changes the highlight and does not call the listener, so the caller handles showing the
	 * fragment itself.
	 */
	public void selectReleasedTab() {
		highlightTab(binding.releasedTab);
	}

	//背景高亮文本
	private void highlightTab(TextView tabView){
		binding.auctionTab.setBackgroundResource(0);
		binding.auctionTab.setTextColor(ContextCompat.getColor(mContext, R.color.aColorGray2));

		binding.releasedTab.setBackgroundResource(0);
		binding.releasedTab.setTextColor(ContextCompat.getColor(mContext, R.color.aColorGray2));

		tabView.setBackgroundResource(R.drawable.bgblue_underline);
		tabView.setTextColor(ContextCompat.getColor(mContext, R.color.aColorBlue));
	}

	//定义HeaderListener
	public interface HeaderListener {
		void onBack();
		void onAuctionTab();
		void onReleasedTab();
	}
}
