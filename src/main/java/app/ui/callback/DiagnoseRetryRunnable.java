/*
 * Runnable that, when run, calls advanceDiagnose on the diagnose activity's electric item view, so
 * it can be posted for later.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScDiagnoseActivity;

public final class DiagnoseRetryRunnable implements Runnable {
    public final ScDiagnoseActivity activity;

    public DiagnoseRetryRunnable(ScDiagnoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.electricItemView.advanceDiagnose();
    }
}
