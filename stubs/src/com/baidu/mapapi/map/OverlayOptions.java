/*
 * Stand-in for the Baidu map SDK (a map service, renderer and device, not on any registry): the
 * description of something to put on the map, turned into an Overlay by BaiduMap.addOverlay.
 */
package com.baidu.mapapi.map;

/**
 * Options that BaiduMap.addOverlay turns into an overlay.
 */
public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
