/*
 * Chooses where the splash screen goes: the guide on the first launch, otherwise home when logged
 * in and welcome when not.
 */
package app.ui.callback;

import android.content.Intent;

import com.galnonex.xdz.activity.ScGuideActivity;
import com.galnonex.xdz.activity.ScHomeActivity;
import com.galnonex.xdz.activity.ScSplashActivity;
import com.galnonex.xdz.activity.ScWelcomeActivity;

import app.state.LoginHelper;
import app.util.ActivityStack;
import app.util.PrefsGson;

public final class SplashNavigator implements Runnable {
    public final ScSplashActivity activity;

    @Override
    public final void run() {
        // The guide is shown only on the first launch
        if (PrefsGson.preferences.getBoolean("guide", true)) {
            // The flag is cleared before the guide opens, so later launches go straight to home or
            // welcome.
            PrefsGson.preferences.edit().putBoolean("guide", false).apply();
            activity.openActivity(ScGuideActivity.class);
            activity.finish();
            return;
        }
        activity.startActivity(new Intent(activity, LoginHelper.isLoggedIn() ? ScHomeActivity.class : ScWelcomeActivity.class));
        // Unlike the guide branch, this branch does not finish the splash directly. It relies on
        // finishAllExcept, which keeps ScHomeActivity.
        ActivityStack.finishAllExcept(ScHomeActivity.class);
    }

    public SplashNavigator(ScSplashActivity activity) {
        this.activity = activity;
    }
}
