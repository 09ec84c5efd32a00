/*
 * Sends real-time session logs only while a network is connected. There is no cache fallback, so a
 * log that arrives offline or fails to send is not kept.
 */
package com.calbedor.ums.controller;

import android.content.Context;

import com.calbedor.ums.common.IdProvider;
import com.calbedor.ums.payload.RealTimeLog;

public class ReportController extends BaseController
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
     * 网络可用时直接上报日志对象
     * @param paramContext 上下文环境
     * @param paramPayloadRealTimeLog 日志对象
     */
   public static void postSessionInfo(Context paramContext, RealTimeLog paramPayloadRealTimeLog)
   {
     // The send result is ignored, and no cache-limit check follows.
     if (paramContext != null && paramPayloadRealTimeLog != null && paramPayloadRealTimeLog.isValid()
             //检测网络是否可用
             && isNetworkConnected(paramContext))
         paramPayloadRealTimeLog.send();
    }
}
