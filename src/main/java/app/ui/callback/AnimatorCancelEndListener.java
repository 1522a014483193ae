/*
 * When an animation ends, cancels whatever animator the diagnose activity currently holds and then
 * runs the optional callback. A null animator or a null callback is skipped.
 */
package app.ui.callback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.galnonex.xdz.activity.ScDiagnoseActivity;

public class AnimatorCancelEndListener extends AnimatorListenerAdapter {
    public final ScDiagnoseActivity activity;
    public final Runnable callback;

    public AnimatorCancelEndListener(ScDiagnoseActivity scDiagnoseActivity, Runnable runnable) {
        this.activity = scDiagnoseActivity;
        this.callback = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The cancel comes first, so the callback runs after the activity's animator has been
        // stopped.
        if (activity.animator != null) {
            activity.animator.cancel();
        }
        if (callback != null) {
            callback.run();
        }
    }
}
