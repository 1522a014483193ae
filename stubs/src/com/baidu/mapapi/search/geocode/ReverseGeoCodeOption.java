/*
 * Stand-in for the Baidu map SDK (a map service, renderer and device, not on any registry): the
 * coordinates to look an address up for.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/**
 * Request for GeoCoder.reverseGeoCode.
 */
public class ReverseGeoCodeOption {

    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
