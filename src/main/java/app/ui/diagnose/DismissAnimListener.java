/*
 * Ends the given ValueAnimator when its dialog is dismissed, jumping it to its final value so it
 * does not keep running once the dialog is gone.
 */
package app.ui.diagnose;

import android.animation.ValueAnimator;
import android.content.DialogInterface;

public final class DismissAnimListener implements DialogInterface.OnDismissListener {

    public final ValueAnimator animator;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        animator.end();
    }

    public DismissAnimListener(ValueAnimator animator) {
        this.animator = animator;
    }
}
