/*
 * Lazily created singleton that forwards location requests to a pluggable provider and caches the
 * last successful fix for the synchronous getters. setLocationProvider must run before
 * requestLocation, or each request answers null at once.
 */
package com.calbedor.ahlocationhelper;

/**
 * 定位入口：由 LocationProvider 完成实际定位，这里保存最近一次结果
 */
public class LocationHelper {

    private static LocationHelper instance;

    private LocationProvider locationProvider;
    private LocationBean lastLocation;

    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public void setLocationProvider(LocationProvider locationProvider) {
        this.locationProvider = locationProvider;
    }

    /**
     * 没有定位提供者时直接回调 null
     */
    public void requestLocation(final LocationCallback callback) {
        if (locationProvider == null) {
            if (callback != null) {
                callback.onLocation(null);
            }
            return;
        }
        locationProvider.checkPermissionDenied();
        // Wraps the caller's callback so the cache is updated before the caller is told.
        locationProvider.requestLocation(new LocationCallback() {
            @Override
            public void onLocation(LocationBean locationBean) {
                // A null fix leaves the previous location in place, so a failed request doesn't
                // erase the last known one.
                if (locationBean != null) {
                    lastLocation = locationBean;
                }
                if (callback != null) {
                    callback.onLocation(locationBean);
                }
            }
        });
    }

    public String getLatitude() {
        // With no fix yet this gives "0.0", not null, unlike the address and city getters.
        return String.valueOf(lastLocation == null ? 0.0 : lastLocation.getLatitude());
    }

    public String getLongitude() {
        return String.valueOf(lastLocation == null ? 0.0 : lastLocation.getLongitude());
    }

    public String getAddress() {
        return lastLocation == null ? null : lastLocation.getAddress();
    }

    public String getCityName() {
        return lastLocation == null ? null : lastLocation.getCityName();
    }

    public interface LocationCallback {
        void onLocation(LocationBean locationBean);
    }

    public interface LocationProvider {
        boolean checkPermissionDenied();

        void requestLocation(LocationCallback callback);
    }
}
