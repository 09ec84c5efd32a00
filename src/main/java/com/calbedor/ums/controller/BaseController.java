/*
 * Decides whether payloads may use the network: with UmsConfig.DEBUG_MODE on, any connection is
 * enough; otherwise only WiFi counts, and finding it is logged.
 */
package com.calbedor.ums.controller;

import android.content.Context;
import android.util.Log;

import com.calbedor.ums.common.IdProvider;
import com.calbedor.ums.common.UmsConfig;

public class BaseController
{
   protected static boolean isNetworkAllowed(Context paramContext)
   {
      boolean bool = true;
      if (UmsConfig.DEBUG_MODE)
      {
         if (!IdProvider.isNetworkConnected(paramContext))
            bool = false;
      }
      //联网WiFi标志
      else if (IdProvider.isWifiConnected(paramContext))
         Log.d("UMS_Agent", "WiFi environment");
      else
         bool = false;
      return bool;
   }
}
