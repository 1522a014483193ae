package app.home.callback;

import android.view.View;

import app.dialog.base.BaseDialog;

public final class DisagreeClickListener implements View.OnClickListener {
  public final BaseDialog dialog;

  public DisagreeClickListener(BaseDialog dialog) { this.dialog = dialog; }

  @Override public void onClick(View v) {
    // Only closes the dialog; no flag is saved, so it shows again next time.
    dialog.dismiss();
  }
}
