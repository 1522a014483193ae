/*
 * Stand-in for the Baidu map SDK (a map service, renderer and device, not on any registry): the
 * map behind a TextureMapView. Nothing is drawn; it keeps its overlays, its current MapStatus and
 * its marker click listener so a screen's state can be read back.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map of a TextureMapView. Camera changes take effect at once, since there is no animation.
 */
public class BaiduMap {

    /** Called when a marker on the map is tapped. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Overlay> overlays = new ArrayList<>();
    /** Before any camera change the map shows 0,0 at zoom 12. */
    private MapStatus mapStatus = new MapStatus(new LatLng(0.0, 0.0), 12.0f);
    private OnMarkerClickListener onMarkerClickListener;

    BaiduMap() {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        return overlay;
    }

    /** The overlays added so far, in the order they were added. */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(overlays);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    /** A tap on a marker, as the user would make it on the map: the listener hears it. */
    public boolean performMarkerClick(Marker marker) {
        return onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
    }
}
