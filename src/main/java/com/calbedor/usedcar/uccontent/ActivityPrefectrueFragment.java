/*
 * Web fragment for the home activity center. After the base view setup it runs initView and
 * initData, then loads the URL from DynamicDomainBean.getHomeActivityCenterUrl.
 */
package com.calbedor.usedcar.uccontent;

import android.os.Bundle;
import android.view.View;

import com.calbedor.usedcar.bean.DynamicDomainBean;
import com.calbedor.usedcar.ucview_old1.WebFragment;

/**
 * 首页-活动中心
 */
public class ActivityPrefectrueFragment extends WebFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        loadUrl(DynamicDomainBean.getHomeActivityCenterUrl());
    }
}
