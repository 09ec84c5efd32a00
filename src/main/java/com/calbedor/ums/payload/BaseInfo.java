/*
 * Base for the payloads: the constructor snapshots device, network and session values into fields,
 * most of them from RefTrackingState.sessionMap. Subclasses then call build, which runs
 * buildBaseJson for the shared fields, then the subclass's fillPayload to add its own fields to
 * the same baseJson, then buildContainer to wrap it into containerJson. send uploads containerJson
 * through LogUploader and needs build to have set it. saveToCache hands the whole object to
 * CacheUtil.
 */
package com.calbedor.ums.payload;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ums.common.CacheUtil;
import com.calbedor.ums.common.CommonUtil;
import com.calbedor.ums.common.IdProvider;
import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.RefTrackingState;
import com.calbedor.ums.common.TimeUtils;
import com.calbedor.ums.common.UmsConfig;
import com.calbedor.ums.common.ssl.LogUploader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON包装器：基类
 * 
 */
public abstract class BaseInfo {
	/**
	 * 基类 上下文
	 */
	protected final Context context;

    /**
     * 设备id
     */
    protected String deviceId;

    /**
     * Filled from CommonUtil.getSubDeviceId and sent under MUTABLE_KEY_A1.
     */
    protected String systemInfo;
	/**
	 * appId
	 */
	protected  String appId;
    /**
     * 渠道id
     */
	protected  String channelId;
    /**
     * 用户id
     */
	protected  String userId;
	protected  String sessionKey;
    /**
     * sdk版本号
     */
	protected  String sdkVersion;
    /**
     * build号
     */
	protected  String buildNumber;
    /**
     * 网络类型
     */
	protected  String networkType;
    /**
     * 屏幕信息
     */
	protected  String screenSize;
    /**
     * 操作系统
     */
	protected  String osName;
    /**
     * 移动运营商
     */
	protected  String carrier;
    /**
     * cpu
     */
	protected  String cpuInfo;
	/**
	 * Holds the second element of IdProvider.getLatitudeLongitude, sent under MUTABLE_KEY_K.
	 */
	protected  String resolutionHeight;
    /**
     * 手机生产商
     */
	protected  String manufacturer;
    /**
     * 手机型号
     */
	protected  String model;
    /**
     * 手机品牌
     */
	protected  String brand;
    /**
     * 语言
     */
	protected  String language;
	protected  String locale;
    /**
     * mac地址
     */
	protected  String macAddress;
    /**
     * ip地址
     */
	protected  String ipAddress;
    /**
     * 时区
     */
	protected  String timezone;
	protected  String connectionType;
	protected  String simOperator;
	protected  String simSerial;
	protected  String uid;
	protected  String deviceToken;
	protected  String pushToken;
    /**
     * 扩展字段
     */
    protected  String extraParams;
    /**
     * SDK 版本
     */
	protected  String sdkVersionName;
    /**
     * 序列号
     */
	protected  String sequenceNumber;
    /**
     * 标记位
     */
	protected  String reportFlag;
    /**
     * 上报数据类型
     */
	protected  String logType;
	/**
	 * Receives CommonUtil.getSessionId and is sent under MUTABLE_KEY_4.
	 */
	protected  String installChannel;
    /**
     * 参数集合
     */
	protected  String autoIdJson;
    /**
     * Flat object of shared and subclass fields; in the container it is the single element of the
     * array stored under the type key.
     */
    protected JSONObject baseJson;
    /**
     * 上报数据容器
     */
	protected JSONObject containerJson;

    /**
     *构造：提取出上报数据中共有属性
     * @param context 上下文
     * @param paramString logtype
     */
	protected BaseInfo(Context context, String paramString)
  	{
    	this.context = context;
        this.deviceId = CommonUtil.getDeviceId(context);
        this.systemInfo = CommonUtil.getSubDeviceId(context);
        // Each sessionMap lookup uses the same UmsConfig key that buildBaseJson later writes the
        // value under. A missing entry yields null, and JSONObject.put with null removes the key,
        // so that field is left out of the payload.
        this.appId = (String)RefTrackingState.sessionMap.get(UmsConfig.MUTABLE_KEY_3);
        this.channelId = ((String)RefTrackingState.sessionMap.get(UmsConfig.MUTABLE_KEY_C));
        this.userId = ((String)RefTrackingState.sessionMap.get(UmsConfig.MUTABLE_KEY_D));
        this.sessionKey = ((String)RefTrackingState.sessionMap.get(UmsConfig.MUTABLE_KEY_E));
        this.sdkVersion = ((String)RefTrackingState.sessionMap.get(UmsConfig.MUTABLE_KEY_A));
        this.buildNumber = ((String)RefTrackingState.sessionMap.get(UmsConfig.MUTABLE_KEY_B));
        this.networkType = IdProvider.getNetworkType(context);
        this.screenSize = ((String)RefTrackingState.sessionMap.get(UmsConfig.MUTABLE_KEY_H));
        this.osName = ((String)RefTrackingState.sessionMap.get(UmsConfig.MUTABLE_KEY_Y));
        this.carrier = ((String)RefTrackingState.sessionMap.get(UmsConfig.MUTABLE_KEY_Z));
        // Latitude and longitude: the first is stored as cpuInfo, the second as resolutionHeight.
        String[] arrayOfString = IdProvider.getLatitudeLongitude();
        // Elements 0 and 1 are read directly, so IdProvider must return at least two entries or
        // the constructor throws.
        this.cpuInfo = arrayOfString[0];
        this.resolutionHeight = arrayOfString[1];
        this.manufacturer = ((String)RefTrackingState.sessionMap.get(UmsConfig.MUTABLE_KEY_B1));
        this.model = ((String)RefTrackingState.sessionMap.get(UmsConfig.MUTABLE_KEY_C1));
        this.brand = ((String)RefTrackingState.sessionMap.get(UmsConfig.MUTABLE_KEY_D1));
        this.language = ((String)RefTrackingState.sessionMap.get(UmsConfig.MUTABLE_KEY_E1));
        this.locale = ((String)RefTrackingState.sessionMap.get(UmsConfig.MUTABLE_KEY_F1));
        // These two fields receive the charge status and battery level and are sent under
        // MUTABLE_KEY_Y1 and MUTABLE_KEY_G1.
        this.macAddress = IdProvider.getChargeStatus();
        this.ipAddress = IdProvider.getBatteryLevel();
        this.timezone = ((String)RefTrackingState.sessionMap.get(UmsConfig.MUTABLE_KEY_H1));
        this.connectionType = ((String)RefTrackingState.sessionMap.get(UmsConfig.MUTABLE_KEY_I1));
        // Same two-element contract: wifi ssid first, bssid second.
        arrayOfString = IdProvider.getWifiSsidAndBssid(context);
        this.simOperator = arrayOfString[0];
        this.simSerial = arrayOfString[1];
        this.uid = ((String)RefTrackingState.sessionMap.get(UmsConfig.MUTABLE_KEY_1));
        this.deviceToken = ((String)RefTrackingState.sessionMap.get(UmsConfig.MUTABLE_KEY_5));
        this.pushToken = ((String)RefTrackingState.sessionMap.get(UmsConfig.MUTABLE_KEY_2));
        this.extraParams = "";
        this.sdkVersionName = "4.11.10";
        // Post-increment of the shared static counter: with SESSION_SEQUENCE at 7 this payload
        // gets "7" and the next one built gets "8".
        this.sequenceNumber = String.valueOf(UmsConfig.SESSION_SEQUENCE++);
        // The default "0" makes isValid false in ActivityInfo, ClickInfo and PvInfo unless they
        // overwrite it after this constructor returns; ClientDataInfo ignores the flag.
        this.reportFlag = "0";
        this.logType = paramString;
        this.installChannel = CommonUtil.getSessionId(context);
        // Gives a one-entry string such as {"autoid":"u1"}. If getUid returns null, putOpt adds
        // nothing and the string is "{}". If anything throws, "{}" is used, so buildBaseJson can
        // still parse it.
        try {
            JSONObject localJSONObject = new JSONObject();
          localJSONObject.putOpt("autoid", CommonUtil.getUid(context));
          this.autoIdJson = localJSONObject.toString();
      }
      catch (Exception localException)
      {
    	   this.autoIdJson = "{}";
      }
  	}
    /**
     * 是否有效
     * @return 是否需要处理该数据
     */
    public abstract boolean isValid();

    /**
     * 发送上报数据
     * @return 是否发送成功
     */
   public boolean send()
   {
	      // A null containerJson, which happens when build failed before buildContainer, lands in
	      // the catch like any upload exception. LOG_LEVEL is incremented and false is returned,
	      // so the controllers cache the payload.
	      try {
	         return LogUploader.upload(context, containerJson.toString(), "");
	      }
	      catch (Exception localException)
	      {
	         UmsConfig.LOG_LEVEL++;
	      }
	      return false;
   }
    /**
     *缓存保存数据
     */
    public boolean saveToCache()
    {
        // Always reports true; callers do not use the return value.
        CacheUtil.saveInfoToCache(this.context, this);
        return true;
    }

    /**
     * 创建上报数据的json对象
     * @param paramString1 为空时标记autoen参数无效
     * @param paramString2 容器中数据数组的键，为空时直接使用公共参数对象
     */
   protected void build(String paramString1, String paramString2)
    {
    	try {
      		// The order is required: fillPayload writes into the baseJson just created, and
      		// buildContainer wraps that object. A null or empty first argument marks autoid
      		// invalid, and an exception in either base step is only logged, leaving containerJson
      		// unset or stale.
      		buildBaseJson(!TextUtils.isEmpty(paramString1));
      		fillPayload();
      		buildContainer(paramString2);
      	}
      	catch (Exception localException)
      	{
      	  LogUtil.errorWithException("UMS_AssembJSONObj_getEventJSONObj", "JSONException: " + localException.getMessage(), localException);
     	}
    }
  /**
   * 填充具体类型的上报数据，子类重载
   */
   protected abstract void fillPayload();
    /**
     * 添加container 参数对象
     *
     */
   protected void buildContainer(String type) throws JSONException {
	      // The array holds this very baseJson, not a copy, and for an empty type the container is
	      // baseJson itself. Every subclass passes a non-empty key ("activityInfo", "clientData",
	      // "eventInfo"), so the wrapped form is the one produced here.
	      this.containerJson = new JSONObject();
	      if (TextUtils.isEmpty(type))
	        this.containerJson = this.baseJson;
	        else
	      {
	    	  // At container level MUTABLE_KEY_1 carries the app key, as it does inside baseJson.
	    	  // Shape: {uid key: appKey, timestamp key: time, type: [baseJson]}.
	    	  this.containerJson.put(UmsConfig.MUTABLE_KEY_1, CommonUtil.getAppKey(this.context));
	          this.containerJson.put(UmsConfig.MUTABLE_KEY_I, TimeUtils.getTimestamp());
	          JSONArray localJSONArray = new JSONArray();
	          localJSONArray.put(0, this.baseJson);

	        this.containerJson.put(type, localJSONArray);
	     }
   }
	/**
     * 填充上报数据的公共参数
     */
   protected void buildBaseJson(boolean paramBoolean) throws JSONException {
      // A new object on each call, so a repeated build starts from the current field values rather
      // than from old JSON.
      this.baseJson = new JSONObject();
      this.baseJson.put(UmsConfig.MUTABLE_KEY_G, this.deviceId);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_A1, this.systemInfo);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_3, this.appId);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_C, this.channelId);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_D, this.userId);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_E, this.sessionKey);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_A, this.sdkVersion);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_B, this.buildNumber);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_F, this.networkType);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_H, this.screenSize);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_Y, this.osName);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_Z, this.carrier);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_J, this.cpuInfo);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_K, this.resolutionHeight);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_B1, this.manufacturer);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_C1, this.model);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_D1, this.brand);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_E1, this.language);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_F1, this.locale);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_Y1, this.macAddress);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_G1, this.ipAddress);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_H1, this.timezone);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_I1, this.connectionType);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_J1, this.simOperator);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_X1, this.simSerial);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_1, this.uid);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_5, this.deviceToken);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_2, this.pushToken);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_S1, this.extraParams);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_N, this.sdkVersionName);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_M1, this.sequenceNumber);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_6, this.reportFlag);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_L, this.logType);
      this.baseJson.put(UmsConfig.MUTABLE_KEY_4, this.installChannel);
      // With the flag set, the autoid string goes in unchanged. Otherwise it is parsed and gets an
      // "invalid":"1" entry, so {"autoid":"u1"} is sent as {"autoid":"u1","invalid":"1"}.
      if (paramBoolean) {
        this.baseJson.put(UmsConfig.MUTABLE_KEY_R1, this.autoIdJson);
        return;
      }
      JSONObject localJSONObject = new JSONObject(this.autoIdJson);
      localJSONObject.put("invalid", "1");
      this.baseJson.put(UmsConfig.MUTABLE_KEY_R1, localJSONObject.toString());
   }

    /**
     * Returns the live object that containerJson also holds, so changes made through it alter what
     * send uploads.
     */
    public JSONObject getBaseJson() {
        return baseJson;
    }
    /**
     * 上报数据类型，子类实现
     * @return 数据类型
     */
   public abstract String getInfoType();
}
