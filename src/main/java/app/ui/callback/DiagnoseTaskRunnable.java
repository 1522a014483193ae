/*
 * Posted task that calls advanceDiagnose on the diagnose activity's electric item view each time
 * it is run.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScDiagnoseActivity;

public final class DiagnoseTaskRunnable implements Runnable {
    public final ScDiagnoseActivity activity;

    public DiagnoseTaskRunnable(ScDiagnoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.electricItemView.advanceDiagnose();
    }
}
