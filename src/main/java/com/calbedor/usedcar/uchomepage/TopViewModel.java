/*
 * Picks the list of home page quick-entry items to show for the currently selected city. The
 * choices are read from a bundled asset file of JSON and parsed into this class, whose result list
 * holds HomeFunc entries. Each HomeFunc pairs city ids with item values. The first entry acts as
 * the default, and later entries replace it when one of their ids matches the selected city. The
 * city id used for matching falls back in steps when it is not valid.
 */
package com.calbedor.usedcar.uchomepage;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahanalytics.storage.JsonUtil;
import com.calbedor.usedcar.IKeepBean;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.config.AppConfigBase;
import com.calbedor.usedcar.uchomepage.bean.HomeQuickBean;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TopViewModel extends RequestHelper implements IKeepBean {

    /**
     * Filled only by JSON parsing; entry 0 is the default and every later entry is a city-specific
     * override.
     */
    private List<HomeFunc> result;

    public static List<HomeQuickBean> getHomeQuickData() {
        List<HomeQuickBean> list = null;
        // The lookup id falls back from city id to province id to hot-area id, each time the
        // current one fails the validity check; with no selected city it stays empty.
        String downCity = "";
        if(CitySelectUtil.getSelectedCity(UsedCarApplication.getApp()) != null){
            downCity = "" + CitySelectUtil.getSelectedCity(UsedCarApplication.getApp()).getCityId();
            if(!CitySelectUtil.isValidCityId(downCity)){
                downCity = "" + CitySelectUtil.getSelectedCity(UsedCarApplication.getApp()).getProvinceId();
            }
            if(!CitySelectUtil.isValidCityId(downCity)){
                downCity = "" + CitySelectUtil.getSelectedCity(UsedCarApplication.getApp()).getHotAreaId();
            }
        }
        // The config comes from a bundled asset and not from the network, so the result depends
        // only on the shipped file and the selected city.
        String callBack = AppConfigBase.getAssetsManager(UsedCarApplication.getContext()).readFile("homequickfunc.cnf");
        TopViewModel topViewModel = (TopViewModel) JsonUtil.fromJson(callBack, new TypeToken<TopViewModel>() {
        }.getType());
        if (topViewModel != null && topViewModel.result != null) {
            HomeFunc homeFuncBeanDefault = null;
            HomeFunc homeFuncBean = null;
            // The inner break stops only the id scan, and the outer loop keeps going, so when
            // several entries list the same id the last one wins. For example, with entries
            // [default, {ids ["12"]}, {ids ["12"]}] and city 12, the third entry is used.
            for (int i = 0; i < topViewModel.result.size(); i++) {
                if (i == 0 ) {
                    homeFuncBeanDefault = topViewModel.result.get(i);
                }
                else {
                    // Null entries and entries with no ids are skipped and can never match.
                    if(topViewModel.result.get(i) == null || topViewModel.result.get(i).getHomefuncid() == null
                            || topViewModel.result.get(i).getHomefuncid().size() <= 0)
                        continue;
                    for (String id: topViewModel.result.get(i).getHomefuncid()) {
                        if (id.equals(downCity)) {
                            homeFuncBean = topViewModel.result.get(i);
                            break;
                        }
                    }

                }
            }
            // The matched entry is used when there is one, then the default; null comes back when
            // the file fails to parse or has no entries.
            if (homeFuncBean != null)
                list = homeFuncBean.getHomefuncvalue();
            else if (homeFuncBeanDefault != null)
                list = homeFuncBeanDefault.getHomefuncvalue();
        }
        return list;
    }

    public class HomeFunc implements IKeepBean {

        /**
         * The getter below is named getHomefuncid but returns this field, which is the one JSON
         * fills.
         */
        private List<String> homefuncids;//城市id
        private List<HomeQuickBean> homefuncvalue;//业务值

        public List<String> getHomefuncid() {
            return homefuncids;
        }

        public List<HomeQuickBean> getHomefuncvalue() {
            return homefuncvalue;
        }
    }
}
