/*
 * Runnable that asks the activity to animate its circle scale with false and hands it a
 * ResetDiagnoseProgressTask for the same activity.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScDiagnoseActivity;

public final class DiagnoseStartTask implements Runnable {
    public final ScDiagnoseActivity activity;

    @Override
    public final void run() {
        activity.animateCircleScale(false,
                new ResetDiagnoseProgressTask(activity));
    }

    public DiagnoseStartTask(ScDiagnoseActivity activity) {
        this.activity = activity;
    }
}
