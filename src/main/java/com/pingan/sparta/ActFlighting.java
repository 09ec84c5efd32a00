/*
 * Collects device attributes from a DeviceInfo into a JSONObject under short keys and passes it to
 * the native active method, returning the string that method produces. The constructor must run
 * before buildReport, because it fills the static context and DeviceInfo fields that every
 * instance shares, and a later construction replaces them for all instances. Each attribute is
 * read in its own try block, so a failing attribute only drops its key. The light-sensor listener
 * registered by DeviceInfo is removed before the native call, so the reported state reflects
 * events received between construction and report building.
 */
package com.pingan.sparta;

import android.annotation.SuppressLint;
import android.content.Context;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class ActFlighting {
	static {
		try {
			// Runs once, when the class is initialised; a load failure is only printed, and it
			// surfaces later when buildReport calls active.
			System.loadLibrary("Sparta");
		} catch (final Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Implemented in the native library; it receives the finished report, and its return value
	 * becomes the result of buildReport.
	 */
	private static native String active(JSONObject info);

	/**
	 * Static, like appContext below, so both are shared by all instances, set by the most recent
	 * constructor call, and null until one instance is built.
	 */
	private static DeviceInfo deviceInfo;
	private static Context appContext;

	public static Context getAppContext() {
		return appContext;
	}

	public ActFlighting(Context context) {
		appContext = context;
		deviceInfo = new DeviceInfo(appContext);
	}

	public String buildReport() {
		final JSONObject jo_del = new JSONObject();
		// Index 0 holds the Processor line, 1 the Hardware line, 2 the Serial line, 3 kernel_max
		// plus one as a string, and 4 the maximum frequency; a slot is an empty string when
		// nothing was found.
		final String[] cpuInfo = deviceInfo.getCpuInfo();
		// Internal total, internal free, external total and external free, in that order; these
		// two calls run outside any try block, so an exception from them ends buildReport.
		final int[] sizes = deviceInfo.getStorageSizes();

		try {
			jo_del.put("e4", deviceInfo.countMusicFiles());
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		try {
			jo_del.put("e5", deviceInfo.countCameraFiles());
		} catch (final Exception e) {
			e.printStackTrace();
		}
		try {
			jo_del.put("e6", deviceInfo.countDownloadFiles());
		} catch (final Exception e) {
			e.printStackTrace();
		}
		try {
			jo_del.put("e7", deviceInfo.countExternalDirectories());
		} catch (final Exception e) {
			e.printStackTrace();
		}
		try {
			// The CPU count is parsed back to an int; a non-numeric value throws, and the key is
			// then omitted.
			jo_del.put("g8", Integer.parseInt(cpuInfo[3]));
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		try {
			final String val = cpuInfo[0];
			// String attributes are added only when non-empty; a null value makes isEmpty throw,
			// which the catch turns into an omitted key.
			if (val.isEmpty() == false) {
				jo_del.put("g9", val);
			}
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		try {
			final String val = cpuInfo[1];
			if (val.isEmpty() == false) {
				jo_del.put("h1", val);
			}
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		try {
			final String val = deviceInfo.getScreenResolution();
			if (val.isEmpty() == false) {
				jo_del.put("h2", val);
			}
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		// total_internal
		try {
			jo_del.put("h3", sizes[0]);
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		// free_internal
		try {
			jo_del.put("h4", sizes[1]);
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		// gmt_offset
		try {
			jo_del.put("h5", deviceInfo.getTimeZoneOffsetHours());
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		// language
		try {
			final String val = deviceInfo.getLanguage();
			if (val.isEmpty() == false) {
				jo_del.put("h6", val);
			}
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		// op_name
		try {
			final String val = deviceInfo.getSimOperator();
			if (val.isEmpty() == false) {
				jo_del.put("h9", val);
			}
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		// locale_lang
		try {
			final String val = deviceInfo.getLocaleLanguage();
			if (val.isEmpty() == false) {
				jo_del.put("i1", val);
			}
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		// uptime
		try {
			jo_del.put("i2", deviceInfo.getElapsedRealtime());
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		// serial
		try {
			// Unlike the other string fields, serial and max frequency are put even when empty.
			jo_del.put("i4", cpuInfo[2]);
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		// max_freq
		try {
			jo_del.put("i5", cpuInfo[4]);
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		// configuration
		try {
			final String val = deviceInfo.getConfigurationString();
			if (val.isEmpty() == false) {
				jo_del.put("i6", val);
			}
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		// gateway_ip
		try {
			final String val = deviceInfo.getGatewayIp();
			if (val.isEmpty() == false) {
				jo_del.put("i7", val);
			}
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		// hostname
		try {
			final String val = deviceInfo.getHostname();
			if (val.isEmpty() == false) {
				jo_del.put("i8", val);
			}
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		// sensors_count
		try {
			jo_del.put("i9", deviceInfo.getSensorCount());
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		// http_proxy
		try {
			final String val = deviceInfo.getProxyAddress();
			if (val.isEmpty() == false) {
				jo_del.put("j1", val);
			}
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		// total_external
		try {
			jo_del.put("j3", sizes[2]);
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		// free_external
		try {
			jo_del.put("j4", sizes[3]);
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		// android_id
		try {
			final String val = deviceInfo.getAndroidId();
			if (val.isEmpty() == false) {
				jo_del.put("j5", val);
			}
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		// state
		try {
			jo_del.put("j6", deviceInfo.getState());
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		// sensors_mask
		try {
			jo_del.put("j7", deviceInfo.getMissingSensorMask());
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		// device_id
		try {
			jo_del.put("k1", deviceInfo.getDeviceId());
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		// data_dir
		try {
			jo_del.put("k2", deviceInfo.getDataDir());
		} catch (final Exception e) {
			e.printStackTrace();
		}

		// Removes the listener registered by the DeviceInfo constructor, so later light events no
		// longer change the state already written under j6.
		deviceInfo.unregisterSensorListener();

		try {
			// By this point the report holds every attribute that could be read; the native result
			// is returned unchanged.
			return active(jo_del);
		} catch (final UnsatisfiedLinkError e) {
			// libSparta could not be loaded: an ordinary failure the caller reports.
			throw new IllegalStateException("libSparta unavailable: " + e.getMessage(), e);
		}
	}

}
