/*
 * Opens navigation to a tapped marker's position in an installed map app. Baidu Map is tried first
 * and gets the marker's coordinates unchanged. If it is missing, AMap gets coordinates converted
 * below and rounded. With neither app installed, a toast asks the user to install one of them.
 */
package app.ui.callback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.galnonex.xdz.activity.ScServiceMapActivity;

import app.util.FileUtils;
import app.util.ViewUtils;

import java.math.BigDecimal;

public final class ServiceMapNavigateListener implements View.OnClickListener {
    public final ScServiceMapActivity activity;
    public final Marker marker;

    public ServiceMapNavigateListener(ScServiceMapActivity activity, Marker marker) {
        this.activity = activity;
        this.marker = marker;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        LatLng target = marker.getPosition();
        if (FileUtils.isPackageInstalled(context, "com.baidu.BaiduMap")) {
            // The geocoder URI takes latitude first, then longitude, separated by a comma.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("baidumap://map/geocoder?location=" + target.latitude + ',' + target.longitude));
            context.startActivity(intent);
        } else if (FileUtils.isPackageInstalled(context, "com.autonavi.minimap")) {
            // convert the Baidu coordinates to the ones used by AMap
            double x = target.longitude - 0.0065d;
            double y = target.latitude - 0.006d;
            // The two fixed offsets are removed first, then the point is taken to polar form, with
            // small sine and cosine corrections applied to the radius and the angle.
            double radius = Math.sqrt((y * y) + (x * x)) - (Math.sin(52.35987755982988d * y) * 2.0E-5d);
            double angle = Math.atan2(y, x) - (Math.cos(52.35987755982988d * x) * 3.0E-6d);
            // Polar form goes back to a point, with sine giving latitude and cosine longitude,
            // each rounded to six decimals with mode 4 (half-up), so 0.12345678 becomes 0.123457.
            LatLng destination = new LatLng(new BigDecimal(Math.sin(angle) * radius).setScale(6, 4).doubleValue(), new BigDecimal(Math.cos(angle) * radius).setScale(6, 4).doubleValue());
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("androidamap://route?sourceApplication=appName&slat=&slon=&sname=我的位置&dlat=" + destination.latitude + "&dlon=" + destination.longitude + "&dname=目的地&dev=0&t=0"));
            context.startActivity(intent);
        } else {
            ViewUtils.showToast("请安装百度地图或高德地图");
        }
    }
}
