/*
 * Stand-in for the Baidu map SDK (a map service, renderer and device, not on any registry):
 * makes marker icons from drawable resources.
 */
package com.baidu.mapapi.map;

/**
 * Creates BitmapDescriptors.
 */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
