/*
 * Copies each frame's animated value onto the unlock screen's light view as its alpha.
 */
package app.ui.callback;

import android.animation.ValueAnimator;

import com.galnonex.xdz.activity.ScRemoteUnlockActivity;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ScRemoteUnlockActivity activity;

    public AlphaUpdateListener(ScRemoteUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast fails.
        float alpha = (float) animation.getAnimatedValue();
        activity.light.setAlpha(alpha);
    }
}
