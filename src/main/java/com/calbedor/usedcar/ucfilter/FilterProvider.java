/*
 * Supplies the used-car search filter definitions. getKeyLabel maps a request parameter name to
 * the title of the filter group it belongs to, and getFilterItem turns such a title into a
 * FilterItem. That FilterItem is either built directly or read by Gson from an inline JSON
 * literal. Several parameters share one title, so a caller can go from any parameter to its group
 * and then fetch that group's definition. Every JSON-backed call parses a fresh object through
 * parseJson, so each caller gets its own copy to change, and a parse failure shows up as null
 * rather than an exception.
 */
package com.calbedor.usedcar.ucfilter;

import com.calbedor.usedcar.ucfilter.bean.FilterBean;
import com.calbedor.usedcar.ucfilter.bean.FilterItem;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FilterProvider implements FilterConstants {

    /**
     * Cache from parameter name to group title that is filled on first use. It stays null until
     * the first getKeyLabel call, and the same map is reused after that.
     */
    private static Map<String, String> keyLabels;

    /**
     * 获取筛选参数的label
     *
     * @param key 筛选参数
     * @return 对应的筛选条件名称，没有时为null
     */
    public static String getKeyLabel(String key) {
        // The map is built only on the first call. The null check is the only guard, so later
        // calls go straight to the lookup.
        if (keyLabels == null) {
            keyLabels = new HashMap<String, String>();
            keyLabels.put("keywords", "当前搜索");
            // fromtype and isloan both map to 服务. This matches the two keyed entries that
            // getServiceItems and the 服务 case of getFilterItem place under one group.
            keyLabels.put("fromtype", "服务");
            keyLabels.put("isloan", "服务");
            // All six location parameters collapse to 所在地, so the title alone does not tell which
            // of them was set.
            keyLabels.put("cid", "所在地");
            keyLabels.put("city", "所在地");
            keyLabels.put("pid", "所在地");
            keyLabels.put("province", "所在地");
            keyLabels.put("areaid", "所在地");
            keyLabels.put("areaname", "所在地");
            // Brand, series and spec names and their id forms all map to 品牌. Example:
            // getKeyLabel("seriesid") gives 品牌, and getFilterItem("品牌") then returns a FilterItem
            // holding only that title.
            keyLabels.put("brand", "品牌");
            keyLabels.put("series", "品牌");
            keyLabels.put("spec", "品牌");
            keyLabels.put("brandid", "品牌");
            keyLabels.put("seriesid", "品牌");
            keyLabels.put("specid", "品牌");
            keyLabels.put("levelid", "级别");
            keyLabels.put("priceregion", "价格");
            keyLabels.put("registeageregion", "车龄");
            keyLabels.put("mileageregion", "里程");
            keyLabels.put("environmental", "排放标准");
            keyLabels.put("sourceid", "车辆来源");
            keyLabels.put("gearboxid", "变速箱");
            keyLabels.put("displacement", "排量");
            keyLabels.put("flowmode", "发动机类型");
            keyLabels.put("setcount", "座位数");
            keyLabels.put("fueltype", "燃料类型");
            keyLabels.put("color", "车身颜色");
            keyLabels.put("countryid", "国别");
            keyLabels.put("structure", "结构");
            keyLabels.put("countrytype", "属性");
            keyLabels.put("powertrain", "驱动");
            keyLabels.put("haswarranty", "质保");
            keyLabels.put("extrepair", "质保");
            keyLabels.put("option", "配置");
            // These two toggle parameters map to titles that getFilterItem builds as open/close
            // switches rather than as option lists.
            keyLabels.put("ispic", "查看无图车源");
            keyLabels.put("fixrecord", "只看维保可查车源");
        }
        // Returns null for any name not put above, for example orderby, even though getFilterItem
        // has a 排序 case.
        return keyLabels.get(key);
    }

    /**
     * 获取服务筛选项
     *
     * @param isNeedSerivce 家认证
     * @param isNeedLoan    可分期
     * @return 服务筛选项，解析失败时为null
     */
    public static List<FilterBean> getServiceItems(boolean isNeedSerivce, boolean isNeedLoan) {
        // This is the same 服务 definition as in getFilterItem: a 不限 entry with no key, then one
        // entry keyed fromtype and one keyed isloan.
        String json = "{\"title\":\"服务\",\"items\":[{\"value\":\"\",\"title\":\"不限\"},{\"key\":\"fromtype\",\"value\":\"51\",\"title\":\"家认证\",\"isNew\":\"true\"},{\"key\":\"isloan\",\"value\":\"1\",\"title\":\"可分期\"}]}";
        FilterItem filterItem = parseJson(json, FilterItem.class);
        List<FilterBean> items = null;
        if (filterItem != null && filterItem.items != null) {
            // An explicit Iterator is used because removing through it is the way to drop entries
            // while walking the list. Calling remove on the list inside a for-each loop would
            // throw ConcurrentModificationException.
            Iterator<FilterBean> iterator = filterItem.items.iterator();
            while (iterator.hasNext()) {
                FilterBean bean = iterator.next();
                // Each entry carries at most one of the two keys, so at most one remove runs per
                // step, and the keyless 不限 entry is never removed. Example: getServiceItems(false,
                // true) drops the fromtype entry and returns 不限 and 可分期; both flags false leave
                // only 不限.
                if (!isNeedSerivce && "fromtype".equals(bean.key)) {
                    iterator.remove();
                }
                if (!isNeedLoan && "isloan".equals(bean.key)) {
                    iterator.remove();
                }
            }
            // Returns the parsed list itself after filtering. It stays null when parsing yields
            // nothing or there is no items array.
            items = filterItem.items;
        }
        return items;
    }

    /**
     * 获取筛选条件
     *
     * @param key 筛选条件名称
     * @return 筛选条件，未知名称时为null
     */
    public static FilterItem getFilterItem(String key) {
        FilterItem filterItem = null;
        String json = null;
        // key must not be null, because a switch on a null String throws NullPointerException.
        // Titles are matched exactly as getKeyLabel produces them, plus 排序, which has no parameter
        // mapping there.
        switch (key) {
            case "当前搜索":
                // Groups without inline JSON get a FilterItem holding only a title, or a title and
                // a parameter key; no options are filled in here.
                filterItem = new FilterItem("当前搜索", "keywords");
                break;
            case "服务":
                json = "{\"title\":\"服务\",\"items\":[{\"value\":\"\",\"title\":\"不限\"},{\"key\":\"fromtype\",\"value\":\"51\",\"title\":\"家认证\",\"isNew\":\"true\"},{\"key\":\"isloan\",\"value\":\"1\",\"title\":\"可分期\"}]}";
                filterItem = parseJson(json, FilterItem.class);
                break;
            case "所在地":
                // 所在地 and 品牌 get no key, matching the several parameters that getKeyLabel maps to
                // each of these titles.
                filterItem = new FilterItem("所在地");
                break;
            case "品牌":
                filterItem = new FilterItem("品牌");
                break;
            case "级别":
                // The level definition nests two deep. The 轿车 and SUV entries have an empty value
                // and their own items array, whose first 全部 entry has no value. The remaining top
                // entries are single choices, and every top entry names two image files, icon and
                // iconpre.
                json = "{\"title\":\"级别\",\"key\":\"levelid\",\"items\":[{\"icon\":\"level_car.png\",\"iconpre\":\"level_car_pre.png\",\"items\":[{\"title\":\"全部轿车\"},{\"title\":\"微型车\",\"value\":\"1\"},{\"title\":\"小型车\",\"value\":\"2\"},{\"title\":\"紧凑型车\",\"value\":\"3\"},{\"title\":\"中型车\",\"value\":\"4\"},{\"title\":\"中大型车\",\"value\":\"5\"},{\"title\":\"大型车\",\"value\":\"6\"}],\"title\":\"轿车\",\"value\":\"\"},{\"icon\":\"level_suv.png\",\"iconpre\":\"level_suv_pre.png\",\"items\":[{\"title\":\"全部SUV\"},{\"title\":\"小型SUV\",\"value\":\"16\"},{\"title\":\"紧凑型SUV\",\"value\":\"17\"},{\"title\":\"中型SUV\",\"value\":\"18\"},{\"title\":\"中大型SUV\",\"value\":\"19\"},{\"title\":\"大型SUV\",\"value\":\"20\"}],\"title\":\"SUV\",\"value\":\"\"},{\"icon\":\"level_mpv.png\",\"iconpre\":\"level_mpv_pre.png\",\"title\":\"MPV\",\"value\":\"8\"},{\"icon\":\"level_sports_car.png\",\"iconpre\":\"level_sports_car_pre.png\",\"title\":\"跑车\",\"value\":\"7\"},{\"icon\":\"level_minivan.png\",\"iconpre\":\"level_minivan_pre.png\",\"title\":\"微面\",\"value\":\"11\"},{\"icon\":\"level_passenger.png\",\"iconpre\":\"level_passenger_pre.png\",\"title\":\"轻客\",\"value\":\"13\"},{\"icon\":\"level_pickup.png\",\"iconpre\":\"level_pickup_pre.png\",\"title\":\"微卡\",\"value\":\"12\"},{\"icon\":\"level_truck.png\",\"iconpre\":\"level_truck_pre.png\",\"title\":\"皮卡\",\"value\":\"14\"}]}";
                filterItem = parseJson(json, FilterItem.class);
                break;
            case "价格":
                // 价格 and 车龄 are built here with title and key only. getPriceFilter and
                // getRegisterAgeFilter parse the full option lists for the same keys.
                filterItem = new FilterItem("价格", "priceregion");
                break;
            case "车龄":
                filterItem = new FilterItem("车龄", "registeageregion");
                break;
            case "里程":
                filterItem = new FilterItem("里程", "mileageregion");
                break;
            case "排放标准":
                json = "{\"title\":\"排放标准\",\"key\":\"environmental\",\"items\":[{\"value\":\"\",\"title\":\"不限\"},{\"value\":\"5\",\"title\":\"国V\"},{\"value\":\"4\",\"title\":\"国IV\"},{\"value\":\"3\",\"title\":\"国III\"},{\"value\":\"2\",\"title\":\"国II\"},{\"value\":\"106\",\"title\":\"欧VI\"},{\"value\":\"105\",\"title\":\"欧V\"},{\"value\":\"104\",\"title\":\"欧IV\"},{\"value\":\"103\",\"title\":\"欧III\"},{\"value\":\"102\",\"title\":\"欧II\"}]}";
                filterItem = parseJson(json, FilterItem.class);
                break;
            case "车辆来源":
                json = "{\"title\":\"车辆来源\",\"key\":\"sourceid\",\"items\":[{\"value\":\"\",\"title\":\"不限\"},{\"value\":\"1\",\"title\":\"个人车源\"},{\"value\":\"2\",\"title\":\"商家车源\"},{\"value\":\"3\",\"title\":\"品牌认证\"}]}";
                filterItem = parseJson(json, FilterItem.class);
                break;
            case "变速箱":
                json = "{\"title\":\"变速箱\",\"key\":\"gearboxid\",\"items\":[{\"value\":\"\",\"title\":\"不限\"},{\"value\":\"1\",\"title\":\"手动\"},{\"value\":\"2\",\"title\":\"自动\"}]}";
                filterItem = parseJson(json, FilterItem.class);
                break;
            case "排量":
                // Values are passed as low-high text taken from the ranges in the titles, for
                // example 1.1-1.6 for 1.1L-1.6L.
                json = "{\"title\":\"排量\",\"key\":\"displacement\",\"items\":[{\"value\":\"\",\"title\":\"不限\"},{\"value\":\"0-1\",\"title\":\"1.0L及以下\"},{\"value\":\"1.1-1.6\",\"title\":\"1.1L-1.6L\"},{\"value\":\"1.7-2\",\"title\":\"1.7L-2.0L\"},{\"value\":\"2.1-2.5\",\"title\":\"2.1L-2.5L\"},{\"value\":\"2.6-3\",\"title\":\"2.6L-3.0L\"},{\"value\":\"3.1-4\",\"title\":\"3.1L-4.0L\"},{\"value\":\"4-65535\",\"title\":\"4.0L以上\"}]}";
                filterItem = parseJson(json, FilterItem.class);
                break;
            case "发动机类型":
                json = "{\"title\":\"发动机类型\",\"key\":\"flowmode\",\"items\":[{\"value\":\"\",\"title\":\"不限\"},{\"value\":\"1\",\"title\":\"自然吸气\"},{\"value\":\"2\",\"title\":\"涡轮增压\"},{\"value\":\"3\",\"title\":\"机械增压\"},{\"value\":\"4\",\"title\":\"机械+涡轮增压\"},{\"value\":\"5\",\"title\":\"双涡轮增压\"},{\"value\":\"6\",\"title\":\"三涡轮增压\"},{\"value\":\"7\",\"title\":\"四涡轮增压\"},{\"value\":\"8\",\"title\":\"双机械增压\"},{\"value\":\"100\",\"title\":\"其他\"}]}";
                filterItem = parseJson(json, FilterItem.class);
                break;
            case "座位数":
                // One entry can carry several comma-separated values, as the 7座以上 entry does.
                json = "{\"title\":\"座位数\",\"key\":\"setcount\",\"items\":[{\"value\":\"\",\"title\":\"不限\"},{\"value\":\"2\",\"title\":\"2座\"},{\"value\":\"4\",\"title\":\"4座\"},{\"value\":\"5\",\"title\":\"5座\"},{\"value\":\"6\",\"title\":\"6座\"},{\"value\":\"7\",\"title\":\"7座\"},{\"value\":\"8,9,10,11,20\",\"title\":\"7座以上\"}]}";
                filterItem = parseJson(json, FilterItem.class);
                break;
            case "燃料类型":
                json = "{\"title\":\"燃料类型\",\"key\":\"fueltype\",\"items\":[{\"value\":\"\",\"title\":\"不限\"},{\"value\":\"1\",\"title\":\"汽油\"},{\"value\":\"2\",\"title\":\"柴油\"},{\"value\":\"4\",\"title\":\"电动\"},{\"value\":\"3\",\"title\":\"油电混合\"}]}";
                filterItem = parseJson(json, FilterItem.class);
                break;
            case "车身颜色":
                // Colour entries add a hex colour string, except the first and last entries. key
                // and title sit after items in this literal, which Gson accepts because field
                // order in a JSON object does not matter.
                json = "{\"items\":[{\"title\":\"不限\"},{\"hex\":\"#000000\",\"title\":\"黑色\",\"value\":\"1\"},{\"hex\":\"#5c646c\",\"title\":\"白色\",\"value\":\"2\"},{\"hex\":\"#dcdcdc\",\"title\":\"银灰色\",\"value\":\"3\"},{\"hex\":\"#a7a7a7\",\"title\":\"深灰色\",\"value\":\"4\"},{\"hex\":\"#ff0000\",\"title\":\"红色\",\"value\":\"5\"},{\"hex\":\"#0084ff\",\"title\":\"蓝色\",\"value\":\"6\"},{\"hex\":\"#2dd83d\",\"title\":\"绿色\",\"value\":\"7\"},{\"hex\":\"#e8e61b\",\"title\":\"黄色\",\"value\":\"8\"},{\"hex\":\"#ecbf85\",\"title\":\"香槟色\",\"value\":\"9\"},{\"hex\":\"#7429e6\",\"title\":\"紫色\",\"value\":\"10\"},{\"hex\":\"#ff9c00\",\"title\":\"橙色\",\"value\":\"12\"},{\"hex\":\"#a24506\",\"title\":\"棕色\",\"value\":\"13\"},{\"title\":\"其他\",\"value\":\"11\"}],\"key\":\"color\",\"title\":\"车身颜色\"}";

                filterItem = parseJson(json, FilterItem.class);
                break;
            case "国别":
                json = "{\"title\":\"国别\",\"key\":\"countryid\",\"items\":[{\"value\":\"\",\"title\":\"不限\"},{\"value\":\"1\",\"title\":\"中国\"},{\"value\":\"2\",\"title\":\"德国\"},{\"value\":\"3\",\"title\":\"日本\"},{\"value\":\"4\",\"title\":\"美国\"},{\"value\":\"5\",\"title\":\"韩国\"},{\"value\":\"6\",\"title\":\"法国\"},{\"value\":\"7\",\"title\":\"英国\"},{\"value\":\"8\",\"title\":\"意大利\"},{\"value\":\"9\",\"title\":\"瑞典\"},{\"value\":\"10\",\"title\":\"荷兰\"},{\"value\":\"11\",\"title\":\"捷克\"},{\"value\":\"12\",\"title\":\"西班牙\"},{\"value\":\"13\",\"title\":\"奥地利\"},{\"value\":\"14\",\"title\":\"俄罗斯\"},{\"value\":\"15\",\"title\":\"丹麦\"},{\"value\":\"16\",\"title\":\"罗马尼亚\"},{\"value\":\"99\",\"title\":\"其他\"}]}";
                filterItem = parseJson(json, FilterItem.class);
                break;
            case "结构":
                json = "{\"title\":\"结构\",\"key\":\"structure\",\"items\":[{\"value\":\"\",\"title\":\"不限\"},{\"value\":\"1\",\"title\":\"两厢\"},{\"value\":\"2\",\"title\":\"三厢\"},{\"value\":\"3\",\"title\":\"掀背\"},{\"value\":\"4\",\"title\":\"旅行版\"},{\"value\":\"5\",\"title\":\"硬顶敞篷车\"},{\"value\":\"6\",\"title\":\"软顶敞篷车\"},{\"value\":\"7\",\"title\":\"硬顶跑车\"},{\"value\":\"8\",\"title\":\"客车\"},{\"value\":\"9\",\"title\":\"货车\"}]}";
                filterItem = parseJson(json, FilterItem.class);
                break;
            case "驱动":
                json = "{\"title\":\"驱动\",\"key\":\"powertrain\",\"items\":[{\"value\":\"\",\"title\":\"不限\"},{\"value\":\"1\",\"title\":\"前驱\"},{\"value\":\"2\",\"title\":\"后驱\"},{\"value\":\"3\",\"title\":\"四驱\"}]}";
                filterItem = parseJson(json, FilterItem.class);
                break;
            case "属性":
                json = "{\"title\":\"属性\",\"key\":\"countrytype\",\"items\":[{\"value\":\"\",\"title\":\"不限\"},{\"value\":\"1\",\"title\":\"合资\"},{\"value\":\"2\",\"title\":\"中国\"},{\"value\":\"3\",\"title\":\"进口\"}]}";
                filterItem = parseJson(json, FilterItem.class);
                break;
            case "质保":
                // Like 服务, 质保 sets no group key. Each choice carries its own key, haswarranty or
                // extrepair, and both use value 1.
                json = "{\"title\":\"质保\",\"items\":[{\"value\":\"\",\"title\":\"不限\"},{\"key\":\"haswarranty\",\"value\":\"1\",\"title\":\"原厂质保\"},{\"key\":\"extrepair\",\"value\":\"1\",\"title\":\"延长质保\"}]}";
                filterItem = parseJson(json, FilterItem.class);
                break;
            case "配置":
                // 配置 has no 不限 entry. Every choice has a value and an icon pair, all under the
                // single key option.
                json = "{\"items\":[{\"icon\":\"conf_elc_window.png\",\"iconpre\":\"conf_elc_window_pre.png\",\"title\":\"电动天窗\",\"value\":\"10\"},{\"icon\":\"conf_engine_start.png\",\"iconpre\":\"conf_engine_start_pre.png\",\"title\":\"无钥匙启动\",\"value\":\"6\"},{\"icon\":\"conf_multi_wheel.png\",\"iconpre\":\"conf_multi_wheel_pre.png\",\"title\":\"多功能方向盘\",\"value\":\"12\"},{\"icon\":\"conf_cruise.png\",\"iconpre\":\"conf_cruise_pre.png\",\"title\":\"定速巡航\",\"value\":\"13\"},{\"icon\":\"conf_esp.png\",\"iconpre\":\"conf_esp_pre.png\",\"title\":\"ESP系统\",\"value\":\"8\"},{\"icon\":\"conf_remote_key.png\",\"iconpre\":\"conf_remote_key_pre.png\",\"title\":\"遥控钥匙\",\"value\":\"5\"},{\"icon\":\"conf_parking_video.png\",\"iconpre\":\"conf_parking_video_pre.png\",\"title\":\"倒车影像\",\"value\":\"20\"},{\"icon\":\"conf_gps.png\",\"iconpre\":\"conf_gps_pre.png\",\"title\":\"GPS导航\",\"value\":\"16\"},{\"icon\":\"conf_abs.png\",\"iconpre\":\"conf_abs_pre.png\",\"title\":\"ABS防抱死\",\"value\":\"7\"},{\"icon\":\"conf_seat_heating.png\",\"iconpre\":\"conf_seat_heating_pre.png\",\"title\":\"座椅加热\",\"value\":\"21\"},{\"icon\":\"conf_leather_wheelwheel.png\",\"iconpre\":\"conf_leather_wheelwheel_pre.png\",\"title\":\"真皮方向盘\",\"value\":\"11\"},{\"icon\":\"conf_leather_seat.png\",\"iconpre\":\"conf_leather_seat_pre.png\",\"title\":\"真/仿皮座椅\",\"value\":\"15\"},{\"icon\":\"conf_air_suspension.png\",\"iconpre\":\"conf_air_suspension_pre.png\",\"title\":\"空气悬挂\",\"value\":\"9\"},{\"icon\":\"conf_autoac.png\",\"iconpre\":\"conf_autoac_pre.png\",\"title\":\"自动空调\",\"value\":\"18\"},{\"icon\":\"conf_tire_pressure_checking.png\",\"iconpre\":\"conf_tire_pressure_checking_pre.png\",\"title\":\"胎压监测\",\"value\":\"1\"},{\"icon\":\"conf_elc_door.png\",\"iconpre\":\"conf_elc_door_pre.png\",\"title\":\"电动吸合门\",\"value\":\"19\"},{\"icon\":\"conf_central_locking.png\",\"iconpre\":\"conf_central_locking_pre.png\",\"title\":\"中控锁\",\"value\":\"4\"},{\"icon\":\"conf_low_light.png\",\"iconpre\":\"conf_low_light_pre.png\",\"title\":\"近光氙气灯\",\"value\":\"17\"},{\"icon\":\"conf_baby_seating.png\",\"iconpre\":\"conf_baby_seating_pre.png\",\"title\":\"宝宝座椅\",\"value\":\"2\"},{\"icon\":\"conf_engine_protector.png\",\"iconpre\":\"conf_engine_protector_pre.png\",\"title\":\"发动机防盗\",\"value\":\"3\"},{\"icon\":\"conf_parking.png\",\"iconpre\":\"conf_parking_pre.png\",\"title\":\"泊车辅助\",\"value\":\"14\"},{\"icon\":\"conf_high_light.png\",\"iconpre\":\"conf_high_light_pre.png\",\"title\":\"远光氙气灯\",\"value\":\"22\"}],\"key\":\"option\",\"title\":\"配置\"}";
                filterItem = parseJson(json, FilterItem.class);
                break;
            case "查看无图车源":
                json = "{\"title\":\"查看无图车源\",\"key\":\"ispic\",\"open\":\"0\",\"close\":\"1\"}";
                filterItem = parseJson(json, FilterItem.class);
                // Toggle items have no items list. open and close hold the values sent for each
                // state, and deafultValue picks the starting one. Both toggles start at 0: here
                // that value is open, while for 只看维保可查车源 below it is close.
                filterItem.deafultValue = filterItem.open;
                break;
            case "只看维保可查车源":
                json = "{\"title\":\"只看维保可查车源\",\"key\":\"fixrecord\",\"open\":\"1\",\"close\":\"0\"}";
                filterItem = parseJson(json, FilterItem.class);
                filterItem.deafultValue = filterItem.close;
                break;
            case "排序":
                filterItem = getOrderByFilter();
                break;
            // Unknown titles fall through and return null, including a parameter name passed in
            // place of its title.
            default:
                break;
        }

        return filterItem;
    }

    /**
     * Parses the full 车龄 options keyed registeageregion. Every range starts at 0, so 0-3 pairs
     * with the title 3年内.
     */
    public static FilterItem getRegisterAgeFilter() {
        String json = "{\"title\":\"车龄\",\"key\":\"registeageregion\",\"items\":[{\"value\":\"\",\"title\":\"不限\"},{\"value\":\"0-1\",\"title\":\"1年内\"},{\"value\":\"0-2\",\"title\":\"2年内\"},{\"value\":\"0-3\",\"title\":\"3年内\"},{\"value\":\"0-5\",\"title\":\"5年内\"},{\"value\":\"0-8\",\"title\":\"8年内\"},{\"value\":\"0-10\",\"title\":\"10年内\"}]}";
        return parseJson(json, FilterItem.class);
    }

    /**
     * Parses the full 价格 options keyed priceregion. Values are low-high in the unit of the titles,
     * for example 5-10 for 5-10万.
     */
    public static FilterItem getPriceFilter() {
        String json = "{\"title\":\"价格\",\"key\":\"priceregion\",\"items\":[{\"value\":\"\",\"title\":\"不限\"},{\"value\":\"0-3\",\"title\":\"0-3万\"},{\"value\":\"3-5\",\"title\":\"3-5万\"},{\"value\":\"5-10\",\"title\":\"5-10万\"},{\"value\":\"10-15\",\"title\":\"10-15万\"},{\"value\":\"15-20\",\"title\":\"15-20万\"},{\"value\":\"20-30\",\"title\":\"20-30万\"},{\"value\":\"30-50\",\"title\":\"30-50万\"},{\"value\":\"50-65535\",\"title\":\"50万以上\"}]}";
        return parseJson(json, FilterItem.class);
    }

    /**
     * Parses the sort choices keyed orderby. The entries are not in value order: 价格最低 is 2, 价格最高
     * is 1, and 默认排序 is 0.
     */
    public static FilterItem getOrderByFilter() {
        String json = "{\"title\":\"排序\",\"key\":\"orderby\",\"items\":[{\"value\":\"0\",\"title\":\"默认排序\"},{\"value\":\"2\",\"title\":\"价格最低\"},{\"value\":\"1\",\"title\":\"价格最高\"},{\"value\":\"4\",\"title\":\"最新发布\"},{\"value\":\"6\",\"title\":\"车龄最短\"},{\"value\":\"5\",\"title\":\"里程最少\"},{\"value\":\"3\",\"title\":\"资料最全\"}]}";
        return parseJson(json, FilterItem.class);
    }

    // 解析失败时返回null
    private static <T> T parseJson(String json, Type type) {
        // Any exception from Gson, such as a syntax error, is caught and leaves result null.
        // Callers therefore check for null instead of catching.
        T result = null;
        try {
            Gson gson = new Gson();
            // fromJson with a Type returns a generic T, so the caller's target type decides the
            // cast. Every caller here passes FilterItem.class and assigns to FilterItem.
            result = gson.fromJson(json, type);
        } catch (Exception e) {
        }
        return result;
    }

}
