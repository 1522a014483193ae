/*
 * A dialog item callback for the settings screen, bound at construction to one ScSettingsActivity
 * and one switch. Each dialog that can turn tracking off therefore needs its own instance carrying
 * the switch it affects.
 */
package app.ui.callback;

import android.widget.CompoundButton;

import com.galnonex.xdz.activity.ScSettingsActivity;

import app.dialog.ui.DialogBuilder;
import com.berwin.cocoadialog.CocoaDialog;

public final class TrackingSwitchOffCallback implements DialogBuilder.OnItemClickListener {
    public final CompoundButton checkBox;
    public final ScSettingsActivity activity;

    public TrackingSwitchOffCallback(ScSettingsActivity scSettingsActivity, CompoundButton compoundButton) {
        this.activity = scSettingsActivity;
        this.checkBox = compoundButton;
    }

    @Override
    public final void onItemClick(CocoaDialog dialog, int index) {
        // Any item sets the switch back to unchecked through the activity. The index is not used.
        this.activity.setTrackingSwitch(this.checkBox, false);
    }
}
