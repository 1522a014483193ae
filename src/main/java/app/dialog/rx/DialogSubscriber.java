/*
 * Forwards Rx events from a request to its observer and host. On start it notifies the host and
 * then shows the dialog. Each value goes to onNext. Completion or an error dismisses the dialog
 * and then ends the request with the host.
 */
package app.dialog.rx;

import io.reactivex.observers.DisposableObserver;

public class DialogSubscriber extends DisposableObserver {

  public final DialogRequest request;

  public DialogSubscriber(DialogRequest request) {
    this.request = request;
  }

  @Override public void onStart() {
    // A host that is null or has already been collected is skipped.
    if (request.host != null && request.host.get() != null) {
      ((DialogHost) request.host.get()).onRequestStart(request);
    }

    DialogObserver observer = request.observer;
    if (observer != null) {
      observer.onStart();
      observer.show();
    }
  }

  @Override public void onComplete() {
    DialogObserver observer = request.observer;
    if (observer != null) {
      observer.dismiss();
    }

    if (request.host != null && request.host.get() != null) {
      ((DialogHost) request.host.get()).onRequestEnd(request);
    }
  }

  /**
   * The observer sees the error before its dialog is dismissed.
   */
  @Override public void onError(Throwable e) {
    DialogObserver observer = request.observer;
    if (observer != null) {
      observer.onError(e);
      observer.dismiss();
    }

    if (request.host != null && request.host.get() != null) {
      ((DialogHost) request.host.get()).onRequestEnd(request);
    }
  }

  @Override public void onNext(Object t) {
    DialogObserver observer = request.observer;
    if (observer != null) {
      observer.onNext(t);
    }
  }
}
