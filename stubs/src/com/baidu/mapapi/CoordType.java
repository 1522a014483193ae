/*
 * Stand-in for the Baidu map SDK (a map service and renderer, not on any registry): the
 * coordinate systems.
 */
package com.baidu.mapapi;

public enum CoordType {
    BD09LL,
    GCJ02
}
