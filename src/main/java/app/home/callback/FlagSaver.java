/*
 * Dialog item listener that, on any item click, stores true under its key in the shared
 * preferences, so the flag outlasts the dialog.
 */
package app.home.callback;

import com.berwin.cocoadialog.CocoaDialog;

import app.dialog.ui.DialogBuilder;
import app.util.PrefsGson;

public final class FlagSaver implements DialogBuilder.OnItemClickListener {
    public final String key;

    public FlagSaver(String key) {
        this.key = key;
    }

    @Override
    public final void onItemClick(CocoaDialog dialog, int which) {
        PrefsGson.preferences.edit().putBoolean(key, true).apply();
    }
}
