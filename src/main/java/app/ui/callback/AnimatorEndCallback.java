/*
 * Runs the optional callback once an animation ends. Android also calls onAnimationEnd after a
 * cancel, so a cancelled animation triggers the callback too.
 */
package app.ui.callback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.galnonex.xdz.activity.ScDiagnoseActivity;

public class AnimatorEndCallback extends AnimatorListenerAdapter {
    public final Runnable callback;

    public AnimatorEndCallback(ScDiagnoseActivity activity, Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (callback != null) {
            callback.run();
        }
    }
}
