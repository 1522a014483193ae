/*
 * Puts the settings checkbox back to checked when the dialog item is clicked, without telling the
 * settings activity about the change.
 */
package app.ui.callback;

import android.widget.CompoundButton;

import com.galnonex.xdz.activity.ScSettingsActivity;

import app.dialog.ui.DialogBuilder;
import com.berwin.cocoadialog.CocoaDialog;

import java.util.Objects;

public final class RestoreCheckedListener implements DialogBuilder.OnItemClickListener {
    public final CompoundButton checkBox;
    public final ScSettingsActivity activity;

    public RestoreCheckedListener(ScSettingsActivity scSettingsActivity, CompoundButton compoundButton) {
        this.activity = scSettingsActivity;
        this.checkBox = compoundButton;
    }

    @Override
    public final void onItemClick(CocoaDialog dialog, int index) {
        ScSettingsActivity settingsActivity = this.activity;
        CompoundButton compoundButton = this.checkBox;
        Objects.requireNonNull(settingsActivity);
        // The listener is removed before setChecked and restored after, so the activity's check
        // handler does not run for this change made in code.
        compoundButton.setOnCheckedChangeListener(null);
        compoundButton.setChecked(true);
        compoundButton.setOnCheckedChangeListener(settingsActivity);
    }
}
