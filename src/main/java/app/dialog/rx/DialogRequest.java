/*
 * Binds an RxJava source to a DialogObserver and an optional host. execute subscribes on the IO
 * scheduler and delivers events on the Android main thread through a DialogSubscriber made for
 * each request. The Builder collects host, source, observer and dialog, gives the dialog to the
 * observer, and installs cancel and dismiss listeners. Both listeners go to handleDismiss, which
 * ends and disposes the request.
 */
package app.dialog.rx;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;


import java.lang.ref.WeakReference;

public class DialogRequest<T> {

  public final Observable<T> source;
  public final DialogObserver<T> observer;
  public final DisposableObserver<T> subscriber;
  /**
   * The reference is weak so a pending request does not keep the host alive; it stays null when no
   * host is given, and DialogSubscriber checks for that.
   */
  public WeakReference<DialogHost> host;

  public DialogRequest(@Nullable DialogHost host, @NonNull Observable<T> source, @Nullable DialogObserver<T> observer) {
    this.source = source;
    this.observer = observer;
    // RxJava lets a DisposableObserver hold a single subscription, so a second execute on the same
    // request is disposed at once rather than run.
    this.subscriber = new DialogSubscriber(this);
    if (host != null) {
      this.host = new WeakReference<>(host);
    }
  }

  public void dispose() {
    // Once disposed, later events no longer reach the subscriber, so the observer and host stop
    // hearing from this request.
    subscriber.dispose();
  }

  public void execute() {
    source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
  }

  public static class Builder<T> {

    public DialogHost host;
    public Observable<T> source;
    public DialogObserver<T> observer;
    public Dialog dialog;
    public boolean disposeOnDismiss;

    public Builder() {}

    public DialogRequest<T> build() {
      // If a dialog is set, the observer must be non-null; it receives the dialog before the
      // listeners are attached.
      if (dialog != null) {
        observer.dialog = dialog;
      }
      DialogRequest<T> request = new DialogRequest<>(host, source, observer);
      if (dialog != null) {
        // Android dismisses after a cancel, so a cancel reaches handleDismiss twice. The host can
        // therefore get onRequestEnd more than once for one request, and it also gets one when a
        // terminal event dismisses the dialog.
        dialog.setOnCancelListener(new CancelListener(this, request));
        dialog.setOnDismissListener(new DismissListener(this, request));
      }
      return request;
    }

    // Closing the dialog either disposes the request or finishes the hosting activity
    public final void handleDismiss(DialogRequest request) {
      if (request != null && dialog != null) {
        // setDialog turns this flag on, so through the setters the activity-finishing branch is
        // not reached.
        if (disposeOnDismiss) {
          // This uses the builder's strong host reference, not the request's weak one.
          if (host != null) {
            host.onRequestEnd(request);
          }
          request.dispose();
        } else {
          if (dialog.getContext() instanceof Activity) {
            ((Activity) dialog.getContext()).finish();
          }
        }
      }
    }

    public Builder<T> setHost(DialogHost host) {
      this.host = host;
      return this;
    }

    /** Chained callers type the builder by the response data, so the source is taken as is. */
    @SuppressWarnings("unchecked")
    public Builder<T> setSource(Observable<?> source) {
      this.source = (Observable<T>) source;
      return this;
    }

    /**
     * This is the same unchecked cast as setSource; a mismatched type fails with a
     * ClassCastException only when onNext delivers a value.
     */
    @SuppressWarnings("unchecked")
    public Builder<T> setObserver(DialogObserver<?> observer) {
      this.observer = (DialogObserver<T>) observer;
      return this;
    }

    public Builder<T> setDialog(@NonNull Dialog dialog) {
      this.dialog = dialog;
      this.disposeOnDismiss = true;
      return this;
    }
  }
}
