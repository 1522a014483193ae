/*
 * Stand-in for the Baidu map SDK (a map service, renderer and device, not on any registry): the
 * callback a GeoCoder delivers its results to.
 */
package com.baidu.mapapi.search.geocode;

/**
 * Receives GeoCoder results on the main thread.
 */
public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
