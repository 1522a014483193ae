/*
 * Stand-in for the Baidu map SDK (a map service, renderer and device, not on any registry):
 * reverse geocoding. No map service is asked; the address is computed from the coordinates given,
 * e.g. "北纬31.2304 东经121.4737", and delivered asynchronously on the main thread.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

/**
 * Looks up addresses for coordinates. Results are posted to the main looper; after destroy()
 * nothing more is delivered.
 */
public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a lookup. Returns false, delivering nothing, if this coder is destroyed or the
     * option has no location.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        LatLng location = option.location;
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        detail.province = (location.latitude >= 0 ? "北纬" : "南纬") + format(location.latitude);
        detail.city = (location.longitude >= 0 ? "东经" : "西经") + format(location.longitude);
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(detail.province + " " + detail.city, detail, "");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static String format(double degrees) {
        return String.format(Locale.US, "%.4f", Math.abs(degrees));
    }
}
