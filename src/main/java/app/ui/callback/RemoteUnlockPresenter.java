/*
 * Handles the result of a remote unlock request. On success it posts the activity's commandTask to
 * the main handler after 3000 ms. On failure it shows the error, resets the animations and shows
 * the status that matches the current locked flag.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScRemoteUnlockActivity;

import app.net.service.ApiSubscriber;
import app.util.HandlerHolder;

public class RemoteUnlockPresenter extends ApiSubscriber<String> {
    public final ScRemoteUnlockActivity activity;

    public RemoteUnlockPresenter(ScRemoteUnlockActivity scRemoteUnlockActivity) {
        this.activity = scRemoteUnlockActivity;
    }

    @Override
    public void onSuccess(String result) {
        scheduleHide();
    }

    @Override
    public void handleError(Throwable e) {
        ApiSubscriber.showError(e);
        this.activity.resetAnimations();
        this.activity.showStatus(this.activity.locked ? ScRemoteUnlockActivity.Status.Locked : ScRemoteUnlockActivity.Status.Unlocked);
    }

    public void scheduleHide() {
        HandlerHolder.mainHandler.postDelayed(this.activity.commandTask, 3000L);
    }
}
