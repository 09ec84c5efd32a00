/*
 * Connects the certified-car card to navigation. It creates the card view and registers itself as
 * the view's listener. On each tap it records analytics and then opens a target. A title tap opens
 * a web page in the fragment host activity, using an address from the dynamic domain settings. A
 * tile tap picks one of three fixed filter schemes by index, adds the selected city when there is
 * one, and starts a view intent.
 */
package com.calbedor.usedcar.uccard.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.bean.DynamicDomainBean;
import com.calbedor.usedcar.uccard.CardComponent;
import com.calbedor.usedcar.uccard.ICardView;
import com.calbedor.usedcar.util.CityParamEncoder;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.calbedor.usedcar.util.ClickTracker;

public class AuthCarComponent extends CardComponent implements AuthCarCardView.AuthCarListener {
    private AuthCarCardView mCardView;

    @Override
    public ICardView createCardView() {
        mCardView = new AuthCarCardView();
        // Registering here means taps reach this component from the first render.
        mCardView.setAuthCarListener(this);
        return mCardView;
    }

    @Override
    public void initData(View rootView, Bundle savedInstanceState) {
        refreshCardStyle();
    }

    /**
     * 点击标题对应的动作
     */
    @Override
    public void onTitleClick() {
        // Analytics run before navigation; the title is reported as position "1", while tiles
        // report index + 2, so tile 0 becomes "2".
        ClickTracker.trackHomeBrandAreaClick(mContext);
        //认证车模块点击
        EventReporter.reportServiceTopicClick(mContext,
                AuthCarComponent.class.getSimpleName(),
                String.valueOf(CitySelectUtil.getSelectedCityId(mContext)),
                "1");
        // The fragment extra tells the host activity to show this address as a web page.
        String url = DynamicDomainBean.getAuthCarBanner();
        Intent intent = new Intent(mContext, FragmentRootActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("fragment", FragmentRootActivity.LoadFragment.WEB);
        mContext.startActivity(intent);

    }

    /**
     * 点击每一项对应的内容
     *
     * @param index 点击项的位置
     */
    @Override
    public void onItemClick(int index) {
        //认证车模块点击
        EventReporter.reportServiceTopicClick(mContext,
                AuthCarComponent.class.getSimpleName(),
                String.valueOf(CitySelectUtil.getSelectedCityId(mContext)),
                String.valueOf(index + 2));
        // Index 0 to 2 selects a prebuilt filter scheme whose parameter is already URL-encoded.
        String url = null;
        ClickTracker.trackHomeBrandAreaIndexClick(mContext, index);
        //家认证
        if (index == 0) {
            url = "usedcar://scheme.app.example/filter?param=%7b%22title%22%3a%22%e5%ae%b6%e8%ae%a4%e8%af%81%22%2c%22fromtype%22%3a%2251%22%7d";
        } else if (index == 1) {
            url = "usedcar://scheme.app.example/filter?param=%7b%22title%22%3a%22%e8%b1%aa%e8%bd%a6%e5%ae%89%e5%bf%83%e8%b4%ad%22%2c%22priceregion%22%3a%2230-65535%22%2c%22fromtype%22%3a%2251%22%7d";
        } else if (index == 2) {//跳转到车源列表
            url = "usedcar://scheme.app.example/filter?param=%7b%22title%22%3a%22%e7%bb%8f%e6%b5%8e%e5%ae%b6%e7%94%a8%e8%bd%a6%22%2c%22priceregion%22%3a%220-30%22%2c%22fromtype%22%3a%2251%22%7d";
        }
        // City parameters are added the same way as in the adapter's "see more" path, but the city
        // is looked up through the application rather than mContext.
        SelectCityBean cityBean = CitySelectUtil.getSelectedCity(UsedCarApplication.getApp());
        if (cityBean != null) {
            url = CityParamEncoder.appendCityParams(url, cityBean);
        }
        // Unlike the adapter's "see more" path, this intent carries no source extra.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        mContext.startActivity(intent);
    }
}
