/*
 * Runnable that animates the diagnose screen's circular progress to 80, with 3000 as the duration
 * argument, when it runs.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScDiagnoseActivity;

public final class DiagnoseScrollRunnable implements Runnable {
    public final ScDiagnoseActivity activity;

    public DiagnoseScrollRunnable(ScDiagnoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.circleProgress.animateProgress(80, 3000L);
    }
}
