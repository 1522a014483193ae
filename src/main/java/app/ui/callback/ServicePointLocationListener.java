/*
 * Location listener that forwards each received location's latitude and longitude to the service
 * point activity's updateLocation, doing the same work as ServicePointLocationReceiver.
 */
package app.ui.callback;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.galnonex.xdz.activity.ScServicePointActivity;

public class ServicePointLocationListener extends BDAbstractLocationListener {
    public final ScServicePointActivity activity;

    public ServicePointLocationListener(ScServicePointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        double latitude = location.getLatitude();
        double locationLongitude = location.getLongitude();
        activity.updateLocation(latitude, locationLongitude);
    }
}
