package app.ui.callback;

import android.animation.ValueAnimator;

import com.galnonex.xdz.activity.ScRemoteUnlockActivity;

import java.util.Objects;

public final class RemoteUnlockSpinListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScRemoteUnlockActivity activity;

    public RemoteUnlockSpinListener(ScRemoteUnlockActivity scRemoteUnlockActivity) {
        this.activity = scRemoteUnlockActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ScRemoteUnlockActivity scRemoteUnlockActivity = this.activity;
        Objects.requireNonNull(scRemoteUnlockActivity);
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // The angle maps to alpha by dividing by 360. For example, 180 degrees gives 0.5 and 360
        // gives 1.
        float f = floatValue / 360.0f;
        // The inner and outer circles only brighten here. The green circle only dims toward 1−f,
        // and only while unlocked.
        if (f > scRemoteUnlockActivity.circleInside.getAlpha()) {
            scRemoteUnlockActivity.circleInside.setAlpha(f);
        }
        if (f > scRemoteUnlockActivity.circleOutside.getAlpha()) {
            scRemoteUnlockActivity.circleOutside.setAlpha(f);
        }
        float f2 = 1.0f - f;
        if (!scRemoteUnlockActivity.locked) {
            if (f2 < scRemoteUnlockActivity.greenCircle.getAlpha()) {
                scRemoteUnlockActivity.greenCircle.setAlpha(f2);
            }
        }
        // The circles turn in opposite directions: inner by −angle, outer by +angle.
        scRemoteUnlockActivity.circleInside.setRotation(-floatValue);
        scRemoteUnlockActivity.circleOutside.setRotation(floatValue);
    }
}
