/*
 * Puts one marker per station on the map, plus a red vehicle marker when there is a device, and
 * shows one station at a time in a bottom panel. Each station marker carries its bean in its
 * extraInfo Bundle under "point". The click handler and showServicePoint therefore read the
 * station back from the marker alone. The vehicle marker carries no Bundle, which is how the two
 * kinds are told apart. The map view follows the activity's lifecycle methods below, and each of
 * them skips it while it is null.
 */
package com.galnonex.xdz.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.galnonex.xdz.R;
import com.galnonex.xdz.network.bean.ScDeviceInfoBean;
import com.galnonex.xdz.network.bean.SeServicePointBean;

import app.geocode.MapUtils;
import app.ui.callback.ServiceMapNavigateListener;
import app.ui.callback.ServicePhoneCallListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Service points on a map. Input: "intent_key0" the stations (ArrayList of SeServicePointBean),
 * "intent_key1" the vehicle's ScDeviceInfoBean or null. The chosen station's name, address and
 * distance show in the bottom panel, with navigate and call buttons.
 */
public class ScServiceMapActivity extends ScBaseActivity {
    public TextureMapView mapView;
    public BaiduMap baiduMap;
    public List<SeServicePointBean> servicePoints;
    /**
     * May be null; then no vehicle marker is drawn.
     */
    public ScDeviceInfoBean deviceInfo;
    /**
     * One marker per station, in the order of servicePoints.
     */
    public final List<Marker> markers = new ArrayList<>();

    @Override
    public void initViews() {
        mapView = findCachedView(R.id.mapView);
        baiduMap = mapView.getMap();
        servicePoints = getIntentExtra("intent_key0");
        deviceInfo = getIntentExtra("intent_key1");
        // The vehicle is shown in red. Its position is GPS, so it is converted like on the
        // current-location screen; station positions come from the server in map coordinates.
        if (deviceInfo != null) {
            MapUtils.addLocationMarker(baiduMap, MapUtils.toBd09Coord(new LatLng(deviceInfo.getLatitude(), deviceInfo.getLongitude())), R.drawable.icon_location_round_red);
        }
        // With no stations the method stops here: no click listener is set, the panel is never
        // filled, and markers stays empty, so the get(0) calls below are never reached.
        if (servicePoints == null || servicePoints.size() == 0) {
            return;
        }
        for (SeServicePointBean point : servicePoints) {
            // The key "point" must match the one read in showServicePoint, and putSerializable
            // needs SeServicePointBean to be Serializable.
            Bundle extraInfo = new Bundle();
            extraInfo.putSerializable("point", point);
            // addOverlay returns the overlay it created, which is a Marker for MarkerOptions. The
            // cast therefore holds, and each index in markers matches the same index in
            // servicePoints.
            markers.add((Marker) baiduMap.addOverlay(new MarkerOptions()
                    .position(new LatLng(point.getPointlat(), point.getPointlng()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_service_point))
                    .extraInfo(extraInfo)));
        }
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The vehicle marker carries no station and is ignored.
                if (marker.getExtraInfo() == null) {
                    return false;
                }
                showServicePoint(marker);
                // Returning true marks the click as handled; returning false above leaves a click
                // on the vehicle marker to the map's default handling.
                return true;
            }
        });
        // The station the user came for is shown at once.
        MapUtils.animateToLatLngZoom(baiduMap, markers.get(0).getPosition(), 15.0f);
        showServicePoint(markers.get(0));
    }

    /**
     * Fills the bottom panel from the marker's station and points its buttons at it.
     */
    public void showServicePoint(@NonNull Marker marker) {
        // Precondition: the marker has extraInfo with "point". The click handler checks this, and
        // initViews passes only station markers.
        SeServicePointBean point = (SeServicePointBean) marker.getExtraInfo().getSerializable("point");
        setTextById(R.id.textView_name, point.getStationname());
        setTextById(R.id.textView_address, point.getAddress());
        setTextById(R.id.textView_distance, point.getDistance());
        setTextById(R.id.textView_phone, point.getPhoneno());
        // The buttons get new listeners on every call, so they always act on the station shown
        // last.
        findCachedView(R.id.textView_navigate).setOnClickListener(new ServiceMapNavigateListener(this, marker));
        findCachedView(R.id.textView_call).setOnClickListener(new ServicePhoneCallListener(this, point));
        findCachedView(R.id.linearLayout_info).setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_map;
    }

    @Override
    public void onClicked(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) mapView.onPause();
    }

    @Override
    public void onDestroy() {
        // The map view is torn down before the activity's own onDestroy, the reverse of onResume,
        // where the activity goes first.
        if (mapView != null) mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) mapView.onSaveInstanceState(outState);
    }
}
