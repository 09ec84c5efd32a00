// Stand-in for Baidu location (com.baidu.location, not served by any registry): no positioning service
// here; the position comes from system properties (see below).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Position from system properties (a test or the start sets them): baidu.location.latitude and
 * .longitude (both required; without them listeners get null, no fix), optional .address, .province,
 * .city, .district, .citycode.
 */
public class LocationClient {
    private static final String PREFIX = "baidu.location.";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readLocation();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * The context goes unused here, whereas Baidu's client uses it to bind its positioning
     * service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /** Reports the position to the listeners on the main thread, then again every scan span while started. */
    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    private static BDLocation readLocation() {
        String latitude = System.getProperty(PREFIX + "latitude");
        String longitude = System.getProperty(PREFIX + "longitude");
        if (latitude == null || longitude == null) {
            return null;
        }
        try {
            // Address fields are filled whenever their properties are set, even without
            // setIsNeedAddress(true), which Baidu's SDK requires before it returns an address.
            return new BDLocation(Double.parseDouble(latitude), Double.parseDouble(longitude),
                    System.getProperty(PREFIX + "address"), System.getProperty(PREFIX + "province"),
                    System.getProperty(PREFIX + "city"), System.getProperty(PREFIX + "district"),
                    System.getProperty(PREFIX + "citycode"));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
