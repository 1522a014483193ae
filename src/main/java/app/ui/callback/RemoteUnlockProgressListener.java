/*
 * Raises the light's alpha, and the green circle's while not locked, to the animated value, but
 * never lowers it. With the circle at 0.6, a value of 0.4 leaves it at 0.6 and a value of 0.8
 * raises it.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScRemoteUnlockActivity;

import app.util.ViewUtils;

public final class RemoteUnlockProgressListener implements ViewUtils.UpdateCallback {
    public final ScRemoteUnlockActivity activity;

    @Override
    public final void onValue(Object value) {
        float alpha = (float) value;
        if (!activity.locked && activity.greenCircle.getAlpha() < alpha) {
            activity.greenCircle.setAlpha(alpha);
        }
        if (activity.light.getAlpha() < alpha) {
            activity.light.setAlpha(alpha);
        }
    }

    public RemoteUnlockProgressListener(ScRemoteUnlockActivity activity) {
        this.activity = activity;
    }
}
