/*
 * Installs a provider on the shared LocationHelper that uses the Baidu location client to get a
 * single fix and return it as a LocationBean. The provider expects checkPermissionDenied to run
 * before requestLocation. The check lazily builds the shared static client and listener, registers
 * the listener and records whether permission is denied. requestLocation then either starts the
 * client or reports null at once. After the first fix, the listener unregisters itself, clears the
 * static listener and stops the client.
 */
package com.calbedor.usedcar.uclocationhelper;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.calbedor.ahkit.device.PermissionUtils;
import com.calbedor.ahlocationhelper.LocationBean;
import com.calbedor.ahlocationhelper.LocationHelper;
import com.calbedor.usedcar.UsedCarApplication;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationStarter {

    private static LocationClient locationClient = null;
    private static BaiduLocationListener locationListener = null;

    public static void startLocation(final Context context) {
        LocationHelper.getInstance().setLocationProvider(new LocationHelper.LocationProvider() {
            // Written by checkPermissionDenied and read by requestLocation, so the latest check
            // decides whether a request starts the client.
            boolean permissionDenied = false;
            @Override
            public boolean checkPermissionDenied() {
                if (locationClient == null) {
                    locationClient = new LocationClient(context);
                    locationClient.setLocOption(createLocationOption());
                }

                if (locationListener == null) {
                    locationListener = new BaiduLocationListener();
                }

                locationClient.registerLocationListener(locationListener);

                // Location counts as denied only when both fine and coarse permissions are denied,
                // so granting either one is enough. Any exception thrown by the check is treated
                // as denied.
                try {
                    permissionDenied =
                            PermissionUtils.hasAnyPermissionDenied(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}) &&
                                    PermissionUtils.hasAnyPermissionDenied(context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
                } catch (Exception e) {
                    permissionDenied = true;
                }
                if (permissionDenied) {
                    Toast.makeText(UsedCarApplication.getContext(),
                            "请确认您是否已经允许该应用进行定位", Toast.LENGTH_SHORT).show();
                }
                return permissionDenied;
            }

            @Override
            public void requestLocation(LocationHelper.LocationCallback callback) {
                if (!permissionDenied) {
                    // The callback is stored on the shared listener, so a second request made
                    // before the first fix arrives replaces the earlier callback.
                    locationListener.setCallback(callback);
                    if (locationClient != null && !locationClient.isStarted()) {
                        locationClient.start();
                    }
                } else {
                    callback.onLocation(null);
                }
            }
        });
    }

    /**
     * The listener stops the client after its first fix, so the 5000 ms scan span does not turn
     * one request into a stream of updates. Address details are requested because LocationBean
     * takes the address string, province, district, city and city code.
     */
    public static LocationClientOption createLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式：高精度
        option.setCoorType("bd09ll"); // 返回的定位结果坐标系：bd09ll
        option.setScanSpan(5000); // 发起定位请求的间隔，单位：毫秒
        option.setTimeOut(5000); // 请求超时时间，单位：毫秒
        option.setIsNeedAddress(true); // 需要地址信息
        option.setNeedDeviceDirect(true);
        return option;
    }

    static class BaiduLocationListener extends BDAbstractLocationListener {

        LocationHelper.LocationCallback callback;

        public void setCallback(LocationHelper.LocationCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (callback != null) {
                LocationBean bean = null;
                if (location != null) {
                    String city = location.getCity();
                    if (!TextUtils.isEmpty(city)) {
                        if (city.endsWith("市")) {
                            city = city.substring(0, city.length() - 1);
                        }
                    }

                    bean = new LocationBean(location.getLatitude(),
                            location.getLongitude(), location.getAddrStr(),
                            location.getProvince(), location.getDistrict(),
                            city, location.getCityCode());
                }
                callback.onLocation(bean);
            }

            // Cleanup runs even when no callback is set, so the next checkPermissionDenied call
            // must create and register a fresh listener.
            if (locationListener != null && locationClient != null) {
                locationClient.unRegisterLocationListener(locationListener);
                locationListener = null;
            }

            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stop();
            }
        }
    }

}
