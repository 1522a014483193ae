/*
 * Fills the activation screen's text views from a car info response, plus the phone number of the
 * user kept in AppState.
 */
package app.ui.callback;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScActiveActivity;
import com.galnonex.xdz.network.bean.ScCarinfoBean;
import com.galnonex.xdz.network.bean.SeUserBean;

import app.net.service.ApiSubscriber;
import app.state.AppState;

public class CarInfoCallback extends ApiSubscriber {
    public final ScActiveActivity activity;

    public CarInfoCallback(ScActiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object value) {
        ScCarinfoBean data = (ScCarinfoBean) value;
        SeUserBean info = AppState.user;
        // The phone field comes from the stored user, not the response, so it is filled even when
        // the response is null.
        if (info != null) {
            activity.setTextById(R.id.textView_mobileNumber, info.getPhone());
        }
        // A null response leaves the five vehicle fields as they were.
        if (data != null) {
            activity.setTextById(R.id.textView_imeiNumber,data.getDeviceNo());
            activity.setTextById(R.id.textView_vin, data.getCarFrameNumber());
            activity.setTextById(R.id.textView_engineNumber, data.getCarMotorNumber());
            activity.setTextById(R.id.textView_carType, data.getCarModelName());
            activity.setTextById(R.id.textView_carColor, data.getColorDescExt());
        }
    }
}
