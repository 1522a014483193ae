/*
 * Turns each server response envelope into one of three outcomes for a subclass: data passed to
 * onSuccess, a forced logout that resets the task to the welcome screen, or an error routed
 * through handleError, whose default toasts it via showError. Transport failures arrive through
 * onError and take the same handleError path. onFinish is the one hook that runs last on every
 * path, so per-request cleanup belongs there.
 */
package app.net.service;

import android.content.Intent;
import android.text.TextUtils;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScWelcomeActivity;
import com.galnonex.xdz.network.ScBaseResponse;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import app.dialog.rx.DialogObserver;
import app.state.LoginHelper;
import app.util.ActivityStack;
import app.util.AppGlobals;
import app.util.ViewUtils;

/**
 * Unwraps the server's envelope: "200" hands the data to onSuccess, "202" (nothing there, e.g. no
 * policy) hands its empty data to onSuccess too, "403" logs out to the welcome
 * screen, any other status and any failure go to handleError. onFinish runs after each of them.
 */
public abstract class ApiSubscriber<T> extends DialogObserver<ScBaseResponse<T>> {

    /**
     * Receives response.getData() as is, so for status "202" an implementation must cope with an
     * empty or null payload.
     */
    public abstract void onSuccess(T data);

    /**
     * Override to replace the toast; both the status-built ApiException and transport throwables
     * land here.
     */
    public void handleError(Throwable e) {
        showError(e);
    }

    public void onFinish() {
    }

    @Override
    public void onNext(ScBaseResponse<T> response) {
        String status = response.getStatus();
        if ("200".equals(status) || "202".equals(status)) {
            onSuccess(response.getData());
        } else if ("403".equals(status)) {
            LoginHelper.logout();
            // FLAG_ACTIVITY_NEW_TASK is needed because the application context, not an activity,
            // starts the screen.
            AppGlobals.application.startActivity(new Intent(AppGlobals.application, ScWelcomeActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // Runs after the welcome screen is started, so the stack keeps that screen while every
            // other one closes.
            ActivityStack.finishAllExcept(ScWelcomeActivity.class);
        } else {
            handleError(new ApiException(status, response.getMessage()));
        }
        // Also reached after the 403 logout, so onFinish must not assume the calling screen is
        // still open.
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        handleError(e);
        onFinish();
    }

    /** Toasts the error: a generic text for null, the network text for connect and timeout errors. */
    public static void showError(Throwable e) {
        String error;
        if (e == null) {
            error = LoginHelper.getString(R.string.error);
        } else if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
            error = LoginHelper.getString(R.string.bad_network);
        } else {
            // Other throwables show their own message as is; a null or empty message skips the
            // toast below.
            error = e.getMessage();
        }
        if (!TextUtils.isEmpty(error)) {
            ViewUtils.showToast(error);
        }
    }
}
