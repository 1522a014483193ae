/*
 * Closes the repair call page when a dialog is cancelled: onCancel finishes the held activity,
 * whichever dialog the listener was set on.
 */
package app.feedback;

import android.content.DialogInterface;

import com.galnonex.xdz.activity.repair.SocoRepairCallActivity;

/**
 * 关闭事件，主界面关闭
 */
public final class CancelFinishListener implements DialogInterface.OnCancelListener {

    public final SocoRepairCallActivity activity;

    public CancelFinishListener(SocoRepairCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }

}
