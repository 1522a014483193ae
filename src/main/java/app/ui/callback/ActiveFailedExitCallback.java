package app.ui.callback;

import com.galnonex.xdz.activity.ScActiveFailedActivity;
import com.galnonex.xdz.activity.ScWelcomeActivity;

import app.net.service.ApiSubscriber;
import app.util.ActivityStack;

public class ActiveFailedExitCallback extends ApiSubscriber {
    public final ScActiveFailedActivity activity;

    public ActiveFailedExitCallback(ScActiveFailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object value) {
        String content = (String) value;
        exitIfLast();
    }

    public void exitIfLast() {
        // Only when this is the last activity is the welcome screen opened first, so the app is
        // not left empty. The screen is finished either way.
        if (ActivityStack.getSize() <= 1) {
            activity.openActivity(ScWelcomeActivity.class);
        }
        activity.finish();
    }
}
