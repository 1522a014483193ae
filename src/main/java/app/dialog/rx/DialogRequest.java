package app.dialog.rx;

import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import h.b.l_2;

import io.reactivex.internal.disposables.DisposableHelper;

import java.lang.ref.WeakReference;

public class DialogRequest<T> {

  public final l_2<T> source;
  public final DialogObserver<T> observer;
  public final h.b.e0.b<T> subscriber;
  /**
   * Weak, so a pending request does not keep the host alive. It stays null when no host is given.
   */
  public WeakReference<DialogHost> host;

  public DialogRequest(@Nullable DialogHost host, @NonNull l_2<T> source, @Nullable DialogObserver<T> observer) {
    this.source = source;
    this.observer = observer;
    this.subscriber = new DialogSubscriber(this);
    if (host != null) {
      this.host = new WeakReference<>(host);
    }
  }

  public void dispose() {
    DisposableHelper.dispose(subscriber.a_4);
  }

  public void execute() {
    source.subscribeOn(h.b.h0.a.b).observeOn(h.b.x.a.a.a()).subscribe(subscriber);
  }

  public static class Builder<T> {

    public DialogHost host;
    public l_2<T> source;
    public DialogObserver<T> observer;
    public Dialog dialog;
    public boolean disposeOnDismiss;

    public Builder() {}

    /**
     * observer must be non-null whenever a dialog is set, or this assignment throws.
     */
    public DialogRequest<T> build() {
      if (dialog != null) {
        observer.dialog = dialog;
      }
      DialogRequest<T> request = new DialogRequest<>(host, source, observer);
      // Listeners are attached only after the request exists, because they hold it.
      if (dialog != null) {
        dialog.setOnCancelListener(new CancelListener(this, request));
        dialog.setOnDismissListener(new DismissListener(this, request));
      }
      return request;
    }

    // Closing the dialog either disposes the request or finishes the hosting activity
    public final void handleDismiss(DialogRequest request) {
      if (request != null && dialog != null) {
        if (disposeOnDismiss) {
          if (host != null) {
            // Uses the builder's strong host reference, not the request's weak one, and calls it
            // before dispose.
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

    /**
     * Setting a dialog turns disposeOnDismiss on. Without a dialog, handleDismiss does nothing at
     * all.
     */
    public Builder<T> setDialog(@NonNull Dialog dialog) {
      this.dialog = dialog;
      this.disposeOnDismiss = true;
      return this;
    }
  }
}
