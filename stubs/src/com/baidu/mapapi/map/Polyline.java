/*
 * Stand-in for the Baidu map SDK (a map service, renderer and device, not on any registry): a
 * line on the map, keeping the points its PolylineOptions gave it.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A line added through BaiduMap.addOverlay(PolylineOptions).
 */
public class Polyline extends Overlay {

    private final List<LatLng> points;

    Polyline(List<LatLng> points) {
        this.points = Collections.unmodifiableList(new ArrayList<>(points));
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
