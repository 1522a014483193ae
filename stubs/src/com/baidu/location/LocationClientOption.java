/*
 * Stand-in for the Baidu map SDK (a map service, renderer and device, not on any registry): the
 * settings of a LocationClient.
 */
package com.baidu.location;

/**
 * LocationClient settings.
 */
public class LocationClientOption {

    int scanSpan;

    /** Milliseconds between fixes; 0 (the default) asks for a single fix per start(). */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
