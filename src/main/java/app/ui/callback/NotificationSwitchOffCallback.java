/*
 * A dialog item callback for the settings screen that keeps the notification switch off: whichever
 * item is chosen, it calls ScSettingsActivity.setNotificationSwitch with the stored switch and
 * false. The activity and switch are fixed at construction, so each dialog gets its own instance.
 */
package app.ui.callback;

import android.widget.CompoundButton;

import com.galnonex.xdz.activity.ScSettingsActivity;

import app.dialog.ui.DialogBuilder;
import com.berwin.cocoadialog.CocoaDialog;

public final class NotificationSwitchOffCallback implements DialogBuilder.OnItemClickListener {
    public final ScSettingsActivity activity;
    public final CompoundButton checkBox;

    public NotificationSwitchOffCallback(ScSettingsActivity activity, CompoundButton checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onItemClick(CocoaDialog dialog, int which) {
        // Any dialog item sets the notification switch back to off through the activity, not on
        // the button directly.
        activity.setNotificationSwitch(checkBox, false);
    }
}
