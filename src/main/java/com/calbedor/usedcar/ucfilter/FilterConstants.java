/*
 * Shared string constants for the filter feature: display labels, request keys for filter
 * conditions, location and result keys, and the comma separator. Interface fields are implicitly
 * public static final compile-time constants, which lets labels such as PRICE_LABEL serve as case
 * labels in the switches of FilterAnalytics and FilterBarHelper. Those switches, and the
 * selection-map lookups by key, match on these exact values.
 */
package com.calbedor.usedcar.ucfilter;

/**
 * 筛选常量
 */
public interface FilterConstants {
    String SEAT_COUNT_LABEL = "座位数";
    String FUEL_TYPE_LABEL = "燃料类型";
    String BODY_COLOR_LABEL = "车身颜色";
    String COUNTRY_LABEL = "国别";
    String STRUCTURE_LABEL = "结构";
    String ATTRIBUTE_LABEL = "属性";
    String DRIVE_LABEL = "驱动";
    String WARRANTY_LABEL = "质保";
    String CONFIG_LABEL = "配置";

    String SHOW_NO_PICTURE_LABEL = "查看无图车源";
    String ONLY_MAINTENANCE_RECORD_LABEL = "只看维保可查车源";

    /**
     * Used only as the selector for the sort item in FilterBarHelper.getBarLabel, not as a request
     * key.
     */
    String SORT_KEY_LABEL = "排序";

    //------筛选条件常量-------
    String ORDER_BY_KEY = "orderby";//排序
    String PRICE_REGION_KEY = "priceregion";//价格
    String MILEAGE_REGION_KEY = "mileageregion";//里程
    /**
     * getBarLabel looks up this key, spelled exactly as written, in the builder's selection map to
     * label the car-age bar item.
     */
    String REGISTER_AGE_REGION_KEY = "registeageregion";//车龄
    String IS_PIC_KEY = "ispic";//是否有图车源

    String COLOR_KEY = "color";//车身颜色
    String LEVEL_ID_KEY = "levelid";//级别
    String GEARBOX_ID_KEY = "gearboxid";//变速箱
    String OPTION_KEY = "option";//配置
    String DISPLACEMENT_KEY = "displacement";//排量
    String FLOW_MODE_KEY = "flowmode";//发动机类型
    String SET_COUNT_KEY = "setcount";
    String FUEL_TYPE_KEY = "fueltype";
    String COUNTRY_ID_KEY = "countryid";//国别
    String ID_KEY = "id";
    String NOT_AREA_ID_KEY = "notareaid";
    String NOT_PID_KEY = "notpid";
    String NOT_CID_KEY = "notcid";
    String STRUCTURE_KEY = "structure";//车身结构
    String COUNTRY_TYPE_KEY = "countrytype";
    String POWERTRAIN_KEY = "powertrain";
    String ENVIRONMENTAL_KEY = "environmental";// 环保标准
    String DEALER_TYPE_KEY = "dealertype";//商家类型
    String FROM_TYPE_KEY = "fromtype";//车辆来源
    String IS_LOAN_KEY = "isloan";//贷款服务
    String FIX_RECORD_KEY = "fixrecord";
    //----------------------

    //------位置常量------
    String LOCATION_KEY = "location";
    String CITY_KEY = "city";
    String AREA_ID_KEY = "areaid";//城市id
    String PID_KEY = "pid";//省id
    String CID_KEY = "cid";//市id
    String PROVINCE_KEY = "province";//省名
    String AREA_NAME_KEY = "areaname";//城市名
    //------筛选结果key-----
    String BRAND_KEY = "brand";
    String SERIES_KEY = "series";
    String SPEC_KEY = "spec";
    String BRAND_ID_KEY = "brandid";
    String SERIES_ID_KEY = "seriesid";
    String SPEC_ID_KEY = "specid";
    String KEYWORDS_KEY = "keywords";
    String HAS_WARRANTY_KEY = "haswarranty";//质保
    String EXT_REPAIR_KEY = "extrepair";//延保
    String SOURCE_ID_KEY = "sourceid";//车来源
    String AROUND_CITY_KEY = "aroundcity";//周边城市
    //---------------

    String SEPARATOR = ",";
    String CURRENT_SEARCH_LABEL = "当前搜索";
    String SERVICE_LABEL = "服务";
    String LOCATION_LABEL = "所在地";

    //------label常量------
    String BRAND_LABEL = "品牌";
    String GRADE_LABEL = "级别";
    String PRICE_LABEL = "价格";
    String CAR_AGE_LABEL = "车龄";
    String MILEAGE_LABEL = "里程";
    String EMISSION_STANDARD_LABEL = "排放标准";
    String CAR_SOURCE_LABEL = "车辆来源";

    String GEARBOX_LABEL = "变速箱";
    String DISPLACEMENT_LABEL = "排量";
    String ENGINE_TYPE_LABEL = "发动机类型";
}
