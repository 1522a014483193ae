/*
 * Stand-in for the Baidu map SDK (a map service and renderer, not on any registry): the
 * coordinate systems; the app names only BD09LL (Baidu's BD-09, in degrees).
 */
package com.baidu.mapapi;

/**
 * Only BD09LL exists in this stub; the real enum also has GCJ02.
 */
public enum CoordType {
    BD09LL
}
