/*
 * Runs a one-time data migration after an upgrade and normalizes the range values of search
 * filters. migrateSelectedCity first deletes old database files on every call. It then runs the
 * migration once, guarded by a preference flag: it re-resolves the stored geo city, the selected
 * city or province or hot area, and each local car's city against CityDataManager, then saves the
 * results back. normalizeFilterRanges rewrites "start-end" strings in a filter map, turning each
 * bound into a whole number and capping it by key. It also cuts displacement bounds to one decimal
 * place. No state is kept between calls.
 */
package com.calbedor.usedcar.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.calbedor.ahcity.CityDataManager;
import com.calbedor.ahcity.bean.CityBean;
import com.calbedor.ahcity.bean.HotAreaBean;
import com.calbedor.ahcity.bean.ProvinceBean;
import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccontent.carmanager.LocalCarManager;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

public class CarSearchUtils {

    private static final String NEW_VERSION_FIRST_LAUNCH_KEY = "newVersionFirstLaunch";

    /**
     * 删除老版本的数据库文件
     */
    private static void deleteStaleDatabases() {
        // Every deletion sits in one try block, so an exception from any deleteFile call skips all
        // the deletions after it.
        String dbBaseDir = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/com.calbedor.usedcar";
        try {
            BitmapSaver.deleteFile(dbBaseDir + "/database/ChinaCountry.db");
            BitmapSaver.deleteFile(dbBaseDir + "/database/ChinaCountry.db-journal");

            BitmapSaver.deleteFile(dbBaseDir + "/filter.db");
            BitmapSaver.deleteFile(dbBaseDir + "/filter.db-journal");

            BitmapSaver.deleteFile(dbBaseDir + "/cache.db");
            BitmapSaver.deleteFile(dbBaseDir + "/cache.db-journal");

            BitmapSaver.deleteFile(dbBaseDir + "/cars.db");
            BitmapSaver.deleteFile(dbBaseDir + "/cars.db-journal");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized, so two callers cannot both see the first-launch flag as true and run the
     * migration twice.
     */
    public static synchronized void migrateSelectedCity(Context ctx) {
        // Runs before the flag check, so the old files are removed on every call, not only the
        // first.
        deleteStaleDatabases();
        if (AppPreferences.getBoolean(NEW_VERSION_FIRST_LAUNCH_KEY, true)) {
            // The flag is cleared before any migration step, so an exception later in this block
            // still stops the migration from running again.
            AppPreferences.setBoolean(NEW_VERSION_FIRST_LAUNCH_KEY, false);
            // 1、定位相关迁移
            SelectCityBean selectCity = AppPreferences.getGeoCity();
            if (selectCity != null && !TextUtils.isEmpty(selectCity.getCityName())) {
                // Re-resolving by name swaps the stored bean for the current data's bean, with its
                // current ids; a name that no longer exists clears the geo data.
                selectCity = CityDataManager.getInstance(ctx).findSelectCityByName(selectCity.getCityName());
                if (selectCity != null) {
                    AppPreferences.saveGeoCity(selectCity);
                } else {
                    AppPreferences.clearGeo();
                }
            }
            // 2、选择城市相关数据迁移
            selectCity = CitySelectUtil.getSelectedCity(ctx);
            // Only the city-name branch can leave selectCity null. When a province or hot-area
            // lookup fails, or all three names are empty, the old bean is passed on as it was.
            if (selectCity != null) {
                if (!TextUtils.isEmpty(selectCity.getCityName())) {
                    // 如果为城市
                    selectCity = CityDataManager.getInstance(ctx).findSelectCityByName(selectCity.getCityName());
                } else if (!TextUtils.isEmpty(selectCity.getProvinceName())) {
                    // 如果为省份
                    ProvinceBean prov = CityDataManager.getInstance(ctx).findProvinceByName(selectCity.getProvinceName());
                    if (prov != null) {
                        // A fresh bean holds only the province name and id, so no fields from the
                        // old bean carry over.
                        selectCity = new SelectCityBean();
                        selectCity.setCityName(null);
                        selectCity.setProvinceName(prov.getProvinceName());
                        selectCity.setProvinceId(prov.getProvinceId());
                    }
                } else if (!TextUtils.isEmpty(selectCity.getHotAreaName())) {
                    // 如果为热门区域
                    HotAreaBean hotArea = CityDataManager.getInstance(ctx).findHotAreaByName(selectCity.getHotAreaName());
                    if (hotArea != null) {
                        // A fresh bean holds only the hot-area name and id.
                        selectCity = new SelectCityBean();
                        selectCity.setCityName(null);
                        selectCity.setHotAreaName(hotArea.getAreaName());
                        selectCity.setHotAreaId(hotArea.getAreaId());
                    }
                }
                if (selectCity == null) {
                    // 如果没有找到满足条件的SelectCityBean，设置为全国
                    selectCity = new SelectCityBean();
                    selectCity.setCityName("全国");
                }
                // Saved through the application context, not ctx.
                CitySelectUtil.fillAndSaveSelectedCity(UsedCarApplication.getApp(), selectCity);
            }
            // 2.1、 删除最近使用过的城市
            UsedCarApplication.getApp().getSharedPreferences("SelectCityFragment", Context.MODE_PRIVATE).edit().remove("SelectCity_Records").commit();
            // 3、爱车相关迁移
            ArrayList<CarInfoBean> loaclCars = LocalCarManager.getLocalCars();
            // Each car with a non-empty city name is rewritten from the current city data. A car
            // without a city name is left as it is.
            if (loaclCars != null && !loaclCars.isEmpty()) {
                boolean hasCarNeedMigrate = false;
                for (CarInfoBean carInfo : loaclCars) {
                    if (carInfo != null) {
                        String cityname = carInfo.getCname();
                        if (!TextUtils.isEmpty(cityname)) {
                            // 如果设置了城市名称
                            hasCarNeedMigrate = true;
                            CityBean city = CityDataManager.getInstance(ctx).findCityByName(cityname);
                            if (city != null) {
                                // 从原来老的城市找到了新的城市
                                carInfo.setCname(city.getCityName());
                                carInfo.setCid(city.getCityId());
                                // The province comes from the found city's province id, not from
                                // the car's old province. If no province is found, the car keeps
                                // its old pname and pid next to the new city.
                                ProvinceBean prov = CityDataManager.getInstance(ctx).findProvinceById(city.getProvinceId());
                                if (prov != null) {
                                    carInfo.setPname(prov.getProvinceName());
                                    carInfo.setPid(prov.getProvinceId());
                                }
                            } else {
                                // 从原来老的城市没找到新的城市，则都设置为空
                                carInfo.setCname(null);
                                // An unresolved city clears both city and province, using null
                                // names and 0 ids.
                                carInfo.setCid(0L);
                                carInfo.setPname(null);
                                carInfo.setPid(0L);
                            }
                        }
                    }
                }
                // The list is written back only if at least one car had a city name, which avoids
                // a save when nothing could change.
                if (hasCarNeedMigrate) {
                    LocalCarManager.saveLocalCars(loaclCars);
                }
            }
        }
    }

    /**
     * 规范各筛选项的取值区间
     * @param map
     */
    public static synchronized void normalizeFilterRanges(Map<String, String> map) {
        if (map != null) {
            normalizeRange(map, "priceregion", 50);
            normalizeRange(map, "mileageregion", 10);
            normalizeRange(map, "registeageregion", 10);
            normalizeDisplacement(map);
        }
    }

    /**
     * 排量的两位小数只保留一位
     * @param map
     */
    private static void normalizeDisplacement(Map<String, String> map) {
        // The bounds are cut, not rounded. For example, "1.25-2.05" becomes "1.2-2.0", and
        // "1.5-2.0" is left as it was. A value is rewritten only if it splits into exactly two
        // parts and both bounds stay non-empty.
        if (map != null && map.containsKey("displacement")) {
            String displacement = map.get("displacement");
            if (!TextUtils.isEmpty(displacement)) {
                if (displacement.contains("-") && displacement.contains(".")) {
                    String[] ds = displacement.split("-");
                    if (ds != null && ds.length == 2) {
                        String a = ds[0];
                        String b = ds[1];
                        if (!TextUtils.isEmpty(a) && a.contains(".")) {
                            // Only a bound with exactly one dot is shortened. "1.2.3" splits into
                            // three parts and is kept as it is.
                            String[] _a = a.split("\\.");
                            if (_a != null && _a.length == 2) {
                                if (_a[1].length() > 1) {
                                    a = _a[0] + "." + _a[1].substring(0, 1);
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(b) && b.contains(".")) {
                            String[] _b = b.split("\\.");
                            if (_b != null && _b.length == 2) {
                                if (_b[1].length() > 1) {
                                    b = _b[0] + "." + _b[1].substring(0, 1);
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(a) && !TextUtils.isEmpty(b)) {
                            // 如果 两个数都不为空
                            map.remove("displacement");
                            map.put("displacement", a + "-" + b);
                        }
                    }
                }
            }
        }
    }

    /**
     * 向上向下取整
     * @param map
     * @param key
     * @param maxEndValue
     */
    private static void normalizeRange(Map<String, String> map, String key, int maxEndValue) {
        double startValue = 0;
        double endValue = 65535;
        String a = null, b = null;
        if (map != null && !TextUtils.isEmpty(key) && map.containsKey(key)) {
            String value = map.get(key);
            if (!TextUtils.isEmpty(value)) {
                if (value.contains("-")) {
                    String[] ds = value.split("-");
                    if (ds != null && ds.length == 2) {
                        // When both bounds are equal, the value is read as "up to" that number.
                        // With a cap of 50, "12.3-12.3" gives 0 to ceil(12.3), so "0-13", while
                        // "60-60" exceeds the cap and becomes "50-65535".
                        if (ds[0].equals(ds[1])) {
                            startValue = 0;
                            // Only plain decimals such as "8", "8." or ".5" are parsed. Anything
                            // else, including an empty bound, falls back to the default.
                            if (Pattern.compile("[0-9]+(\\.[0-9]*)?|\\.[0-9]+").matcher(ds[1]).matches()) {
                                endValue = Math.ceil(Float.parseFloat(ds[1]));
                            } else {
                                endValue = 65535;
                            }
                            if (endValue > maxEndValue) {
                                endValue = 65535;
                                startValue = maxEndValue;
                            }
                            a = (int) startValue + "";
                            b = (int) endValue + "";
                        } else {
                            // The start is floored and the end is ceiled, so the range only
                            // widens. For example, "3.7-8.2" becomes "3-9", and "-20" (empty
                            // start) becomes "0-20".
                            if (Pattern.compile("[0-9]+(\\.[0-9]*)?|\\.[0-9]+").matcher(ds[0]).matches()) {
                                startValue = Math.floor(Float.parseFloat(ds[0]));
                            } else {
                                startValue = 0;
                            }
                            if (Pattern.compile("[0-9]+(\\.[0-9]*)?|\\.[0-9]+").matcher(ds[1]).matches()) {
                                endValue = Math.ceil(Float.parseFloat(ds[1]));
                            } else {
                                endValue = 65535;
                            }
                            // With a cap of 50, "60-80" becomes "50-65535" and "30-80" becomes
                            // "30-65535". In both cases an end above the cap turns into the
                            // open-ended 65535.
                            if (startValue > maxEndValue) {
                                // 右边无封顶
                                endValue = 65535;
                                startValue = maxEndValue;
                            } else {
                                if (endValue > maxEndValue) {
                                    // 右边无封顶
                                    endValue = 65535;
                                }
                            }
                            a = (int) startValue + "";
                            b = (int) endValue + "";
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(a) && !TextUtils.isEmpty(b)) {
                map.remove(key);
                map.put(key, a + "-" + b);
            }
        }
    }

}
