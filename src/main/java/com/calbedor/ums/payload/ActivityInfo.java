/*
 * Builds the activity-timing payload. The constructor records the activity id, the activity name,
 * the report flag and the Android id, then calls BaseInfo.build, whose fillPayload step adds the
 * three identifying values. The result is wrapped under the "activityInfo" container key.
 */
package com.calbedor.ums.payload;

import android.content.Context;

import com.calbedor.ums.common.CommonUtil;
import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.UmsConfig;

import org.json.JSONException;

/**
 * 
 * @function JSON包装器：耗时操作上报
 *
 */
public class ActivityInfo extends BaseInfo
{
    /**
     * 活动id
     */
	private final String activityId;
	/**
	 * 活动名称
	 */
	private final String activityName;
	private final String deviceInfo;
	public ActivityInfo(Context context, String activityId, String reportFlag, String activityName)
	{
		// A freshly generated UUID is passed as the log type, so each instance built this way
		// carries its own logType value.
		this(context, CommonUtil.generateUuid(), activityId, reportFlag, activityName);
	}

	public ActivityInfo(Context context, String type, String activityId, String reportFlag, String activityName)
	{
		super(context,type);
		
		this.activityId = activityId;
		this.reportFlag = reportFlag;
		this.activityName = activityName;
        this.deviceInfo = CommonUtil.getAndroidId(context);

		// build must come after the fields that fillPayload reads are set. Its first argument is
		// non-empty, so the autoid value is sent without the invalid marker.
		build ("activityInfo","activityInfo");

	}

    /**
     *
     * @return 上报标记位 reportFlag 不为空且不为"0"时有效
     */
	@Override
	public boolean isValid()
	{
		// A reportFlag of "1" passes; "0" or null makes ActivityController drop the payload.
		return null != reportFlag && !"0".equals(reportFlag);
	}

	@Override
	protected void fillPayload()
	{
		try
		{
			baseJson.put(UmsConfig.MUTABLE_KEY_7, this.getActivityName());
			baseJson.put(UmsConfig.MUTABLE_KEY_8, this.getActivityId());
			baseJson.put(UmsConfig.MUTABLE_KEY_K1, this.getDeviceInfo());
		}
		catch (JSONException e)
		{
			LogUtil.errorWithException("UMS_AssembJSONObj_getActivityJSONObj", "JSONException: " + e.getMessage(), e);
		}
	}

    @Override
    public String getInfoType(){
        return "activityInfo";
    }

	public String getActivityId()
	{
		return activityId;
	}

	public String getActivityName()
	{
		return activityName;
	}

    public String getDeviceInfo() {
        return deviceInfo;
    }

}
