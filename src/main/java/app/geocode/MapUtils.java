/*
 * Wraps one-shot Baidu SDK operations in static helpers. Each lookup or location helper creates
 * its own GeoCoder or LocationClient, registers a forwarding listener that releases that object on
 * the first callback, and only then starts the request. toBd09Coord turns a GPS point into BD-09.
 * The marker and camera helpers pass their LatLng to the BaiduMap unchanged, with no conversion of
 * their own, so callers convert first where the map needs it.
 */
package app.geocode;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;

import app.util.AppGlobals;

/**
 * Small helpers around the Baidu map SDK: reverse geocoding, GPS to BD-09 conversion, markers,
 * camera moves and a one-off location fix.
 */
public class MapUtils {

    /** Looks up the address of lat/lng; the listener is called once, on the main thread. */
    public static void reverseGeocode(double lat, double lng, OnGetGeoCoderResultListener listener) {
        // Only wraps the two numbers in a LatLng; no coordinate conversion happens.
        reverseGeocodeAsync(new LatLng(lat, lng), listener);
    }

    /**
     * Looks up the address of latLng with a GeoCoder of its own, which is destroyed once the
     * result has been handed to the listener.
     */
    public static void reverseGeocodeAsync(LatLng latLng, final OnGetGeoCoderResultListener listener) {
        // A new GeoCoder per call means concurrent lookups never share a listener.
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // Destroyed before the caller's listener runs, so it is released even if that
                // listener throws.
                geoCoder.destroy();
                listener.onGetGeoCodeResult(result);
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                geoCoder.destroy();
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        // The request is sent only after the listener is set, so the result always has a receiver.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    /** Converts a GPS (WGS-84) point to Baidu BD-09 coordinates. */
    public static LatLng toBd09Coord(LatLng latLng) {
        // The input is always treated as GPS, so a point already in BD-09 would be shifted a
        // second time.
        return new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(latLng).convert();
    }

    /** Adds a marker with the given drawable, centred on latLng. */
    public static Marker addLocationMarker(BaiduMap map, LatLng latLng, int drawableRes) {
        // addOverlay returns an Overlay, cast here because MarkerOptions builds a Marker; the 0.5
        // anchors put the icon's centre on the point.
        return (Marker) map.addOverlay(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(drawableRes)).anchor(0.5f, 0.5f));
    }

    /** Moves the map centre to latLng, keeping the zoom. */
    public static void animateToLatLng(BaiduMap map, LatLng latLng) {
        map.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
    }

    /** Moves the map centre to latLng at the given zoom level. */
    public static void animateToLatLngZoom(BaiduMap map, LatLng latLng, float zoom) {
        map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    /**
     * Requests a single fix from a LocationClient on the application context; the client is
     * stopped before the fix is handed to the listener.
     */
    public static void startLocation(final BDAbstractLocationListener listener) {
        // AppGlobals.application must be set before the first call.
        final LocationClient client = new LocationClient(AppGlobals.application);
        LocationClientOption option = new LocationClientOption();
        // A scan span of 0 asks for one fix instead of periodic updates.
        option.setScanSpan(0);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopped before forwarding, so no further fixes arrive and the client is released
                // even if the listener throws.
                client.stop();
                listener.onReceiveLocation(location);
            }
        });
        // Started last, once the option and listener are in place.
        client.start();
    }
}
