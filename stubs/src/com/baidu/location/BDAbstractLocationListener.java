/*
 * Stand-in for the Baidu map SDK (a map service, renderer and device, not on any registry): the
 * callback that receives LocationClient fixes.
 */
package com.baidu.location;

/**
 * Receives fixes from a LocationClient on the main thread.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
