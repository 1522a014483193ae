/*
 * Clears the remote-unlock activity's animating flag once the animation it listens to ends. A
 * cancelled animation also ends, so the flag is cleared in that case too.
 */
package app.ui.callback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.galnonex.xdz.activity.ScRemoteUnlockActivity;

/**
 * 动画结束
 */
public class RemoteUnlockEndListener extends AnimatorListenerAdapter {
    public final ScRemoteUnlockActivity activity;

    public RemoteUnlockEndListener(ScRemoteUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.animating = false;
    }
}
