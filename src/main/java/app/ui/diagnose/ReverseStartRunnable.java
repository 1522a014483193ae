/*
 * Delayed step that starts the outer animator of the view held by its TripleCircleAnimListener
 * owner, skipped when that view's context is not an Activity or the Activity is finishing.
 */
package app.ui.diagnose;

import android.app.Activity;

public final class ReverseStartRunnable implements Runnable {
    public final TripleCircleAnimListener owner;

    public ReverseStartRunnable(TripleCircleAnimListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!(owner.view.getContext() instanceof Activity)
                || ((Activity) owner.view.getContext()).isFinishing()) {
            return;
        }
        owner.view.outerAnimator.start();
    }
}
