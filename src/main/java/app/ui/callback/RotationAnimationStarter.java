/*
 * Starts the diagnose screen's animations. The first is an endless linear 360-degree rotation
 * every two seconds, stored in activity.animator. The second is a 300 ms fade from 0 to 1 whose
 * end listener receives a DiagnoseCheckupScheduler for the same activity.
 */
package app.ui.callback;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScDiagnoseActivity;

import app.util.ViewUtils;

public final class RotationAnimationStarter implements Runnable {

    public final ScDiagnoseActivity activity;

    public RotationAnimationStarter(ScDiagnoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ScDiagnoseActivity activity = this.activity;
        DiagnoseCheckupScheduler checkupTask = new DiagnoseCheckupScheduler(activity);
        // The rotator receives the circle's rotation at the moment of starting, alongside each
        // animated angle.
        float rotation = activity.findCachedView(R.id.imageView_circle0).getRotation();
        activity.animator = ViewUtils.createFloatAnimator(0.0F, 360.0F, 2000L, new LinearInterpolator(), new DiagnoseCircleRotator(activity, rotation));
        // The animator repeats forever, and keeping it on the activity is the only reference left
        // to it after this method returns.
        activity.animator.setRepeatCount(ValueAnimator.INFINITE);
        activity.animator.start();
        ValueAnimator fadeAnimator = ViewUtils.createFloatAnimator(0.0F, 1.0F, 300L, null, new DiagnoseFadeUpdater(activity));
        fadeAnimator.addListener(new AnimatorEndCallback(activity, checkupTask));
        fadeAnimator.start();
    }
}
