/*
 * Creates the city picker fragment and wires its callbacks: tapping the location entry asks for
 * location permission, then locates the device and, if the city name is known to CityDataManager,
 * saves the coordinates and shows the city; otherwise the adapter shows a failure. City and
 * hot-area selections only send analytics events. A static counter shared by all pickers limits
 * the location analytics report to once per createCityPicker call.
 */
package com.calbedor.usedcar.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.ahcity.CityDataManager;
import com.calbedor.ahcity.CityListAdapter;
import com.calbedor.ahcity.CitySelectFragment;
import com.calbedor.ahcity.CitySelectListener;
import com.calbedor.ahcity.bean.HotAreaBean;
import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahlocationhelper.LocationBean;
import com.calbedor.ahlocationhelper.LocationHelper;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.permission.PermissionCallback;
import com.calbedor.usedcar.permission.PermissionUtil;
import com.calbedor.usedcar.prefs.AppPreferences;

public class CitySelectHelper {

    /**
     * Counts location reports sent since the last createCityPicker call; it is read and
     * incremented from the location callback.
     */
    private static int locateCount = 0;

    public static CitySelectFragment createCityPicker(final Activity activity, Bundle argument) {
        // Resetting here lets each new picker send one location report, however many times the
        // user retries locating.
        locateCount = 0;
        CitySelectFragment fragment = CitySelectFragment.newInstance(argument);
        fragment.setLocationHandler(new CitySelectListener() {
            @Override
            public void onPlaceSelected(CityListAdapter adapter) {
                locateAndSelect(activity, adapter);
            }

            @Override
            public void onCitySelected(SelectCityBean city) {
                // Despite its name, saveSelectedCity stores nothing; it only reports the click
                // together with the activity's simple class name.
                saveSelectedCity(activity, city);
            }

            @Override
            public void onHotAreaSelected(HotAreaBean hotArea) {
                saveHotArea(activity, hotArea);
            }
        });
        return fragment;
    }

    //点击我的位置
    public static void saveSelectedCity(Activity activity, SelectCityBean selectedCity) {
        EventReporter.reportMyLocationClick(activity, activity.getClass().getSimpleName(), selectedCity);
    }

    //点击热点地区
    public static void saveHotArea(Activity activity, HotAreaBean hotArea) {
        EventReporter.reportHotAreaClick(activity, activity.getClass().getSimpleName(), hotArea);
    }

    public static void locateAndSelect(final Activity activity, final CityListAdapter adapter) {
        PermissionUtil.requestLocationPermissions(activity, new PermissionCallback() {
            @Override
            public void onPermissionResult(boolean granted, String[] permissions, String[] deniedPermissions) {
                // Denied permission skips locating entirely and marks the location entry as
                // failed.
                if (granted) {
                    LocationHelper.getInstance().requestLocation(new LocationHelper.LocationCallback() {
                        @Override
                        public void onLocation(LocationBean locationBean) {
                            Log.d("LocationHelper", "SelectCityFragment页定位成功");
                            String location = null;
                            if (locationBean != null) {
                                location = locationBean.getCityName();
                            }
                            Log.e("hcp", "完成定位:" + location );
                            // Only the first location callback after the reset sends the report;
                            // later retries still update the adapter but report nothing.
                            if(locateCount < 1) {
                                EventReporter.reportLocation(activity, getClass().getSimpleName(), LocationHelper.getInstance());
                                LogUtils.logDebug(EventReporter.class, "城市选择页定位");
                                locateCount ++;
                            }
                            // The name must be non-empty and must match a city in CityDataManager.
                            // A null locationBean leaves location null and goes to the failure
                            // branch, so locationBean is dereferenced here only when it is
                            // non-null.
                            if (!TextUtils.isEmpty(location) && CityDataManager.getInstance(activity).findCityByName(location) != null) {
                                AppPreferences.saveGeoLocation(location, locationBean.getLatitude(), locationBean.getLongitude());
                                adapter.updateLocation(location);
                            } else {
                                adapter.showLocateFailed();
                            }
                        }
                    });
                } else {
                    adapter.showLocateFailed();
                }
            }
        });
    }
}
