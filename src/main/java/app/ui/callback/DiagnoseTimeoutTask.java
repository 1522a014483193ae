/*
 * Runs when a diagnosis takes too long: it puts the diagnose screen back to its ready state and
 * shows a timeout toast.
 */
package app.ui.callback;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScDiagnoseActivity;

import app.util.ViewUtils;

public final class DiagnoseTimeoutTask implements Runnable {
    public final ScDiagnoseActivity activity;

    public DiagnoseTimeoutTask(ScDiagnoseActivity scDiagnoseActivity) {
        this.activity = scDiagnoseActivity;
    }

    @Override
    public final void run() {
        this.activity.prepareDiagnose();
        ViewUtils.showToast(R.string.timeout);
    }
}
