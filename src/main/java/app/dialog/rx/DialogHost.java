/*
 * DialogSubscriber calls it when a request starts and ends, and the builder's dismiss handling
 * also calls its end method.
 */
package app.dialog.rx;

public interface DialogHost {
  void onRequestStart(DialogRequest request);
  void onRequestEnd(DialogRequest request);
}
