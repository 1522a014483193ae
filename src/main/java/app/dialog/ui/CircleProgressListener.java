/*
 * Feeds animated float values into the circle view's current progress. When the value lies between
 * zero and maxProgress, it redraws the view and reports a whole percentage to the view's progress
 * listener.
 */
package app.dialog.ui;

import android.animation.ValueAnimator;

import com.galnonex.lib.ui.SocoCircleProgressView;
import com.galnonex.xdz.activity.ScDiagnoseActivity;

public class CircleProgressListener implements ValueAnimator.AnimatorUpdateListener {

    public final SocoCircleProgressView view;

    public CircleProgressListener(SocoCircleProgressView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.currProgress = (float)animation.getAnimatedValue();
        if (view.currProgress >= 0 && view.currProgress <= view.maxProgress){
            view.invalidate();

            if (view.progressListener != null){
                // The percentage truncates: 37.5 of 50 gives 75 and 33.3 of 50 gives 66. The
                // listener must be an ScDiagnoseActivity for the cast to succeed.
                int percentage = (int)(view.currProgress * 100f / view.maxProgress);
                ((ScDiagnoseActivity) view.progressListener).updateProgress(percentage);
            }
        }
    }
}
