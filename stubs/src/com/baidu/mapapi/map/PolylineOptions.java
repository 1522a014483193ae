/*
 * Stand-in for the Baidu map SDK (a map service, renderer and device, not on any registry): the
 * points of a line to add; nothing is drawn, so the colour and width are not kept.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder-style options for a Polyline; each setter returns this.
 */
public class PolylineOptions extends OverlayOptions {

    private final List<LatLng> points = new ArrayList<>();

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions width(int width) {
        return this;
    }

    public PolylineOptions points(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Polyline(points);
    }
}
