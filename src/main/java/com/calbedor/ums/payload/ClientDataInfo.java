package com.calbedor.ums.payload;

import android.content.Context;

import com.calbedor.ums.common.IdProvider;
import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.UmsConfig;
import com.calbedor.ums.common.ssl.LogUploader;

import org.json.JSONObject;

/**
 * 
 * @function JSON包装器：客户端上报数据data
 * 
 */
public class ClientDataInfo extends BaseInfo
{
	
	/**
	 * 构造
	 * @param context 上下文环境
	 * @param paramString1 LogType
	 * @param reportFlag 上报标记位
	 */
	public ClientDataInfo(Context context, String paramString1, String reportFlag)
  	{
	     super(context, paramString1);
	     this.reportFlag = reportFlag;
	     // Non-empty first argument keeps autoid valid; records are wrapped under "clientData".
	     build("clientdata", "clientData");
  	}
	
   @Override
   public boolean isValid()
   {
      // Always valid, so reportFlag never stops a client data record.
      return true;
   }

   @Override
   public boolean send()
   {
         try
         {
            return LogUploader.upload(context, containerJson.toString(), "");
         }
         catch (Exception localException)
         {
           UmsConfig.LOG_LEVEL++;
         }
        return false;
   }
   @Override
	protected void fillPayload () {
      try
      {
        // Replaces the MUTABLE_KEY_R1 value written by buildBaseJson with autoIdJson plus an
        // "sdcard" entry; on any error the earlier value stays.
        JSONObject baseExpanded = new JSONObject(autoIdJson);
          baseExpanded.put("sdcard", "" + IdProvider.isExternalStorageMounted());
          baseJson.put(UmsConfig.MUTABLE_KEY_R1, baseExpanded.toString());
        LogUtil.debug("UMS_Agent", "ClientDataInfo containerJSONObject mBaseExpanded: " + baseExpanded.toString());
      }
      catch (Exception localException){
         localException.printStackTrace();
      }

	}
    @Override
    public String getInfoType(){
        return "clientData";
    }
}
