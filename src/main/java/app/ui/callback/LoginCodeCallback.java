/*
 * When the login code request succeeds, starts the shared countdown flow for resending and shows a
 * toast that the code was sent. The reply data is not read.
 */
package app.ui.callback;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScLoginByCodeActivity;

import app.net.service.ApiSubscriber;
import app.util.ViewUtils;

public class LoginCodeCallback extends ApiSubscriber {
    public final ScLoginByCodeActivity activity;

    public LoginCodeCallback(ScLoginByCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        handleSuccess();
    }

    public void handleSuccess() {
        ScLoginByCodeActivity.countdownFlow.subscribe();
        ViewUtils.showToast(R.string.verification_code_has_been_sent);
    }
}
