/*
 * Stand-in for the Baidu map SDK (a map service, renderer and device, not on any registry): the
 * map view. It is a plain FrameLayout that owns a BaiduMap; nothing is rendered, so the
 * lifecycle calls have nothing to start or stop.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view holding one BaiduMap, usable from layouts.
 */
public class TextureMapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Empty here, unlike the Baidu SDK's view, which frees its map and rendering resources in
     * onDestroy.
     */
    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
