/*
 * Stores device details from a device-info response in the shared AppState.deviceInfo. A null
 * response keeps the previous value, errors go to ApiSubscriber.showError, and onFinish does
 * nothing.
 */
package app.ui.callback;

import com.galnonex.xdz.network.bean.ScDeviceInfoBean;

import app.state.AppState;
import app.net.service.ApiSubscriber;

public class DeviceInfoCallback extends ApiSubscriber {
    public DeviceInfoCallback(ReplaceEcuCallback replaceEcuCallback) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(Object value) {
        ScDeviceInfoBean scDeviceInfoBean = (ScDeviceInfoBean) value;
        if (scDeviceInfoBean != null) {
            AppState.deviceInfo = scDeviceInfoBean;
        }
    }

    @Override
    public void handleError(Throwable e) {
        ApiSubscriber.showError(e);
    }
}
