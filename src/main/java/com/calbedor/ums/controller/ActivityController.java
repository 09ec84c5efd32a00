/*
 * Routes one activity-timing payload: a valid payload is sent when BaseController.isNetworkAllowed
 * permits, and is written to the local cache otherwise or when the send fails. Afterwards,
 * whichever path ran, the whole cache is flushed through ClientController.uploadAllLog once the
 * shared counter CacheUtil.eventWriteCount reaches UmsConfig.MAX_CACHE_COUNT.
 */
package com.calbedor.ums.controller;

import android.content.Context;

import com.calbedor.ums.common.CacheUtil;
import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.UmsConfig;
import com.calbedor.ums.payload.ActivityInfo;

public class ActivityController extends BaseController
{
   /**
    * 耗时活动上报数据处理
    * @param paramContext 上下文环境
    * @param paramPayloadAvtivityInfo 耗时活动上报数据
    */
   public static void postActivityInfo(Context paramContext, ActivityInfo paramPayloadAvtivityInfo)
   {
      // A null context or payload, or an ActivityInfo whose reportFlag is null or "0", returns at
      // once: nothing is sent, cached or flushed.
      if (paramContext != null && paramPayloadAvtivityInfo != null && paramPayloadAvtivityInfo.isValid())
      {
         if (isNetworkAllowed(paramContext))
         {
            if (paramPayloadAvtivityInfo.send())
               LogUtil.debug("UMS_ActivityController_postActivityInfo", "postActivityInfo success");
            else
               paramPayloadAvtivityInfo.saveToCache();
         }
         else
             paramPayloadAvtivityInfo.saveToCache();
         // 缓存记录数达到上限时上报全部缓存
         if (CacheUtil.eventWriteCount >= UmsConfig.MAX_CACHE_COUNT)
         {
             LogUtil.debug("UMS_ActivityController_postActivityInfo", "ClientController.uploadAllLog");
            ClientController.uploadAllLog(paramContext);
         }
      }
   }
}
