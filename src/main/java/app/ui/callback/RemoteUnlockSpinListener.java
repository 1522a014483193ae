/*
 * An animator update listener that drives the spin of ScRemoteUnlockActivity's two circles. Each
 * frame takes an angle, rotates the circles by it and derives alphas from it. The alpha updates
 * only ever move one way, so this listener never undoes a brightening or dimming it has already
 * applied, even if the animation runs backward or restarts.
 */
package app.ui.callback;

import android.animation.ValueAnimator;

import com.galnonex.xdz.activity.ScRemoteUnlockActivity;

public final class RemoteUnlockSpinListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScRemoteUnlockActivity activity;

    public RemoteUnlockSpinListener(ScRemoteUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float angle = (Float) valueAnimator.getAnimatedValue();
        // The angle maps to alpha by dividing by 360. For example, 180 degrees gives 0.5 and 360
        // gives 1.
        float alpha = angle / 360.0f;
        // The inner and outer circles only brighten here. The green circle only dims toward 1−alpha,
        // and only while unlocked.
        if (alpha > activity.circleInside.getAlpha()) {
            activity.circleInside.setAlpha(alpha);
        }
        if (alpha > activity.circleOutside.getAlpha()) {
            activity.circleOutside.setAlpha(alpha);
        }
        float greenAlpha = 1.0f - alpha;
        // While locked, the green circle keeps its alpha whatever the angle. Once unlocked it
        // catches up on the next frame, so an angle of 270 sets it to 0.25.
        if (!activity.locked) {
            if (greenAlpha < activity.greenCircle.getAlpha()) {
                activity.greenCircle.setAlpha(greenAlpha);
            }
        }
        // The circles turn in opposite directions: inner by −angle, outer by +angle.
        activity.circleInside.setRotation(-angle);
        activity.circleOutside.setRotation(angle);
    }
}
