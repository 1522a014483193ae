/*
 * When the sign-up code request succeeds, starts the sign-up screen's countdown ticks and shows a
 * toast that the code was sent. The reply data is not read.
 */
package app.ui.callback;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScSignUpActivity;

import app.net.service.ApiSubscriber;
import app.util.ViewUtils;

public class VerificationCodeCallback extends ApiSubscriber {

    public VerificationCodeCallback(ScSignUpActivity activity) {
    }

    @Override
    public void onSuccess(Object data) {
        handleSuccess();
    }

    public void handleSuccess() {
        ScSignUpActivity.countdownTicks.subscribe();
        ViewUtils.showToast(R.string.verification_code_has_been_sent);
    }
}
