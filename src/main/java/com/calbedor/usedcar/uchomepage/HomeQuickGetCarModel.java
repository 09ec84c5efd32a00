/*
 * Gson model for the quick car-picking shortcuts in a bundled config asset, with a lookup that
 * picks the group for the selected city. getApplicationGeoBeans reads the home or list asset
 * according to SourceFrom and parses it into groups keyed by homegetcarid. It returns the group
 * matching the selected city ID, else the "default" group, else null. Each bean's getUrl adds the
 * selected city's parameters to its stored url when called.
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

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class HomeQuickGetCarModel implements IKeepBean {
    /**
     * Groups parsed from the asset. Each holds four shortcut lists and an id that is either a city
     * ID or "default".
     */
    private List<HomeQuickGetCar> result;

    public class HomeQuickGetCar implements IKeepBean {
        private String homegetcarid;
        private List<HomeQuickGetCarBean> brand;
        private List<HomeQuickGetCarBean> priceregion;
        private List<HomeQuickGetCarBean> registeageregion;
        private List<HomeQuickGetCarBean> levelid;

        public String getHomegetcarid() {
            return homegetcarid;
        }

        public List<HomeQuickGetCarBean> getBrand() {
            return brand;
        }

        public List<HomeQuickGetCarBean> getPriceregion() {
            return priceregion;
        }

        public List<HomeQuickGetCarBean> getRegisteageregion() {
            return registeageregion;
        }

        public List<HomeQuickGetCarBean> getLevelId() {
            return levelid;
        }
    }

    public enum SourceFrom {
        HOME, LIST
    }

    public class HomeQuickGetCarBean implements Serializable {
        private String image;
        private String title;
        private String value;
        private String url;
        private EventTracker statistics;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * Reads the current city selection on every call, so the result follows later city
         * changes. With no city selected, the stored url is returned unchanged.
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

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public EventTracker getStatistics() {
            return statistics;
        }

        public void setStatistics(EventTracker statistics) {
            this.statistics = statistics;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static HomeQuickGetCar getApplicationGeoBeans(SourceFrom from) {
        String cityId = "";

        if (CitySelectUtil.getSelectedCity(UsedCarApplication.getContext()) != null) {
            // Concatenating onto "" turns whatever getCityId returns into a String, for an equals
            // comparison with homegetcarid.
            cityId = cityId + CitySelectUtil.getSelectedCity(UsedCarApplication.getContext()).getCityId();
        }

        String json = "";
        // Any value other than HOME, such as LIST, reads the car-list asset instead.
        if (from == SourceFrom.HOME) {
            json = AppConfigBase.getAssetsManager(UsedCarApplication.getContext()).readFile("homequickgetcar.cnf");
        } else {
            json = AppConfigBase.getAssetsManager(UsedCarApplication.getContext()).readFile("carlistquickgetcar.cnf");
        }
        Type type = new TypeToken<HomeQuickGetCarModel>() {
        }.getType();

        HomeQuickGetCarModel model = (HomeQuickGetCarModel) JsonUtil.fromJson(json, type);

        HomeQuickGetCar defaultCars = null;
        HomeQuickGetCar currentCars = null;

        if(model != null && model.result != null) {
            // Scans every group and skips null groups and groups without an id. A later duplicate
            // id overwrites an earlier match. Because "default" is tested first, a group with that
            // id is never taken as the city group.
            for (int index = 0; index < model.result.size(); index++) {
                if (model.result.get(index) != null && model.result.get(index).getHomegetcarid() != null && model.result.get(index).getHomegetcarid().equals("default")) {
                    defaultCars = model.result.get(index);
                } else if (model.result.get(index) != null && model.result.get(index).getHomegetcarid() != null && model.result.get(index).getHomegetcarid().equals(cityId)) {
                    currentCars = model.result.get(index);
                }
            }

            // Example: with groups "default" and "110100" and city 110100 selected, the 110100
            // group is returned. With city 310100 selected, the default group is returned.
            if (currentCars != null) {
                return currentCars;
            } else if (defaultCars != null) {
                return defaultCars;
            }
        }

        // Reached when parsing gave no model or no result, or when no group matched the city or
        // "default".
        return null;
    }
}
