/*
 * Stand-in for the Baidu map SDK (a map service, renderer and device, not on any registry): the
 * location device. Its position is fixed by the system property "standin.location", formatted
 * "lat,lng" (default "31.2304,121.4737"); each start() posts that fix once to the registered
 * listeners on the main thread, unless stop() comes first.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the configured position to its listeners.
 */
public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();

    /** The context is not needed by the stand-in; the position comes from the setting. */
    public LocationClient(Context context) {
    }

    /** The stand-in gives a single fix per start() whatever the option's scan span. */
    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * Reads the position setting and posts it to the listeners. A malformed setting throws
     * IllegalArgumentException here.
     */
    public void start() {
        String setting = System.getProperty("standin.location", "31.2304,121.4737");
        String[] parts = setting.split(",");
        if (parts.length != 2) {
            throw new IllegalArgumentException("standin.location must be \"lat,lng\": " + setting);
        }
        final BDLocation location = new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    /** Drops a fix not yet delivered. */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
