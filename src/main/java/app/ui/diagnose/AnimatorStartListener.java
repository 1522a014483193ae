/*
 * Starts the given ValueAnimator once the dialog it is registered on is shown; the cancel and
 * dismiss listeners end the same animator.
 */
package app.ui.diagnose;

import android.animation.ValueAnimator;
import android.content.DialogInterface;

public final class AnimatorStartListener implements DialogInterface.OnShowListener {

    public final ValueAnimator animator;

    @Override
    public final void onShow(DialogInterface dialog) {
        animator.start();
    }

    public AnimatorStartListener(ValueAnimator animator) {
        this.animator = animator;
    }
}
