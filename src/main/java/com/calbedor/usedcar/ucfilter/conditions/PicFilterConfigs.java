package com.calbedor.usedcar.ucfilter.conditions;

/**
 * 开关类筛选条件的 json 配置
 */
public class PicFilterConfigs {

    /**
     * 带图 json
     */
    public static final String ispicJson =
            "{\"title\":\"查看无图车源\","
                    + "\"key\":\"ispic\","
                    + "\"open\":\"0\","
                    + "\"close\":\"1\"}";

    /**
     * 维保可查 json
     */
    public static final String fixRecordJson =
            "{\"title\":\"只看维保可查车源\","
                    + "\"key\":\"fixrecord\","
                    + "\"open\":\"1\","
                    + "\"close\":\"0\"}";
}
