/*
 * Applies an animated alpha to the light, and to the green circle only while the activity is not
 * locked. When locked, the circle keeps whatever alpha it already has.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScRemoteUnlockActivity;

import app.util.ViewUtils;

public final class RemoteUnlockAlphaListener implements ViewUtils.UpdateCallback {
    public final ScRemoteUnlockActivity activity;

    @Override
    public final void onValue(Object value) {
        float alpha = (float) value;
        if (!activity.locked) {
            activity.greenCircle.setAlpha(alpha);
        }
        activity.light.setAlpha(alpha);
    }

    public RemoteUnlockAlphaListener(ScRemoteUnlockActivity activity) {
        this.activity = activity;
    }
}
