/*
 * Builds the page-view payload. The constructor takes the info id, content id and three reference
 * ids out of the caller's map, removing them. It then parses the remaining entries the way
 * ClickInfo does, except that a key numbered #0 sets reportFlag. build writes everything into
 * baseJson under the "eventInfo" container key, and EventController.postPvInfo sends or caches it
 * only when that flag is something other than "0".
 */
package com.calbedor.ums.payload;

import android.content.Context;

import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.RefTrackingState;
import com.calbedor.ums.common.UmsConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function JSON包装器：页面pv数据
 */
public class PvInfo extends BaseInfo {
    /**
     * 页面唯一识别码
     */
    private String pageId;
    /**
     * 注入位置
     */
    private int sourceType;
    /**
     * 注入位置的id
     */
    private String sourceId;
    /**
     * 页面来源关联eventId
     */
    private String refEventId;
    /**
     * 关联设备码
     */
    private String deviceCode;
    /**
     * 关联会话id
     */
    private String sessionCode;
    /**
     * 页面类型
     */
    private String pageType;
    /**
     * 页面名称
     */
    private String pageName;
    /**
     * 页面路径
     */
    private String pageUrl;
    /**
     * 页面ref数据
     */
    private String referrer;
    /**
     * 内容id
     */
    private String contentId;
    /**
     * 扩展字段
     */
    private String param1;
    /**
     * 扩展字段
     */
    private String param2;
    /**
     * 扩展字段
     */
    private String param3;
    /**
     * 扩展字段
     */
    private String param4;
    /**
     * 扩展字段
     */
    private String param5;
    /**
     * 扩展字段
     */
    private String param6;
    /**
     * 扩展字段
     */
    private String param7;
    /**
     * 扩展字段
     */
    private String param8;
    /**
     * 扩展字段
     */
    private String param9;
    /**
     * 扩展字段
     */
    private String param10;
    /**
     * 扩展字段
     */
    private String extraJsonString;
    /**
     * 数据类型
     */
    private String logType3 = "eventlog";
    /**
     * 数据透传格式
     */
    private JSONObject extraJson = new JSONObject();

    /**
     * 构造方法
     *
     * @param context     上下文环境
     * @param pageUrl     页面路径
     * @param pageName    页面名称
     * @param referrer    ref标记位
     * @param map         扩展公共参数键值对
     * @param logtype     数据类型
     */
    public PvInfo(Context context, String pageUrl, String pageName, String referrer, HashMap<String, String> map, String logtype) {
        // map is read here before any null check, so a null map throws NullPointerException; the
        // check in initParams only covers an empty map. The "infoId" value becomes BaseInfo's log
        // type.
        super(context, map.get("infoId"));
        this.logType3 = logtype;
        this.contentId = map.get("contentId");
        this.refEventId = map.get(RefTrackingState.REF_PV_EVENT_ID_KEY);
        // The REF_PV_CONTENT_ID_KEY value is stored as deviceCode and the REF_PV_MESS_ID_KEY value
        // as sessionCode.
        this.deviceCode = map.get(RefTrackingState.REF_PV_CONTENT_ID_KEY);
        this.sessionCode = map.get(RefTrackingState.REF_PV_MESS_ID_KEY);
        // Removing these keys changes the caller's map. It also keeps them out of initParams, so
        // each value is sent only in its own field and not again inside extraJson.
        map.remove("infoId");
        map.remove("contentId");
        map.remove(RefTrackingState.REF_PV_EVENT_ID_KEY);
        map.remove(RefTrackingState.REF_PV_CONTENT_ID_KEY);
        map.remove(RefTrackingState.REF_PV_MESS_ID_KEY);
        this.initInfo(context, pageUrl, pageName, referrer);
        this.initParams(map);
        // As in ClickInfo, build runs last with pageUrl as the first argument, so a page without a
        // URL sends the autoid value with the invalid marker.
        this.build(this.pageUrl, "eventInfo");
    }

    /**
     * 初始化属性的方法
     *
     * @param context     上下文环境
     * @param pageUrl     页面路径
     * @param pageName    页面名称
     * @param referrer    ref标记位
     */
    private void initInfo(Context context, String pageUrl, String pageName, String referrer) {
        this.pageUrl = pageUrl;
        this.pageName = pageName;
        this.referrer = referrer;
        // Static UmsConfig values are copied at construction, as in ClickInfo.
        this.sourceType = UmsConfig.PENDING_COUNT;
        this.sourceId = UmsConfig.PENDING_TEXT;

    }

    /**
     * 解析map 数据：key带#序号的放入标记位或扩展字段，其余放入extraJson
     *
     * @param map 扩展公共参数键值对
     */
    private void initParams(HashMap<String, String> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        int i;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Only a '#' after at least one character counts. "flag#0" mapped to "1" sets
            // reportFlag to "1", "tag#4" fills param4, and "#0" falls through to extraJson,
            // leaving the flag at "0".
            i = key.indexOf('#');
            if (i > 0) {
                try {
                    // Text after the '#' that is not a plain integer is logged and dropped, and
                    // indices above 10 are ignored. When keys repeat an index, the value iterated
                    // last wins.
                    i = Integer.parseInt(key.substring(i + 1));
                    switch (i) {
                        default:
                            break;
                        case 0:
                            this.reportFlag = value;
                            break;
                        case 1:
                            this.param1 = value;
                            break;
                        case 2:
                            this.param2 = value;
                            break;
                        case 3:
                            this.param3 = value;
                            break;
                        case 4:
                            this.param4 = value;
                            break;
                        case 5:
                            this.param5 = value;
                            break;
                        case 6:
                            this.param6 = value;
                            break;
                        case 7:
                            this.param7 = value;
                            break;
                        case 8:
                            this.param8 = value;
                            break;
                        case 9:
                            this.param9 = value;
                            break;
                        case 10:
                            this.param10 = value;
                            break;
                    }
                } catch (NumberFormatException ex) {
                    LogUtil.errorWithException("UMS_PostObjectEvent_PostObjEvent", "参数索引转换错误，#后存在非数字字符", ex);
                } catch (Exception ex) {
                    LogUtil.errorWithException("UMS_PostObjectEvent_PostObjEvent", "Exception: " + ex.getMessage(), ex);
                }
            } else {
                try {
                    this.extraJson.put(key, value);
                } catch (JSONException ex) {
                    LogUtil.errorWithException("UMS_PVInfo_initMap", "Exception: " + ex.getMessage(), ex);
                }
            }
            // Set after every entry, so a non-empty map whose keys are all numbered still yields
            // "{}" under MUTABLE_KEY_P1.
            this.extraJsonString = extraJson.toString();
        }
    }

    /**
     * @return 上报标记位 reportFlag 不为空且不为"0"时有效
     */
    @Override
    public boolean isValid() {
        // Without a "#0" key in the map, the BaseInfo default "0" keeps this false.
        return this.reportFlag != null && !"0".equals(this.reportFlag);
    }

    /**
     * 填充具体数据参数属性
     */
    @Override
    protected void fillPayload() {
        try {
            this.baseJson.put(UmsConfig.MUTABLE_KEY_B2, this.logType3);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_K1, this.pageId);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_L1, this.sourceType);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_C2, this.sourceId);
            // These three values use MUTABLE_KEY_T1, MUTABLE_KEY_U1 and MUTABLE_KEY_V1, the keys
            // ClickInfo uses for element code, name and path.
            this.baseJson.put(UmsConfig.MUTABLE_KEY_T1, this.refEventId);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_U1, this.deviceCode);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_V1, this.sessionCode);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_W1, this.pageType);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_8, this.pageName);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_9, this.pageUrl);
            // referrer is sent under MUTABLE_KEY_7 and contentId under MUTABLE_KEY_O1.
            this.baseJson.put(UmsConfig.MUTABLE_KEY_7, this.referrer);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_O1, this.contentId);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_O, this.param1);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_P, this.param2);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_Q, this.param3);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_R, this.param4);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_S, this.param5);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_T, this.param6);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_U, this.param7);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_V, this.param8);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_W, this.param9);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_X, this.param10);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_P1, this.extraJsonString);

        } catch (JSONException ex) {
            LogUtil.errorWithException("UMS_AssembJSONObj_getEventJSONObj", "JSONException: " + ex.getMessage(), ex);
        }

    }

    /**
     * 返回数据类型
     *
     * @return 数据类型
     */
    @Override
    public String getInfoType() {
        // Same type string as ClickInfo, matching the container key passed to build.
        return "eventInfo";
    }
}
