/*
 * Applies each animated alpha value to the unlock screen's two circles, and to the light only when
 * the value lowers it.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScRemoteUnlockActivity;

import app.util.ViewUtils;

public final class AlphaAnimationListener implements ViewUtils.UpdateCallback {
    public final ScRemoteUnlockActivity activity;

    public AlphaAnimationListener(ScRemoteUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValue(Object value) {
        ScRemoteUnlockActivity activity = this.activity;
        // value must be a Float, or the cast fails.
        Float alpha = (Float) value;
        activity.circleOutside.setAlpha(alpha);
        activity.circleInside.setAlpha(alpha);
        // The light can only dim here. Example: with the light at 0.3, a value of 0.8 leaves it at
        // 0.3, and a value of 0.2 sets it to 0.2.
        if (alpha < activity.light.getAlpha()) {
            activity.light.setAlpha(alpha);
        }
    }
}
