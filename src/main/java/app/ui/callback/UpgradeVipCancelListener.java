/*
 * Finishes the VIP upgrade activity when a dialog using this listener is cancelled, for example by
 * the back key.
 */
package app.ui.callback;

import android.content.DialogInterface;

import com.galnonex.xdz.activity.ScUpgradeVipActivity;

public final class UpgradeVipCancelListener implements DialogInterface.OnCancelListener {
    public final ScUpgradeVipActivity activity;

    public UpgradeVipCancelListener(ScUpgradeVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
