/*
 * Handles the response after an ECU replacement. When the response carries a device, it stores the
 * device in AppState.device and starts a follow-up device-info query by device number, and
 * DeviceInfoCallback saves that result.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScReplaceECUActivity;
import com.galnonex.xdz.network.bean.SeGetBean;

import app.dialog.rx.DialogRequest;
import app.state.AppState;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;

public class ReplaceEcuCallback extends ApiSubscriber {
    public ReplaceEcuCallback(ScReplaceECUActivity.ReplaceListener listener) {
    }

    @Override
    public void onSuccess(Object value) {
        SeGetBean bean = (SeGetBean) value;
        // A null response, or one without a device, does nothing further and leaves AppState
        // untouched.
        if (bean != null && bean.getDevice() != null) {
            AppState.device = bean.getDevice();
            DialogRequest.Builder builder = new DialogRequest.Builder<>();
            builder.source = ApiClient.getService().queryDeviceInfo(bean.getDevice().getDeviceNo());
            builder.observer = new DeviceInfoCallback(this);
            builder.build().execute();
        }
    }

    @Override
    public void handleError(Throwable e) {
        ApiSubscriber.showError(e);
    }
}
