/*
 * Holds static upload configuration: field-name constants, flush intervals and limits, upload URL
 * prefixes, and the MUTABLE_KEY_* fields whose values are the key names used for uploaded fields.
 * applyDebugKeys sets DEBUG_MODE, UPLOAD_EVENT_NAME and every MUTABLE_KEY_* together, either to
 * readable full names or to compact short keys. The field defaults equal the non-debug branch, so
 * calling it with false returns to the startup state. All of these are plain mutable statics, so a
 * key value copied before a switch keeps the earlier name.
 */
package com.calbedor.ums.common;

public class UmsConfig {

    /** ums接口的用户id字段名 */
    public static final String USER_ID = "userid";
    /** ums接口的本地上报时间字段名 */
    public static final String UPLOAD_TIME = "uploadtime";
    /** ums接口的纬度字段名 */
    public static final String LATITUDE = "latitude";
    /** ums接口的经度字段名 */
    public static final String LONGITUDE = "longitude";
    /** ums接口的消息id字段名 */
    public static final String MESSAGE_ID = "messageid";
    /** ums接口的子设备id字段名 */
    public static final String SUB_DEVICE_ID = "subdeviceid";
    /** ums接口的SDK版本号字段名 */
    public static final String SDK_VERSION_KEY = "sdk_version";
    /** ums接口的三方设备id字段名 */
    public static final String THIRD_DEVICE_ID = "thirddeviceid";
    /** ums接口的mac地址字段名 */
    public static final String MAC_ADDRESS = "macaddress";
    /** ums接口的异常堆栈信息字段名 */
    public static final String STACK_TRACE = "stacktrace";
    /** ums接口的外投url字段名 */
    public static final String REF_OUT_URL = "refouturl";
    /** ums接口的是否落地页字段名 */
    public static final String ISLAND_PAGE = "islandpage";
    /** ums接口的落地页信息字段名 */
    public static final String LANDPAGE_INFO = "landpageinfo";
    /** ums接口的来源点击事件id字段名 */
    public static final String REF_CLICK_EVENT_ID = "refclickeventid";
    /** ums接口的来源点击内容id字段名 */
    public static final String REF_CLICK_CONTENT_ID = "refclickcontentid";
    /* ums接口的来源点击消息id字段名 */
    public static final String REF_CLICK_MESSAGE_ID = "refclickmessageid";
    /** ums接口的来源pv事件id字段名 */
    public static final String REF_PV_EVENT_ID = "refpveventid";
    /** ums接口的来源pv内容id字段名 */
    public static final String REF_PV_CONTENT_ID = "refpvcontentid";
    /** ums接口的来源pv消息id字段名 */
    public static final String REF_PV_MESSAGE_ID = "refpvmessageid";

    /** ums接口的日志类型字段名 */
    public static final String LOG_TYPE = "logtype";
    /** ums接口的no字段名 */
    public static final String NO_VALUE = "no";
    /** ums接口的内容id字段名 */
    public static final String CONTENT_ID = "contentid";
    /** ums接口的自定义属性字段名 */
    public static final String CUST_ARGV = "custargv";
    /** ums接口的uvar字段名 */
    public static final String UVAR = "uvar";
    /** ums接口的运营商字段名 */
    public static final String OPERATOR = "operator";
    /** ums接口的idfv字段名 */
    public static final String IDFV = "idfv";
    /** ums接口的sdk版本号字段值 */
    public static final String SDK_VERSION = "4.11.10";
    /** ums接口的imsi字段名 */
    public static final String IMSI = "imsi";
    /** ums接口的local字段名 */
    public static final String LOCAL = "local";
    /** ums接口的蓝牙情况字段名 */
    public static final String BLUETOOTH = "bluetooth";
    /** ums接口的充电状态字段名 */
    public static final String CHARGE_STATUS = "chargestatus";
    /** ums接口的电量字段名 */
    public static final String ELECTRICITY = "electricity";
    /** ums接口的横屏字段名 */
    public static final String LANDSCAPE = "landscape";
    /** ums接口的耳机字段名 */
    public static final String HEADSET = "headset";
    /** ums接口的wifiSSID字段名 */
    public static final String WIFI_SSID = "wifissid";
    /** ums接口的wifiBSSID字段名 */
    public static final String WIFI_BSSID = "wifibssid";
    /** ums接口的是否越狱字段名 */
    public static final String IS_JAILBROKEN = "isjailbroken";
    /** ums接口的通知类型字段名 */
    public static final String NOTIFICATION_TYPE = "notificationtype";
    /** ums接口的日志分类字段名 */
    public static final String LOG_CATEGORY = "logcategory";
    /** ums接口的基础扩展字段名 */
    public static final String BASE_EXPANDED = "baseexpanded";
    /** ums接口的展示类型字段名 */
    public static final String SHOW_TYPE = "showtype";
    /** ums接口的展示id字段名 */
    public static final String SHOW_ID = "showid";
    /** ums接口的话题数据字段名 */
    public static final String TOPIC_DATA = "topicdata";

    /** appKey字段名 */
    public static final String APP_KEY = "appkey";
    /** 渠道id字段名 */
    public static final String CHANNEL_ID = "channelid";


    /**
     * Compact names assigned to MUTABLE_KEY_* outside debug mode; each MUTABLE_KEY_<suffix> pairs
     * with the SHORT_KEY_<same suffix>. For example, MUTABLE_KEY_Q is "q" normally and "custargv3"
     * in debug mode. The short values declared in this class are all distinct, so no two mutable
     * keys collide; a new one must not reuse an existing value.
     */
    private static final String SHORT_KEY_Q = "q";
    private static final String SHORT_KEY_R = "r";
    private static final String SHORT_KEY_S = "s";
    private static final String SHORT_KEY_T = "t";
    private static final String SHORT_KEY_U = "u";
    private static final String SHORT_KEY_V = "v";
    private static final String SHORT_KEY_W = "w";
    private static final String SHORT_KEY_X = "x";
    private static final String SHORT_KEY_A = "a";
    private static final String SHORT_KEY_B = "b";
    private static final String SHORT_KEY_C = "c";
    private static final String SHORT_KEY_D = "d";
    private static final String SHORT_KEY_E = "e";
    private static final String SHORT_KEY_F = "f";
    private static final String SHORT_KEY_G = "g";
    private static final String SHORT_KEY_I = "i";
    private static final String SHORT_KEY_J = "j";
    private static final String SHORT_KEY_K = "k";
    private static final String SHORT_KEY_L = "l";
    private static final String SHORT_KEY_M = "m";
    private static final String SHORT_KEY_N = "n";
    private static final String SHORT_KEY_Y = "y";
    private static final String SHORT_KEY_Z = "z";
    private static final String SHORT_KEY_UN = "un";
    private static final String SHORT_KEY_K1 = "k1";
    private static final String SHORT_KEY_L1 = "l1";
    /** 客户端数据的键名 */
    public static final String CLIENT_DATA_KEY = "clientData";
    /** 页面信息的键名 */
    public static final String ACTIVITY_INFO_KEY = "activityInfo";
    /** 事件信息的键名 */
    public static final String EVENT_INFO_KEY = "eventInfo";
    /** 错误信息的键名 */
    public static final String ERROR_INFO_KEY = "errorInfo";
    /** SDK信息的键名 */
    public static final String SDK_INFO_KEY = "sdkInfo";
    /**
     * Unlike the private *_KEY constants after it, this one is public, and applyDebugKeys does not
     * use it.
     */
    public static final String NOW_INFO_KEY = "nowInfo";
    /**
     * INFOS_KEY through FLUSH_SCENE_INFO_KEY are private and reach callers only as the debug-mode
     * values of MUTABLE_KEY_E2 through MUTABLE_KEY_J2.
     */
    private static final String INFOS_KEY = "infos";
    private static final String ERRORS_KEY = "errors";
    private static final String INVENTORY_KEY = "inventory";
    private static final String NETWORK_REQUEST_NUM_KEY = "networkrequestnum";
    private static final String CACHE_SIZE_KEY = "cachesize";
    private static final String FLUSH_SCENE_INFO_KEY = "flushsceneinfo";

    /* 非调试模式下使用的简短key */
    private static final String SHORT_KEY_1 = "1";
    /**
     * The digit keys pair with MUTABLE_KEY_1 to MUTABLE_KEY_9; in debug mode those become appkey,
     * channelid, deviceid, sessionid, version, starttime, endtime, activity and eventid, in that
     * order.
     */
    private static final String SHORT_KEY_2 = "2";
    private static final String SHORT_KEY_3 = "3";
    private static final String SHORT_KEY_4 = "4";
    private static final String SHORT_KEY_5 = "5";
    private static final String SHORT_KEY_6 = "6";
    private static final String SHORT_KEY_7 = "7";
    private static final String SHORT_KEY_8 = "8";
    private static final String SHORT_KEY_9 = "9";
    private static final String SHORT_KEY_O = "o";
    private static final String SHORT_KEY_P = "p";
    /**
     * A full readable name placed among the short keys; it is the debug-mode value of
     * MUTABLE_KEY_3.
     */
    public static final String DEVICE_ID = "deviceid";
    private static final String SHORT_KEY_R1 = "r1";
    private static final String SHORT_KEY_Z1 = "z1";
    private static final String SHORT_KEY_A2 = "a2";
    private static final String SHORT_KEY_K2 = "k2";
    private static final String SHORT_KEY_E2 = "e2";
    private static final String SHORT_KEY_F2 = "f2";
    private static final String SHORT_KEY_G2 = "g2";
    private static final String SHORT_KEY_H2 = "h2";
    private static final String SHORT_KEY_I2 = "i2";
    private static final String SHORT_KEY_J2 = "j2";
    /**
     * Becomes UPLOAD_EVENT_NAME when applyDebugKeys(true) runs; APP_LOG_UPLOAD is restored by
     * applyDebugKeys(false).
     */
    private static final String APP_LOG_UPLOAD_DEBUG = "app_log_upload_debug";
    private static final String APP_LOG_UPLOAD = "app_log_upload";
    /**
     * Backs CONFIG_EVENT_NAME, which neither branch of applyDebugKeys changes, so the config event
     * name is the same in both modes.
     */
    private static final String APP_CONFIG_UPDATE = "app_config_update";

    private static final String SHORT_KEY_C2 = "c2";
    private static final String SHORT_KEY_Q1 = "q1";
    private static final String SHORT_KEY_D2 = "d2";
    private static final String SHORT_KEY_N1 = "n1";
    private static final String SHORT_KEY_T1 = "t1";
    private static final String SHORT_KEY_U1 = "u1";
    private static final String SHORT_KEY_V1 = "v1";
    private static final String SHORT_KEY_W1 = "w1";
    private static final String SHORT_KEY_M1 = "m1";
    private static final String SHORT_KEY_O1 = "o1";
    private static final String SHORT_KEY_P1 = "p1";
    private static final String SHORT_KEY_A1 = "a1";
    private static final String SHORT_KEY_B1 = "b1";
    private static final String SHORT_KEY_C1 = "c1";
    private static final String SHORT_KEY_D1 = "d1";
    private static final String SHORT_KEY_E1 = "e1";
    private static final String SHORT_KEY_F1 = "f1";
    private static final String SHORT_KEY_Y1 = "y1";
    private static final String SHORT_KEY_G1 = "g1";
    private static final String SHORT_KEY_H1 = "h1";
    private static final String SHORT_KEY_I1 = "i1";
    private static final String SHORT_KEY_J1 = "j1";
    private static final String SHORT_KEY_X1 = "x1";
    private static final String SHORT_KEY_H = "h";
    private static final String SHORT_KEY_S1 = "s1";
    private static final String SHORT_KEY_B2 = "b2";

    /**
     * Full names that become mutable-key values in debug mode: SESSION_ID goes to MUTABLE_KEY_4,
     * and CUSTOM_ARGV1 through CUSTOM_ARGV10 go to MUTABLE_KEY_O through MUTABLE_KEY_X in letter
     * order.
     */
    public static final String SESSION_ID = "sessionid";
    public static final String VERSION = "version";
    public static final String START_TIME = "starttime";
    public static final String END_TIME = "endtime";
    public static final String ACTIVITY = "activity";
    public static final String EVENT_ID = "eventid";
    public static final String CUSTOM_ARGV1 = "custargv1";
    public static final String CUSTOM_ARGV2 = "custargv2";
    public static final String CUSTOM_ARGV3 = "custargv3";
    public static final String CUSTOM_ARGV4 = "custargv4";
    public static final String CUSTOM_ARGV5 = "custargv5";
    public static final String CUSTOM_ARGV6 = "custargv6";
    public static final String CUSTOM_ARGV7 = "custargv7";
    public static final String CUSTOM_ARGV8 = "custargv8";
    public static final String CUSTOM_ARGV9 = "custargv9";
    public static final String CUSTOM_ARGV10 = "custargv10";
    public static final String RESOLUTION = "resolution";
    public static final String DEVICE_NAME = "devicename";
    public static final String PLATFORM = "platform";
    public static final String OS_VERSION = "os_version";
    public static final String LANGUAGE = "language";
    public static final String NETWORK = "network";

    /**
     * 1000 * 30 = 30,000 ms, that is 30 seconds.
     */
    public static long FLUSH_INTERVAL_MS = 1000 * 30;
    /**  debug模式 */
    public static boolean DEBUG_MODE = false;
    /**
     * 1000 * 60 * 5 = 300,000 ms, that is 5 minutes.
     */
    public static long LONG_FLUSH_INTERVAL_MS = 1000 * 60 * 5;
    /**
     * 60,000 + 30,000 = 90,000 ms, that is 90 seconds, which lies between the 30-second and
     * 5-minute intervals above.
     */
    public static long SHORT_FLUSH_INTERVAL_MS = 1000 * 60 * 1 + 1000 * 30;
    public static long MAX_CACHE_COUNT = 8;
    /**
     * volatile makes each read and write visible across threads, but a read-modify-write such as
     * ++ is still two separate steps.
     */
    public static volatile long SESSION_SEQUENCE = 1L;
    /** url的前缀，包括http/https */
    public static String UPLOAD_URL_HTTP = "http://log.example/";
    /**
     * Both prefixes are non-final statics, so a reassignment affects every later reader in the
     * process.
     */
    public static String UPLOAD_URL_HTTPS = "https://log.example/";
    public static int LOG_LEVEL = 1;
    public static boolean FLUSH_ENABLED = false;

    /**  上报数据时的event name，调试模式下不同 */
    public static String UPLOAD_EVENT_NAME = APP_LOG_UPLOAD;
    /**  配置更新的event name */
    public static String CONFIG_EVENT_NAME = APP_CONFIG_UPDATE;
    //上报所用的字段名，调试模式下为完整名称，否则为简短key
    public static String MUTABLE_KEY_1 = SHORT_KEY_1;
    /**
     * Every default here equals what the non-debug branch of applyDebugKeys assigns, so before any
     * call the uploaded keys are the compact ones.
     */
    public static String MUTABLE_KEY_2 = SHORT_KEY_2;
    public static String MUTABLE_KEY_3 = SHORT_KEY_3;
    public static String MUTABLE_KEY_4 = SHORT_KEY_4;
    public static String MUTABLE_KEY_5 = SHORT_KEY_5;
    public static String MUTABLE_KEY_6 = SHORT_KEY_6;
    public static String MUTABLE_KEY_7 = SHORT_KEY_7;
    public static String MUTABLE_KEY_8 = SHORT_KEY_8;
    public static String MUTABLE_KEY_9 = SHORT_KEY_9;
    public static String MUTABLE_KEY_O = SHORT_KEY_O;
    public static String MUTABLE_KEY_P = SHORT_KEY_P;
    public static String MUTABLE_KEY_Q = SHORT_KEY_Q;
    public static String MUTABLE_KEY_R = SHORT_KEY_R;
    public static String MUTABLE_KEY_S = SHORT_KEY_S;
    public static String MUTABLE_KEY_T = SHORT_KEY_T;
    public static String MUTABLE_KEY_U = SHORT_KEY_U;
    public static String MUTABLE_KEY_V = SHORT_KEY_V;
    public static String MUTABLE_KEY_W = SHORT_KEY_W;
    public static String MUTABLE_KEY_X = SHORT_KEY_X;
    public static String MUTABLE_KEY_A = SHORT_KEY_A;
    public static String MUTABLE_KEY_B = SHORT_KEY_B;
    public static String MUTABLE_KEY_C = SHORT_KEY_C;
    public static String MUTABLE_KEY_D = SHORT_KEY_D;
    public static String MUTABLE_KEY_E = SHORT_KEY_E;
    public static String MUTABLE_KEY_F = SHORT_KEY_F;
    public static String MUTABLE_KEY_G = SHORT_KEY_G;
    public static String MUTABLE_KEY_UN = SHORT_KEY_UN;
    public static String MUTABLE_KEY_I = SHORT_KEY_I;
    public static String MUTABLE_KEY_J = SHORT_KEY_J;
    public static String MUTABLE_KEY_K = SHORT_KEY_K;
    public static String MUTABLE_KEY_L = SHORT_KEY_L;
    public static String MUTABLE_KEY_M = SHORT_KEY_M;
    public static String MUTABLE_KEY_Y = SHORT_KEY_Y;
    public static String MUTABLE_KEY_N = SHORT_KEY_N;
    public static String MUTABLE_KEY_Z = SHORT_KEY_Z;
    public static String MUTABLE_KEY_K1 = SHORT_KEY_K1;
    public static String MUTABLE_KEY_L1 = SHORT_KEY_L1;
    public static String MUTABLE_KEY_C2 = SHORT_KEY_C2;
    public static String MUTABLE_KEY_Q1 = SHORT_KEY_Q1;
    public static String MUTABLE_KEY_D2 = SHORT_KEY_D2;
    public static String MUTABLE_KEY_N1 = SHORT_KEY_N1;
    public static String MUTABLE_KEY_T1 = SHORT_KEY_T1;
    public static String MUTABLE_KEY_U1 = SHORT_KEY_U1;
    public static String MUTABLE_KEY_V1 = SHORT_KEY_V1;
    public static String MUTABLE_KEY_W1 = SHORT_KEY_W1;
    public static String MUTABLE_KEY_B2 = SHORT_KEY_B2;
    public static String MUTABLE_KEY_R1 = SHORT_KEY_R1;
    public static String MUTABLE_KEY_Z1 = SHORT_KEY_Z1;
    public static String MUTABLE_KEY_A2 = SHORT_KEY_A2;
    public static String MUTABLE_KEY_K2 = SHORT_KEY_K2;

    public static String MUTABLE_KEY_M1 = SHORT_KEY_M1;
    public static String MUTABLE_KEY_O1 = SHORT_KEY_O1;
    public static String MUTABLE_KEY_P1 = SHORT_KEY_P1;
    public static String MUTABLE_KEY_A1 = SHORT_KEY_A1;
    public static String MUTABLE_KEY_B1 = SHORT_KEY_B1;
    public static String MUTABLE_KEY_C1 = SHORT_KEY_C1;
    public static String MUTABLE_KEY_D1 = SHORT_KEY_D1;
    public static String MUTABLE_KEY_E1 = SHORT_KEY_E1;
    public static String MUTABLE_KEY_F1 = SHORT_KEY_F1;
    public static String MUTABLE_KEY_Y1 = SHORT_KEY_Y1;
    public static String MUTABLE_KEY_G1 = SHORT_KEY_G1;
    public static String MUTABLE_KEY_H1 = SHORT_KEY_H1;
    public static String MUTABLE_KEY_I1 = SHORT_KEY_I1;
    public static String MUTABLE_KEY_J1 = SHORT_KEY_J1;
    public static String MUTABLE_KEY_X1 = SHORT_KEY_X1;
    public static String MUTABLE_KEY_H = SHORT_KEY_H;
    public static String MUTABLE_KEY_S1 = SHORT_KEY_S1;
    public static String MUTABLE_KEY_E2 = SHORT_KEY_E2;
    public static String MUTABLE_KEY_F2 = SHORT_KEY_F2;
    public static String MUTABLE_KEY_G2 = SHORT_KEY_G2;
    public static String MUTABLE_KEY_H2 = SHORT_KEY_H2;
    public static String MUTABLE_KEY_I2 = SHORT_KEY_I2;
    public static String MUTABLE_KEY_J2 = SHORT_KEY_J2;


    /**
     * Both branches assign the same set of fields, so switching modes in either direction leaves
     * no field with the other mode's value. A new MUTABLE_KEY_* must be added to both branches and
     * given the short default above; otherwise it keeps one mode's value after a switch.
     */
    public static void applyDebugKeys(boolean isDebug) {
        if (isDebug) {
            // DEBUG_MODE is set in the same call as the keys, so the flag and the key names agree
            // once the call returns.
            DEBUG_MODE = true;
            UPLOAD_EVENT_NAME = APP_LOG_UPLOAD_DEBUG;
            // Example: with isDebug true, MUTABLE_KEY_1 changes from "1" to "appkey".
            MUTABLE_KEY_1 = APP_KEY;
            MUTABLE_KEY_2 = CHANNEL_ID;
            MUTABLE_KEY_3 = DEVICE_ID;
            MUTABLE_KEY_4 = SESSION_ID;
            MUTABLE_KEY_5 = VERSION;
            MUTABLE_KEY_6 = START_TIME;
            MUTABLE_KEY_7 = END_TIME;
            MUTABLE_KEY_8 = ACTIVITY;
            MUTABLE_KEY_9 = EVENT_ID;
            MUTABLE_KEY_O = CUSTOM_ARGV1;
            MUTABLE_KEY_P = CUSTOM_ARGV2;
            MUTABLE_KEY_Q = CUSTOM_ARGV3;
            MUTABLE_KEY_R = CUSTOM_ARGV4;
            MUTABLE_KEY_S = CUSTOM_ARGV5;
            MUTABLE_KEY_T = CUSTOM_ARGV6;
            MUTABLE_KEY_U = CUSTOM_ARGV7;
            MUTABLE_KEY_V = CUSTOM_ARGV8;
            MUTABLE_KEY_W = CUSTOM_ARGV9;
            MUTABLE_KEY_X = CUSTOM_ARGV10;
            MUTABLE_KEY_A = RESOLUTION;
            MUTABLE_KEY_B = DEVICE_NAME;
            MUTABLE_KEY_C = PLATFORM;
            MUTABLE_KEY_D = OS_VERSION;
            MUTABLE_KEY_E = LANGUAGE;
            MUTABLE_KEY_F = NETWORK;
            MUTABLE_KEY_G = USER_ID;
            // Suffixes do not follow the letters of the full name. MUTABLE_KEY_UN carries
            // stacktrace and MUTABLE_KEY_H carries isjailbroken, so check the pairing here rather
            // than guessing it from the field name.
            MUTABLE_KEY_UN = STACK_TRACE;
            MUTABLE_KEY_I = UPLOAD_TIME;
            MUTABLE_KEY_J = LATITUDE;
            MUTABLE_KEY_K = LONGITUDE;
            MUTABLE_KEY_L = MESSAGE_ID;
            MUTABLE_KEY_M = SUB_DEVICE_ID;
            // MUTABLE_KEY_N receives the field name "sdk_version" from SDK_VERSION_KEY, not
            // SDK_VERSION, which holds a version value rather than a name.
            MUTABLE_KEY_N = SDK_VERSION_KEY;
            MUTABLE_KEY_Y = THIRD_DEVICE_ID;
            MUTABLE_KEY_Z = MAC_ADDRESS;
            MUTABLE_KEY_M1 = NO_VALUE;
            MUTABLE_KEY_O1 = CONTENT_ID;
            MUTABLE_KEY_P1 = CUST_ARGV;
            MUTABLE_KEY_A1 = UVAR;
            MUTABLE_KEY_B1 = OPERATOR;
            MUTABLE_KEY_C1 = IDFV;
            MUTABLE_KEY_D1 = IMSI;
            MUTABLE_KEY_E1 = LOCAL;
            MUTABLE_KEY_F1 = BLUETOOTH;
            MUTABLE_KEY_Y1 = CHARGE_STATUS;
            MUTABLE_KEY_G1 = ELECTRICITY;
            MUTABLE_KEY_H1 = LANDSCAPE;
            MUTABLE_KEY_I1 = HEADSET;
            MUTABLE_KEY_J1 = WIFI_SSID;
            MUTABLE_KEY_X1 = WIFI_BSSID;
            MUTABLE_KEY_H = IS_JAILBROKEN;
            MUTABLE_KEY_S1 = NOTIFICATION_TYPE;
            // MUTABLE_KEY_K1, MUTABLE_KEY_L1 and MUTABLE_KEY_C2 carry refouturl, islandpage and
            // landpageinfo.
            MUTABLE_KEY_K1 = REF_OUT_URL;
            MUTABLE_KEY_L1 = ISLAND_PAGE;
            MUTABLE_KEY_C2 = LANDPAGE_INFO;
            // These lowercase upload names differ from RefTrackingState's internal map keys such
            // as refClickEventId; the two sets are separate strings and cannot be used in place of
            // each other.
            MUTABLE_KEY_Q1 = REF_CLICK_EVENT_ID;
            MUTABLE_KEY_D2 = REF_CLICK_CONTENT_ID;
            MUTABLE_KEY_N1 = REF_CLICK_MESSAGE_ID;
            // MUTABLE_KEY_T1, MUTABLE_KEY_U1 and MUTABLE_KEY_V1 carry the ref page-view event,
            // content and message id names.
            MUTABLE_KEY_T1 = REF_PV_EVENT_ID;
            MUTABLE_KEY_U1 = REF_PV_CONTENT_ID;
            MUTABLE_KEY_V1 = REF_PV_MESSAGE_ID;
            MUTABLE_KEY_W1 = LOG_TYPE;
            MUTABLE_KEY_B2 = LOG_CATEGORY;
            MUTABLE_KEY_R1 = BASE_EXPANDED;
            MUTABLE_KEY_Z1 = SHOW_TYPE;
            MUTABLE_KEY_A2 = SHOW_ID;
            MUTABLE_KEY_K2 = TOPIC_DATA;
            // These six keys get private constants that no other code can read directly, so in
            // debug mode MUTABLE_KEY_E2 through MUTABLE_KEY_J2 are the only way to reach names
            // such as "infos" or "cachesize".
            MUTABLE_KEY_E2 = INFOS_KEY;
            MUTABLE_KEY_F2 = ERRORS_KEY;
            MUTABLE_KEY_G2 = INVENTORY_KEY;
            MUTABLE_KEY_H2 = NETWORK_REQUEST_NUM_KEY;
            MUTABLE_KEY_I2 = CACHE_SIZE_KEY;
            MUTABLE_KEY_J2 = FLUSH_SCENE_INFO_KEY;
        } else {
            // This branch repeats the field initialisers exactly, which is what makes
            // applyDebugKeys(false) a full reset to the startup key set.
            DEBUG_MODE = false;
            UPLOAD_EVENT_NAME = APP_LOG_UPLOAD;
            MUTABLE_KEY_1 = SHORT_KEY_1;
            MUTABLE_KEY_2 = SHORT_KEY_2;
            MUTABLE_KEY_3 = SHORT_KEY_3;
            MUTABLE_KEY_4 = SHORT_KEY_4;
            MUTABLE_KEY_5 = SHORT_KEY_5;
            MUTABLE_KEY_6 = SHORT_KEY_6;
            MUTABLE_KEY_7 = SHORT_KEY_7;
            MUTABLE_KEY_8 = SHORT_KEY_8;
            MUTABLE_KEY_9 = SHORT_KEY_9;
            MUTABLE_KEY_O = SHORT_KEY_O;
            MUTABLE_KEY_P = SHORT_KEY_P;
            MUTABLE_KEY_Q = SHORT_KEY_Q;
            MUTABLE_KEY_R = SHORT_KEY_R;
            MUTABLE_KEY_S = SHORT_KEY_S;
            MUTABLE_KEY_T = SHORT_KEY_T;
            MUTABLE_KEY_U = SHORT_KEY_U;
            MUTABLE_KEY_V = SHORT_KEY_V;
            MUTABLE_KEY_W = SHORT_KEY_W;
            MUTABLE_KEY_X = SHORT_KEY_X;
            MUTABLE_KEY_A = SHORT_KEY_A;
            MUTABLE_KEY_B = SHORT_KEY_B;
            MUTABLE_KEY_C = SHORT_KEY_C;
            MUTABLE_KEY_D = SHORT_KEY_D;
            MUTABLE_KEY_E = SHORT_KEY_E;
            MUTABLE_KEY_F = SHORT_KEY_F;
            MUTABLE_KEY_G = SHORT_KEY_G;
            MUTABLE_KEY_UN = SHORT_KEY_UN;
            MUTABLE_KEY_I = SHORT_KEY_I;
            MUTABLE_KEY_J = SHORT_KEY_J;
            MUTABLE_KEY_K = SHORT_KEY_K;
            MUTABLE_KEY_L = SHORT_KEY_L;
            MUTABLE_KEY_M = SHORT_KEY_M;
            MUTABLE_KEY_N = SHORT_KEY_N;
            MUTABLE_KEY_Y = SHORT_KEY_Y;
            MUTABLE_KEY_Z = SHORT_KEY_Z;
            MUTABLE_KEY_M1 = SHORT_KEY_M1;
            MUTABLE_KEY_O1 = SHORT_KEY_O1;
            MUTABLE_KEY_P1 = SHORT_KEY_P1;
            MUTABLE_KEY_A1 = SHORT_KEY_A1;
            MUTABLE_KEY_B1 = SHORT_KEY_B1;
            MUTABLE_KEY_C1 = SHORT_KEY_C1;
            MUTABLE_KEY_D1 = SHORT_KEY_D1;
            MUTABLE_KEY_E1 = SHORT_KEY_E1;
            MUTABLE_KEY_F1 = SHORT_KEY_F1;
            MUTABLE_KEY_Y1 = SHORT_KEY_Y1;
            MUTABLE_KEY_G1 = SHORT_KEY_G1;
            MUTABLE_KEY_H1 = SHORT_KEY_H1;
            MUTABLE_KEY_I1 = SHORT_KEY_I1;
            MUTABLE_KEY_J1 = SHORT_KEY_J1;
            MUTABLE_KEY_X1 = SHORT_KEY_X1;
            MUTABLE_KEY_H = SHORT_KEY_H;
            MUTABLE_KEY_S1 = SHORT_KEY_S1;
            MUTABLE_KEY_K1 = SHORT_KEY_K1;
            MUTABLE_KEY_L1 = SHORT_KEY_L1;
            MUTABLE_KEY_C2 = SHORT_KEY_C2;
            MUTABLE_KEY_Q1 = SHORT_KEY_Q1;
            MUTABLE_KEY_D2 = SHORT_KEY_D2;
            MUTABLE_KEY_N1 = SHORT_KEY_N1;
            MUTABLE_KEY_T1 = SHORT_KEY_T1;
            MUTABLE_KEY_U1 = SHORT_KEY_U1;
            MUTABLE_KEY_V1 = SHORT_KEY_V1;
            MUTABLE_KEY_W1 = SHORT_KEY_W1;
            MUTABLE_KEY_B2 = SHORT_KEY_B2;
            MUTABLE_KEY_R1 = SHORT_KEY_R1;
            MUTABLE_KEY_Z1 = SHORT_KEY_Z1;
            MUTABLE_KEY_A2 = SHORT_KEY_A2;
            MUTABLE_KEY_K2 = SHORT_KEY_K2;
            MUTABLE_KEY_E2 = SHORT_KEY_E2;
            MUTABLE_KEY_F2 = SHORT_KEY_F2;
            MUTABLE_KEY_G2 = SHORT_KEY_G2;
            MUTABLE_KEY_H2 = SHORT_KEY_H2;
            MUTABLE_KEY_I2 = SHORT_KEY_I2;
            MUTABLE_KEY_J2 = SHORT_KEY_J2;
        }
    }

    /**
     * applyDebugKeys does not touch PENDING_COUNT, PENDING_TEXT or the SCRATCH_* fields, so they
     * keep their values across mode switches.
     */
    public static int PENDING_COUNT = 0;
    public static String PENDING_TEXT = "";
    public static String SCRATCH_1 = "";
    public static String SCRATCH_2 = "";
    public static String SCRATCH_3 = "";
    public static String SCRATCH_4 = "";

}
