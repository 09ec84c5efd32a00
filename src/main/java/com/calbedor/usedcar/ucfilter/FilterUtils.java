/*
 * Converts filter state between a flat string map and the brand, series, spec and city beans, and
 * derives summary values from that map. The put methods write or remove the cid/pid/areaid and
 * brandid/seriesid/specid keys from beans. The parse methods rebuild beans from those keys,
 * filling missing names from CityDataManager or CarInfoDao. removeEmptyValues cleans a map before
 * countFilters tallies the active filters, and formatRange turns a "min-max" string into display
 * text. Every method is static and edits caller-supplied maps in place where it writes.
 */
package com.calbedor.usedcar.ucfilter;

import android.text.TextUtils;

import com.calbedor.ahcity.CityDataManager;
import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ucbrand.bean.MBrands;
import com.calbedor.ucbrand.bean.MSeries;
import com.calbedor.ucbrand.bean.MSpec;
import com.calbedor.ucbrand.database.CarInfoDao;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.util.CitySelectUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 筛选的工具方法
 */
public class FilterUtils implements FilterConstants {

    /**
     * Upper-bound marker: a range ending in "-65535" has no maximum, so formatRange shows
     * "10-65535" with unit 万 as "10万以上".
     */
    private static final String UNLIMITED_VALUE = "-65535";

    public static boolean isFromType51(Map<String, String> filterInfo) {
        return filterInfo != null &&
                filterInfo.containsKey("fromtype") &&
                "51".equals(filterInfo.get("fromtype"));
    }

    public static boolean isLoan(Map<String, String> filterInfo) {
        return filterInfo != null &&
                filterInfo.containsKey("isloan") &&
                "1".equals(filterInfo.get("isloan"));
    }

    /**
     * Key presence alone decides, even with an empty or "0" value; parseCity uses this to decide
     * whether to build a city at all.
     */
    public static boolean hasAreaParams(Map<String, String> filterInfo) {
        if (filterInfo == null || filterInfo.isEmpty()) {
            return false;
        }
        String[] keys = {
                "cid",
                "pid",
                "areaid"
        };
        for (String key : keys) {
            if (filterInfo.containsKey(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only key presence counts, so countFilters can pass a map filled by putCarParams and get one
     * point for brand, series and spec together.
     */
    public static boolean hasCarParams(Map<String, String> filterInfo) {
        if (filterInfo == null || filterInfo.isEmpty()) {
            return false;
        }

        String[] keys = {
                "brandid",
                "seriesid",
                "specid"
        };
        for (String key : keys) {
            if (filterInfo.containsKey(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts active filters: fromtype and isloan together add at most one, each other non-empty
     * advanced key outside the excluded list adds one, and brand, series and specs together add at
     * most one. Example: {fromtype=51, isloan=1, price=5-10, cid=110100} with only a brand
     * accepted by putCarParams gives 1 + 1 + 1 = 3, because cid is excluded.
     */
    public static int countFilters(MBrands brand, MSeries series, List<MSpec> specs,
                                   Map<String, String> advanceFilters) {
        int count = 0;
        // A copy is used so the caller's advanced filters are not trimmed.
        Map<String, String> filterInfo = new HashMap<>();
        if (advanceFilters != null && advanceFilters.values() != null) {
            filterInfo.putAll(advanceFilters);
            // Empty values are stripped first, so a blank fromtype or isloan does not earn the
            // extra count.
            removeEmptyValues(filterInfo);

            //fromtype和isloan也要计数
            if (filterInfo.containsKey("fromtype") || filterInfo.containsKey("isloan")) {
                count++;
            }
        }
        //删除参数中浏览记录等的筛选条件
        List<String> historyAnalyseKey = Arrays.asList("title", "lastdate", "aroundcity", "ispic", "dealertype", "keywords", "orderby",
                "areaid", "cid", "pid", "areaname", "city", "province",
                "brandid", "specid", "seriesid", "brand", "spec", "series", "fixrecord", "isloan", "fromtype");
        for (Iterator<String> keyIt = filterInfo.keySet().iterator(); keyIt.hasNext(); ) {
            String key = keyIt.next();
            if (historyAnalyseKey.contains(key)) {
                keyIt.remove();
            }
        }
        for (Map.Entry<String, String> entry : filterInfo.entrySet()) { // 筛选词热词和品牌槽排除后，其他参数都算筛选项
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            if (TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            count++;
        }

        // Brand, series and specs go through putCarParams into a fresh map, so the same id check
        // decides them, and any subset of the three adds exactly one.
        HashMap<String, String> carParams = new HashMap<>();
        putCarParams(carParams, brand, series, specs);//车系车型只算一层
        count += hasCarParams(carParams) ? 1 : 0;

        return count;
    }

    /**
     * 删除空值筛选条件
     */
    public static void removeEmptyValues(Map<String, String> filterInfo) {
        if (filterInfo == null || filterInfo.isEmpty()) {
            return;
        }
        filterInfo.remove(null); // 移除key为null的项
        filterInfo.remove("null"); // 移除key为"null"的项
        // Removal goes through the iterator, because removing from the map inside the loop would
        // throw ConcurrentModificationException.
        for (Iterator<String> keys = filterInfo.keySet().iterator(); keys.hasNext(); ) {
            String k = keys.next();
            if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(filterInfo.get(k)) && !"null".equals(filterInfo.get(k))) {
                if ("0".equals(filterInfo.get(k))) {//筛选中本地城市和默认车系
                    if ("areaid".equals(k) || "cid".equals(k) || "pid".equals(k)
                            || "specid".equals(k) || "seriesid".equals(k) || "brandid".equals(k)) {
                        keys.remove();
                    }
                }
                // Kept entries skip the unconditional removal below, which is reached only for
                // empty keys or for empty or "null" values.
                continue;
            }
            keys.remove();
        }
    }

    /**
     * 向filterInfo中添加一个值，支持多值拼接
     */
    public static void appendValue(Map<String, String> filterInfo, String key, String value) {
        if (filterInfo != null) {
            String old = filterInfo.get(key);
            if (!TextUtils.isEmpty(old)) {// 如果已经有值
                StringBuilder concernValue = new StringBuilder();
                concernValue.append(old).append(",").append(value);
                filterInfo.put(key, concernValue.toString());
            } else {
                filterInfo.put(key, value);
            }
        }
    }

    /**
     * Each of cid, pid and areaid is written only when the bean's id passes
     * CitySelectUtil.isValidCityId and is removed otherwise, so values from a previous city do not
     * survive. A null city clears all three, and the name keys city, province and areaname are
     * left as they are.
     */
    public static void putAreaParams(Map<String, String> params, SelectCityBean city) {
        if (params != null) {
            if (city != null) {
                if (CitySelectUtil.isValidCityId(city.getCityId())) {
                    params.put("cid", String.valueOf(city.getCityId()));
                } else {
                    params.remove("cid");
                }
                if (CitySelectUtil.isValidCityId(city.getProvinceId())) {
                    params.put("pid", String.valueOf(city.getProvinceId()));
                } else {
                    params.remove("pid");
                }
                if (CitySelectUtil.isValidCityId(city.getHotAreaId())) {
                    params.put("areaid", String.valueOf(city.getHotAreaId()));
                } else {
                    params.remove("areaid");
                }
            } else {
                params.remove("cid");
                params.remove("pid");
                params.remove("areaid");
            }
        }
    }

    /**
     * Returns null when no area key is present. Otherwise each level takes its id from the map and
     * its name from city, province or areaname, falling back to a CityDataManager lookup by id. A
     * level whose id fails the check gets id 0 and a null name.
     */
    public static SelectCityBean parseCity(Map<String, String> filter) {
        SelectCityBean city = null;
        if (hasAreaParams(filter)) {
            city = new SelectCityBean();
            {
                if (CitySelectUtil.isValidCityId(filter.get("cid"))) {
                    long cityId = Long.valueOf(filter.get("cid"));
                    city.setCityId(cityId);
                    String cityName = filter.get("city");
                    if (TextUtils.isEmpty(cityName)) {
                        cityName = CityDataManager.getInstance(UsedCarApplication
                                .getApp()).getCityNameById(cityId);
                    }
                    city.setCityName(cityName);
                } else {
                    city.setCityId(0L);
                    city.setCityName(null);
                }
            }
            {
                if (CitySelectUtil.isValidCityId(filter.get("pid"))) {
                    long provinceId = Long.valueOf(filter.get("pid"));
                    city.setProvinceId(provinceId);
                    String provinceName = filter.get("province");
                    if (TextUtils.isEmpty(provinceName)) {
                        provinceName = CityDataManager.getInstance(UsedCarApplication
                                .getApp()).getProvinceNameById(provinceId);
                    }
                    city.setProvinceName(provinceName);
                } else {
                    city.setProvinceId(0L);
                    city.setProvinceName(null);
                }
            }
            {
                if (CitySelectUtil.isValidCityId(filter.get("areaid"))) {
                    long countyId = Long.valueOf(filter.get("areaid"));
                    city.setHotAreaId(countyId);
                    String countyName = filter.get("areaname");
                    if (TextUtils.isEmpty(countyName)) {
                        countyName = CityDataManager.getInstance(UsedCarApplication
                                .getApp()).getHotAreaNameById(countyId);
                    }
                    city.setHotAreaName(countyName);
                } else {
                    city.setHotAreaId(0L);
                    city.setHotAreaName(null);
                }
            }
        }
        return city;
    }

    /**
     * Counterpart of putAreaParams for brand, series and specs: each key is set when present and
     * accepted and removed otherwise, so a null bean or an empty list clears its key.
     */
    public static void putCarParams(Map<String, String> params, MBrands brand,
                                    MSeries series, List<MSpec> specs) {
        if (params != null) {
            // 品牌
            if (brand != null && CitySelectUtil.isValidCityId(brand.getBrandId())) {
                params.put("brandid", String.valueOf(brand.getBrandId()));
            } else {
                params.remove("brandid");
            }
            // 车系
            if (series != null && CitySelectUtil.isValidCityId(series.getSeriesId())) {
                params.put("seriesid", String.valueOf(series.getSeriesId())); // 车系
            } else {
                params.remove("seriesid");
            }
            // 车款
            if (specs != null && specs.size() > 0) {
                // Spec ids are comma-joined in list order; for example, specs 101 and 205 give
                // specid "101,205", the form parseSpecs splits again.
                StringBuffer specIds = new StringBuffer();
                for (int i = 0; i < specs.size(); i++) {
                    if (i == 0) {
                        specIds.append(specs.get(i).getSpecId());
                    } else {
                        specIds.append("," + specs.get(i).getSpecId());
                    }
                }
                params.put("specid", specIds.toString());
            } else {
                params.remove("specid");
            }
        }
    }

    /**
     * When the map carries a brand name, the bean is built from id and name; without one it is
     * replaced by the CarInfoDao lookup, whose result is returned as is. Any exception, including
     * a non-numeric id, yields null.
     */
    public static MBrands parseBrand(Map<String, String> filter) {
        MBrands brand = null;
        if (filter != null && !filter.isEmpty()) {
            if (filter.containsKey("brandid")) {
                String brandIdValue = filter.get("brandid");
                if (CitySelectUtil.isValidCityId(brandIdValue)) {
                    try {
                        int brandId = Integer.valueOf(brandIdValue);
                        brand = new MBrands();
                        brand.setBrandId(brandId);
                        //品牌名称
                        if (filter.containsKey("brand")
                                && !TextUtils.isEmpty(filter.get("brand"))) {
                            brand.setBrandName(filter.get("brand"));
                        } else {
                            brand = CarInfoDao.getInstance(UsedCarApplication.getContext()).getBrand(brandId);
                        }
                    } catch (Exception e) {
                        brand = null;
                    }
                }
            }
        }
        return brand;
    }

    /**
     * Same scheme as parseBrand, applied to seriesid and the series name.
     */
    public static MSeries parseSeries(Map<String, String> filter) {
        MSeries series = null;
        if (filter != null && !filter.isEmpty()) {
            if (filter.containsKey("seriesid")) {
                String seriesIdValue = filter.get("seriesid");
                if (CitySelectUtil.isValidCityId(seriesIdValue)) {
                    try {
                        int seriesId = Integer.valueOf(seriesIdValue);
                        series = new MSeries();
                        series.setSeriesId(seriesId);
                        //车系名称
                        if (filter.containsKey("series")
                                && !TextUtils.isEmpty(filter.get("series"))) {
                            series.setSeriesName(filter.get("series"));
                        } else {
                            series = CarInfoDao.getInstance(UsedCarApplication.getContext()).getSeries(seriesId);
                        }
                    } catch (Exception e) {
                        series = null;
                    }
                }
            }
        }
        return series;
    }

    /**
     * Splits specid on commas and loads the matching specs from CarInfoDao in one call; each part
     * must parse as an int, since Integer.valueOf is applied to every part. Returns null when the
     * key is absent.
     */
    public static List<MSpec> parseSpecs(Map<String, String> filter) {
        List<MSpec> specs = null;
        if (filter != null && !filter.isEmpty()) {
            if (filter.containsKey("specid")) {
                String[] specStr = filter.get("specid").split(",");
                int[] specIds = new int[specStr.length];
                for (int i = 0; i < specStr.length; i++) {
                    specIds[i] = Integer.valueOf(specStr[i]);
                }
                specs = CarInfoDao.getInstance(UsedCarApplication.getContext()).getSpecsByIds(specIds);
            }
        }
        return specs;
    }

    /**
     * Looks up a series by name and, on a hit, replaces brandid and seriesid with the stored ids;
     * when the lookup returns null the map is untouched.
     */
    public static void putBrandFromSeries(Map<String, String> filterInfo, String series) {
        if (filterInfo != null && !TextUtils.isEmpty(series)) {
            HashMap<String, String> brandAndSeries = CarInfoDao.getInstance(UsedCarApplication.getContext()).findByName(series);
            if (brandAndSeries != null) {
                // Old ids are removed first, so an id missing from the lookup result leaves
                // nothing from a different brand or series behind.
                filterInfo.remove("brandid");
                filterInfo.remove("seriesid");
                // String.valueOf turns a missing entry into the text "null", hence the "null"
                // checks below; FatherId becomes the brand only when BrandId is absent.
                String brandIdValue = String.valueOf(brandAndSeries.get("BrandId"));
                String fatherIdValue = String.valueOf(brandAndSeries.get("FatherId"));
                String seriesIdValue = String.valueOf(brandAndSeries.get("SeriesId"));
                if (!TextUtils.isEmpty(brandIdValue) && !"null".equals(brandIdValue)) {
                    filterInfo.put("brandid", brandIdValue);
                } else if (!TextUtils.isEmpty(fatherIdValue) && !"null".equals(fatherIdValue)) {
                    filterInfo.put("brandid", fatherIdValue);
                }
                if (!TextUtils.isEmpty(seriesIdValue) && !"null".equals(seriesIdValue)) {
                    filterInfo.put("seriesid", seriesIdValue);
                }
            }
        }
    }

    /**
     * Turns a "min-max" string into display text. With unit 万: "", "0-0" and "0-65535" give 不限,
     * "10-65535" gives 10万以上, "0-5" gives 5万以内, "3-3" gives 3万 and "3-8" gives 3-8万.
     */
    public static String formatRange(String param, String unit) {
        // "0-65535" must be caught here, before the suffix rule, which would otherwise render it
        // as 0 plus the unit plus 以上.
        if (TextUtils.isEmpty(param)
                || "0-65535".equals(param)
                || "0-0".equals(param)) {
            return "不限";
        }

        if (param.endsWith(UNLIMITED_VALUE)) {
            return param.replace(UNLIMITED_VALUE, "") + unit + "以上";
        }

        if (param.startsWith("0-")) {
            return param.replace("0-", "") + unit + "以内";
        }

        if (param.contains("-")) {
            String[] minMaxStr = param.split("-");
            if (minMaxStr != null
                    && minMaxStr.length == 2
                    && minMaxStr[0].equals(minMaxStr[1])) {
                param = minMaxStr[0];
            }
        }

        return param + unit;
    }
}
