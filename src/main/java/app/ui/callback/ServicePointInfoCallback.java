/*
 * Handles the device info response for the service point screen. With data, it stores it on the
 * activity and passes the device's coordinates to updateLocation. With none, it starts a location
 * request whose result reaches updateLocation through ServiceLocationFallbackListener.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScServicePointActivity;
import com.galnonex.xdz.network.bean.ScDeviceInfoBean;

import app.geocode.MapUtils;
import app.net.service.ApiSubscriber;

public class ServicePointInfoCallback extends ApiSubscriber {
    public final ScServicePointActivity activity;

    public ServicePointInfoCallback(ScServicePointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object value) {
        ScDeviceInfoBean data = (ScDeviceInfoBean) value;
        if (data == null) {
            MapUtils.startLocation(new ServiceLocationFallbackListener(this));
            return;
        }
        ScServicePointActivity activity = this.activity;
        // Kept on the activity so ServicePointMapClickListener can later send it to the map screen
        // as an extra.
        activity.deviceInfo = data;
        activity.updateLocation(data.getLatitude(),data.getLongitude());
    }
}
