/*
 * Delayed step that starts the circle view's inner animator, but only when the view's context is
 * an Activity that is not finishing; otherwise it does nothing.
 */
package app.ui.diagnose;

import android.app.Activity;

public final class HideStartRunnable implements Runnable {
    public final HideAnimatorListener owner;

    public HideStartRunnable(HideAnimatorListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!(owner.view.getContext() instanceof Activity)
                || ((Activity) owner.view.getContext()).isFinishing()) {
            return;
        }
        owner.view.innerAnimator.start();
    }
}
