/*
 * Shows a vehicle's last reported position and the phone's live position on a Baidu map, along
 * with GPS and GSM signal bars. initViews reads a device info bean and a display name from the
 * launching intent, converts the vehicle coordinates to BD-09, centres the map there with a red
 * marker, then registers a location listener that adds a blue marker for each phone fix and
 * remembers the latest one. The position buttons recentre on the values stored by those steps. The
 * lifecycle callbacks forward to the map view, and onDestroy also removes the location listener.
 */
package com.galnonex.xdz.activity;

import com.bumptech.glide.Glide;

import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.galnonex.xdz.R;
import com.galnonex.xdz.network.bean.ScDeviceInfoBean;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.geocode.MapUtils;
import app.util.LocationUtils;
import app.util.ViewUtils;
import app.state.AppState;

import org.jetbrains.annotations.NotNull;

public class ScCurrentLocationActivity extends ScBaseActivity {
    /**
     * Bar views in fill order: the update methods first grey all four, then turn the first N
     * green, so index 0 is always the first bar lit.
     */
    public final int[] gpsViews = {R.id.view_gps0, R.id.view_gps1, R.id.view_gps2, R.id.view_gps3};
    public final int[] gsmViews = {R.id.view_gsm0, R.id.view_gsm1, R.id.view_gsm2, R.id.view_gsm3};
    public LocationListener locationListener;

    /**
     * Returns the raw fix coordinates; every caller passes the result through MapUtils.toBd09Coord
     * before it reaches the map.
     */
    public static LatLng toLatLng(@NonNull Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }
    public BaiduMap baiduMap;
    /**
     * Latest raw fix from the listener, null until the first one arrives, so the phone-position
     * button does nothing before then.
     */
    public Location lastLocation;
    public TextureMapView mapView;
    /**
     * Stays null when the intent carries no device info, which makes the vehicle-position button a
     * no-op.
     */
    public LatLng vehicleLatLng;

    @Override
    public void initViews() {
        // The fullscreen layout flag lets content draw under the status bar, which is why the
        // button row gets a status-bar margin below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        this.mapView = findViewById(R.id.mapView);
        this.baiduMap = this.mapView.getMap();
        ViewUtils.addStatusBarMargin(findCachedView(R.id.linearLayout_button));
        setOnClickListeners(R.id.view_back_clickable, R.id.view_service_clickable, R.id.view_phonePosition_clickable, R.id.view_vehiclePosition_clickable);
        Glide.with(this).load(R.drawable.icon_default_avatar).apply(new RequestOptions().transform(new RoundedCorners(ViewUtils.dp2px(this, 110.0f)))).into((ImageView) getCachedView(R.id.imageView_icon));
        Intent intent = getIntent();
        // With no intent the screen keeps its default bars and name, and no markers or location
        // updates are set up.
        if (intent == null) {
            return;
        }
        ScDeviceInfoBean deviceInfo = getIntentExtra("intent_key0");
        if (deviceInfo != null) {
            ((TextView) getCachedView(R.id.textView_updateTime)).setText(deviceInfo.getLastGpsTime());
            updateGpsSignal(deviceInfo.getGps());
            updateGsmSignal(deviceInfo.getGsm());
        }
        ((TextView) getCachedView(R.id.textView_name)).setText(intent.getStringExtra("intent_key1"));
        // Applied after the real values, so experience mode always wins: GPS 100 maps to 4 bars,
        // and GSM 100 is capped at the 4 available bars.
        if (AppState.experienceMode) {
            updateGsmSignal(100);
            updateGpsSignal(100);
        }
        // Without device info there is no vehicle position, so both the map markers and the phone
        // location request are skipped.
        if (deviceInfo == null) {
            return;
        }
        LatLng latLng = new LatLng(deviceInfo.getLatitude(), deviceInfo.getLongitude());
        // Kept in map (BD-09) coordinates, like the phone's markers, for the marker and the button.
        this.vehicleLatLng = MapUtils.toBd09Coord(latLng);
        MapUtils.animateToLatLngZoom(this.baiduMap, this.vehicleLatLng, 15.0f);
        MapUtils.addLocationMarker(this.baiduMap, this.vehicleLatLng, R.drawable.icon_location_round_red);
        LocationListener listener = new LocationListener() {
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onLocationChanged(Location location) {
                // A null fix is ignored; otherwise it is stored raw before conversion so the
                // phone-position button can convert it again later.
                if (location != null && ScCurrentLocationActivity.this.baiduMap != null) {
                    ScCurrentLocationActivity.this.lastLocation = location;
                    final LatLng newPosition = MapUtils.toBd09Coord(ScCurrentLocationActivity.toLatLng(location));
                    // Each fix adds a new overlay and nothing here removes older ones. An anchor
                    // of 0.5, 0.5 centres the round icon on the point.
                    ScCurrentLocationActivity.this.baiduMap.addOverlay(new MarkerOptions().position(newPosition).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_round_blue)).anchor(0.5f, 0.5f));
                }
            }
        };
        // Kept in a field so onDestroy can pass the same instance to removeUpdates.
        this.locationListener = listener;
        LocationUtils.requestLocation(this, listener, getString(R.string.open_gps));
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    }

    /**
     * Maps a satellite value to bars: 2 or less gives 0, 3–5 gives 1, 6–8 gives 2, 9–12 gives 3,
     * and above 12 gives 4. For example, 7 lights 2 bars. Resetting every bar to grey first means
     * a lower value clears bars lit by an earlier call.
     */
    public void updateGpsSignal(int gpsValue) {
        int count = 0;
        for (int id : this.gpsViews) {
            findCachedView(id).setBackgroundResource(R.drawable.bg_grey_solid_2point5_radius);
        }
        if (gpsValue <= 2) {
            count = 0;
        } else if (gpsValue <= 5) {
            count = 1;
        } else if (gpsValue <= 8) {
            count = 2;
        } else if (gpsValue <= 12) {
            count = 3;
        } else {
            count = 4;
        }
        int i = 0;
        while (i < count && i < this.gpsViews.length) {
            findCachedView(this.gpsViews[i]).setBackgroundResource(R.drawable.bg_green_solid_2point5_radius);
            i++;
        }
    }

    /**
     * Uses the value directly as the bar count, capped by the array length: 2 lights two bars, 9
     * lights all four, and 0 or a negative value leaves all bars grey.
     */
    public void updateGsmSignal(int gsmValue) {
        int count = gsmValue;
        for (int id : this.gsmViews) {
            findCachedView(id).setBackgroundResource(R.drawable.bg_grey_solid_2point5_radius);
        }
        for (int i = 0; i < count && i < this.gsmViews.length; i++) {
            findCachedView(this.gsmViews[i]).setBackgroundResource(R.drawable.bg_green_solid_2point5_radius);
        }
    }

    @Override
    public void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.view_back_clickable) {
            onBackPressed();
        } else if (id == R.id.view_phonePosition_clickable) {
            Location location = this.lastLocation;
            if (location != null) {
                // lastLocation is kept raw, so it is converted to BD-09 at click time to match the
                // markers.
                MapUtils.animateToLatLng(this.baiduMap, MapUtils.toBd09Coord(toLatLng(location)));
            }
        } else if (id == R.id.view_vehiclePosition_clickable) {
            LatLng latLng = this.vehicleLatLng;
            if (latLng != null) {
                MapUtils.animateToLatLng(this.baiduMap, latLng);
            }
        } else if (id == R.id.view_service_clickable) {
            openActivity(ScServicePointActivity.class);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Location updates are stopped before the map is destroyed, so a late fix cannot add an
        // overlay to a torn-down map.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager != null && this.locationListener != null) {
            locationManager.removeUpdates(this.locationListener);
        }
        if (this.mapView != null) {
            this.mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.mapView != null) {
            this.mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mapView != null) {
            this.mapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.mapView != null) {
            this.mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_current_location;
    }
}
