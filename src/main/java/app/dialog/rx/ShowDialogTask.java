/*
 * Main-thread task that shows the observer's dialog; DialogObserver.show posts it only when the
 * dialog is non-null.
 */
package app.dialog.rx;

public final class ShowDialogTask implements Runnable {

  public final DialogObserver observer;

  public ShowDialogTask(DialogObserver observer) {
    this.observer = observer;
  }

  @Override
  public final void run() {
    observer.dialog.show();
  }
}
