/*
 * Handles page and click tracking. recordEvent stores page parameters in preferences. The three
 * post methods follow the pattern of ActivityController: drop null or invalid input, send when
 * BaseController.isNetworkAllowed permits, and cache otherwise or on failure. After that they
 * flush the whole cache through ClientController.uploadAllLog once CacheUtil.eventWriteCount
 * reaches UmsConfig.MAX_CACHE_COUNT.
 */
package com.calbedor.ums.controller;

import android.content.Context;

import com.calbedor.ums.common.CacheUtil;
import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.UmsConfig;
import com.calbedor.ums.common.UmsPreferences;
import com.calbedor.ums.payload.ClickInfo;
import com.calbedor.ums.payload.EventLog;
import com.calbedor.ums.payload.PvInfo;

import java.util.HashMap;

public class EventController extends BaseController
{
    /**
     * 保存页面参数到本地
     * @param paramContext 上下文环境
     * @param paramString1 第一个页面参数
     * @param paramString2 第二个页面参数
     * @param paramHashMap 扩展公共参数键值对
     * @param endRefValueInBack 标记页面数参数
     */
   public static void recordEvent(Context paramContext, String paramString1, String paramString2, HashMap<String, String> paramHashMap, String endRefValueInBack)
   {
      // paramString2 is handed to savePrefsMap before paramString1. Any exception is logged and
      // swallowed, so the caller cannot tell whether the save happened.
      try
      {
         UmsPreferences.savePrefsMap(paramContext, paramString2, paramString1, endRefValueInBack, paramHashMap);
      }
      catch (Exception localException)
      {
         LogUtil.errorWithException("UMS_EventController_recordStartTime", "Exception: " + localException.getMessage(), localException);
      }
   }
    /**
     * 发送pv
     * @param paramContext 上下文
     * @param paramPayloadEventLog pv日志对象
     */
   public static void postPageViewInfo(Context paramContext, EventLog paramPayloadEventLog)
   {
      // With a null argument or an invalid log, nothing is sent or cached and no flush is
      // attempted.
      if (paramContext != null && paramPayloadEventLog != null && paramPayloadEventLog.isValid())
      {
         if (isNetworkAllowed(paramContext))
         {
            if (paramPayloadEventLog.send())
               LogUtil.debug("UMS_EventController_postPVInfo", "postPVInfo success");
            else
               paramPayloadEventLog.saveToCache();
         }
         else{
             //保存到本地
             paramPayloadEventLog.saveToCache();
         }
          /*
            判断本地缓存文件记录数量是否大于上限
            如果大于上限则读取本地缓存数据进行上传
          */
          if (CacheUtil.eventWriteCount >= UmsConfig.MAX_CACHE_COUNT)
            ClientController.uploadAllLog(paramContext);
      }
   }
    /**
     * 用户发生点击事件时记入点击信息
     * @param paramContext 上下文环境
     * @param paramPayloadClickInfo 点击数据对象
     */
   public static void postClickInfo(Context paramContext, ClickInfo paramPayloadClickInfo)
   {
      // ClickInfo counts as valid only when the reportFlag given to its constructor is neither
      // null nor "0".
      if ((paramContext != null) && (paramPayloadClickInfo != null) && (paramPayloadClickInfo.isValid()))
      {
         if (isNetworkAllowed(paramContext))
         {
            if (paramPayloadClickInfo.send())
               LogUtil.debug("UMS_EventController_postClickInfo", "postClickInfo success");
            else
               paramPayloadClickInfo.saveToCache();
         }
         else{
             //保存到本地
             paramPayloadClickInfo.saveToCache();
         }
          /*
             判断本地缓存文件记录数量是否大于上限
             如果大于上限则读取本地缓存数据进行上传
           */
          if (CacheUtil.eventWriteCount >= UmsConfig.MAX_CACHE_COUNT)
            ClientController.uploadAllLog(paramContext);
      }
   }

   /**
     * 事件数据上报
     * @param paramContext 上下文环境
     * @param paramPayloadPVInfo 事件上报对象
     */
   public static void postPvInfo(Context paramContext, PvInfo paramPayloadPVInfo)
   {
      // A PvInfo gets its reportFlag only from a map key ending in "#0" after at least one other
      // character: "flag#0" mapped to "1" makes it valid. Without such a key, BaseInfo's default
      // "0" remains and the page view is dropped here without being cached.
      if ((paramContext != null) && (paramPayloadPVInfo != null) && (paramPayloadPVInfo.isValid()))
      {
         if (isNetworkAllowed(paramContext))
         {
            if (paramPayloadPVInfo.send())
               LogUtil.debug("UMS_EventController_postEventInfo", "postEventInfo success");
            else
               paramPayloadPVInfo.saveToCache();
         }
         else{
             //保存到本地
             paramPayloadPVInfo.saveToCache();
         }
          //判断本地缓存文件记录数量是否大于上限,若大于上限则读取本地缓存数据进行上传
          if (CacheUtil.eventWriteCount >= UmsConfig.MAX_CACHE_COUNT)
            ClientController.uploadAllLog(paramContext);
      }
   }
}
