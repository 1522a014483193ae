/*
 * Observes the IMEI submit request: an error becomes a toast, and every reply shows its message.
 * When the reply status is "200" and the screen was built to finish on success, it closes screens.
 * It either goes back to a class named in the launch intent or drops the top two entries of the
 * activity stack.
 */
package app.ui.callback;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.galnonex.lib.R;
import com.galnonex.xdz.activity.ScInputIMEIActivity;
import com.galnonex.xdz.network.ScBaseResponse;

import app.dialog.rx.DialogObserver;
import app.state.LoginHelper;
import app.util.ActivityStack;
import app.util.ViewUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class InputImeiCallback extends DialogObserver {
    public final ScInputIMEIActivity activity;
    public final boolean finishOnSuccess;

    public InputImeiCallback(ScInputIMEIActivity activity, boolean finishOnSuccess) {
        this.activity = activity;
        this.finishOnSuccess = finishOnSuccess;
    }

    @Override
    public void onError(Throwable e) {
        String error;
        // A null error gets the generic text, and connection and timeout errors get the
        // bad-network text. Anything else uses its own message, and no toast appears when that
        // message is empty or null.
        if (e == null) {
            error = LoginHelper.getString(R.string.error);
        } else if (!(e instanceof ConnectException) && !(e instanceof SocketTimeoutException)) {
            error = e.getMessage();
        } else {
            error = LoginHelper.getString(com.galnonex.xdz.R.string.bad_network);
        }
        if (!TextUtils.isEmpty(error)) {
            ViewUtils.showToast(error);
        }
    }

    @Override
    public void onNext(Object res) {
        ScBaseResponse response = (ScBaseResponse) res;
        ViewUtils.showToast(response.getMessage());
        if (response.getStatus().equals("200") && finishOnSuccess) {
            Intent intent = activity.getIntent();
            if (intent != null && intent.hasExtra("intent_key3")) {
                Class<?> targetClass = (Class<?>) intent.getSerializableExtra("intent_key3");
                ActivityStack.popUntil(targetClass, false);
            } else {
                // The loop stops early once the stack empties, so a stack of one or zero entries
                // finishes without error.
                for (int i = 0; i < 2 && ActivityStack.activityStack.size() > 0; i++) {
                    Activity act = ActivityStack.activityStack.remove(ActivityStack.activityStack.size() - 1);
                    act.finish();
                }
            }
        }
    }
}
