/*
 * Stand-in for the Baidu map SDK (a map service, renderer and device, not on any registry): a
 * marker icon, kept as the drawable resource it was made from since nothing is drawn.
 */
package com.baidu.mapapi.map;

/**
 * A marker icon, remembered by its drawable resource id.
 */
public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
