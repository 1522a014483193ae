/*
 * Ends the given ValueAnimator when its dialog is cancelled; end(), unlike cancel(), jumps the
 * animation to its final value.
 */
package app.ui.diagnose;

import android.animation.ValueAnimator;
import android.content.DialogInterface;

public final class CancelAnimListener implements DialogInterface.OnCancelListener {

    public final ValueAnimator animator;

    @Override
    public final void onCancel(DialogInterface dialog) {
        animator.end();
    }

    public CancelAnimListener(ValueAnimator animator) {
        this.animator = animator;
    }
}
