/*
 * Spins the two unlock circles in opposite directions, one full turn per unit of progress, from
 * their given start angles. At progress 0.25, r is 90, so the inner circle sits at startAngle
 * minus 90 and the outer at endAngle plus 90.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScRemoteUnlockActivity;

import app.util.ViewUtils;

public final class RemoteUnlockRotateListener implements ViewUtils.UpdateCallback {
    public final ScRemoteUnlockActivity activity;
    public final float startAngle;
    public final float endAngle;

    @Override
    public final void onValue(Object value) {
        float progress = (float) value;
        float r = progress * 360.0f;
        activity.circleInside.setRotation(startAngle - r);
        activity.circleOutside.setRotation(endAngle + r);
    }

    public RemoteUnlockRotateListener(ScRemoteUnlockActivity activity,
                                      float startAngle, float endAngle) {
        this.activity = activity;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
    }
}
