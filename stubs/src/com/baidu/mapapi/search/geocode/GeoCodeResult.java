/*
 * Stand-in for the Baidu map SDK (a map service, renderer and device, not on any registry): the
 * result type of a forward (address to coordinates) lookup. The app never asks for one, so the
 * stand-in never produces it.
 */
package com.baidu.mapapi.search.geocode;

/**
 * Forward geocoding result; only named by the listener interface.
 */
public class GeoCodeResult {
}
