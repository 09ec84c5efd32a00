/*
 * Resolves and caches the identifiers and session state that the SDK attaches to its data. Each
 * resolve method checks a static UmsConfig scratch field first. It then tries device-provided
 * values from IdProvider, filtered by isValidDeviceId, then UmsPreferences, then AutoShareStorage,
 * and finally generates a random value. The result is written back to whichever store lacked it.
 * Session ids are MD5 hashes of the device id, a formatted time and nanoTime; generateSession
 * stores the id and its save time, which the expiry checks compare with
 * UmsConfig.FLUSH_INTERVAL_MS. Several short methods forward to UmsPreferences; those taking a
 * value call the matching setter.
 */
package com.calbedor.ums.common;

import android.content.Context;
import android.provider.Settings;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {
	/**
	 * Strings rejected by isValidDeviceId through an exact, case-sensitive match; contains scans
	 * the list linearly on every check.
	 */
	private static final ArrayList<String> invalidIds = new ArrayList<String>();
	static {
		invalidIds.add("000000000000000");
		invalidIds.add("004999010640000");
		invalidIds.add("0000000000000000");
		invalidIds.add("812345678912345");
		invalidIds.add("Unknown");
		invalidIds.add("867731020001006");
		invalidIds.add("352005048247251");
		invalidIds.add("865407010000009");
		invalidIds.add("012345678912345");
		invalidIds.add("353627050361057");
		invalidIds.add("357507050008880");
		invalidIds.add("352315050191630");
		invalidIds.add("123456789012345");
		invalidIds.add("00000000");
		invalidIds.add("352558067456393");
		invalidIds.add("863777020094057");
		invalidIds.add("352558067456419");
		invalidIds.add("00000000000000");
		invalidIds.add("352558067456401");
		invalidIds.add("358688000000158");
		invalidIds.add("353627051096033");
		invalidIds.add("861622010000056");
		invalidIds.add("354778061279637");
		invalidIds.add("352558067456427");
		invalidIds.add("355167055711954");
		invalidIds.add("352273017386340");
		invalidIds.add("353627055435880");
		invalidIds.add("352315050216080");
		invalidIds.add("865372022646761");
		invalidIds.add("352061064911049");
		invalidIds.add("865813028725372");
		invalidIds.add("001068000000006");
		invalidIds.add("352315050357868");
		invalidIds.add("352067066335442");
		invalidIds.add("865372020031966");
		invalidIds.add("353627051174319");
		invalidIds.add("353627055435898");
		invalidIds.add("864595022088078");
		invalidIds.add("353627051217803");
		invalidIds.add("353627051156357");
		invalidIds.add("865372020520273");
		invalidIds.add("865372022653536");
		invalidIds.add("353627051217423");
		invalidIds.add("354273050379242");
		invalidIds.add("353627055419983");
		invalidIds.add("353627055419637");
		invalidIds.add("353627055437761");
		invalidIds.add("352315050235916");
		invalidIds.add("353627055433836");
		invalidIds.add("353627051222183");
		invalidIds.add("358688000000151");
		invalidIds.add("355899063508911");
		invalidIds.add("353627055419876");
		invalidIds.add("355383062328456");
		invalidIds.add("353627051225921");
		invalidIds.add("865372025155067");
		invalidIds.add("352315050812714");
		invalidIds.add("353627055433844");
		invalidIds.add("351662061220564");
		invalidIds.add("353627055419934");
		invalidIds.add("865982020024033");
		invalidIds.add("353627053034495");
		invalidIds.add("357138050105888");
		invalidIds.add("864375025916751");
		invalidIds.add("353627051893637");
		invalidIds.add("865703020518927");
		invalidIds.add("353163056681595");
		invalidIds.add("353883051168153");
		invalidIds.add("862909029309704");
		invalidIds.add("359092055234490");
		invalidIds.add("353627051932617");
		invalidIds.add("865854021098235");
		invalidIds.add("352315051641088");
		invalidIds.add("353627055435922");
		invalidIds.add("352315051014088");
		invalidIds.add("352315050635289");
		invalidIds.add("864394026895435");
		invalidIds.add("863388027165419");
		invalidIds.add("352248063574106");
		invalidIds.add("A00000402C49B8");
		invalidIds.add("353627051897091");
		invalidIds.add("357507050099996");
		invalidIds.add("352090060256190");
		invalidIds.add("866328020021885");
		invalidIds.add("353627051895004");
		invalidIds.add("352315050651278");
		invalidIds.add("865317026243438");
		invalidIds.add("865316023019551");
		invalidIds.add("865372025384527");
		invalidIds.add("865372020996374");
		invalidIds.add("865372025414522");
		invalidIds.add("358843052047793");
		invalidIds.add("865372029900054");
		invalidIds.add("358021057835955");
		invalidIds.add("352315052315294");
		invalidIds.add("352315051613491");
		invalidIds.add("353627055435955");
		invalidIds.add("352315052232713");
		invalidIds.add("865372025395564");
		invalidIds.add("352621061968787");
		invalidIds.add("352315052230758");
		invalidIds.add("863990021234537");
		invalidIds.add("355195000000017");
		invalidIds.add("352343051617957");
		invalidIds.add("355799051011425");
		invalidIds.add("866333020886089");
		invalidIds.add("862594020568480");
		invalidIds.add("865198020249914");
		invalidIds.add("865291027243806");
		invalidIds.add("355167056141425");
		invalidIds.add("865982020088491");
	}

	public CommonUtil() {
	}

	public static String getDeviceId(Context context) {

        // Reads only the stored identifier, with no fallback or generation, unlike
        // resolveDeviceId.
        String deviceId = UmsPreferences.getIdentifier(context);

		return deviceId;
	}

    public static String getPref(Context context, String autoIdentifier) {
        // Calls the setter and returns its result, despite the get prefix.
        return UmsPreferences.setIdentifier(context, autoIdentifier);
    }

	public static String getSubDeviceId(Context context) {
		return UmsPreferences.getUvars(context);
	}

	public static String getCachedString(Context context, String subDeviceId) {
		// Stores subDeviceId through UmsPreferences.setUvars and returns its result.
		return UmsPreferences.setUvars(context, subDeviceId);
	}

	public static String getAndroidId(Context context) {
		return UmsPreferences.getOutRef(context);
	}

	public static String getCachedValue(Context context, String androidId) {
		// Stores androidId through UmsPreferences.setOutRef and returns its result.
		return UmsPreferences.setOutRef(context, androidId);
	}

	/**
	 * 获取sessionID:1.首先从SharedPreference中取 2.其次在取不到时直接生成
	 */
	public static String getSessionId(Context context) {
        String sessionId = UmsPreferences.getSessionId(context);
		// Only an empty string triggers generation; a null from preferences is returned as is. If
		// generateSession throws, the empty id is returned.
		if ("".equals(sessionId)) {
			LogUtil.debug("UMS_CommonUtil_getSessoinID", "没有获取到sessionid,重新获取！");
			try {
				sessionId = generateSession(context);
			} catch (ParseException e) {
				LogUtil.errorWithException("UMS_CommonUtil_getSessoinID", "ParseException: " + e.getMessage(), e);
			}
		}
        return sessionId;
    }

	public static boolean isSessionExpired(Context context) {
		long currentTime = System.currentTimeMillis();
		// With no stored time the default 0 makes the difference the whole epoch milliseconds, so
		// a first run always counts as expired.
		long sessionSaveTime = UmsPreferences.getSessionSaveTime(context, 0L);
		if (currentTime - sessionSaveTime >= UmsConfig.FLUSH_INTERVAL_MS) {
			return true;
		}
		return false;
	}

	/**
	 * 是否需要产生新的session，并产生新的session
	 */
	public static boolean renewSessionIfExpired(Context context) {
		boolean flag = false;
		long currentTime = System.currentTimeMillis();
        long sessionSaveTime = UmsPreferences.getSessionSaveTime(context, 0L);

		if (currentTime - sessionSaveTime >= UmsConfig.FLUSH_INTERVAL_MS) {
			try {
				// The sequence is reset before generation, so it stays at 1 even if
				// generateSession then throws and false is returned.
				UmsConfig.SESSION_SEQUENCE = 1;
				LogUtil.debug("UMS_UmsAgent_isNewSessionAndCreateID", "need to generate new session");
				// generateSession runs while this argument string is built, before LogUtil.debug
				// checks DEBUG_MODE, so the new session is created and stored whether or not
				// logging is on.
				LogUtil.debug("UMS_CommonUtil_isNewSessionAndCreateID", "sessionId: " + generateSession(context)
						+ " currentTime: " + currentTime + " sessionSaveTime: " + sessionSaveTime);

				flag = true;
			} catch (ParseException e) {
				LogUtil.errorWithException("UMS_CommonUtil_isNewSessionAndCreateID","ParseException: " + e.getMessage(), e);
			}
		}
		return flag;
	}

	public static boolean createNewSessionId(Context context) {
		// Same as the renewal branch of renewSessionIfExpired but without the expiry check; it
		// returns true only if generation succeeded.
		boolean flag = false;
		try {
			UmsConfig.SESSION_SEQUENCE = 1;
			LogUtil.debug("UMS_CommonUtil_createNewSessionID", "sessionId: " + generateSession(context));
			flag = true;
		} catch (ParseException e) {
			LogUtil.errorWithException("UMS_CommonUtil_createNewSessionID","ParseException: " + e.getMessage(), e);
		}
		return flag;
	}

	/**
	 * 依次尝试三个来源，最后退回到共享存储中的deviceId，并以来源序号作前缀
	 */
	public static String getUid(Context context) {

		// The numeric prefix records the source: 1_ for IdProvider.getImei, 2_ for getAndroidId,
		// 3_ for getLocalMacAddress, 4_ for AutoShareStorage. The result is kept in SCRATCH_3, so
		// the first answer holds for the rest of the process.
		if (context == null)
			return "";

		if (UmsConfig.SCRATCH_3 != null && !"".equals(UmsConfig.SCRATCH_3))
			return UmsConfig.SCRATCH_3;

		String string = IdProvider.getImei(context);
		if (isValidDeviceId(context, string)) {
			UmsConfig.SCRATCH_3 = "1_" + string;
			return UmsConfig.SCRATCH_3;
		}

		string = IdProvider.getAndroidId(context);
		if (isValidDeviceId(context, string)) {
			UmsConfig.SCRATCH_3 = "2_" + string;
			return UmsConfig.SCRATCH_3;
		}

		string = IdProvider.getLocalMacAddress(context);
		if (isValidDeviceId(context, string)) {
			UmsConfig.SCRATCH_3 = "3_" + string;
			return UmsConfig.SCRATCH_3;
		} else {
			// This last source is not validated, so an empty value still yields the string "4_"
			// and is cached.
			string = AutoShareStorage.readDeviceId();
			UmsConfig.SCRATCH_3 = "4_" + string;
			return UmsConfig.SCRATCH_3;
		}

	}

	public static String resolveDeviceId(Context context) {
		if (context == null)
			return "";

		if (UmsConfig.SCRATCH_1 != null && !"".equals(UmsConfig.SCRATCH_1))
			return UmsConfig.SCRATCH_1;

        // A valid id from IdProvider is returned and cached in SCRATCH_1 only; it is not written
        // to preferences or shared storage.
        String deviceId = IdProvider.getDeviceId(context);

		if (isValidDeviceId(context, deviceId)) {
			LogUtil.debug("UMS_CommonUtil_getDeviceID", "deviceId by phone: " + deviceId);
			UmsConfig.SCRATCH_1 = deviceId;
			return UmsConfig.SCRATCH_1;
		}

        deviceId = UmsPreferences.getDeviceId(context);
        if ("".equals(deviceId)) {
            deviceId = AutoShareStorage.readDeviceId();
            if ("".equals(deviceId)) {
                // A new random id is written to shared storage first and then to preferences, so
                // both stores hold the same value.
                deviceId = generateRandomDeviceId();
				AutoShareStorage.writeDeviceId(context, deviceId);
            }
            UmsPreferences.setDeviceId(context, deviceId);
            UmsConfig.SCRATCH_1 = deviceId;
            return UmsConfig.SCRATCH_1;
        } else {
			// Backfills shared storage from preferences when shared storage is empty; if both hold
			// different non-empty ids, preferences wins.
			String cachedDeviceId = AutoShareStorage.readDeviceId();
			if ("".equals(cachedDeviceId)) {
				AutoShareStorage.writeDeviceId(context, deviceId);
			}
			UmsConfig.SCRATCH_1 = deviceId;
			return UmsConfig.SCRATCH_1;
		}

	}

	public static String resolveSubDeviceId(Context context) {
		if (context == null)
			return "";

		if (UmsConfig.SCRATCH_2 != null && !"".equals(UmsConfig.SCRATCH_2))
			return UmsConfig.SCRATCH_2;

		// Same resolution as resolveDeviceId but with no device-provided source: preferences, then
		// shared storage, then a generated id.
		String uvars = UmsPreferences.getSubDeviceId(context);
		if ("".equals(uvars)) { // 如果SharedPreference中获取uvars失败，则从共享存储获取，仍没有则生成随机值
			uvars = AutoShareStorage.readSubDeviceId();
			if ("".equals(uvars)) {
                uvars = generateRandomSubDeviceId();
				AutoShareStorage.writeSubDeviceId(context, uvars);
            }
			UmsPreferences.setSubDeviceId(context, uvars);
            UmsConfig.SCRATCH_2 = uvars;
			return UmsConfig.SCRATCH_2;
		} else { // 获取到了之前的uvars，共享存储中没有时补写进去
			String string = AutoShareStorage.readSubDeviceId();
			if ("".equals(string)) {
				AutoShareStorage.writeSubDeviceId(context, uvars);
			}
            UmsConfig.SCRATCH_2 = uvars;
			return UmsConfig.SCRATCH_2;
		}
	}

	public static String readAndroidId(Context context) {

        String androidId = "";

        try {
            // Reads the Settings.Secure "android_id" value directly, bypassing UmsPreferences. Any
            // exception or null gives "", and values longer than 32 characters are cut to their
            // first 32.
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {}

        if (androidId != null && androidId.length() > 32) {
            androidId = androidId.substring(0, 32);
        }

        return (androidId == null) ? "" : androidId;
    }

	public static String getCachedDeviceTag(Context context) {
		// Only an exact "" triggers a lookup. A null SCRATCH_4 is returned as null, and an empty
		// lookup result means the next call looks it up again.
		if ("".equals(UmsConfig.SCRATCH_4) == true) {
			UmsConfig.SCRATCH_4 = IdProvider.getLocalMacAddress(context);
			return UmsConfig.SCRATCH_4;
		} else {
			return UmsConfig.SCRATCH_4;
		}
	}

	public static void saveSessionTime(Context context, long sessionSaveTime) {
        // This stored time is what isSessionExpired and renewSessionIfExpired measure against.
        UmsPreferences.setSessionSaveTime(context, sessionSaveTime);
	}

	public static String getAppKey(Context context) {
		// Returns "" for a null context, a null key or any exception from SystemInfo.
		String appKey = "";
		try {
			if (context != null) {
				appKey = SystemInfo.getAppKey(context);
				return appKey == null ? "" : appKey;
			} else {
				return "";
			}
		} catch (Exception e) {
			LogUtil.errorWithException("UMS_CommonUtil_getAppKey", "Exception: " + e.getMessage(), e);
		}
		return "";
	}

	/**
	 * 先从SharedPreference中获取，如果获取不到或为"0"，则从application中获取，都没有时返回""
	 */
    public static String getChannelId(Context context) {
        String channelId = "";
        try {
            if ((context != null)) {

                channelId = UmsPreferences.getChannel(context);

                // A stored null or "0" falls back to SystemInfo.getChannelId. A stored "" is
                // returned as is.
                if (channelId != null && !"0".equals(channelId)) {
                    return channelId;
                } else {

                    channelId = SystemInfo.getChannelId(context);
                    return (channelId == null) ? "" : channelId;
                }
            } else {
                final String str = "";
                return str;
            }
        } catch (Exception e) {
            LogUtil.errorWithException("UMS_CommonUtil_getChannelId", "Exception: " + e.getMessage(), e);
        }
        return "";
    }

    public static String getStoredValue(Context context, String channelId) {
        // Stores channelId and returns the setter's result.
        return UmsPreferences.setChannel(context, channelId);
    }

	public static String getSdkVersion(Context context) {
		if (context == null) {
			return "";
		}
		// Fixed string for any non-null context.
		return "4.11.10";
	}

	public static String getAppVersion(Context context) {
		if (context == null) {
			return "";
		}
		return SystemInfo.getVersionName(context);
	}

	public static boolean isValidDeviceId(Context context, String deviceId) {
		// An id is rejected when it is null, shorter than 6 characters, starts with "undefine" or
		// equals "unknown" in lower case, consists only of 0s or only of 1s, is in invalidIds, or
		// whenever UmsPreferences.isBlacklisted is true, which rejects every id. For example,
		// "000000" fails the zero pattern, while "123456" passes unless blacklisted.
		if (deviceId == null || deviceId.length() < 6) {
			return false;
		}
		String deviceIdTemp = deviceId.toLowerCase(Locale.getDefault());
		if (deviceIdTemp.startsWith("undefine") || deviceIdTemp.equals("unknown")) {
			return false;
		} else {
			// The patterns are compiled on every call; each needs at least three characters, which
			// the length check already ensures.
			Pattern p = Pattern.compile("^0[0]+0$");
			Matcher m = p.matcher(deviceId);
			if (m.find()) {
				return false;
			}
			p = Pattern.compile("^1[1]+1$");
			m = p.matcher(deviceId);
			if (m.find()) {
				return false;
			}
		}
		if (invalidIds.contains(deviceId)) {
			return false;
		}
        if (UmsPreferences.isBlacklisted(context)) {
            return false;
        }
		return true;
	}

	public static String generateUuid() {
		String uuidKey = "UUID";
		try {
			// UUID, "_" and nanoTime, with all hyphens turned into underscores. The literal "UUID"
			// is returned only if this throws.
			uuidKey = UUID.randomUUID().toString() + "_" + String.valueOf(System.nanoTime());
			uuidKey = uuidKey.replace("-", "_");
		} catch (Exception e) {
		}
		return uuidKey;
	}

	private static String generateRandomDeviceId() {
		String uuidKey = "";
		try {
			// A plain 36-character UUID with its four hyphens replaced by underscores.
			uuidKey = UUID.randomUUID().toString();
			uuidKey = uuidKey.replace("-", "_");
			LogUtil.debug("UMS_CommonUtil_generateRandomDeviceID", "new deviceId: " + uuidKey);
		} catch (Exception e) {
			LogUtil.errorWithException("UMS_CommonUtil_generateRandomDeviceID","UUID Exception: " + e.getMessage(), e);
			uuidKey = "UUID";
		}
		return uuidKey;
	}

	private static String generateRandomSubDeviceId() {
		try {
			UUID uuid = UUID.randomUUID();
			String uuidkey = uuid.toString();
			// The UUID, wall-clock time and nanoTime are joined and hashed, giving 32 hex
			// characters, or "" if Md5Util cannot get MD5.
			uuidkey += "_" + System.currentTimeMillis();
			try {
				long nanoTime = System.nanoTime();
				uuidkey += "_" + nanoTime;
			} catch (Exception e) {
				uuidkey += "_nano";
			}

			uuidkey = Md5Util.md5(uuidkey);
			uuidkey = uuidkey.replace("-", "_");
			LogUtil.debug("UMS_CommonUtil_generateRandomSubDeviceID", "new subdeviceId: " + uuidkey);
			return uuidkey;
		} catch (Exception e) {
			LogUtil.errorWithException("UMS_CommonUtil_generateRandomSubDeviceID", "UUID Exception: " + e.getMessage(),e);
			return "UUID";
		}
	}

	private static String generateSession(Context context) throws ParseException {
		String sessionId = "";
        // resolveDeviceId may itself generate and persist a device id as a side effect; an empty
        // result is hashed as the text "null".
        String deviceId = resolveDeviceId(context);
		if (deviceId == null || "".equals(deviceId)) {
			deviceId = "null";
		}
		sessionId = deviceId + "_" + TimeUtils.getFormattedDateTime() + "_" + String.valueOf(System.nanoTime());
		sessionId = Md5Util.md5(sessionId);

		// The session id and the current time are both stored, so the expiry checks restart from
		// this moment.
		UmsPreferences.setSessionId(context, sessionId);

        saveSessionTime(context, System.currentTimeMillis());

		LogUtil.debug("UMS_CommonUtil_generateSession", "new session id: " + sessionId);

		return sessionId;
	}
	
}
