/*
 * Gson model for home quick-filter entries in the bundled homequickfilter.cnf asset, with a lookup
 * of the entries for the selected city. getApplicationGeoBeans parses groups keyed by
 * homefilterid. It returns the entry list of the group matching the selected city ID, else that of
 * the "default" group, else null. Each entry holds a primary and a second image and name, a target
 * url and an EventTracker. getUrl adds the selected city's parameters when read.
 */
package com.calbedor.usedcar.uchomepage;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahanalytics.storage.JsonUtil;
import com.calbedor.usedcar.IKeepBean;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.analytics.pending.EventTracker;
import com.calbedor.usedcar.config.AppConfigBase;
import com.calbedor.usedcar.util.CityParamEncoder;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class QuickFilterModel implements IKeepBean{
    /**
     * Groups from the asset. Each has an id that is either a city ID or "default".
     */
    private List<QuickFilter> result;

    public class QuickFilter implements IKeepBean {
        private String homefilterid;
        private List<QuickFilterBean> homefiltervalue;

        public String getHomefilterid() {
            return homefilterid;
        }
        public List<QuickFilterBean> getHomefiltervalue() {
            return homefiltervalue;
        }
    }

    public class QuickFilterBean implements IKeepBean{
        private String imgurl;
        private String name;
        private String secondimgurl;
        private String secondname;
        private String url;
        private EventTracker statistics;

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getSecondimgurl() {
            return secondimgurl;
        }

        public void setSecondimgurl(String secondimgurl) {
            this.secondimgurl = secondimgurl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSecondname() {
            return secondname;
        }

        public void setSecondname(String secondname) {
            this.secondname = secondname;
        }

        /**
         * Reads the current city selection on every call. With no city selected, the stored url is
         * returned unchanged.
         */
        public String getUrl() {

            SelectCityBean selectCityBean = CitySelectUtil.getSelectedCity(UsedCarApplication.getContext());

            if (selectCityBean == null)
                return url;

            return CityParamEncoder.appendCityParams(url, selectCityBean);
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public EventTracker getStatistics() {
            return statistics;
        }

        public void setStatistics(EventTracker statistics) {
            this.statistics = statistics;
        }
    }


    public static List<QuickFilterModel.QuickFilterBean> getApplicationGeoBeans() {
        String cityId = "";

        if(CitySelectUtil.getSelectedCity(UsedCarApplication.getContext()) != null)
            cityId = cityId + CitySelectUtil.getSelectedCity(UsedCarApplication.getContext()).getCityId();

        String json = AppConfigBase.getAssetsManager(UsedCarApplication.getContext()).readFile("homequickfilter.cnf");
        Type type = new TypeToken<QuickFilterModel>() {
        }.getType();

        QuickFilterModel model = (QuickFilterModel) JsonUtil.fromJson(json, type);

        // Returns null before any lookup when the asset did not parse into a model with a result
        // list.
        if(model == null || model.result == null)
            return null;

        QuickFilter defaultFilter = null;
        QuickFilter currentFilter = null;

        // Null groups and groups without an id are skipped, and a later duplicate id overwrites an
        // earlier match. Because "default" is tested first, a group with that id is never taken as
        // the city group.
        for (int index = 0; index < model.result.size(); index++){
            if(model.result.get(index) != null && model.result.get(index).getHomefilterid() != null && model.result.get(index).getHomefilterid().equals("default")) {
                defaultFilter = model.result.get(index);
            }else if(model.result.get(index) != null && model.result.get(index).getHomefilterid() != null && model.result.get(index).getHomefilterid().equals(cityId)) {
                currentFilter = model.result.get(index);
            }
        }

        // The matched group's list is returned as it is. Example: if the city group exists but has
        // no homefiltervalue, null is returned and the default group is not used as a fallback.
        if(currentFilter != null){
            return currentFilter.getHomefiltervalue();
        }else if(defaultFilter != null){
            return defaultFilter.getHomefiltervalue();
        }

        return null;
    }
}
