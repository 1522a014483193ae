/*
 * Main-thread task that dismisses an observer's dialog through dismissSafely, which ignores a
 * dialog that is no longer showing when the task runs.
 */
package app.dialog.rx;

import app.util.DialogUtils;

public final class DismissDialogTask implements Runnable {

  public final DialogObserver observer;

  public DismissDialogTask(DialogObserver observer) {
    this.observer = observer;
  }

  @Override
  public final void run() {
    DialogUtils.dismissSafely(observer.dialog);
  }
}
