/*
 * Card component for the certified-car banner: creates AuthInfoCardView, registers itself as its
 * listener, reports a show event with the selected city id in initData, and starts the view's
 * animation in onActivityCreated. Taps report a click event tagged "banner" or "1", then open
 * either a web page in FragmentRootActivity or a filter list through a scheme URL with city
 * parameters.
 */
package com.calbedor.usedcar.uccard.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.bean.DynamicDomainBean;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.calbedor.usedcar.util.CityParamEncoder;
import com.calbedor.usedcar.uccard.CardComponent;
import com.calbedor.usedcar.uccard.ICardView;

/**
 * @Description 首页--家认证车源KV卡片
 */
public class AuthInfoComponent extends CardComponent implements AuthInfoCardView.AuthInfoListener{
	/**
	 * Kept so onActivityCreated can start the animation; null until createCardView runs.
	 */
	private AuthInfoCardView mCardView;
	@Override
	public ICardView createCardView() {
		mCardView = new AuthInfoCardView();
		mCardView.setAuthInfoListener(this);
		return mCardView;
	}

	@Override
	public void initData(View rootView, Bundle savedInstanceState) {
		refreshCardStyle();
		EventReporter.reportCertificationCarShow(mContext, getClass().getSimpleName(), String.valueOf(CitySelectUtil.getSelectedCityId(mContext)));

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(mCardView != null) {
			mCardView.startAnimation(mContext);
		}
	}

	/**
	 * Only defers to the base class; this card loads no remote data.
	 */
	@Override
	public void refreshData() {
		super.refreshData();
	}

	@Override
	public void onTitleClick() {
		EventReporter.reportCertificationCarClick(mContext,getClass().getSimpleName(),String.valueOf(CitySelectUtil.getSelectedCityId(mContext)),"banner");
		// The banner URL comes from DynamicDomainBean and is shown in FragmentRootActivity's web
		// fragment.
		String mInfoClickURL = DynamicDomainBean.getAuthCarBanner();
		Intent intent = new Intent(mContext, FragmentRootActivity.class);
		intent.putExtra("url", mInfoClickURL);
		intent.putExtra("fragment", FragmentRootActivity.LoadFragment.WEB);
		mContext.startActivity(intent);
	}

	@Override
	public void onMoreClick() {
		EventReporter.reportCertificationCarClick(mContext,getClass().getSimpleName(),String.valueOf(CitySelectUtil.getSelectedCityId(mContext)),"1");

		// Fixed filter scheme; city parameters are appended only when a city is selected,
		// otherwise the URL opens as is.
		String url = "usedcar://scheme.usedcar.example/filter?param=%7b%22title%22%3a%22%e5%ae%b6%e8%ae%a4%e8%af%81%22%2c%22fromtype%22%3a%2251%22%7d";
		SelectCityBean selectCityBean = CitySelectUtil.getSelectedCity(mContext);
		if(null != selectCityBean){
			url = CityParamEncoder.appendCityParams(url, selectCityBean);
		}
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		mContext.startActivity(i);
	}
}
