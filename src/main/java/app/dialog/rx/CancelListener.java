/*
 * Passes a dialog cancel to the owning builder's handleDismiss for the request it was built with,
 * so a cancel takes the same path as a dismiss.
 */
package app.dialog.rx;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {

  public final DialogRequest.Builder builder;
  public final DialogRequest request;

  public CancelListener(DialogRequest.Builder builder, DialogRequest request) {
    this.builder = builder;
    this.request = request;
  }

  @Override public final void onCancel(DialogInterface dialog) {
    builder.handleDismiss(request);
  }
}
