/*
 * A dialog click listener that opens the system's details screen for this app's own package, found
 * by the activity's package name.
 */
package app.ui.callback;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.galnonex.xdz.activity.ScBaseActivity;

/**
 * OK on the permission-denied alert: opens this app's settings page, where the permissions can be
 * granted.
 */
public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final ScBaseActivity activity;

    public PermissionDialogListener(ScBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uri.fromParts with a null fragment gives package:<name>, the form
        // ACTION_APPLICATION_DETAILS_SETTINGS expects. The which argument is ignored, so any
        // button bound to this listener opens settings.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
