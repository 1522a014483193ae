/*
 * Stand-in for the Baidu map SDK (a map service, renderer and device, not on any registry): the
 * common type of the things a BaiduMap holds.
 */
package com.baidu.mapapi.map;

/**
 * Something added to a BaiduMap; the map keeps it in its overlay list.
 */
public abstract class Overlay {
}
