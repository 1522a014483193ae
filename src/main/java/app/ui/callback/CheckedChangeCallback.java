/*
 * When any item of the settings dialog is clicked, turns the switch back on without notifying the
 * activity's checked-change handler.
 */
package app.ui.callback;

import android.widget.CompoundButton;

import com.galnonex.xdz.activity.ScSettingsActivity;

import com.berwin.cocoadialog.CocoaDialog;
import app.dialog.ui.DialogBuilder;

public final class CheckedChangeCallback implements DialogBuilder.OnItemClickListener {

    public final ScSettingsActivity activity;
    public final CompoundButton switchView;

    public CheckedChangeCallback(ScSettingsActivity activity, CompoundButton switchView) {
        this.activity = activity;
        this.switchView = switchView;
    }

    @Override
    public final void onItemClick(CocoaDialog dialog, int index) {
        // Removing the listener first keeps setChecked from calling the activity's
        // onCheckedChanged. It is reattached right after, so later user toggles are still handled.
        // The clicked index is not used.
        switchView.setOnCheckedChangeListener(null);
        switchView.setChecked(true);
        switchView.setOnCheckedChangeListener(activity);
    }
}
