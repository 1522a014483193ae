/*
 * Disagree button handler that only dismisses the agreement dialog, leaving the agreement
 * preference key unset.
 */
package app.home.callback;

import android.view.View;

import com.berwin.cocoadialog.CocoaDialog;

public final class DisagreeClickListener implements View.OnClickListener {
  public final CocoaDialog dialog;

  public DisagreeClickListener(CocoaDialog dialog) { this.dialog = dialog; }

  @Override public void onClick(View v) {
    dialog.dismiss();
  }
}
