package com.calbedor.usedcar.ucfilter.conditions;

/**
 * 质保与服务筛选条件的 json 配置
 */
public class ServiceFilterConfigs {

    /**
     * 质保 json
     */
    public static final String warrantyJson =
            "{\"title\":\"质保\","
                    + "\"items\":"
                    + "[{\"value\":\"\",\"title\":\"不限\"},"
                    + "{\"key\":\"haswarranty\",\"value\":\"1\",\"title\":\"原厂质保\"},"
                    + "{\"key\":\"extrepair\",\"value\":\"1\",\"title\":\"延长质保\"}]"
                    + "}";

    /**
     * 服务 json
     */
    public static final String serviceJson =
            "{\"title\":\"服务\","
                    + "\"items\":"
                    + "[{\"value\":\"\",\"title\":\"不限\"},"
                    + "{\"key\":\"fromtype\",\"value\":\"51\",\"title\":\"家认证\",\"isNew\":\"true\"},"
                    + "{\"key\":\"isloan\",\"value\":\"1\",\"title\":\"可分期\"}]"
                    + "}";
}
