/*
 * Agree button handler for the agreement dialog: it closes the dialog and records the agreement so
 * the same update is not offered again.
 */
package app.home.callback;

import android.view.View;

import com.berwin.cocoadialog.CocoaDialog;
import app.util.PrefsGson;

public final class AgreeClickListener implements View.OnClickListener {
  public final CocoaDialog dialog;
  public final String key;

  public AgreeClickListener(CocoaDialog dialog, String key) {
    this.dialog = dialog;
    this.key = key;
  }

  @Override public void onClick(View v) {
    dialog.dismiss();
    // AgreementUpdateCallback reads this same key with a default of false, so storing true is what
    // stops the dialog from reappearing.
    PrefsGson.preferences.edit().putBoolean(key, true).apply();
  }
}
