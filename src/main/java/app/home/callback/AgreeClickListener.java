package app.home.callback;

import android.view.View;

import app.dialog.base.BaseDialog;
import app.util.PrefsGson;

public final class AgreeClickListener implements View.OnClickListener {
  public final BaseDialog dialog;
  public final String key;

  public AgreeClickListener(BaseDialog dialog, String key) {
    this.dialog = dialog;
    this.key = key;
  }

  @Override public void onClick(View v) {
    BaseDialog baseDialog = dialog;
    String updateKey = key; baseDialog.dismiss();
    // Stores true under the update key, so the same agreement update is not shown again.
    PrefsGson.preferences.edit().putBoolean(updateKey, true).apply();
  }
}
