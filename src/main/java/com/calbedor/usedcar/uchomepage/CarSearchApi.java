/*
 * Runs a one-off used-car search and hands the parsed list to the caller's callback. It fills a
 * key-sorted TreeMap with fixed filter values, then lets shared helpers add area, paging and
 * device keys. The finished map is signed and sent as a GET, and the reply is decoded as a
 * ResponseBean wrapping a CarInfoListBean.
 */
package com.calbedor.usedcar.uchomepage;

import android.content.Context;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.usedcar.advertsdk.AdvertApi;
import com.calbedor.usedcar.funcmodule.ApiParams;
import com.calbedor.usedcar.ucfilter.FilterUtils;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.google.gson.reflect.TypeToken;

import java.util.TreeMap;

public class CarSearchApi extends RequestHelper {

    private static final String searchUrl = "https://appsapi.usedcars.example/phone/v61/cars/search.ashx";

    /**
     * Every helper writes into the same map before the signer sees it, so keys added later would
     * not be part of the signed set.
     */
    public static void searchCars(Context context, ResponseCallback<CarInfoListBean> l) {
        TreeMap<String, String> param = new TreeMap<>();
        param.put("ispic", "0");
        param.put("dealertype", "0");
        param.put("fromtype", "0");
        param.put("isloan", "0");
        param.put("orderby", "0");

        // Area keys come from whatever city is currently selected for this context.
        FilterUtils.putAreaParams(param, CitySelectUtil.getSelectedCity(context));
        ApiParams.setPagingParams(param, 1, 1);
        AdvertApi.addDeviceParams(context, param, true);

        // The anonymous TypeToken keeps the full generic type at runtime, so the JSON is parsed
        // into the nested bean and not a raw map.
        request(context, "GET", searchUrl,
                AppSigner.signParamsOptionalUdid(context, true, param),
                new TypeToken<ResponseBean<CarInfoListBean>>() {
                }, l);
    }


}
