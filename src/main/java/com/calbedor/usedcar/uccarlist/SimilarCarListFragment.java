/*
 * Shows cars in a similar price range by configuring the inherited carListFragment from the
 * launching intent. initData reads the detail-page flag, the price string and a city id, builds
 * the request parameters, and chooses the list source. buildRequestParams maps a single price to a
 * range string and adds either the given city id or the selected city's area parameters.
 */
package com.calbedor.usedcar.uccarlist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.ucfilter.FilterUtils;
import com.calbedor.usedcar.util.CitySelectUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 相似车源
 */
public class SimilarCarListFragment extends BaseCarListFragment {

    private String priceRegion;

    public static final String DETAIL_FROM_KEY = "detail_from";
    private boolean fromDetail;

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        EventReporter.reportSamePriceShow(mContext,getClass().getSimpleName());
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBar.setTitleText("相似车源");
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = mContext.getIntent();
        if (null != intent) {
            fromDetail = intent.getBooleanExtra(DETAIL_FROM_KEY, false);
        }
        carListFragment.setFromSearch(fromDetail);
        priceRegion = mContext.getIntent().getStringExtra("priceregion");
        carListFragment.setSource(CarListViewFragment.SourceEnum.SAME);
        // A missing cid defaults to 0, which makes buildRequestParams use the selected city
        // instead.
        carListFragment.setFilterParams(buildRequestParams(mContext.getIntent().getLongExtra("cid", 0), priceRegion));
        if (fromDetail){
            // Replaces the SAME source set above when the screen was opened from a car detail
            // page.
            carListFragment.setSource(CarListViewFragment.SourceEnum.CAR_DETALE_SIMILAR_SOURCE);
        }
        if (null != carListFragment) {
            carListFragment.setCityCode("更多");
        }
    }


    public static Map<String, String> buildRequestParams(long cid, String type) {
        Map<String, String> params = new HashMap<String, String>();

        if (cid != 0) {
            String strCid = String.valueOf(cid);
            params.put("cid", strCid);
        } else {
            FilterUtils.putAreaParams(params, CitySelectUtil.getSelectedCity(UsedCarApplication.getApp()));
        }

        String priceregion = toPriceRange(type);
        // An empty or null price still adds priceregion, set to the empty string.
        params.put("priceregion", priceregion);
        params.put("ispic", "0");
        params.put("orderby", "0");
        return params;
    }

    /**
     * Upper bounds are inclusive: "3" gives "0-3", "5.5" gives "5-8", and "120" gives "100-65535".
     * Any value at or below 3, including negatives, gives "0-3". Text that Double.parseDouble
     * cannot read throws NumberFormatException.
     */
    private static String toPriceRange(String param) {
        String result = "";
        if (!TextUtils.isEmpty(param)) {
            double price = Double.parseDouble(param);
            if (price <= 3) result = "0-3";
            if (price > 3 && price <= 5) result = "3-5";
            if (price > 5 && price <= 8) result = "5-8";
            if (price > 8 && price <= 10) result = "8-10";
            if (price > 10 && price <= 15) result = "10-15";
            if (price > 15 && price <= 20) result = "15-20";
            if (price > 20 && price <= 30) result = "20-30";
            if (price > 30 && price <= 50) result = "30-50";
            if (price > 50 && price <= 100) result = "50-100";
            if (price > 100) result = "100-65535";
        }
        return result;
    }
}
