/*
 * Stand-in for the Baidu map SDK (a map service, renderer and device, not on any registry): the
 * settings of a LocationClient. The stand-in's client gives a single fix per start() whatever they
 * say, so they are not kept.
 */
package com.baidu.location;

/**
 * LocationClient settings.
 */
public class LocationClientOption {

    /** Milliseconds between fixes; 0 (the app's value) asks for a single fix per start(). */
    public void setScanSpan(int scanSpan) {
    }
}
