/*
 * Wraps the system LocationManager for two uses: a one-shot read of the last cached fix and a
 * subscription to live updates. Both go through isEnabled, so an unknown provider counts as off
 * instead of throwing. Both swallow SecurityException, so a missing permission shows up as a null
 * result or as no callbacks. Callers must remove the listener themselves, because nothing here
 * unregisters it.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to the platform LocationManager: the last known fix and location updates from the GPS
 * and network providers.
 */
@SuppressLint("MissingPermission")
public class LocationUtils {

    /**
     * Asks for updates about once a second with no distance threshold, so the device does not have
     * to move to get a callback.
     */
    private static final long MIN_TIME_MS = 1000L;
    private static final float MIN_DISTANCE_M = 0f;

    /**
     * The last known fix of the enabled providers, trying GPS, then network, then any other
     * enabled provider; null if there is none or location permission is missing.
     */
    public static Location getLastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        List<String> providers = new ArrayList<>();
        providers.add(LocationManager.GPS_PROVIDER);
        providers.add(LocationManager.NETWORK_PROVIDER);
        // getProviders(true) lists only enabled providers. GPS and network are put first so they
        // are tried first, and the contains check keeps them from being tried twice.
        for (String provider : manager.getProviders(true)) {
            if (!providers.contains(provider)) {
                providers.add(provider);
            }
        }
        for (String provider : providers) {
            if (!isEnabled(manager, provider)) {
                continue;
            }
            try {
                Location location = manager.getLastKnownLocation(provider);
                // The first non-null fix wins with no comparison of times, so an older GPS fix is
                // returned ahead of a newer network one.
                if (location != null) {
                    return location;
                }
            } catch (SecurityException e) {
                // Location permission missing for this provider.
            }
        }
        return null;
    }

    /**
     * Registers listener for updates, on the main looper, from each enabled provider among GPS
     * and network. If neither is enabled, shows tip as a toast instead.
     */
    public static void requestLocation(Context context, LocationListener listener, String tip) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager != null && isEnabled(manager, LocationManager.GPS_PROVIDER);
        boolean network = manager != null && isEnabled(manager, LocationManager.NETWORK_PROVIDER);
        if (!gps && !network) {
            ViewUtils.showToast(tip);
            return;
        }
        try {
            if (gps) {
                // Both providers feed the same listener, so it can receive interleaved fixes from
                // GPS and network.
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_MS, MIN_DISTANCE_M, listener, Looper.getMainLooper());
            }
            if (network) {
                manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_MS, MIN_DISTANCE_M, listener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // Location permission missing: no updates will arrive.
        }
    }

    private static boolean isEnabled(LocationManager manager, String provider) {
        try {
            return manager.isProviderEnabled(provider);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
