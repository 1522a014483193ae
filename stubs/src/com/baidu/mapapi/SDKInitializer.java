/*
 * Stand-in for the Baidu map SDK (a map service and renderer, not on any registry): the start-up
 * calls. The stand-in's map needs no context and takes coordinates as it is given them (the app
 * gives BD-09 throughout), so neither call has anything to do.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /**
     * Empty here, unlike the Baidu SDK, whose initialize sets the SDK up before any map view is
     * made.
     */
    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType coordType) {
    }
}
