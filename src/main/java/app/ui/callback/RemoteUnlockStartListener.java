/*
 * Sets the remote-unlock indicator light from the activity's locked flag when the animation
 * starts: red when locked, green otherwise. The flag is read at start time.
 */
package app.ui.callback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScRemoteUnlockActivity;

/**
 * 动画开始
 */
public class RemoteUnlockStartListener extends AnimatorListenerAdapter {
    public final ScRemoteUnlockActivity activity;

    public RemoteUnlockStartListener(ScRemoteUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.activity.light.setImageResource(this.activity.locked ? R.drawable.bg_light_red : R.drawable.bg_light_green);
    }
}
