/*
 * Stand-in for the Baidu map SDK (a map service, renderer and device, not on any registry): the
 * distance between two points, computed with the haversine formula.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

/**
 * Great-circle distances on a spherical Earth.
 */
public class DistanceUtil {

    private static final double EARTH_RADIUS_METRES = 6371000.0;

    /** Distance in metres between a and b. */
    public static double getDistance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
