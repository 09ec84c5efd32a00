/*
 * Keeps process-wide attribution state in static fields: string maps for the current and previous
 * page view, the last source click, and a list of pending click records. rotatePvInfo moves the
 * current page-view entries into the ref slots and then stores the new ones, so pvInfo always
 * holds two generations. setRefClickInfo replaces all three click fields on each call.
 * saveRefClicks joins the pending clicks into one comma-separated string, stores it under the
 * caller's key, and empties the list so the next batch starts fresh.
 */
package com.calbedor.ums.common;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用于记录SDK来源归因分析过程中的状态信息
 */

public class RefTrackingState {
    public static HashMap<String, String> sessionMap = new HashMap<String, String>();

    public static HashMap<String, HashMap<String, String>> eventAttributes = new HashMap<>();
    public static HashMap<String, HashMap<String, String>> contentAttributes = new HashMap<>();

    public static HashMap<String,String>  pvRefInfo = new HashMap<>();
    /**
     * Written only by rotatePvInfo, under the REF_PV_* and CUR_PV_* keys declared below.
     */
    public static HashMap<String,String> pvInfo = new HashMap<>();
    /**
     * Written by setRefClickInfo under the REF_CLICK_* keys; every call overwrites all three
     * entries, including with null.
     */
    public static HashMap<String,String> clickInfo = new HashMap<>();

    /* 待合并的点击记录，保存时以逗号拼接 */
    public static CopyOnWriteArrayList<String> refClicksList = new CopyOnWriteArrayList<> ();
    /**
     * Maps a caller-supplied key to the joined click string; saving again under the same key
     * replaces the earlier string.
     */
    public static HashMap<String,String> refClicksByKey=new HashMap<>();
    public static int MAX_REF_CLICKS=6;

    //存储PV信息字段的标识
    public static String REF_PV_EVENT_ID_KEY = "refPVEventId";
    public static String REF_PV_CONTENT_ID_KEY = "refPVContentId";
    public static String REF_PV_MESS_ID_KEY = "refPVMessId";
    public static String CUR_PV_EVENT_ID_KEY = "curPVEventId";
    public static String CUR_PV_CONTENT_ID_KEY = "curPVContentId";
    public static String CUR_PV_MESS_ID_KEY = "curPVMessId";

    //存储Click信息的字段
    public static String REF_CLICK_EVENT_ID_KEY = "refClickEventId";
    public static String REF_CLICK_CONTENT_ID_KEY = "refClickContentId";
    public static String REF_CLICK_MESS_ID_KEY = "refClickMessId";
    public static String REF_CLICK_LIST_KEY = "ref_click_list";

    // 当前PV信息移为来源PV信息，再记录新的当前PV信息
    public static void rotatePvInfo(String eventId, String contentId, String messId){
        // The current values are read before they are overwritten below; on the first call the
        // CUR_PV_* entries are absent, so get returns null and the ref slots hold null.
        pvInfo.put(REF_PV_EVENT_ID_KEY, pvInfo.get(CUR_PV_EVENT_ID_KEY));
        pvInfo.put(REF_PV_CONTENT_ID_KEY, pvInfo.get(CUR_PV_CONTENT_ID_KEY));
        pvInfo.put(REF_PV_MESS_ID_KEY, pvInfo.get(CUR_PV_MESS_ID_KEY));
        pvInfo.put(CUR_PV_EVENT_ID_KEY, eventId);
        pvInfo.put(CUR_PV_CONTENT_ID_KEY, contentId);
        pvInfo.put(CUR_PV_MESS_ID_KEY, messId);
    }

    public static void setRefClickInfo(String eid, String cid, String mid){
        clickInfo.put(REF_CLICK_EVENT_ID_KEY, eid);
        clickInfo.put(REF_CLICK_CONTENT_ID_KEY, cid);
        clickInfo.put(REF_CLICK_MESS_ID_KEY,mid);
    }

    /**
     * Example: a list of [a, b] becomes "a,b". An empty list yields "", which is still stored and
     * replaces any earlier value for that key.
     */
    public static void saveRefClicks(String mutableKeyX){
        String refClicks = "";
        StringBuilder temp = new StringBuilder();
        for(String line: refClicksList){
            temp.append(line);
            temp.append(',');
        }
        refClicks = temp.toString();
        // Each element is followed by a comma in the loop, so only the last comma is dropped;
        // commas inside an element stay.
        if(refClicks.endsWith(","))
            refClicks = refClicks.substring(0, refClicks.length()-",".length());
        LogUtil.debug("UmsContents updateRefClicksInfo","refClicks = "+refClicks);
        refClicksByKey.put(mutableKeyX,refClicks);
        // Clearing after the put means each click ends up in one saved string.
        refClicksList.clear();
    }

}
