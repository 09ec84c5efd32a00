/*
 * Sends client-data payloads and drains the on-disk cache. postClientDataInfo sends whenever any
 * network is connected, not only WiFi, and caches on failure or when offline. uploadAllLog, which
 * the other controllers call when the cache counter hits its limit, uploads each cache file in
 * turn and deletes it on success, lowering CacheUtil.eventWriteCount by the rows the file held. It
 * then restarts the heartbeat timer.
 */
package com.calbedor.ums.controller;

import android.content.Context;

import com.calbedor.ums.UmsAgent;
import com.calbedor.ums.common.CacheUtil;
import com.calbedor.ums.common.IdProvider;
import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.ssl.LogUploader;
import com.calbedor.ums.payload.ClientDataInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class ClientController extends BaseController
{
    /**
     * 检查网络是否可用的方法
     * @param paramContext 上下文环境
     * @return 网络是否可用
     */
   protected static boolean isNetworkConnected(Context paramContext)
   {
      return IdProvider.isNetworkConnected(paramContext);
   }
    /**
     * 上报客户端数据
     * @param paramContext 上下文环境
     * @param paramPayloadClientDataInfo 上报的数据对象
     */
   public static void postClientDataInfo(Context paramContext, ClientDataInfo paramPayloadClientDataInfo)
   {
      // ClientDataInfo.isValid always returns true, so only a null context or payload skips this
      // method.
      if (paramContext != null && paramPayloadClientDataInfo != null && paramPayloadClientDataInfo.isValid())
      {
         //网络是否可用
         if (isNetworkConnected(paramContext))
         {
            if (paramPayloadClientDataInfo.send())
               LogUtil.debug("UMS_ClientController_postClientDataInfo", "postClientDataInfo success");
            else
               paramPayloadClientDataInfo.saveToCache();
         }
         else
           //保存到本地缓存中
             paramPayloadClientDataInfo.saveToCache();
      }
   }
    /**
     * 将保存在本地的缓存数据全部上报
     * @param paramContext 上下文环境
     */
   public static void uploadAllLog(Context paramContext)
   {
      LogUtil.debug("UMS_ClientController_uploadAllLog", "uploadAllLog Begin");
      ArrayList localArrayList;
      Iterator localIterator;
      if (IdProvider.isNetworkConnected(paramContext))
      {
        //获取所有本地缓存文件列表
         localArrayList = CacheUtil.listCacheFiles(paramContext);
         LogUtil.debug("UMS_ClientController_uploadAllLog", "cacheFileList count = " + localArrayList.size() + paramContext.getPackageName());
         if ((localArrayList != null) && (localArrayList.size() > 0))
         {
            localIterator = localArrayList.iterator();
            while (localIterator.hasNext())
                //逐个文件进行上报
               uploadLog(paramContext, (String)localIterator.next());
         }
      }
      // Runs whether or not a connection or any cache file existed, so each flush attempt resets
      // the heartbeat timer when one exists.
      if (UmsAgent.heartbeatTimer != null)
          UmsAgent.heartbeatTimer.restart();
   }
    /**
     * 上报某一个缓存文件
     * @param paramContext 上下文环境
     * @param paramString 缓存文件
     */
   private static void uploadLog(Context paramContext, String paramString)
   {
      LogUtil.debug("UMS_ClientController_uploadLog", "uploadLog Begin");
      // One-element array passed to readCache; afterwards its value is treated as the number of
      // records the file held and subtracted from the counter.
      int[] arrayOfInt = new int[1];
      arrayOfInt[0] = 0;
      String str = CacheUtil.readCache(paramContext, paramString, arrayOfInt);
      LogUtil.debug("UMS_ClientController_uploadLog", "i[0] = " + String.valueOf(arrayOfInt[0]) + "&&CacheUtil.iCacheRows = " + String.valueOf(CacheUtil.eventWriteCount));
      // Null content, or content of one character or fewer, is not uploaded, and the file stays on
      // disk.
      if ((str != null) && (str.length() > 1))
      {
         // The counter is lowered and the file deleted only after a successful upload; on failure
         // or exception both stay, so the file is retried on the next flush.
         try
         {
            //发送成功
            if (LogUploader.upload(paramContext, str, ""))
            {
               LogUtil.debug("UMS_Agent_ClientController_uploadLog", "uploadLog success");
               // Keeps the counter from going negative: with eventWriteCount 5 and 8 rows read it
               // becomes 0 rather than -3; with 12 and 8 it becomes 4.
               if (CacheUtil.eventWriteCount - arrayOfInt[0] >= 0)
                   //上传之后修改记录数量
                  CacheUtil.eventWriteCount -= arrayOfInt[0];
               else
                  CacheUtil.eventWriteCount = 0;
               //清除缓存记录
               CacheUtil.deleteCache(paramContext, paramString);
            }
            else
            {
               //上报失败
               LogUtil.debug("UMS_ClientController_uploadAllLog", "uploadLog Fail");
            }
         }
         catch (Exception localException)
         {
            LogUtil.error("UMS_ClientController_uploadLog", "gzip error: " + localException.getMessage());
         }
      }
   }
}
