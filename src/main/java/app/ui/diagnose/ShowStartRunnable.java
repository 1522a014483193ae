/*
 * Delayed step that starts the circle view's middle animator, unless the view's context is not an
 * Activity or that Activity is finishing.
 */
package app.ui.diagnose;

import android.app.Activity;

public final class ShowStartRunnable implements Runnable {
    public final ShowAnimatorListener owner;

    public ShowStartRunnable(ShowAnimatorListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!(owner.view.getContext() instanceof Activity) || ((Activity) owner.view.getContext()).isFinishing()) {
            return;
        }
        owner.view.middleAnimator.start();
    }
}
