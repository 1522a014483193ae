/*
 * After a successful call, shows a toast and, if the host activity holds a policy bean, sends an
 * unbind request for that bean's ECU number while a loading dialog is shown. The unbind result
 * goes to ActiveFailedExitCallback, which finishes the screen, opening the welcome screen first
 * when it is the last activity.
 */
package app.ui.callback;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScActiveFailedActivity;

import app.dialog.rx.DialogRequest;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;
import app.ui.diagnose.DialogFactory;
import app.util.ViewUtils;

public class ActiveFailedCallback extends ApiSubscriber {
    public final ScActiveFailedActivity activity;

    public ActiveFailedCallback(ScActiveFailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object value) {
        String content = (String) value;
        showFailure();
    }

    public void showFailure() {
        ViewUtils.showToast(R.string.cancel_active_succeed);
        ScActiveFailedActivity activity = this.activity;
        // Without a policy bean there is no ECU number to unbind, so only the toast is shown.
        if (activity.policyBean == null) {
            return;
        }
        DialogRequest.Builder builder = new DialogRequest.Builder();
        builder.host = activity;
        builder.source = ApiClient.getService().unbindDevice(activity.policyBean.getEcuNumber());
        builder.dialog = DialogFactory.createLoadingDialog(activity);
        builder.disposeOnDismiss = true;
        builder.observer = new ActiveFailedExitCallback(activity);
        builder.build().execute();
    }
}
