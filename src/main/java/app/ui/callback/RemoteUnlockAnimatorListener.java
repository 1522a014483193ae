/*
 * Chains animations on the remote-unlock screen. When the animation it listens to starts, it
 * cancels the activity's running pulse animator. When that animation ends, it starts the stored
 * ValueAnimator.
 */
package app.ui.callback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.galnonex.xdz.activity.ScRemoteUnlockActivity;

public class RemoteUnlockAnimatorListener extends AnimatorListenerAdapter {
    public final ValueAnimator animator;
    public final ScRemoteUnlockActivity activity;

    public RemoteUnlockAnimatorListener(ScRemoteUnlockActivity activity, ValueAnimator valueAnimator) {
        this.activity = activity;
        this.animator = valueAnimator;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The stored field animator is started here, not the one that just ended and was passed
        // in.
        this.animator.start();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (this.activity.pulseAnimator != null && this.activity.pulseAnimator.isRunning()) {
            this.activity.pulseAnimator.cancel();
        }
    }
}
