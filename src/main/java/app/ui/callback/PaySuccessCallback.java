/*
 * Runs the payment success countdown. It keeps the subscription on the activity, shows each
 * remaining second as text, and leaves the screen when the count completes.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScPaySuccessActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;

public class PaySuccessCallback implements Observer<Integer> {
    public final ScPaySuccessActivity activity;

    public PaySuccessCallback(ScPaySuccessActivity scPaySuccessActivity) {
        this.activity = scPaySuccessActivity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Stored on the activity, which can dispose it to stop the countdown.
        this.activity.countdown = disposable;
    }

    @Override
    public void onNext(Integer num) {
        // A value of 3 shows as (3s).
        this.activity.countDownText.setText(MessageFormat.format("({0}s)", num));
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
        // Only completion moves the screen on. Errors are dropped and never reach
        // navigateToTarget.
        this.activity.navigateToTarget();
    }
}
