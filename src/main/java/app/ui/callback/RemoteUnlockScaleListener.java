/*
 * Scales the bottom layout by the animated value and the top layout by two minus it, so their
 * scales always add up to 2. At 0.5 the bottom is half size and the top is 1.5 times; at 1 both
 * are full size.
 */
package app.ui.callback;

import android.animation.ValueAnimator;

import com.galnonex.xdz.activity.ScRemoteUnlockActivity;

import app.util.ConstantsHolder;

public final class RemoteUnlockScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScRemoteUnlockActivity activity;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float v = (float) valueAnimator.getAnimatedValue();
        int defaultValue = ConstantsHolder.DEFAULT_VALUE;
        activity.bottomLayout.setScaleX(v);
        activity.bottomLayout.setScaleY(v);
        activity.topLayout.setScaleX(2.0f - v);
        activity.topLayout.setScaleY(2.0f - v);
    }

    public RemoteUnlockScaleListener(ScRemoteUnlockActivity activity) {
        this.activity = activity;
    }
}
