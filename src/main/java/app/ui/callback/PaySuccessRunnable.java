/*
 * Wraps the payment-success countdown in a Runnable so that it can be posted or run later. The
 * shared countdown source sleeps on the io scheduler, while values are observed on the Android
 * main thread.
 */
package app.ui.callback;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import com.galnonex.xdz.activity.ScPaySuccessActivity;

public final class PaySuccessRunnable implements Runnable {
    public final ScPaySuccessActivity activity;

    public PaySuccessRunnable(ScPaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Each run starts a new 3-to-0 countdown for this activity. PaySuccessCallback
        // receives the values.
        Observable.create(PaySuccessCountdownSource.INSTANCE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PaySuccessCallback(this.activity));
    }
}
