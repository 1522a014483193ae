/*
 * Puts the diagnose progress ring back to 0 and clears the activity's running flag, so the screen
 * is idle again.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScDiagnoseActivity;

public final class ResetDiagnoseProgressTask implements Runnable {
    public final ScDiagnoseActivity activity;

    public ResetDiagnoseProgressTask(ScDiagnoseActivity scDiagnoseActivity) {
        this.activity = scDiagnoseActivity;
    }

    @Override
    public final void run() {
        ScDiagnoseActivity scDiagnoseActivity = this.activity;
        scDiagnoseActivity.circleProgress.setProgress(0);
        scDiagnoseActivity.running = false;
    }
}
