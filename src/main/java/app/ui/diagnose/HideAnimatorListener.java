/*
 * When the animator it listens to starts, it posts a HideStartRunnable to the main handler, and
 * that runnable starts the view's inner animator 500 ms later; the runnable reads the view field
 * held here.
 */
package app.ui.diagnose;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.util.HandlerHolder;

import com.galnonex.xdz.ui.SeDiagnoseTripleCircleView;

/*
 * 动画开始后延迟500毫秒启动内圈动画
 */
public class HideAnimatorListener extends AnimatorListenerAdapter {
    public final SeDiagnoseTripleCircleView view;

    public HideAnimatorListener(SeDiagnoseTripleCircleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        HandlerHolder.mainHandler.postDelayed(new HideStartRunnable(this), 500L);
    }
}
