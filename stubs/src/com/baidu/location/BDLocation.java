/*
 * Stand-in for the Baidu map SDK (a map service, renderer and device, not on any registry): a
 * position fix reported by LocationClient.
 */
package com.baidu.location;

/**
 * A latitude/longitude fix.
 */
public class BDLocation {

    private final double latitude;
    private final double longitude;

    public BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
