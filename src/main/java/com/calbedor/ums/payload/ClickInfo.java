/*
 * Builds the click-event payload. The constructor passes pageId to BaseInfo as the log type and
 * stores the element and page details. It splits the caller's map into numbered slots param1 to
 * param10 and a JSON string of the remaining entries, then calls build so that fillPayload writes
 * everything into baseJson under the "eventInfo" container key. EventController.postClickInfo
 * sends or caches the result only when reportFlag is neither null nor "0".
 */
package com.calbedor.ums.payload;

import android.content.Context;

import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.UmsConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function JSON包装器：点击信息
 */

public class ClickInfo extends BaseInfo {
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
     * 注入元素的设备码
     */
    private String deviceCode;
    /**
     * 注入元素的id
     */
    private String elementId;
    /**
     * 注入元素的唯一编码
     */
    private String elementCode;
    /**
     * 注入元素的名称
     */
    private String elementName;
    /**
     * 注入元素的路径
     */
    private String elementPath;
    /**
     * 注入元素的内容
     */
    private String elementText;
    /**
     * 页面名称
     */
    private String pageName;
    /**
     * 页面路径
     */
    private String pageUrl;
    private String actionTime;
    /**
     * 扩展字段
     */
    private String extraData;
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
     * 不带#的map参数组成的json字符串
     */
    private String extraJsonString;
    /**
     * Collects the map entries without a usable '#' index; its text form is stored in
     * extraJsonString and sent under MUTABLE_KEY_P1.
     */
    private JSONObject extraJson = new JSONObject();
    //数据类型
    private String logType2 = "eventlog";

    /**
     * 点击信息
     *
     * @param context       上下文环境
     * @param pageId        传给基类的logtype
     * @param pageUrl       页面路径
     * @param pageName      页面名称
     * @param extraData     扩展字段
     * @param map           扩展公共参数键值对
     * @param reportFlag    上报标记位
     * @param elementCode   注入元素唯一编码
     * @param elementName   注入元素名称
     * @param elementPath   注入元素路径
     * @param elementText   注入元素文本
     * @param elementId   注入元素id
     * @param deviceCode   注入元素设备码
     * @param logtype       数据类型
     */
    public ClickInfo(Context context, String pageId, String pageUrl, String pageName, String extraData, HashMap<String, String> map, String reportFlag, String elementCode, String elementName, String elementPath, String elementText,String elementId, String deviceCode, String logtype) {
        // pageId is handed to BaseInfo as the log type; the pageId field is not assigned from it.
        super(context, pageId);
        // Replaces BaseInfo's default "0" with the caller's value, even when that value is null.
        this.reportFlag = reportFlag;
        this.elementId = elementId;
        this.deviceCode = deviceCode;
        // Overrides the "eventlog" default; a null argument leaves MUTABLE_KEY_B2 out of the
        // payload.
        this.logType2 = logtype;
        this.initInfo(context, pageUrl, pageName, extraData,elementCode, elementName, elementPath,elementText);
        this.initParams(map);
        // build runs last because fillPayload reads every field set above. pageUrl is its first
        // argument, so a null or empty URL marks the autoid value invalid.
        this.build(this.pageUrl, "eventInfo");
    }

    /**
     * 初始化属性的方法
     *
     * @param context     上下文环境
     * @param pageUrl     页面路径
     * @param pageName    页面名称
     * @param extraData   扩展字段
     * @param elementCode 注入元素唯一编码
     * @param elementName 注入元素名称
     * @param elementPath 注入元素路径
     * @param elementText 注入元素文本
     */
    private void initInfo(Context context, String pageUrl, String pageName, String extraData, String elementCode, String elementName, String elementPath, String elementText) {
        this.pageUrl = pageUrl;
        this.pageName = pageName;
        this.extraData = extraData;
        // The current values of the static UmsConfig.PENDING_COUNT and PENDING_TEXT are copied, so
        // later changes to them do not reach this payload.
        this.sourceType = UmsConfig.PENDING_COUNT;
        this.sourceId = UmsConfig.PENDING_TEXT;
        this.elementCode = elementCode;
        this.elementName = elementName;
        this.elementPath = elementPath;
        this.elementText = elementText;
    }

    /**
     * 解析map 数据：key带#序号的放入扩展字段，其余放入extraJson
     *
     * @param map 扩展公共参数键值对
     */
    private void initParams(HashMap<String, String> map) {
        // Null or empty map leaves extraJsonString null, so MUTABLE_KEY_P1 is left out of the
        // payload.
        if (map == null || map.isEmpty()) {
            return;
        }
        int i;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // The split happens at the first '#', which must sit after at least one character.
            // "color#3" fills param3; "#3" fails the i > 0 test and goes whole into extraJson.
            i = key.indexOf('#');
            if (i > 0) {
                try {
                    // The text after the '#' must be a plain integer: "x#" or "x#2b" throws
                    // NumberFormatException and the entry is logged and dropped. Numbers outside 1
                    // to 10, such as "x#0" or "x#11", are ignored. If two keys share an index, the
                    // one iterated last wins, and HashMap order is unspecified.
                    i = Integer.parseInt(key.substring(i + 1));
                    switch (i) {
                        default:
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
                    LogUtil.errorWithException("UMS_ClickInfo_initMap", "Exception: " + ex.getMessage(), ex);
                }
            } else {
                try {
                    // An entry with a null value is not kept, because put with null removes the
                    // key.
                    this.extraJson.put(key, value);
                } catch (JSONException ex) {
                    LogUtil.errorWithException("UMS_ClickInfo_initMap", "Exception: " + ex.getMessage(), ex);
                }
            }
            // Rewritten after every entry, so the final string holds all unnumbered entries. A
            // non-empty map whose keys are all numbered still sets it, to "{}".
            this.extraJsonString = extraJson.toString();
        }
    }

    /**
     * 是否有效
     *
     * @return 上报标记位不为空且不为"0"
     */
    @Override
    public boolean isValid() {
        // There is no fallback to the BaseInfo default: the constructor always replaces the flag
        // with its argument.
        return this.reportFlag != null && !"0".equals(this.reportFlag);
    }

    /**
     * 填充具体数据参数属性
     */
    @Override
    protected void fillPayload() {
        try {
            // Fields that are still null are not written, since put with a null value removes the
            // key. The int sourceType and the three empty strings below are always present.
            this.baseJson.put(UmsConfig.MUTABLE_KEY_B2, this.logType2);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_K1, this.pageId);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_L1, this.sourceType);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_C2, this.sourceId);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_Z1, this.elementId);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_A2, this.deviceCode);
            // MUTABLE_KEY_Q1, MUTABLE_KEY_D2 and MUTABLE_KEY_N1 always go out as empty strings.
            this.baseJson.put(UmsConfig.MUTABLE_KEY_Q1, "");
            this.baseJson.put(UmsConfig.MUTABLE_KEY_D2, "");
            this.baseJson.put(UmsConfig.MUTABLE_KEY_N1, "");
            this.baseJson.put(UmsConfig.MUTABLE_KEY_T1, this.elementCode);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_U1, this.elementName);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_V1, this.elementPath);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_W1, this.elementText);
            // MUTABLE_KEY_8 carries the page name here but the activity id in ActivityInfo, so a
            // key's meaning depends on the payload type.
            this.baseJson.put(UmsConfig.MUTABLE_KEY_8, this.pageName);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_9, this.pageUrl);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_7, this.actionTime);
            this.baseJson.put(UmsConfig.MUTABLE_KEY_O1, this.extraData);
            // param1 to param10 map in order onto MUTABLE_KEY_O through MUTABLE_KEY_X, the same
            // mapping PvInfo uses.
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
        // Matches the container key passed to build and is shared with PvInfo.
        return "eventInfo";
    }
}
