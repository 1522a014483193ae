/*
 * On confirming, dismisses the dialog and wipes the app's internal cache. When external storage is
 * mounted it also wipes the external cache, then refreshes the shown cache size while a loading
 * dialog is up.
 */
package app.ui.callback;

import android.os.Environment;

import com.galnonex.xdz.activity.ScSettingsActivity;

import app.dialog.ui.DialogBuilder;
import app.util.FileUtils;
import com.berwin.cocoadialog.CocoaDialog;

import java.util.Objects;

public final class ClearCacheConfirmListener implements DialogBuilder.OnItemClickListener {
    public final ScSettingsActivity activity;

    public ClearCacheConfirmListener(ScSettingsActivity scSettingsActivity) {
        this.activity = scSettingsActivity;
    }

    @Override
    public final void onItemClick(CocoaDialog dialog, int index) {
        ScSettingsActivity scSettingsActivity = this.activity;
        Objects.requireNonNull(scSettingsActivity);
        dialog.dismiss();
        scSettingsActivity.loadingDialog.show();
        FileUtils.deleteRecursive(scSettingsActivity.getCacheDir());
        // The external cache is only touched when storage is mounted, since getExternalCacheDir
        // can return null otherwise.
        if (Environment.getExternalStorageState().equals("mounted")) {
            FileUtils.deleteRecursive(scSettingsActivity.getExternalCacheDir());
        }
        scSettingsActivity.refreshCacheSize();
        scSettingsActivity.loadingDialog.dismiss();
    }
}
