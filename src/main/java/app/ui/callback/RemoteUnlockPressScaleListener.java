/*
 * An animator update listener that scales two layouts of ScRemoteUnlockActivity in opposite
 * directions from one animated float. The bottom layout shrinks while the top one grows, giving a
 * press effect.
 */
package app.ui.callback;

import android.animation.ValueAnimator;

import com.galnonex.xdz.activity.ScRemoteUnlockActivity;

import app.util.ConstantsHolder;

public final class RemoteUnlockPressScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScRemoteUnlockActivity activity;

    public RemoteUnlockPressScaleListener(ScRemoteUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The two layouts scale inversely around 1. For example, 0.8 gives the bottom 0.8 and the
        // top 1.2, and 1.0 gives both full size.
        float scale = (Float) valueAnimator.getAnimatedValue();
        int value = ConstantsHolder.DEFAULT_VALUE;
        // getAnimatedValue must return a Float, as ValueAnimator.ofFloat does, or the cast above
        // throws ClassCastException.
        activity.bottomLayout.setScaleX(scale);
        activity.bottomLayout.setScaleY(scale);
        activity.topLayout.setScaleX(2.0f - scale);
        activity.topLayout.setScaleY(2.0f - scale);
    }
}
