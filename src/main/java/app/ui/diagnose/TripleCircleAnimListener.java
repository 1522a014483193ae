/*
 * When the triple circle animation ends, posts a ReverseStartRunnable that carries this listener
 * to the main handler, to run 800 ms later rather than at once inside the end callback.
 */
package app.ui.diagnose;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.galnonex.xdz.ui.SeDiagnoseTripleCircleView;

import app.util.HandlerHolder;

public class TripleCircleAnimListener extends AnimatorListenerAdapter {

    public final SeDiagnoseTripleCircleView view;

    @Override
    public void onAnimationEnd(Animator animation) {
        HandlerHolder.mainHandler.postDelayed(new ReverseStartRunnable(this), 800L);
    }

    public TripleCircleAnimListener(SeDiagnoseTripleCircleView view) {
        this.view = view;
    }
}
