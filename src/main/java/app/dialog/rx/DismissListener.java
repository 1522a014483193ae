/*
 * Passes a dialog dismiss to the builder's handleDismiss for its request; because a cancel is
 * followed by a dismiss, this repeats CancelListener's call.
 */
package app.dialog.rx;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {

  public final DialogRequest.Builder builder;
  public final DialogRequest request;

  public DismissListener(DialogRequest.Builder builder, DialogRequest request) {
    this.builder = builder;
    this.request = request;
  }

  @Override public final void onDismiss(DialogInterface dialog) {
    builder.handleDismiss(request);
  }
}
