/*
 * Receives a request's results and owns the dialog shown while the request runs. DialogSubscriber
 * forwards each event to it and calls show and dismiss around the request.
 */
package app.dialog.rx;

import android.app.Dialog;
import android.os.Handler;

import app.util.DialogUtils;
import app.util.HandlerHolder;

public abstract class DialogObserver<T> {

  /**
   * DialogRequest.Builder.build sets it when a dialog is given; while it is null, show and dismiss
   * do nothing.
   */
  public Dialog dialog;

  public abstract void onNext(T t);
  public abstract void onError(Throwable e);

  /** Runs when the request is subscribed, before its dialog shows. */
  public void onStart() {
  }

  /**
   * When a main handler exists, the work is posted so the dialog is touched on that thread;
   * without one, the dialog is dismissed directly on the calling thread.
   */
  public void dismiss() {
    if (dialog != null && dialog.isShowing()) {
      if (HandlerHolder.mainHandler != null) {
        HandlerHolder.mainHandler.post(new DismissDialogTask(this));
      } else {
        DialogUtils.dismissSafely(dialog);
      }
    }
  }

  public void show() {
    if (dialog != null) {
      if (HandlerHolder.mainHandler != null) {
        HandlerHolder.mainHandler.post(new ShowDialogTask(this));
      } else {
        dialog.show();
      }
    }
  }
}
