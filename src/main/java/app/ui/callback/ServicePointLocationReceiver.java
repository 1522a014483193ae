/*
 * Baidu location callback that holds the service point activity directly, unlike
 * ServiceLocationFallbackListener, which reaches it through ServicePointInfoCallback; it forwards
 * latitude and longitude to updateLocation.
 */
package app.ui.callback;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.galnonex.xdz.activity.ScServicePointActivity;

public class ServicePointLocationReceiver extends BDAbstractLocationListener {
    public final ScServicePointActivity activity;

    public ServicePointLocationReceiver(ScServicePointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        activity.updateLocation(location.getLatitude(),location.getLongitude());
    }
}
