package com.baidu.location;

import android.location.Location;

/** Stand-in for Baidu Location's fix: a platform fix, with no address lookup. */
public class BDLocation {
    private final Location location;

    public BDLocation(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public String getAddrStr() {
        return null;
    }
}
