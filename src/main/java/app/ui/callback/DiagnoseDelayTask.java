/*
 * Runnable that animates the activity's circular progress to 100 over 3000 milliseconds when it
 * runs.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScDiagnoseActivity;

public final class DiagnoseDelayTask implements Runnable {
    public final ScDiagnoseActivity activity;

    @Override
    public final void run() {
        activity.circleProgress.animateProgress(100, 3000L);
    }

    public DiagnoseDelayTask(ScDiagnoseActivity activity) {
        this.activity = activity;
    }
}
