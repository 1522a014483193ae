package app.ui.callback;

import android.animation.ValueAnimator;

import com.galnonex.xdz.activity.ScRemoteUnlockActivity;

import app.util.ConstantsHolder;

import java.util.Objects;

public final class RemoteUnlockPressScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScRemoteUnlockActivity activity;

    public RemoteUnlockPressScaleListener(ScRemoteUnlockActivity scRemoteUnlockActivity) {
        this.activity = scRemoteUnlockActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ScRemoteUnlockActivity scRemoteUnlockActivity = this.activity;
        Objects.requireNonNull(scRemoteUnlockActivity);
        // The two layouts scale inversely around 1. For example, 0.8 gives the bottom 0.8 and the
        // top 1.2, and 1.0 gives both full size.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        int value = ConstantsHolder.DEFAULT_VALUE;
        scRemoteUnlockActivity.bottomLayout.setScaleX(floatValue);
        scRemoteUnlockActivity.bottomLayout.setScaleY(floatValue);
        scRemoteUnlockActivity.topLayout.setScaleX(2.0f - floatValue);
        scRemoteUnlockActivity.topLayout.setScaleY(2.0f - floatValue);
    }
}
