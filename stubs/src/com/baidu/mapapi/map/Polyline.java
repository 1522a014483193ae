/*
 * Stand-in for the Baidu map SDK (a map service, renderer and device, not on any registry): a
 * line on the map, keeping the colour, width and points its PolylineOptions gave it.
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

    private final int color;
    private final int width;
    private final List<LatLng> points;

    Polyline(int color, int width, List<LatLng> points) {
        this.color = color;
        this.width = width;
        this.points = Collections.unmodifiableList(new ArrayList<>(points));
    }

    public int getColor() {
        return color;
    }

    public int getWidth() {
        return width;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
