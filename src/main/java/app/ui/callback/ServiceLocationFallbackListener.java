/*
 * Location listener that ServicePointInfoCallback starts when no device info arrives; it passes
 * the located latitude and longitude to that callback's service point activity.
 */
package app.ui.callback;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

public class ServiceLocationFallbackListener extends BDAbstractLocationListener {
    public final ServicePointInfoCallback parent;

    public ServiceLocationFallbackListener(ServicePointInfoCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        parent.activity.updateLocation(location.getLatitude(),location.getLongitude());
    }
}
