package com.baidu.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Stand-in for Baidu Location's client (the location service is not served): start() reads fixes
 * from the platform's GPS provider every scan span and hands each to the registered listener;
 * stop() ends them.
 */
public class LocationClient {
    private final LocationManager manager;
    private BDAbstractLocationListener listener;
    private LocationClientOption option = new LocationClientOption();
    private final LocationListener updates = location -> listener.onReceiveLocation(new BDLocation(location));

    public LocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        this.listener = listener;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0, updates, Looper.getMainLooper());
    }

    public void stop() {
        manager.removeUpdates(updates);
    }
}
